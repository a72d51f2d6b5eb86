package com.ls.rxgame.Manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rx ad SDK: no ad is fetched. A reward video answers the callback given to
 * initRxADAction with "success", an interstitial with "close", on the main looper.
 */
public class rXmanager {
    private static rXGameCallBack.rxAdCallback callback;

    public static void initRxADAction(Activity activity, rXGameCallBack.rxAdCallback adCallback) {
        callback = adCallback;
    }

    public static void showRewardVideo() {
        answer("success", "reward video");
    }

    public static void showInsertAd() {
        answer("close", "interstitial");
    }

    private static void answer(String isProps, String msg) {
        rXGameCallBack.rxAdCallback target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onResult(isProps, msg, "rx"));
        }
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
