package com.ss.android.socialbase.downloader.b;

import com.ss.android.socialbase.downloader.f.DownloadInfo;

class DownloadDatabase$2 implements Runnable {
    final DownloadDatabase database;
    final DownloadInfo info;

    DownloadDatabase$2(DownloadDatabase database, DownloadInfo info) {
        this.database = database;
        this.info = info;
    }

    @Override
    public void run() {
        // There is no catch here, so an exception from saveInfo reaches the thread running this
        // task.
        DownloadDatabase.saveInfo(this.database, this.info);
    }
}
