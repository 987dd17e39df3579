/*
 * Tests the launch path. SplashActivity asks for permissions and then shows the stub splash ad
 * over its content. When the ad is dismissed or fails, it starts MainActivity4 and finishes.
 * launch() plays the grant and drains the looper, so each test begins with the ad on screen; the
 * timed dismissal follows SplashAd.SHOW_MS of 3 s through idleFor.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

/** SplashActivity as the launcher starts it, with its permission request granted. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private ActivityController<SplashActivity> launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        // Popped so that later started() calls see only what SplashActivity itself starts.
        shadowOf(splash.get()).getNextStartedActivity(); // the permission request itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Runs the stub's posted init and splash load, which puts the ad panel on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static String started(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Null until the activity starts another one.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void grantedPermissionsShowTheSplashAdThenTheGame() {
        SplashActivity splash = launch().get();
        // The activity's own view plus the ad panel that addContentView adds.
        assertEquals(2, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertNull(started(splash));

        // Three seconds matches SHOW_MS, so the timed dismiss fires and the game starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity4.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedSplashAdGoesStraightToTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        // Offline before launch, so the splash load fails and the game starts without any waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(MainActivity4.class.getName(), started(launch().get()));
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        ActivityController<SplashActivity> splash = launch();
        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The dismissal fires while paused, but the start is held back.
        assertNull(started(splash.get()));

        splash.resume();
        // Resuming alone starts the game; no further idle is needed.
        assertEquals(MainActivity4.class.getName(), started(splash.get()));
    }

    @Test
    public void backKeyIsSwallowed() {
        SplashActivity splash = launch().get();
        // True consumes the key, and the splash stays open rather than finishing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }
}
