/*
 * Top of the game activity chain, adding a native banner that falls back to the standard banner.
 * onCreate builds the native ad helper. The activity's resume, pause and destroy events are
 * forwarded to it, which start the periodic native reloads, stop them, and release the native ad.
 */
package ad;

import android.os.Bundle;
import android.support.annotation.Nullable;

import demo.JSBridge;

public class MainActivity4 extends MainActivity3{

    private Native320x210 mNativeAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity4 = this;
        mNativeAd = new Native320x210(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNativeAd != null){
            mNativeAd.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNativeAd != null){
            mNativeAd.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁
        if (mNativeAd != null) {
            // The native ad is released before super.onDestroy tears down the video, interstitial
            // and banner ads.
            mNativeAd.destroy();
        }
        super.onDestroy();
    }

    public void showNativeBanner(){
        boolean adShow = mNativeAd.showNativeBanner();
        // With no native ad data loaded, the standard banner is shown in its place.
        if (!adShow){
            showBannerAd();
        }
    }

    public void hideNativeBanner(){
        mNativeAd.hideNativeBanner();
        // Both banners are hidden, since either may be on screen after a fallback.
        hideBannerAd();
    }
}
