/*
 * Adds a bottom banner and an interstitial ad to the game activity, and reports interstitial load
 * results to the JavaScript side through JSBridge. onCreate registers the instance with JSBridge
 * and loads the banner at once. The interstitial is only created there and loads when loadInsertAd
 * is called. The interstitial listener sends a loadInsertAd message set to true or false. When the
 * interstitial closes, the listener picks which banner to show from the value stored earlier by
 * showBannerAfterInsertAd. onDestroy destroys and clears both ads.
 */
package ad;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import demo.JSBridge;
import demo.MainActivity;

public class MainActivity2 extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference lets JSBridge call showBannerAd, loadInsertAd and the other public
        // methods from script calls.
        JSBridge.mMainActivity2 = this;
        // The banner starts loading now, so its view may already exist by the time script asks for
        // it.
        mBannerAd = new BannerAd(this, Constants.BANNER_POS_ID);
        mBannerAd.setAdListener(mBannerAdCb);
        mBannerAd.loadAd();

        mInsertAd = new InterstitialAd(this, Constants.INSERT_POS_ID);
        // mInsertAdCb is the listener attached to the interstitial, so its handlers decide what
        // happens on ready, fail and close.
        mInsertAd.setAdListener(mInsertAdCb);
    }

    private BannerAd mBannerAd;
    /**
     * Returns without doing anything while the banner has no view yet, for example before a load
     * succeeds.
     */
    public void showBannerAd() {
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            // The view is attached only on the first show; adding a view that already has a parent
            // would throw, so later calls just make it visible again.
            if (adView.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Full width and wrapped height, anchored to the bottom centre of the content
                // area.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                addContentView(adView, params);
            }
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBannerAd() {
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            // INVISIBLE keeps the view attached and its space reserved, so showBannerAd only has
            // to flip visibility back.
            adView.setVisibility(View.INVISIBLE);
        }
    }

    private InterstitialAd mInsertAd;
    /**
     * Holds "banner", "native" or any other value; it is read when the interstitial closes.
     */
    private String bannerTypeValue;

    private final IBannerAdListener mBannerAdCb = new IBannerAdListener() {
        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdFailed(String msg) {
        }

        @Override
        public void onAdFailed(int code, String msg) {
            Log.w("MainActivity2", code + msg);
        }

        @Override
        public void onAdClick() {
            // Clicking the banner stops the script's background music.
            JSBridge.stopJsBgm();
        }
    };

    public void loadInsertAd() {
        mInsertAd.loadAd();
    }

    public void showInsertAd() {
        mShowInsertAdOnReady = true;
        mInsertAd.showAd();
    }

    /**
     * The value must be set before an interstitial closes, because onAdClose calls equals on it
     * without a null check.
     */
    public void showBannerAfterInsertAd(String bannerValue){
        this.bannerTypeValue = bannerValue;
    }

    private final IInterstitialAdListener mInsertAdCb = new IInterstitialAdListener() {

        @Override
        public void onAdReady() {
            // The result goes back to script under the same api name it used to request the load,
            // with args true here and false in onAdFailed.
            Toast.makeText(MainActivity2.this, "onAdReady", Toast.LENGTH_SHORT).show();
            IMessage message = new IMessage();
            message.api = "loadInsertAd";
            message.args = true;
            JSBridge.sendMessageToJs(MainActivity3.toJSON(message));
        }

        @Override
        public void onAdClose() {
            // "banner" shows the standard banner. "native" tries the native banner. Any other
            // value hides both. The last two branches cast to MainActivity4, so they rely on the
            // running instance being that subclass.
            if (bannerTypeValue.equals("banner")){
                showBannerAd();
            } else if (bannerTypeValue.equals("native")){
                ((MainActivity4) MainActivity2.this).showNativeBanner();
            } else {
                ((MainActivity4) MainActivity2.this).hideNativeBanner();
            }
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdFailed(String s) {

        }

        @Override
        public void onAdFailed(int code, String msg) {
            Toast.makeText(MainActivity2.this, "onAdFailed" + msg, Toast.LENGTH_SHORT).show();
            IMessage message = new IMessage();
            message.api = "loadInsertAd";
            message.args = false;
            JSBridge.sendMessageToJs(MainActivity3.toJSON(message));
        }

        @Override
        public void onAdClick() {

        }
    };

    private boolean mShowInsertAdOnReady = false;

    private final IInterstitialAdListener mInsertAdCb2 = new IInterstitialAdListener() {
        @Override
        public void onAdReady() {
            if (mShowInsertAdOnReady) {
                mInsertAd.showAd();
            }
            mShowInsertAdOnReady = false;
        }
        @Override
        public void onAdClose() {
            mInsertAd.loadAd();
        }
        @Override
        public void onAdShow() {
            mShowInsertAdOnReady = false;
        }
        @Override
        public void onAdFailed(String s) {
            mShowInsertAdOnReady = false;
        }
        @Override
        public void onAdFailed(int code, String msg) {
            mShowInsertAdOnReady = false;
            Log.w("MainActivity2", code + msg);
        }

        @Override
        public void onAdClick() {
            JSBridge.stopJsBgm();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad is destroyed and then nulled so it is released only once.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        if (mInsertAd != null) {
            mInsertAd.destroyAd();
            mInsertAd = null;
        }
    }
}
