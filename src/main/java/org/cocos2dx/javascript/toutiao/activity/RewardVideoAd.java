/*
 * Loads one rewarded video through the ad client held by AdManager and keeps it until a show call
 * plays it. loadAndShowVideoAd stores the code and activity, and the show path reuses both.
 * showVideoAd attaches a listener that sends a verified reward to the script side as JSON, and
 * when the ad closes it loads the next one with the stored code and activity. A load must succeed
 * before a show, and each loaded ad plays at most once.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAd {
    private static final String TAG = "RewardVideoAd";
    private TTRewardVideoAd mttRewardVideoAd;
    private Activity mActivity;
    private String mCode;

    //加载激励视频，加载完成后保留，等待展示
    public void loadAndShowVideoAd(String code, Activity activity) {
        mCode = code;
        mActivity = activity;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(code).build();
        // This only loads. On success the ad is kept in mttRewardVideoAd; on failure nothing is
        // kept, so a later showVideoAd logs and returns.
        AdManager.Ins().mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: " + code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
            }
        });
    }

    public void showVideoAd() {
        showVideoAd(0, 0);
    }

    public void showVideoAd(int type, int num) {
        showVideoAd(type, num, 0);
    }

    /**
     * Example: showVideoAd(1, 100) sends {"type":1,"num":100} once the reward is verified. The
     * shorter forms pass 0 for the arguments they omit.
     */
    public void showVideoAd(final int type, final int num, int time) {
        if (mttRewardVideoAd == null) {
            Log.d(TAG, "showVideoAd: no video loaded");
            return;
        }
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (!rewardVerify) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("type", type);
                    result.put("num", num);
                    ClientFunction.sendVideoAdCallBack(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                // 关闭后加载下一个
                loadAndShowVideoAd(mCode, mActivity);
            }
        });
        mttRewardVideoAd.showRewardVideoAd(mActivity);
        // The ad is cleared right after showing so it cannot be shown twice. A show that comes
        // before the reload finishes returns early.
        mttRewardVideoAd = null;
    }
}
