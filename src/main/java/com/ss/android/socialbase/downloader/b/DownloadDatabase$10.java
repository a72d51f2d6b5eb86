package com.ss.android.socialbase.downloader.b;

import android.database.sqlite.SQLiteStatement;

class DownloadDatabase$10 implements Runnable {
    final DownloadDatabase database;
    final int end;
    final int endOffset;
    final int id;
    final int startOffset;

    /**
     * The argument order is id, startOffset, endOffset, end, matching the call to
     * updateSegmentBounds.
     */
    DownloadDatabase$10(DownloadDatabase database, int id, int startOffset, int endOffset, int end) {
        this.database = database;
        this.id = id;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            // The update statement is fetched when the task runs. Any failure is printed and not
            // reported to whoever queued it.
            SQLiteStatement statement = DownloadDatabase.getStatements(this.database).updateStatement();
            DownloadDatabase.updateSegmentBounds(this.database, this.id, this.startOffset, this.endOffset, this.end, statement);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
