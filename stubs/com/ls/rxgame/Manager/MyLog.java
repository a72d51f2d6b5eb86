package com.ls.rxgame.Manager;

import android.util.Log;

/** Stand-in for the rx ad SDK's logger: Android's log under the tag "MyLog". */
public class MyLog {
    public static void e(String msg) {
        Log.e("MyLog", msg);
    }
}
