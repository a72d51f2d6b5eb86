package com.ss.android.socialbase.appdownloader;

import android.content.DialogInterface;

final class DownloadDialogManager$2 implements DialogInterface.OnClickListener {
    /**
     * A button bound here only resets the showing flag. The AlertDialog dismisses itself after the
     * click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadDialogManager.setShowing(false);
    }
}
