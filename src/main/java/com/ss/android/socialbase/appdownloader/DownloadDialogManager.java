package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.ss.android.socialbase.appdownloader.b.DownloadModel;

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
                .setPositiveButton("Continue", new DownloadDialogManager$3(activity, model))
                .setNegativeButton("Cancel", new DownloadDialogManager$2())
                .setOnKeyListener(new DownloadDialogManager$1())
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
}
