package com.ss.android.socialbase.downloader.b;

import android.database.sqlite.SQLiteStatement;

import com.ss.android.socialbase.downloader.f.DownloadSegment;

class DownloadDatabase$7 implements Runnable {
    final DownloadDatabase database;
    final DownloadSegment segment;

    DownloadDatabase$7(DownloadDatabase database, DownloadSegment segment) {
        this.database = database;
        this.segment = segment;
    }

    @Override
    public void run() {
        try {
            // The insert statement is taken from the shared holder at run time. Errors are printed
            // only, so a segment that fails to insert is dropped without notice.
            SQLiteStatement statement = DownloadDatabase.getStatements(this.database).insertStatement();
            DownloadDatabase.insertSegment(this.database, this.segment, statement);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
