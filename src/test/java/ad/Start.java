/*
 * Walks through the launch once and prints each step instead of asserting. It finds the launcher
 * intent from the manifest, builds SplashActivity from it and grants whatever it asked for. It
 * then lets the splash ad time out and builds the activity the splash started from that activity's
 * intent. Last, it prints the URL the game's WebView loaded.
 */
package ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app under Robolectric as Android would, and prints each step:
 * mvn -q test -Dtest=Start (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Sends Log output, such as MobAdManager's debug line, to standard output.
        ShadowLog.stream = System.out;
        // Null if the manifest declares no launcher activity, in which case the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        // Built from the launch intent, so the activity sees the same intent the launcher would
        // give it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        System.out.println("permissions asked for: " + Arrays.toString(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] grants = new int[request.requestedPermissions.length];
        Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("on screen: " + describe(splash.get()));
        // Five seconds covers the 3 s splash display, so the dismissal and the start have happened
        // by the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The intent the splash sent once its ad ended.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("activity started: " + next.getComponent().getClassName());
        // setup() takes the game through its full lifecycle with the splash's own intent.
        Activity game = Robolectric.buildActivity(MainActivity4.class, next).setup().get();
        System.out.println("on screen: " + describe(game));
        WebView page = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Reports the URL last passed to loadUrl, without fetching anything.
        System.out.println("game page loaded: " + shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Lists the activity and then each content child: a page plus one stub panel prints as Name /
     * WebView / TextView.
     */
    private static String describe(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StringBuilder views = new StringBuilder(activity.getClass().getSimpleName());
        for (int i = 0; i < content.getChildCount(); i++) {
            views.append(" / ").append(content.getChildAt(i).getClass().getSimpleName());
        }
        return views.toString();
    }
}
