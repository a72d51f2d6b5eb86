package com.ss.android.socialbase.appdownloader;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadDialogManager$1 implements DialogInterface.OnKeyListener {

    // Consumes the back key and clears the showing flag once it is released
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true for both down and up keeps the dialog from
        // handling back itself.
        if(keyCode == 4) {
            // 1 is ACTION_UP, so the flag is cleared once per press rather than on the down event.
            if(event.getAction() == 1) {
                DownloadDialogManager.setShowing(false);
            }

            return true;
        }

        return false;
    }
}
