package com.ss.android.socialbase.downloader.b;

import android.database.sqlite.SQLiteStatement;

class DownloadDatabase$6 implements Runnable {
    final DownloadDatabase database;
    final int id;

    DownloadDatabase$6(DownloadDatabase database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            // This task uses the shared delete statement. A failed delete is printed and
            // swallowed, so callers get no signal.
            SQLiteStatement statement = DownloadDatabase.getStatements(this.database).deleteStatement();
            DownloadDatabase.deleteSegmentsById(this.database, this.id, statement);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
