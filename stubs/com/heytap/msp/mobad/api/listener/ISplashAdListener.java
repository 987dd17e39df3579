package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: a splash ad's callbacks. */
public interface ISplashAdListener extends IBaseAdListener {

    void onAdDismissed();
}
