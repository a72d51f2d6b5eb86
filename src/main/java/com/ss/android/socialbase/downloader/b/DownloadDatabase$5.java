package com.ss.android.socialbase.downloader.b;

import android.content.ContentValues;

class DownloadDatabase$5 implements Runnable {
    final DownloadDatabase database;
    final int id;
    final ContentValues values;

    DownloadDatabase$5(DownloadDatabase database, int id, ContentValues values) {
        this.database = database;
        this.id = id;
        // The caller's ContentValues object is kept as is, not copied, until the task runs.
        this.values = values;
    }

    @Override
    public void run() {
        DownloadDatabase.updateInfo(this.database, this.id, this.values);
    }
}
