package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: a banner's callbacks. */
public interface IBannerAdListener extends IBaseAdListener {

    void onAdReady();

    void onAdClose();
}
