/*
 * Immutable pair of download URL and display name; DownloadDialogManager reads both fields.
 */
package com.ss.android.socialbase.appdownloader.model;

public class DownloadModel {
    public final String url;
    public final String name;

    public DownloadModel(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
