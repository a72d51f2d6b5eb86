package com.c.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for an analytics SDK under a shrunk name: it only logs what it gets. */
public class a_2 {
    public static boolean b(Context context) {
        Log.d("c.a_2", "b");
        return true;
    }

    public static void a(Context context) {
        Log.d("c.a_2", "a");
    }
}
