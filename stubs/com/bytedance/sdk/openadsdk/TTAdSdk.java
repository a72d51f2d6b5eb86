package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point. No ad network is reached: the whole package answers loads
 * with plain placeholder views made here.
 */
public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, String appId, String appName) {
        Log.d("TTAdSdk", "init " + appId + " " + appName);
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
