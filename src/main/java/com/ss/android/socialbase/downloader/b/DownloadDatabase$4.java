package com.ss.android.socialbase.downloader.b;

class DownloadDatabase$4 implements Runnable {
    final DownloadDatabase database;

    DownloadDatabase$4(DownloadDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        // Exceptions from cleanup are not caught and reach the executing thread.
        DownloadDatabase.cleanup(this.database);
    }
}
