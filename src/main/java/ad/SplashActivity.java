/*
 * Splash screen that collects runtime permissions, shows a splash ad, and then opens
 * MainActivity4. onCreate sets up a full-screen window. On API levels above 22 it checks
 * permissions first and fetches the ad only when nothing is missing or after the request result
 * allows it; on older levels it fetches at once. Creation errors, load failures and a denied
 * phone-state permission all go straight to MainActivity4. A dismissed ad goes there through next.
 * mCanJump is true only while the activity is in the foreground, so leaving for the ad's landing
 * page postpones the jump until the user returns.
 */
package ad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.heygame.wydlsapk.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements ISplashAdListener {

    private static final String TAG = "SplashActivity";

    /**
     * Title and description strings for the splash screen.
     */
    private static final String APP_TITLE = "HEYTAP广告联盟";

    private static final String APP_DESC = "让天下没有难做的广告";

    /**
     * Splash fetch timeout in milliseconds.
     */
    private static final int FETCH_TIME_OUT = 3000;

    /**
     * Matched against requestCode in onRequestPermissionsResult to pick out this request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Gathers only the permissions not yet granted, so one dialog asks for all of them.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * Set in onResume, cleared in onPause, and also set by next when it cannot jump yet.
     */
    private boolean mCanJump = false;

    private SplashAd mSplashAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The cutout mode must be set on the window before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            // Immersive sticky full screen hides the status and navigation bars while the layout
            // still extends under them.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            ViewGroup content = getWindow().getDecorView().findViewById(android.R.id.content);
            // Keeps the system's forced dark mode from recolouring the splash layout.
            content.setForceDarkAllowed(false);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else  {
            fetchSplashAd();
        }
    }

    private void fetchSplashAd() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View bottomArea = inflater.inflate(R.layout.splash_bottom_area, null);

            // 参数构建
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    // 设置超时时间
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setShowPreLoadPage(false)
                    .build();

            // 创建广告实例
            mSplashAd = new SplashAd(this, Constants.SPLASH_POS_ID, this, splashAdParams);
        } catch (Exception e) {
            Log.w(TAG, "", e);
            // If the ad cannot even be created, the splash is skipped.
            startActivity(new Intent(SplashActivity.this, MainActivity4.class));
            finish();
        }
    }

    /**
     * Jumps only if the activity is in the foreground; otherwise it marks the jump as pending. For
     * example, after an ad click opens a landing page, onPause clears the flag, the dismiss sets
     * it, and the next onResume calls next and jumps.
     */
    private void next() {
        if (mCanJump) {
            startActivity(new Intent(SplashActivity.this, MainActivity4.class));
            this.finish();
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    @Deprecated
    public void onAdFailed(String msg) {

    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed code:" + code + ",msg:" + msg);
        // A failed load skips the splash at once, whatever the foreground state.
        startActivity(new Intent(SplashActivity.this, MainActivity4.class));
        finish();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        next();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a jump left pending by next while the activity was paused. On a first resume
        // the flag is false, so it is only set.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            // Back and home are consumed so the splash cannot be left before it finishes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndRequestPermissions() {
        // Phone-state access is requested only below Android 10. Storage and location are
        // requested on every version that reaches this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // With nothing missing, no dialog is shown and the ad is fetched immediately.
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(SplashActivity.this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state decides the outcome, so denied storage or location still leads to
            // the ad. On API 28, for example, a denied phone state goes straight to MainActivity4.
            if (hasNecessaryPMSGranted()) {
                // The ad SDK is initialised with debug mode on before the fetch; the init result
                // is only logged.
                InitParams params = new InitParams.Builder().setDebug(true).build();
                MobAdManager.getInstance().init(this, Constants.APP_ID, params, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "IInitListener onSuccess");
                    }
                    @Override
                    public void onFailed(String s) {
                        Log.d(TAG, "IInitListener onFailed");
                    }
                });
                fetchSplashAd();
            } else {
                // 必要的权限被拒，不能使用sdk，放弃本次机会
                startActivity(new Intent(SplashActivity.this, MainActivity4.class));
                finish();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // True on Android 10 and later, where phone state is never requested; otherwise true only
        // if phone state is granted.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                || (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }
}
