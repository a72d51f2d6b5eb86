package com.ss.android.socialbase.downloader.b;

import com.ss.android.socialbase.downloader.f.DownloadInfo;

class DownloadDatabase$11 implements Runnable {
    final DownloadDatabase database;
    final DownloadInfo info;

    DownloadDatabase$11(DownloadDatabase database, DownloadInfo info) {
        this.database = database;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            // Content values are built when the task runs, not when it was queued. Errors are
            // printed and ignored.
            DownloadDatabase.insertInfo(this.database, this.info, DownloadDatabase.getInfoValues(this.database).toValues());
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
