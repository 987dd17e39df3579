package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK, which no registry serves: a reward video's callbacks. */
public interface IRewardVideoAdListener {

    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick(long playedMs);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long playedMs);

    void onVideoPlayError(String msg);

    void onReward(Object... params);

    void onLandingPageOpen();

    void onLandingPageClose();
}
