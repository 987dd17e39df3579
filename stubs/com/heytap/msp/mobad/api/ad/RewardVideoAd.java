package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** Stand-in for the ad SDK, which no registry serves: a reward video played as a placeholder dialog that
 * rewards once it has run VIDEO_MS. */
public class RewardVideoAd extends BaseAd {

    static final long VIDEO_MS = 5000;

    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(() -> {
            mReady = true;
            mListener.onAdSuccess();
        }, mListener::onAdFailed);
    }

    /**
     * This stub ignores the params and loads as loadAd() does; the SDK reads its request settings
     * from them.
     */
    public void loadAd(RewardVideoAdParams params) {
        loadAd();
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        if (!mReady) {
            mHandler.post(() -> mListener.onVideoPlayError("no ad ready"));
            return;
        }
        mReady = false;
        long start = SystemClock.uptimeMillis();
        Runnable complete = () -> {
            mListener.onVideoPlayComplete();
            mListener.onReward();
        };
        View panel = panel();
        panel.setOnClickListener(v -> mListener.onAdClick(played(start)));
        showDialog(panel, () -> {
            mHandler.removeCallbacks(complete);
            mListener.onVideoPlayClose(played(start));
        });
        mListener.onVideoPlayStart();
        mHandler.postDelayed(complete, VIDEO_MS);
    }

    private static long played(long start) {
        return Math.min(SystemClock.uptimeMillis() - start, VIDEO_MS);
    }
}
