package com.d.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for an analytics SDK under a shrunk name: it only logs what it gets. */
public class a_2 {
    public static void a(Context context, String name, String appKey, String channel, String secret) {
        Log.d("a_2", "init " + name + " " + appKey + " " + channel);
    }

    public static void a(String event, String eventName) {
        Log.d("a_2", "event " + event + " " + eventName);
    }
}
