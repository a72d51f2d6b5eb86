/*
 * Robolectric test of DownloadDatabase's writes, which reads the results by opening the database
 * file directly. Each query flattens a table into one comma-joined string, so one equality check
 * covers every row and its order.
 */
package com.ss.android.socialbase.downloader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {
    private static final String INFO = "SELECT group_concat(id || ' ' || url || ' ' || name) FROM info";
    private static final String SEGMENTS = "SELECT group_concat(id || ' ' || start_offset || ' ' || end_offset || ' ' || progress) FROM segment";

    @Test
    public void writesRowsOnItsThread() throws Exception {
        DownloadDatabase database = new DownloadDatabase(RuntimeEnvironment.getApplication());
        database.insertInfo(new DownloadInfo(1, "u1", "a"));
        database.insertInfo(new DownloadInfo(1, "u1", "dropped")); // duplicate id: printed, dropped
        database.saveInfo(new DownloadInfo(2, "u2", "b"));
        ContentValues values = new ContentValues();
        values.put("name", "renamed");
        database.updateInfo(2, values);
        database.insertSegment(new DownloadSegment(2, 0, 10, 0));
        database.insertSegment(new DownloadSegment(2, 10, 20, 0));
        database.insertSegment(new DownloadSegment(3, 0, 5, 0));
        // Traced through the expected rows: segment 2 starting at 0 gets progress 7, and segment 2
        // starting at 10 gets end 30 and progress 12. The bounds update then turns the end of the
        // 0-to-10 segment into 9, giving "2 0 9 7,2 10 30 12".
        database.updateSegmentProgress(2, 0, 7);
        database.updateSegmentRange(2, 10, 30, 12);
        database.updateSegmentBounds(2, 0, 10, 9);
        database.removeSegments(3);
        database.removeDownload(1);
        database.saveInfo(new DownloadInfo(3, "u3", "c"));
        assertRows(INFO, "2 u2 renamed,3 u3 c");
        // There is no wait here. The segments are read only after the last info write shows up,
        // which relies on the writes finishing in the order they were issued.
        assertEquals("2 0 9 7,2 10 30 12", rows(SEGMENTS));

        database.clear();
        database.insertInfo(new DownloadInfo(4, "u4", "d"));
        assertRows(INFO, "4 u4 d");
        // group_concat over an empty table yields NULL, which stringForQuery returns as null. So
        // null means clear removed every segment.
        assertNull(rows(SEGMENTS));
    }

    // The writes run in the background: waits for the rows of the last one.
    private static void assertRows(String sql, String expected) throws Exception {
        // Polls for up to 100 × 20 ms, about two seconds, then asserts once more so that a failure
        // reports the last rows seen.
        for(int i = 0; i < 100 && !expected.equals(rows(sql)); i++) {
            Thread.sleep(20);
        }

        assertEquals(expected, rows(sql));
    }

    private static String rows(String sql) {
        try(SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath(DownloadDatabase.NAME), null)) {
            return DatabaseUtils.stringForQuery(db, sql, null);
        } catch(RuntimeException e) {
            // An error such as a missing table becomes its message text, so the assertion fails
            // and shows it instead of throwing.
            return e.toString();
        }
    }
}
