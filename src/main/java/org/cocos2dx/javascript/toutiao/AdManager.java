/*
 * Keeps one shared AdManager, reached through Ins(), that loads and shows banner, native express
 * and reward video ads through helper classes. Ad unit codes are public static strings and must be
 * assigned before the load methods read them. A loaded PIGGOLDAD view and its consumer can arrive
 * in either order. loadReceivedView passes the view to pigGoldXinxiLisener when one is registered,
 * or else parks it, and setPigGoldCallbackLisener delivers any parked view when it is registered.
 * clearPigGoldXinxiAd resets this handoff and starts a new load.
 */
package org.cocos2dx.javascript.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.cocos2dx.javascript.toutiao.activity.NativeBannerAd;
import org.cocos2dx.javascript.toutiao.activity.NativeExpressAd;
import org.cocos2dx.javascript.toutiao.activity.RewardVideoAd;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

public class AdManager {
    /**
     * These static codes stay null until they are assigned; the load methods pass them on as they
     * are.
     */
    public static String APPID_AD;
    public static String RewardVideoCode;
    public static String BannerCode;

    public static NativeBannerAd bannerAd;

    public static String NativeExpressUserCCode;
    public static String NativeExpressBigGoldCode;
    public static String NativeSplashCode;

    public View pigGoldViewAd;
    /**
     * Set together with pigGoldViewAd when a view arrives before any listener is registered.
     */
    public boolean isPigGoldViewAdSet = false;
    public AdLoadCallBack pigGoldXinxiLisener;

    /**
     * Created by firstLauncher from the given activity.
     */
    public TTAdNative mTTAdNative;
    public NativeExpressAd pigGoldXinxiAd;
    public RewardVideoAd rewardVideoAd;

    public static View nextBannerView;

    private static AdManager mAdManager;

    /**
     * Creation is guarded by the class lock, so simultaneous first calls still produce a single
     * instance.
     */
    public static AdManager Ins() {
        synchronized (AdManager.class) {
            if (mAdManager == null) {
                mAdManager = new AdManager();
            }
        }

        return mAdManager;
    }

    /**
     * Clears the listener and the parked view before starting the new load, so no view from the
     * old ad is handed to a later listener.
     */
    public void clearPigGoldXinxiAd(Context context) {
        pigGoldXinxiLisener = null;
        isPigGoldViewAdSet = false;
        pigGoldViewAd = null;
        if (pigGoldXinxiAd != null) {
            pigGoldXinxiAd.clear();
            pigGoldXinxiAd = null;
        }
        loadPigGoldXinxiAd(context);
        Log.d("AdManager","clearPigGoldXinxiAd");

    }

    public void firstLauncher(Activity activity){
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    //预加载信息流与激励视频广告
    public void initAd(Activity activity) {
        loadPigGoldXinxiAd(activity);
        loadVideoAd(activity);
    }



    //加载横幅广告（仅首次）
    public void loadFirstBannerAd(Context context) {
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        // bannerAd is static, so the banner loads at most once per process unless the field is
        // reset.
        if (bannerAd == null) {
            bannerAd = new NativeBannerAd();
            bannerAd.loadBannerAd(context);
        }
    }

    //加载信息流广告
    public void loadPigGoldXinxiAd(Context context) {
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        // The NativeExpressAd object is reused, but every call issues loadExpressAd again.
        if (pigGoldXinxiAd == null) {
            pigGoldXinxiAd = new NativeExpressAd();
        }
        // Load exceptions are printed and not rethrown, so the caller continues without an ad.
        try {
            pigGoldXinxiAd.loadExpressAd(NativeExpressBigGoldCode, 360, 0, ReceivedCode.PIGGOLDAD, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void loadReceivedView(ReceivedCode receivedCode, View view) {

        Log.d("AdManager", "loadReceivedView");
        // Only PIGGOLDAD changes state; VIDEOCLOSE_1 and DIALOG only log, and UCXX matches no
        // case.
        switch (receivedCode) {
            case PIGGOLDAD:
                if (pigGoldXinxiLisener != null) {
                    Log.d("xxxxxxxx", "PIGGOLDAD: true");
                    pigGoldXinxiLisener.onSec(view);
                    return;
                } else {
                    // No consumer is registered yet, so the view is kept until
                    // setPigGoldCallbackLisener supplies one.
                    isPigGoldViewAdSet = true;
                    pigGoldViewAd = view;
                    return;
                }
            case VIDEOCLOSE_1:
                Log.d("AdManager", "loadReceivedView: VIDEOCLOSE_1");
                break;
            case DIALOG:
                Log.d("AdManager", "loadReceivedView: DIALOG");
                break;
        }
    }

    //加载激励视频广告
    public void loadVideoAd(Activity activity) {
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        // Reuses the existing RewardVideoAd object on later calls and only creates it the first
        // time.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAd();
        }
        rewardVideoAd.loadAndShowVideoAd(RewardVideoCode, activity);
    }


    public void setPigGoldCallbackLisener(AdLoadCallBack lisener) {
        this.pigGoldXinxiLisener = lisener;
        // The parked view is not cleared after delivery, so a later listener receives it again
        // until clearPigGoldXinxiAd runs.
        if (isPigGoldViewAdSet) {
            if (pigGoldViewAd != null) {
                pigGoldXinxiLisener.onSec(pigGoldViewAd);
            }
        }
    }

    public enum ReceivedCode {
        DIALOG, PIGGOLDAD, UCXX, VIDEOCLOSE_1
    }

    public interface AdLoadCallBack {
        void onSec(View view);
    }


    public interface SplashCallBack {
        void onLoadSplash(View view);

        void onClieanSplash(View view);
    }



    //展示激励视频广告view
    public void showRewardVideoAd() {
        // Each show overload does nothing until loadVideoAd or initAd has created rewardVideoAd.
        if (rewardVideoAd != null) {
            rewardVideoAd.showVideoAd();
        }
    }

    public void showRewardVideoAd(int type, int num) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showVideoAd(type, num);
        }
    }

    public void showRewardVideoAd(int type, int num, int time) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showVideoAd(type, num, time);
        }
    }
}
