package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: the result of MobAdManager.init. */
public interface IInitListener {

    void onSuccess();

    void onFailed(String msg);
}
