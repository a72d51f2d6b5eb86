package com.ss.android.socialbase.downloader.b;

class DownloadDatabase$3 implements Runnable {
    final DownloadDatabase database;
    final int id;

    DownloadDatabase$3(DownloadDatabase database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            // Segments are removed before the info row. Failures are rethrown unchecked to the
            // executing thread instead of being printed.
            this.database.deleteSegments(this.id);
            this.database.deleteInfo(this.id);
        } catch(Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
