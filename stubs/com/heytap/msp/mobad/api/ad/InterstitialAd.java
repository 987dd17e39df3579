package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** Stand-in for the ad SDK, which no registry serves: an interstitial shown as a placeholder dialog. */
public class InterstitialAd extends BaseAd {

    private IInterstitialAdListener mListener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // Fills on any reported network without a request; the SDK fetches an ad from its server.
        load(() -> {
            mReady = true;
            mListener.onAdReady();
        }, mListener::onAdFailed);
    }

    public void showAd() {
        if (!mReady) {
            mHandler.post(() -> mListener.onAdFailed(ERROR_NOT_READY, "no ad loaded"));
            return;
        }
        mReady = false;
        View panel = panel();
        panel.setOnClickListener(v -> mListener.onAdClick());
        showDialog(panel, mListener::onAdClose);
        mListener.onAdShow();
    }
}
