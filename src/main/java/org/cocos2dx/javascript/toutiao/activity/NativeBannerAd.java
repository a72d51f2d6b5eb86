/*
 * Loads one banner express ad through AdManager's shared TTAdNative and, once it renders, stores
 * the rendered view in AdManager.nextBannerView for PopupBannerView to pick up. Load errors are
 * only logged, so whatever view was stored before stays.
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

public class NativeBannerAd {

    //加载横幅广告，渲染好的view作为下一个横幅
    public void loadBannerAd(Context context) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdManager.BannerCode).setExpressViewAcceptedSize(600, 90).build();
        AdManager.Ins().mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("NativeBannerAd", "onError: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves nextBannerView unchanged.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad in the list is used; any others are ignored.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // A successful render overwrites any earlier banner view that has not been
                        // shown yet.
                        AdManager.nextBannerView = view;
                    }
                });
                // Nothing is stored until rendering finishes, since the view arrives only in
                // onRenderSuccess.
                ad.render();
            }
        });
    }
}
