package com.heytap.msp.mobad.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

/** Stand-in for the ad SDK, which no registry serves: starts the SDK, and holds the one rule of every load: an
 * ad fills only when the device reports a connected network. */
public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean online = isOnline(context);
            if (params.debug) {
                Log.d("MobAdManager", "init " + appId + (online ? " online" : " offline"));
            }
            if (online) {
                listener.onSuccess();
            } else {
                listener.onFailed("no network");
            }
        });
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
