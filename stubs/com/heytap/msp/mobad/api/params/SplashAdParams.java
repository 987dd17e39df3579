/*
 * Holds a splash load's timeout and preload-page flag; unset builder fields stay 0 and false.
 */
package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad SDK, which no registry serves: the settings of one load. */
public class SplashAdParams {

    public final long fetchTimeout;
    public final boolean showPreLoadPage;

    private SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        showPreLoadPage = builder.showPreLoadPage;
    }

    public static class Builder {
        private long fetchTimeout;
        private boolean showPreLoadPage;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
