package com.heytap.msp.mobad.api;

/** Stand-in for the ad SDK, which no registry serves: the settings MobAdManager.init takes. */
public class InitParams {

    final boolean debug;

    private InitParams(Builder builder) {
        debug = builder.debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
