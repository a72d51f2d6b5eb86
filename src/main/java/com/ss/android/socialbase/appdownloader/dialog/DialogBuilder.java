/*
 * Builder contract whose setCancelable returns the builder, so calls can be chained.
 */
package com.ss.android.socialbase.appdownloader.dialog;

public interface DialogBuilder {
    DialogBuilder setCancelable(boolean cancelable);
}
