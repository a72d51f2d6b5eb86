package com.ss.android.socialbase.appdownloader.b;

public interface DialogHandle {
    boolean isShowing();

    void show();
}
