/*
 * Relays calls both ways between the WebView page and the ad activities. Calls from the page can
 * arrive off the main thread, so each is reposted to the main looper before it touches a
 * MainActivity2, MainActivity3 or MainActivity4 object. Calls from the app become script strings,
 * which evaluateJavascript runs there as well. Every field is static and must be set before the
 * matching call; a null activity field makes the posted task throw on the main thread.
 */
package demo;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ad.MainActivity2;
import ad.MainActivity3;
import ad.MainActivity4;

/**
 * Joins the page's script and the activities. The page calls the methods below on the object
 * window.JSBridge; the app calls the page's functions onNativeMessage(message), playBgm() and
 * stopBgm(). Either side may call from any thread: the work runs on the main thread.
 */
public class JSBridge {

    /**
     * Used as the global name passed to addJavascriptInterface; GameTest looks the bridge up by
     * this same string.
     */
    static final String NAME = "JSBridge";
    private static final String JS_MESSAGE = "onNativeMessage";
    private static final String JS_PLAY_BGM = "playBgm";
    private static final String JS_STOP_BGM = "stopBgm";

    public static MainActivity2 mMainActivity2;
    public static MainActivity3 mMainActivity3;
    public static MainActivity4 mMainActivity4;
    static WebView mWebView;

    /**
     * The JSON is pasted in unquoted, so it must be a valid script expression: {"a":1} becomes
     * onNativeMessage({"a":1}), and a toJSON result of "null" becomes onNativeMessage(null).
     */
    public static void sendMessageToJs(String json) {
        callJs(JS_MESSAGE + "(" + json + ")");
    }

    public static void playJsBgm() {
        callJs(JS_PLAY_BGM + "()");
    }

    public static void stopJsBgm() {
        callJs(JS_STOP_BGM + "()");
    }

    /**
     * mWebView is read when the posted task runs, not when the call is made. A script sent while
     * it is still null at that point is dropped, not queued, and its result callback is null
     * because the result is ignored.
     */
    private static void callJs(String script) {
        runOnMain(() -> {
            if (mWebView != null) {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Posts even when already on the main thread, so the work runs after the current task. Every
     * post from one thread joins the main looper's queue in order, so calls reach the page and the
     * activities in the order they were made.
     */
    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Returns at once; the page learns the outcome later, if at all, through onNativeMessage.
     */
    @JavascriptInterface
    public void showBannerAd() {
        runOnMain(() -> mMainActivity2.showBannerAd());
    }

    @JavascriptInterface
    public void hideBannerAd() {
        runOnMain(() -> mMainActivity2.hideBannerAd());
    }

    @JavascriptInterface
    public void loadInsertAd() {
        runOnMain(() -> mMainActivity2.loadInsertAd());
    }

    @JavascriptInterface
    public void showInsertAd() {
        runOnMain(() -> mMainActivity2.showInsertAd());
    }

    /**
     * The value is passed through unchecked; GameTest uses "native", "banner" and another string
     * that leaves neither shown.
     */
    @JavascriptInterface
    public void showBannerAfterInsertAd(String bannerValue) {
        runOnMain(() -> mMainActivity2.showBannerAfterInsertAd(bannerValue));
    }

    @JavascriptInterface
    public void loadVideoAd() {
        runOnMain(() -> mMainActivity3.loadVideoAd());
    }

    @JavascriptInterface
    public void playVideoAd() {
        runOnMain(() -> mMainActivity3.playVideoAd());
    }

    @JavascriptInterface
    public void showNativeBanner() {
        runOnMain(() -> mMainActivity4.showNativeBanner());
    }

    @JavascriptInterface
    public void hideNativeBanner() {
        runOnMain(() -> mMainActivity4.hideNativeBanner());
    }
}
