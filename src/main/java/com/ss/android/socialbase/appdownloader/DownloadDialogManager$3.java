package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.b.DownloadModel;

final class DownloadDialogManager$3 implements DialogInterface.OnClickListener {
    final Activity val$activity;
    final DownloadModel val$model;

    DownloadDialogManager$3(Activity activity, DownloadModel model) {
        this.val$activity = activity;
        this.val$model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Continues the download before the dialog goes away. The stored dialog reference is then
        // cleared so the manager no longer holds this instance.
        DownloadDialogManager.continueDownload(this.val$activity, this.val$model);
        dialog.cancel();
        DownloadDialogManager.setDialog((AlertDialog) null);
    }
}
