package com.ss.android.socialbase.appdownloader.c;

import org.json.JSONObject;

public abstract class AbstractDialogConfig implements DialogBuilder {
    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        return null;
    }

    /**
     * Holds last time and show count for the failed-resume and uninstall-resume cases, keyed by
     * download id.
     */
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
         * Any JSON exception is printed and an empty string is returned, never a partly filled
         * object.
         */
        public String toJson() {
            String result = "";
            try {
                JSONObject obj = new JSONObject();
                // These key strings are the stored format, so whatever parses the records must use
                // exactly the same spelling.
                obj.put("id", this.downloadId);
                obj.put("last_time_failed_resume", this.lastTimeFailedResume);
                obj.put("show_count_failed_resume", this.showCountFailedResume);
                obj.put("last_time_uninstall_resume", this.lastTimeUninstallResume);
                obj.put("show_coun_uninstall_resume", this.showCountUninstallResume);
                result = obj.toString();
                return result;
            } catch(Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
