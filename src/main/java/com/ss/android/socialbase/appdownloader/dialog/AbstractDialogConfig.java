/*
 * Keeps, per download id, how many times two resume prompts (failed resume and uninstall resume)
 * have been shown and when each was last shown. The constructor loads the saved JSON records from
 * private SharedPreferences into an in-memory map. The two record methods then update an entry and
 * hand a snapshot of every entry to a shared background thread, which writes them back.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AbstractDialogConfig implements DialogBuilder {
    private static final String PREFS = "download_resume_records";
    /**
     * All instances share this one thread, so writes run one at a time in submission order and a
     * later snapshot overwrites an earlier one.
     */
    private static final Executor SAVER = Executors.newSingleThreadExecutor();

    /**
     * Keyed by download id. Entries are created lazily and never removed, so the map only grows
     * for the life of the instance.
     */
    private final Map<Integer, ResumeRecord> records = new HashMap<>();
    private final SharedPreferences prefs;

    /** Reads back the records saved under their download ids; one that does not parse is skipped. */
    protected AbstractDialogConfig(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Keys are ignored here. The id comes from inside each JSON value, and a value that fails
        // to parse is skipped rather than aborting the load.
        for(Object value : this.prefs.getAll().values()) {
            try {
                JSONObject obj = new JSONObject((String) value);
                // record() also registers the new entry in the map, so the loaded values become
                // the live state that later increments build on.
                ResumeRecord record = record(obj.getInt("id"));
                record.lastTimeFailedResume = obj.getLong("last_time_failed_resume");
                record.showCountFailedResume = obj.getInt("show_count_failed_resume");
                record.lastTimeUninstallResume = obj.getLong("last_time_uninstall_resume");
                record.showCountUninstallResume = obj.getInt("show_coun_uninstall_resume");
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Returns how often the failed-resume prompt has now been shown for the download. */
    public int recordFailedResume(int downloadId) {
        ResumeRecord record = record(downloadId);
        record.lastTimeFailedResume = System.currentTimeMillis();
        // Count and timestamp change before save() is queued. For example, a record read back with
        // a count of 2 becomes 3, is saved, and 3 is returned.
        record.showCountFailedResume++;
        save();
        return record.showCountFailedResume;
    }

    /** Returns how often the uninstall-resume prompt has now been shown for the download. */
    public int recordUninstallResume(int downloadId) {
        ResumeRecord record = record(downloadId);
        record.lastTimeUninstallResume = System.currentTimeMillis();
        record.showCountUninstallResume++;
        save();
        return record.showCountUninstallResume;
    }

    /**
     * Never returns null, and always hands back the same object for an id.
     */
    private ResumeRecord record(int downloadId) {
        ResumeRecord record = this.records.get(downloadId);
        if(record == null) {
            record = new ResumeRecord(downloadId);
            this.records.put(downloadId, record);
        }

        return record;
    }

    private void save() {
        // The saver gets a new list of the current record objects, so adding map entries later
        // does not disturb its iteration.
        SAVER.execute(new SaveRecordsTask(this, new ArrayList<>(this.records.values())));
    }

    static void updateRecords(AbstractDialogConfig config, List<ResumeRecord> records) {
        SharedPreferences.Editor editor = config.prefs.edit();
        for(ResumeRecord record : records) {
            // Every record is rewritten on each save under its id as a decimal string, for example
            // id 42 under key "42".
            editor.putString(String.valueOf(record.downloadId), record.toJson());
        }

        // A blocking commit is acceptable here because this runs on the saver thread, not the
        // caller's.
        editor.commit();
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        return null;
    }

    private static class ResumeRecord {
        long lastTimeFailedResume;
        int showCountFailedResume;
        long lastTimeUninstallResume;
        int showCountUninstallResume;
        int downloadId;

        public ResumeRecord(int downloadId) {
            this.downloadId = downloadId;
        }


        /**
         * Field names must match exactly the keys the constructor reads, or saved values will not
         * load back.
         */
        public String toJson() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", this.downloadId);
                obj.put("last_time_failed_resume", this.lastTimeFailedResume);
                obj.put("show_count_failed_resume", this.showCountFailedResume);
                obj.put("last_time_uninstall_resume", this.lastTimeUninstallResume);
                obj.put("show_coun_uninstall_resume", this.showCountUninstallResume);
                return obj.toString();
            } catch(Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    private static final class SaveRecordsTask implements Runnable {
        final AbstractDialogConfig config;
        final List<ResumeRecord> records;

        SaveRecordsTask(AbstractDialogConfig config, List<ResumeRecord> records) {
            this.config = config;
            this.records = records;
        }

        @Override
        public void run() {
            try {
                // Exceptions are printed rather than thrown out of the task.
                AbstractDialogConfig.updateRecords(this.config, this.records);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
