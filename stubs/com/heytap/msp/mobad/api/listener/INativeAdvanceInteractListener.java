package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: what happens to a shown native ad. */
public interface INativeAdvanceInteractListener {

    void onShow();

    void onClick();

    void onError(int code, String msg);
}
