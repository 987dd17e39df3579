package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** Stand-in for the ad SDK, which no registry serves: a banner whose view is a placeholder panel. */
public class BannerAd extends BaseAd {

    private IBannerAdListener mListener;
    private View mAdView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(() -> {
            mAdView = panel();
            mAdView.setOnClickListener(v -> mListener.onAdClick());
            mListener.onAdReady();
        }, mListener::onAdFailed);
    }

    public View getAdView() {
        return mAdView;
    }
}
