/*
 * Supplies the dialog settings used by the downloader: dialogs are reported as enabled and not
 * skipped, and no builder is produced. A nested wrapper adapts a shown AlertDialog to
 * DialogHandle.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.model.DialogHandle;

public class DefaultDialogFactory implements DialogFactory {

    @Override
    public DialogBuilder createDialogBuilder(Context context) {
        return null;
    }

    @Override
    public boolean isDialogEnabled() {
        return true;
    }

    public boolean shouldSkipDialog() {
        return false;
    }

    private static class DialogWrapper implements DialogHandle {

        private AlertDialog dialog;

        /**
         * Showing happens at construction. With a null builder the dialog stays null, so isShowing
         * returns false and show does nothing.
         */
        public DialogWrapper(AlertDialog.Builder builder) {
            if(builder != null) {
                this.dialog = builder.show();
            }
        }

        @Override
        public boolean isShowing() {
            return this.dialog != null && this.dialog.isShowing();
        }

        @Override
        public void show() {
            if(this.dialog != null) {
                this.dialog.show();
            }
        }
    }
}
