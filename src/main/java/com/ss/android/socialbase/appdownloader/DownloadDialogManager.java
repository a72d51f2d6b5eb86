package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;

import com.ss.android.socialbase.appdownloader.model.DownloadModel;

public class DownloadDialogManager {
    private static AlertDialog dialog;
    private static boolean showing;

    /** Asks whether to continue downloading the model; does nothing while a dialog shows. */
    public static void show(Activity activity, DownloadModel model) {
        if(showing) {
            return;
        }

        // Continue cancels the dialog, so cancelling is where its showing flag is cleared.
        setDialog(new AlertDialog.Builder(activity)
                .setMessage("Continue downloading " + model.name + "?")
                .setPositiveButton("Continue", new ContinueClickListener(activity, model))
                .setNegativeButton("Cancel", new CancelClickListener())
                .setOnKeyListener(new BackKeyListener())
                .setOnCancelListener(d -> setShowing(false))
                .show());
        setShowing(true);
    }

    static void setDialog(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    static void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    static void continueDownload(Activity activity, DownloadModel model) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(model.url)).setTitle(model.name));
    }

    private static final class BackKeyListener implements DialogInterface.OnKeyListener {

        // Consumes the back key and clears the showing flag once it is released
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true for both down and up keeps the dialog from handling back itself.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                // The flag is cleared once per press rather than on the down event.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    DownloadDialogManager.setShowing(false);
                }

                return true;
            }

            return false;
        }
    }

    private static final class CancelClickListener implements DialogInterface.OnClickListener {
        /**
         * A button bound here only resets the showing flag. The AlertDialog dismisses itself after the
         * click.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DownloadDialogManager.setShowing(false);
        }
    }

    private static final class ContinueClickListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final DownloadModel model;

        ContinueClickListener(Activity activity, DownloadModel model) {
            this.activity = activity;
            this.model = model;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Continues the download before the dialog goes away. The stored dialog reference is then
            // cleared so the manager no longer holds this instance.
            DownloadDialogManager.continueDownload(this.activity, this.model);
            dialog.cancel();
            DownloadDialogManager.setDialog(null);
        }
    }
}
