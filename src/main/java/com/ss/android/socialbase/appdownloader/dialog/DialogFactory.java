/*
 * Creates dialog builders for a context and reports whether dialogs are enabled at all.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.content.Context;

public interface DialogFactory {
    DialogBuilder createDialogBuilder(Context context);

    boolean isDialogEnabled();
}
