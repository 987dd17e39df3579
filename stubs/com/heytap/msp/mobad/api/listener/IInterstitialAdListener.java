package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: an interstitial's callbacks. */
public interface IInterstitialAdListener extends IBaseAdListener {

    void onAdReady();

    void onAdClose();
}
