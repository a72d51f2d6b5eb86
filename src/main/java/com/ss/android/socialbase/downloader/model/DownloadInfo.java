/*
 * Immutable info row values; DownloadDatabase writes id, url and name to the info table's matching
 * columns.
 */
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    public final int id;
    public final String url;
    public final String name;

    public DownloadInfo(int id, String url, String name) {
        this.id = id;
        this.url = url;
        this.name = name;
    }
}
