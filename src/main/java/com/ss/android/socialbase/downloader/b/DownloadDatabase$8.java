package com.ss.android.socialbase.downloader.b;

import android.database.sqlite.SQLiteStatement;

class DownloadDatabase$8 implements Runnable {
    final DownloadDatabase database;
    final int id;
    final int start;
    final long value;

    /**
     * Fields are passed through as id, start, value. A start mixed up with the id would update a
     * different segment row.
     */
    DownloadDatabase$8(DownloadDatabase database, int id, int start, long value) {
        this.database = database;
        this.id = id;
        this.start = start;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            SQLiteStatement statement = DownloadDatabase.getStatements(this.database).updateStatement();
            // The shared update statement is reused. Any failure is printed and the progress write
            // is lost without an error to the caller.
            DownloadDatabase.updateSegmentProgress(this.database, this.id, this.start, this.value, statement);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
