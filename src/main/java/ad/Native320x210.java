/*
 * Shows a native image-and-text ad as a bottom banner built from an inflated layout. The activity
 * creates it once, and each resume starts a Timer that reloads the ad every 31 seconds. Each
 * successful load keeps the first result in mINativeAdData and fills the views through setupView.
 * showNativeBanner attaches and shows the view only while data is present, and reports false
 * otherwise so the caller can fall back. pause cancels the timer and destroy releases the SDK ad.
 * Image URLs are loaded into the views by the global ImageLoader.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.heygame.wydlsapk.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Native320x210 {

    private final Activity mCtx;
    /**
     * Root of the inflated layout; it is added to the activity lazily in showNativeBanner and is
     * never detached.
     */
    private final View mView;

    private final NativeAdvanceContainer native_ad_container;
    private final RelativeLayout top_rl;
    private final ImageView img_iv;
    private final TextView desc_tv;
    private final ImageView logo_iv;
    private final ImageView close_iv;
    private final TextView title_tv;
    private final Button click_bn;

    /**
     * Sets texts and click handlers on children of mView by view id.
     */
    private AQuery mAQuery;

    private final INativeAdvanceLoadListener mNativeAdCb = new INativeAdvanceLoadListener() {
        @Override
        public void onAdSuccess(List<INativeAdvanceData> list) {
            // Only the first ad of a batch is used; a null or empty list keeps whatever ad was
            // shown before.
            if (list != null && list.size() > 0) {
                mINativeAdData = list.get(0);
                setupView();
            }
        }

        @Override
        public void onAdFailed(int code, String message) {
            // Clearing the data makes the next showNativeBanner hide the view and return false.
            mINativeAdData = null;
        }
    };

    private final NativeAdvanceAd  mNativeAd;
    private INativeAdvanceData mINativeAdData;

    public Native320x210(Activity ctx) {
        mCtx = ctx;

        // The image loader singleton is initialised here because showImage relies on it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mCtx));

        LayoutInflater layoutInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params come from showNativeBanner when the view is
        // attached.
        mView = layoutInflater.inflate(R.layout.activity_native_advance_text_img_320_210_2, null);

        native_ad_container = mView.findViewById(R.id.native_ad_container);
        top_rl = mView.findViewById(R.id.top_rl);
        img_iv = mView.findViewById(R.id.img_iv);
        desc_tv = mView.findViewById(R.id.desc_tv);
        logo_iv = mView.findViewById(R.id.logo_iv);
        close_iv = mView.findViewById(R.id.close_iv);
        title_tv = mView.findViewById(R.id.title_tv);
        click_bn = mView.findViewById(R.id.click_bn);

        mAQuery = new AQuery(mView);

        // No load is issued here; the first load comes from the timer started in resume.
        mNativeAd = new NativeAdvanceAd(mCtx, Constants.NATIVE1_POS_ID, mNativeAdCb);
    }

    /**
     * Returns true only when ad data exists and the view is shown; without data the view is made
     * invisible and false is returned.
     */
    boolean showNativeBanner() {
        if (mINativeAdData != null) {
            if (mView != null) {
                if (mView.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // The view is added once; the null-parent check keeps later calls from adding
                    // it again.
                    mCtx.addContentView(mView, params);
                }
                // A close hid only the container, so it is shown again with the view.
                native_ad_container.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                return true;
            }
        } else {
            if (mView != null) {
                mView.setVisibility(View.INVISIBLE);
                return false;
            }
        }
        return false;
    }
    void hideNativeBanner(){
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A fresh Timer is made on every resume because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private Timer timer;
    private TimerTask task;
    void resume(){
        timer = new Timer();
        task = new TimerTask() {
            // Runs on the Timer thread, not the UI thread, and any exception is only printed so
            // the schedule keeps going.
            @Override
            public void run() {
                try {
                    if(mCtx!=null && mNativeAd!=null){
                        mNativeAd.loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The first resume loads after 1 s, then at 32 s, 63 s and so on. Later resumes wait the
        // full 31 s before the first reload.
        if (isFirst) {
            isFirst = false;
            timer.schedule(task, 1000, 31000);
        } else {
            timer.schedule(task, 31 * 1000, 31000);
        }
    }

    void pause() {
        // Requires resume to have run first, since timer is only created there; purge drops the
        // cancelled task from the queue.
        timer.cancel();
        timer.purge();
    }

    void destroy() {
        mNativeAd.destroyAd();
    }

    private void showImage(String url, ImageView img) {
        ImageLoader.getInstance().displayImage(url, img);
    }

    private void setupView() {
        // Skips ads the SDK no longer reports as valid; a refresh rebinds views, click handlers
        // and texts for the new ad.
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            // Only the first image file is displayed.
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                String imgUrl = mINativeAdData.getImgFiles().get(0).getUrl();
                showImage(imgUrl, img_iv);
            }

            if (mINativeAdData.getLogoFile() != null) {
                String logoUrl = mINativeAdData.getLogoFile().getUrl();
                showImage(logoUrl, logo_iv);
            }

            // A missing title or description becomes an empty string, so text from a previous ad
            // is cleared.
            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");

            mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the inner container is hidden, and GONE also frees its space. mView
                    // stays attached and keeps its own visibility until the next showNativeBanner.
                    mView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                }
            });

            // Interaction callbacks are required by the SDK but have no effect here.
            mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onShow() {
                }
                @Override
                public void onClick() {
                }
                @Override
                public void onError(int code, String message) {
                }
            });

            List<View> clickViews = new ArrayList<>();

            clickViews.add(mView.findViewById(R.id.click_bn));
            // The container is registered with the SDK, and only click_bn is passed as a click
            // target.
            mINativeAdData.bindToView(mCtx, native_ad_container, clickViews);
        }
    }

    /**
     * Set false by the first resume, so only that resume schedules the quick 1 s first load.
     */
    private boolean isFirst = true;
}
