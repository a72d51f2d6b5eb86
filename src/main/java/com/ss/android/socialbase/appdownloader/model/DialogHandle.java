/*
 * Handle over a dialog: asks whether it is showing, or shows it.
 */
package com.ss.android.socialbase.appdownloader.model;

public interface DialogHandle {
    boolean isShowing();

    void show();
}
