/*
 * Immutable segment row; DownloadDatabase binds id, start, end and progress, in that order, into
 * the segment table's id, start_offset, end_offset and progress columns.
 */
package com.ss.android.socialbase.downloader.model;

public class DownloadSegment {
    public final int id;
    public final int start;
    public final int end;
    public final long progress;

    public DownloadSegment(int id, int start, int end, long progress) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.progress = progress;
    }
}
