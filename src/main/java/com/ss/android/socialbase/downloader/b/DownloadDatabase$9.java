package com.ss.android.socialbase.downloader.b;

import android.database.sqlite.SQLiteStatement;

class DownloadDatabase$9 implements Runnable {
    final DownloadDatabase database;
    final int end;
    final int id;
    final int index;
    final long value;

    /**
     * The constructor takes id, index, end, value, not the order the fields are declared in.
     * updateSegmentRange gets them in that same order.
     */
    DownloadDatabase$9(DownloadDatabase database, int id, int index, int end, long value) {
        this.database = database;
        this.id = id;
        this.index = index;
        this.end = end;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            SQLiteStatement statement = DownloadDatabase.getStatements(this.database).updateStatement();
            // Errors are printed and swallowed, so the caller never learns whether the range
            // update succeeded.
            DownloadDatabase.updateSegmentRange(this.database, this.id, this.index, this.end, this.value, statement);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
