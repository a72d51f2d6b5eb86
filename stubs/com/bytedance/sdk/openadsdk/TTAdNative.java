/*
 * Unlike the real SDK, no network is reached, and answers come only once the main looper runs. A
 * banner load is served as a native express load with the same placeholder, and only a missing or
 * empty code id fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's loader: each load answers on the main looper with a placeholder view
 * (a labelled coloured box), or with an error when the slot has no code id.
 */
public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(placeholder("广告", slot), slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(placeholder("开屏广告", slot))));
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable loaded) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            handler.post(() -> listener.onError(40006, "code id is empty"));
        } else {
            handler.post(loaded);
        }
    }

    private View placeholder(String label, AdSlot slot) {
        TextView view = new TextView(context);
        view.setText(label + " " + slot.codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.rgb(0x4E, 0x34, 0x2E));
        view.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        view.setMinHeight(120);
        return view;
    }
}
