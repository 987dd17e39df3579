package com.heytap.msp.mobad.api.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

/** Stand-in for the ad SDK, which no registry serves: what its placeholder ads share. Every callback is posted
 * to the main thread; destroyAd drops the pending ones. */
abstract class BaseAd {

    static final int ERROR_NO_NETWORK = 1001;
    static final int ERROR_NOT_READY = 1002;

    interface Failure {
        void onAdFailed(int code, String msg);
    }

    final Context mContext;
    final String mPosId;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /** True from a fill until that ad is shown or destroyed. */
    boolean mReady;

    BaseAd(Context context, String posId) {
        mContext = context;
        mPosId = posId;
    }

    void load(Runnable fill, Failure failure) {
        mHandler.post(() -> {
            if (MobAdManager.isOnline(mContext)) {
                fill.run();
            } else {
                failure.onAdFailed(ERROR_NO_NETWORK, "no network");
            }
        });
    }

    /** What an ad shows: a solid panel with the word "Ad". */
    TextView panel() {
        TextView view = new TextView(mContext);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3949AB);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 40, 0, 40);
        return view;
    }

    void showDialog(View content, Runnable onClose) {
        new AlertDialog.Builder(mContext)
                .setView(content)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> onClose.run())
                .show();
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        mReady = false;
    }
}
