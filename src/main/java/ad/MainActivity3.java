/*
 * Adds a rewarded video ad, the game-center exit flow and background-music control on top of the
 * banner and interstitial activity. The video loads once in onCreate and then again whenever
 * script calls loadVideoAd, with mLoadingVideoAd blocking overlapping loads until a success or
 * failure callback clears it. Load results go to script as loadVideoAd true or false. Play results
 * go as playVideoAd true on reward and false on close, error or when no video is ready. toJSON
 * builds every such message.
 */
package ad;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;

import demo.JSBridge;

import org.json.JSONObject;

public class MainActivity3 extends MainActivity2 implements GameExitCallback {

    /**
     * True from the start of a load until onAdSuccess or onAdFailed(int, String) runs.
     */
    private boolean mLoadingVideoAd;
    private RewardVideoAd mVideoAd;

    private final IRewardVideoAdListener mVideoAdCb = new IRewardVideoAdListener() {
        @Override
        public void onVideoPlayStart() {
        }
        @Override
        public void onVideoPlayComplete() {
        }
        @Override
        public void onVideoPlayClose(long playedTime) {
            // A close reports false; a granted reward is reported separately from onReward with
            // true.
            IMessage message = new IMessage();
            message.api = "playVideoAd";
            message.args = false;
            JSBridge.sendMessageToJs(toJSON(message));
        }
        @Override
        public void onVideoPlayError(String msg) {
            IMessage message = new IMessage();
            message.api = "playVideoAd";
            message.args = false;
            JSBridge.sendMessageToJs(toJSON(message));
        }
        @Override
        public void onAdSuccess() {
            // Clearing the flag lets the next loadVideoAd call start a fresh load.
            mLoadingVideoAd = false;
            IMessage message = new IMessage();
            message.api = "loadVideoAd";
            message.args = true;
            JSBridge.sendMessageToJs(toJSON(message));
        }
        @Override
        public void onReward(Object... inParams) {
            IMessage message = new IMessage();
            message.api = "playVideoAd";
            message.args = true;
            JSBridge.sendMessageToJs(toJSON(message));
        }

        @Override
        public void onAdFailed(int code, String msg) {
            Log.e("MainActivity2", code +", " + msg);
            mLoadingVideoAd = false;
            // Besides the toast, the failure clears the loading flag and reports loadVideoAd false
            // so script can stop waiting.
            Toast.makeText(MainActivity3.this, "暂无可用视频", Toast.LENGTH_SHORT).show();
            IMessage message = new IMessage();
            message.api = "loadVideoAd";
            message.args = false;
            JSBridge.sendMessageToJs(toJSON(message));
        }

        @Override
        public void onAdFailed(String msg) {

        }

        @Override
        public void onAdClick(long param) {
            JSBridge.stopJsBgm();
        }

        @Override
        public void onLandingPageOpen() {

        }

        @Override
        public void onLandingPageClose() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity3 = this;

        // The listener is bound at creation, and the flag is set before loadAd so a script call
        // arriving meanwhile does not start a second load.
        mVideoAd = new RewardVideoAd(this, Constants.VIDEO_POS_ID, mVideoAdCb);
        mLoadingVideoAd = true;
        mVideoAd.loadAd();
    }

    public void loadVideoAd() {
        if (!mLoadingVideoAd) {
            // A 3_000 ms fetch timeout applies to loads started from script; the first load in
            // onCreate uses the SDK defaults.
            RewardVideoAdParams params= new RewardVideoAdParams.Builder().setFetchTimeout(3_000).build();
            mLoadingVideoAd = true;
            mVideoAd.loadAd(params);
        }
    }

    public void playVideoAd() {
        // Shows only a loaded video; otherwise script gets playVideoAd false at once instead of
        // waiting for a callback.
        if (mVideoAd.isReady()) {
            mVideoAd.showAd();
        } else {
            IMessage message = new IMessage();
            message.api = "playVideoAd";
            message.args = false;
            JSBridge.sendMessageToJs(toJSON(message));
        }
    }

    @Override
    protected void onDestroy() {
        // The banner and interstitial are released in super.onDestroy, then the video ad here.
        super.onDestroy();
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }
    }

    /**
     * Produces an object with handler, api and args keys, for example
     * {"api":"playVideoAd","args":true}; a null field is dropped by JSONObject.put, and any
     * exception yields the string "null".
     */
    static String toJSON(IMessage message) {
        try {
            JSONObject object = new JSONObject();
            object.put("handler", message.handler);
            object.put("api", message.api);
            object.put("args", message.args);
            return object.toString();
        } catch (Exception e) {
            return "null";
        }
    }

    //重写onKeyDown方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the game-center exit flow with this activity as the
        // GameExitCallback; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameCenterSDK.getInstance().onExit(this, this);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    //重写退出游戏
    @Override
    public void exitGame() {
        // Exit callback passed to onExit; it ends the game process rather than just finishing the
        // activity.
        AppUtil.exitGameProcess(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("MainActivity3", "onResume");
        // Music resumes with the activity and stops in onPause, matching the stops done on ad
        // clicks.
        JSBridge.playJsBgm();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.stopJsBgm();
        Log.e("MainActivity3", "onPause");
    }
}
