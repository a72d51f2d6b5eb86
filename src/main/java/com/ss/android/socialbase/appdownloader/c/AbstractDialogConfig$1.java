package com.ss.android.socialbase.appdownloader.c;

import java.util.List;

class AbstractDialogConfig$1 implements Runnable {
    final AbstractDialogConfig config;
    final List records;

    AbstractDialogConfig$1(AbstractDialogConfig config, List records) {
        this.config = config;
        this.records = records;
    }

    @Override
    public void run() {
        // Failures are printed and swallowed, so an exception never reaches the thread that runs
        // this task.
        try {
            AbstractDialogConfig.updateRecords(this.config, this.records);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
