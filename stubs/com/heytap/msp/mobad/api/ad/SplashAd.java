package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Stand-in for the ad SDK, which no registry serves: a full-screen placeholder over the activity, fetched on
 * construction and dismissed after SHOW_MS or at once on a tap. */
public class SplashAd extends BaseAd {

    static final long SHOW_MS = 3000;

    private final ISplashAdListener mListener;
    private View mPanel;

    /**
     * This stub ignores the params; the SDK's splash takes its fetch settings from them.
     */
    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId);
        mListener = listener;
        load(() -> {
            mPanel = panel();
            mPanel.setOnClickListener(v -> {
                mListener.onAdClick();
                dismiss();
            });
            activity.addContentView(mPanel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mListener.onAdShow();
            mHandler.postDelayed(this::dismiss, SHOW_MS);
        }, listener::onAdFailed);
    }

    private void dismiss() {
        if (mPanel != null) {
            destroyAd();
            mListener.onAdDismissed();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (mPanel != null) {
            ((ViewGroup) mPanel.getParent()).removeView(mPanel);
            mPanel = null;
        }
    }
}
