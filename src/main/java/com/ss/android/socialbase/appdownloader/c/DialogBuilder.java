package com.ss.android.socialbase.appdownloader.c;

public interface DialogBuilder {
    DialogBuilder setCancelable(boolean cancelable);
}
