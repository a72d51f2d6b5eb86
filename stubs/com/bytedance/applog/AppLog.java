package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AppLog analytics SDK: it only logs what it gets. */
public class AppLog {
    public static void setEnableLog(boolean enabled) {
        Log.d("AppLog", "log " + enabled);
    }

    public static void init(Context context, InitConfig config) {
        Log.d("AppLog", "init " + config.appId + " channel " + config.channel);
    }
}
