/*
 * Copies the ad ids from string resources into AdManager's static fields and starts the ad SDK
 * once. Later init calls return at once, and get hands out the SDK's manager.
 */
package org.cocos2dx.javascript.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ldf.kgh.lx.live.R;

import org.cocos2dx.javascript.toutiao.AdManager;

public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        AdManager.APPID_AD = context.getString(R.string.ad_app_id);
        AdManager.RewardVideoCode = context.getString(R.string.ad_reward_video_code);
        AdManager.BannerCode = context.getString(R.string.ad_banner_code);
        AdManager.NativeExpressBigGoldCode = context.getString(R.string.ad_big_gold_code);
        AdManager.NativeSplashCode = context.getString(R.string.ad_splash_code);
        // This runs after the fields are filled, so code that reads the AdManager codes after init
        // sees them.
        TTAdSdk.init(context, AdManager.APPID_AD, context.getString(R.string.app_name));
        sInit = true;
    }
}
