package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad SDK, which no registry serves: each load fills one placeholder native ad whose images
 * are platform drawables, so they load without a network. */
public class NativeAdvanceAd extends BaseAd {

    private final INativeAdvanceLoadListener mListener;
    private boolean mDestroyed;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        super(context, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(() -> mListener.onAdSuccess(Collections.singletonList(new Data())), mListener::onAdFailed);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        mDestroyed = true;
    }

    private class Data implements INativeAdvanceData {
        private INativeAdvanceInteractListener mInteractListener;

        public String getTitle() {
            return "Ad";
        }

        public String getDesc() {
            return "Placeholder ad " + mPosId;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "drawable://" + android.R.drawable.ic_menu_gallery);
        }

        public INativeAdFile getLogoFile() {
            return () -> "drawable://" + android.R.drawable.star_on;
        }

        public boolean isAdValid() {
            return !mDestroyed;
        }

        public void setInteractListener(INativeAdvanceInteractListener listener) {
            mInteractListener = listener;
        }

        /**
         * This stub ignores context and container, only wiring clicks and calling onShow at once;
         * the SDK binds the ad to the container.
         */
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> mInteractListener.onClick());
            }
            mInteractListener.onShow();
        }
    }
}
