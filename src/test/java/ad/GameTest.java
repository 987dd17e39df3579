/*
 * Tests the game screen end to end under Robolectric. Each test starts MainActivity4, finds the
 * WebView and the JSBridge it registered, and calls bridge methods as the page would. It then
 * drains the main looper and checks either the last script sent to the page or the views added to
 * the content frame. The stub SDK fills only while a network is reported, so goOffline forces
 * failures. Timed parts are driven either by idleFor on the looper clock or by waiting in real
 * time for the native banner's own thread.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.heygame.wydlsapk.nearme.gamecenter.R;

import demo.JSBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity4 as the app starts it, driven through the bridge as the page's script does. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Kept so that stop() and the lifecycle tests can pause and resume the same activity.
     */
    private ActivityController<MainActivity4> controller;
    private MainActivity4 game;
    private ViewGroup content;
    private WebView page;
    private JSBridge bridge;

    @Before
    public void start() {
        // setup() runs create, start, postCreate, resume and visible, as a normal launch does.
        open(Robolectric.buildActivity(MainActivity4.class).setup());
    }

    /**
     * Rebinds every field, so a test can swap in a second activity started in its own way.
     */
    private void open(ActivityController<MainActivity4> started) {
        controller = started;
        game = controller.get();
        content = game.findViewById(android.R.id.content);
        // The page is the content frame's first child; the banner and the native container are
        // added after it.
        page = (WebView) content.getChildAt(0);
        // The very object the page's script would call, so these calls follow the page's path.
        bridge = (JSBridge) shadowOf(page).getJavascriptInterface("JSBridge");
    }

    @After
    public void stop() {
        controller.pause();
    }

    /** The last script the page was given, once the main thread has run what is posted. */
    private String toPage() {
        // Bridge calls and stub callbacks are posted, so nothing has happened until the looper
        // runs them. Only the last evaluated script is kept, so an earlier one from the same drain
        // is not seen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    private static String message(String api, boolean args) {
        // For example, message("loadVideoAd", false) gives
        // onNativeMessage({"api":"loadVideoAd","args":false}). The expected text has no handler
        // key and puts api before args.
        return "onNativeMessage({\"api\":\"" + api + "\",\"args\":" + args + "})";
    }

    private void goOffline() {
        // With no active network, MobAdManager.isOnline is false, so every stub load after this
        // fails.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The banner: what is added to the screen besides the page and the native banner. */
    private View banner() {
        toPage();
        // Starts at 1 to skip the page, and skips any child holding the native container, so the
        // first other child is the banner; null if none has been added.
        for (int i = 1; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(R.id.native_ad_container) == null) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    private boolean bannerShown() {
        View banner = banner();
        return banner != null && banner.isShown();
    }

    /** Waits for the native banner's timer, on its own thread, to post its first load, then runs it. */
    private void awaitNativeAd() throws InterruptedException {
        // Waits at most 50 × 100 ms = 5 s of real time, and only while the looper is empty. The
        // timer runs on another thread, so idleFor cannot hurry it.
        for (int i = 0; i < 50 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(100);
        }
        toPage();
    }

    private boolean nativeShown() {
        View container = content.findViewById(R.id.native_ad_container);
        return container != null && container.isShown();
    }

    @Test
    public void bannerIsAttachedOnceAtTheBottom() {
        bridge.showBannerAd();
        View banner = banner();
        assertTrue(banner.isShown());
        // Masking with BOTTOM lets combined gravities pass: BOTTOM|CENTER_HORIZONTAL is 0x51, and
        // 0x51 & 0x50 gives 0x50.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.BOTTOM);

        bridge.hideBannerAd();
        assertFalse(bannerShown());
        bridge.showBannerAd();
        assertTrue(bannerShown());
        // Two children, the page and one banner: showing it again reuses the view instead of
        // adding a second one.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void insertAdAnswersItsLoadAndItsCloseShowsWhatWasAsked() throws InterruptedException {
        awaitNativeAd();
        bridge.loadInsertAd();
        assertEquals(message("loadInsertAd", true), toPage());
        // Reloads each round because the stub clears mReady when an interstitial is shown, so a
        // second showAd would fail.
        for (String value : new String[] {"native", "neither", "banner"}) {
            bridge.loadInsertAd();
            bridge.showBannerAfterInsertAd(value);
            bridge.showInsertAd();
            toPage();
            // The toPage call above runs the posted showInsertAd, so the dialog exists here;
            // dismissing it fires onAdClose.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            toPage();
            // "neither" must leave both hidden; the other values must leave at least one shown.
            assertEquals(value, value.equals("neither"), !bannerShown() && !nativeShown());
            assertTrue(value, !value.equals("banner") || bannerShown());
            assertTrue(value, !value.equals("native") || nativeShown());
        }

        goOffline();
        bridge.loadInsertAd();
        assertEquals(message("loadInsertAd", false), toPage());
    }

    @Test
    public void videoAdLoadIsIgnoredWhileOneIsInFlight() {
        goOffline();
        bridge.loadVideoAd();
        // Made before the looper runs the first load's failure, while that load is still in
        // flight, so the test expects one false answer and one toast.
        bridge.loadVideoAd();
        assertEquals(message("loadVideoAd", false), toPage());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void playVideoAdAnswersTrueOnlyOnTheReward() {
        bridge.playVideoAd();
        toPage();
        // Five seconds matches RewardVideoAd.VIDEO_MS, so the posted completion and reward run and
        // the answer is true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(message("playVideoAd", true), toPage());

        bridge.playVideoAd();
        // That ad was spent on play, so the stub reports a play error at once and the answer is
        // false.
        assertEquals(message("playVideoAd", false), toPage());

        bridge.loadVideoAd();
        assertEquals(message("loadVideoAd", true), toPage());
        bridge.playVideoAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Closing after 1 s of the 5 removes the pending completion, so no reward comes and the
        // answer is false.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(message("playVideoAd", false), toPage());
    }

    @Test
    public void nativeBannerShowsAfterItsLoadAndItsCloseHidesTheContainer() throws InterruptedException {
        awaitNativeAd();
        bridge.showNativeBanner();
        toPage();
        assertTrue(nativeShown());
        // The page plus the native container; no banner is added beside it.
        assertEquals(2, content.getChildCount());

        game.findViewById(R.id.close_iv).performClick();
        // Closing hides the container as GONE rather than removing it.
        assertEquals(View.GONE, game.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void nativeBannerFallsBackToTheBannerWithoutAnAd() throws InterruptedException {
        // A new game whose banner fills before the network goes, so the native ad's first load surely fails.
        controller.pause();
        // create() alone; the idle then runs the posted init and loads while still online.
        ActivityController<MainActivity4> second = Robolectric.buildActivity(MainActivity4.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        goOffline();
        open(second.start().postCreate(null).resume().visible());
        awaitNativeAd();
        bridge.showNativeBanner();
        // With no native ad loaded, the request shows the ordinary banner instead.
        assertTrue(bannerShown());
        assertFalse(nativeShown());
    }

    @Test
    public void backKeyOpensTheExitFlowAndOnlyConfirmingEndsTheGame() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Returning true consumes the key, so the activity does not finish on back.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        toPage();
        assertFalse(game.isFinishing());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toPage();
        assertTrue(game.isFinishing());
        // Confirming kills the process as well, which ShadowProcess records by pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void musicPlaysOnResumeAndStopsOnPauseAndAdClicks() {
        controller.pause();
        // Each lifecycle change sends exactly one script to the page.
        assertEquals("stopBgm()", toPage());
        controller.resume();
        assertEquals("playBgm()", toPage());

        bridge.showBannerAd();
        // A click on the stub banner fires onAdClick, which the test expects to stop the music.
        banner().performClick();
        assertEquals("stopBgm()", toPage());
    }

    @Test
    public void messageThatCannotBeWrittenIsSentAsNull() {
        IMessage message = new IMessage();
        message.api = "playVideoAd";
        // NaN has no JSON form, so toJSON gives the string "null" instead of throwing.
        message.args = Double.NaN;
        assertEquals("null", MainActivity3.toJSON(message));
    }
}
