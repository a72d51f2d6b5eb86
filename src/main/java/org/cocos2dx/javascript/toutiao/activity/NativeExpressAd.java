/*
 * Loads one native express ad for the given code and accepted size through AdManager's shared
 * TTAdNative, keeps the first result in mTTAd, and after rendering passes the view with the
 * caller's ReceivedCode to AdManager.loadReceivedView. clear destroys the held ad and drops the
 * reference.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.cocos2dx.javascript.toutiao.AdManager;

import java.util.List;

public class NativeExpressAd {
    /**
     * Latest loaded ad; each successful load replaces it and clear releases it.
     */
    private TTNativeExpressAd mTTAd;

    //加载并渲染信息流广告，渲染好的view交给AdManager
    public void loadExpressAd(String code, int width, int height, final AdManager.ReceivedCode receivedCode, Context context) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(code).setExpressViewAcceptedSize(width, height).build();
        AdManager.Ins().mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failures are only logged, so AdManager.loadReceivedView is not called for this
                // request.
                Log.d("NativeExpressAd", "onError: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result keeps the previous mTTAd.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The receivedCode given to loadExpressAd travels with the rendered view.
                        AdManager.Ins().loadReceivedView(receivedCode, view);
                    }
                });
                mTTAd.render();
            }
        });
    }

    public void clear() {
        // The null check makes a repeated clear do nothing after the first.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
