package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: what the banner, interstitial and splash listeners share. */
public interface IBaseAdListener {

    void onAdShow();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();
}
