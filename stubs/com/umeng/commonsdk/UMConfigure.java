package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng analytics setup: it only logs what it gets. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + deviceType);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.d("UMConfigure", "setProcessEvent " + enabled);
    }
}
