package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad SDK, which no registry serves: one image of a native ad. */
public interface INativeAdFile {

    String getUrl();
}
