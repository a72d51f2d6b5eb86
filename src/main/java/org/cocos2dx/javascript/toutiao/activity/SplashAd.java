/*
 * Loads the splash ad and drives the caller's callback through its life. The view goes to
 * onLoadSplash as soon as it loads. onClieanSplash then gets the same view on skip or time-out, or
 * null when loading fails, so the caller can tell a view to remove from nothing to remove.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.toutiao.AdManager;

public class SplashAd {

    //加载开屏广告：展示时onLoadSplash，跳过或结束时onClieanSplash(view)，失败时onClieanSplash(null)
    public void loadSplashAd(final AdManager.SplashCallBack callBack) {
        // The code id is read from AdManager.NativeSplashCode, so TTAdManagerHolder.init must have
        // filled it before this runs.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdManager.NativeSplashCode).build();
        AdManager.Ins().mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onClieanSplash(null);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                final View view = ad.getSplashView();
                callBack.onLoadSplash(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        callBack.onClieanSplash(view);
                    }

                    @Override
                    public void onAdTimeOver() {
                        callBack.onClieanSplash(view);
                    }
                });
            }
        });
    }
}
