/*
 * Persists download rows and their byte-range segments in a private SQLite file, doing all work
 * off the caller's thread. Each public method only wraps its arguments in a small Runnable and
 * hands it to one single-thread executor, so writes run one at a time in the order they were
 * submitted. Each task calls a static helper that opens the database and compiles the segment
 * statements lazily on first use. The executor's one thread is what lets every task reuse the
 * shared database handle, compiled statements and ContentValues without locking.
 */
package com.ss.android.socialbase.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Download rows and their segments; every write runs in order on the database's own thread. */
public class DownloadDatabase {
    static final String NAME = "downloader.db";

    /**
     * One worker thread gives ordering: an insertInfo followed by insertSegment and then
     * updateSegmentProgress for the same id always reaches the database in that order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * A single ContentValues is reused for every info write instead of allocating one per call;
     * both the save and insert tasks draw from it.
     */
    private final InfoValues infoValues = new InfoValues();
    private final Context context;
    /**
     * Both stay null until the first task runs, so constructing this object never touches the
     * disk.
     */
    private SQLiteDatabase db;
    private Statements statements;

    public DownloadDatabase(Context context) {
        this.context = context;
    }

    /**
     * Replaces any existing row with the same id, so calling it twice with one id leaves a single
     * row holding the latest url and name.
     */
    public void saveInfo(DownloadInfo info) {
        executor.execute(new SaveInfoTask(this, info));
    }

    /**
     * Segments are deleted before the info row, inside one task, so no other queued write can run
     * between the two deletes.
     */
    public void removeDownload(int id) {
        executor.execute(new RemoveDownloadTask(this, id));
    }

    public void clear() {
        executor.execute(new ClearTask(this));
    }

    /**
     * The task keeps this ContentValues object itself and reads it only when it runs, so keys put
     * into it after this call but before the task starts are also written.
     */
    public void updateInfo(int id, ContentValues values) {
        executor.execute(new UpdateInfoTask(this, id, values));
    }

    public void removeSegments(int id) {
        executor.execute(new RemoveSegmentsTask(this, id));
    }

    public void insertSegment(DownloadSegment segment) {
        executor.execute(new InsertSegmentTask(this, segment));
    }

    /**
     * Sets the progress of the segment that matches id and start, leaving its end offset as
     * stored.
     */
    public void updateSegmentProgress(int id, int start, long value) {
        executor.execute(new UpdateSegmentProgressTask(this, id, start, value));
    }

    /**
     * Sets both the end offset and the progress of the segment that matches id, with index
     * compared against its start offset.
     */
    public void updateSegmentRange(int id, int index, int end, long value) {
        executor.execute(new UpdateSegmentRangeTask(this, id, index, end, value));
    }

    /**
     * Changes the end offset only of the segment matching id, startOffset and endOffset; progress
     * stays as stored.
     */
    public void updateSegmentBounds(int id, int startOffset, int endOffset, int end) {
        executor.execute(new UpdateSegmentBoundsTask(this, id, startOffset, endOffset, end));
    }

    /**
     * Unlike saveInfo, this fails when the id already exists; the task prints that failure and
     * goes on.
     */
    public void insertInfo(DownloadInfo info) {
        executor.execute(new InsertInfoTask(this, info));
    }

    // Opened on the database thread at its first task.
    private SQLiteDatabase db() {
        if(this.db == null) {
            // Creates the file on first use; MODE_PRIVATE keeps it readable only by this app.
            SQLiteDatabase opened = this.context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
            opened.execSQL("CREATE TABLE IF NOT EXISTS info (id INTEGER PRIMARY KEY, url TEXT, name TEXT)");
            // Segment has no primary key, so inserting the same id and start twice stores two
            // rows, and later updates change both.
            opened.execSQL("CREATE TABLE IF NOT EXISTS segment (id INTEGER, start_offset INTEGER, end_offset INTEGER, progress INTEGER)");
            this.db = opened;
        }

        return this.db;
    }

    static Statements getStatements(DownloadDatabase database) {
        // The statements are compiled against db(), so this call also opens the database if no
        // earlier task has.
        if(database.statements == null) {
            database.statements = new Statements(database.db());
        }

        return database.statements;
    }

    static InfoValues getInfoValues(DownloadDatabase database) {
        return database.infoValues;
    }

    static void saveInfo(DownloadDatabase database, DownloadInfo info) {
        // toValues() clears the shared values first, so keys left from an earlier write cannot
        // reach this row.
        database.db().replaceOrThrow("info", null, put(info, getInfoValues(database).toValues()));
    }

    static void insertInfo(DownloadDatabase database, DownloadInfo info, ContentValues values) {
        database.db().insertOrThrow("info", null, put(info, values));
    }

    static void updateInfo(DownloadDatabase database, int id, ContentValues values) {
        database.db().update("info", values, "id = ?", new String[] {String.valueOf(id)});
    }

    static void cleanup(DownloadDatabase database) {
        // Segments go first, then info; ClearTask does not catch errors, so a failure on either
        // delete ends that task on the executor thread.
        database.db().delete("segment", null, null);
        database.db().delete("info", null, null);
    }

    static void deleteSegmentsById(DownloadDatabase database, int id, SQLiteStatement statement) {
        // The delete statement has one parameter, the download id, which removes every segment of
        // that download.
        database.bind(statement, id).executeUpdateDelete();
    }

    static void insertSegment(DownloadDatabase database, DownloadSegment segment, SQLiteStatement statement) {
        // The four values bind to id, start_offset, end_offset and progress in that order.
        database.bind(statement, segment.id, segment.start, segment.end, segment.progress).executeInsert();
    }

    // The update statement's parameters: end, progress, id, start, old end; null leaves a column as
    // it is and matches any old end.
    static void updateSegmentProgress(DownloadDatabase database, int id, int start, long value, SQLiteStatement statement) {
        // Example: id 7, start 0, value 500 binds only parameters 2, 3 and 4, so the row (7, 0,
        // end e) gets progress 500 and keeps e.
        database.bind(statement, null, value, id, start, null).executeUpdateDelete();
    }

    static void updateSegmentRange(DownloadDatabase database, int id, int index, int end, long value, SQLiteStatement statement) {
        // Example: id 3, index 0, end 2000, value 800 gives the row of id 3 starting at 0
        // end_offset 2000 and progress 800, whatever its old end was.
        database.bind(statement, end, value, id, index, null).executeUpdateDelete();
    }

    static void updateSegmentBounds(DownloadDatabase database, int id, int startOffset, int endOffset, int end, SQLiteStatement statement) {
        // Example: (3, 0, 1000, 2000) changes only the row (3, 0, 1000) to end at 2000; a row of
        // id 3 starting at 0 but ending elsewhere is left alone.
        database.bind(statement, end, null, id, startOffset, endOffset).executeUpdateDelete();
    }

    void deleteSegments(int id) {
        deleteSegmentsById(this, id, getStatements(this).deleteStatement());
    }

    void deleteInfo(int id) {
        db().delete("info", "id = ?", new String[] {String.valueOf(id)});
    }

    private SQLiteStatement bind(SQLiteStatement statement, Number... args) {
        // Compiled statements keep their bindings between runs, so clearing first is what makes a
        // skipped null slot bind as SQL NULL and not as the value from the previous task.
        statement.clearBindings();
        for(int i = 0; i < args.length; i++) {
            // A null slot stays unbound, and the statement's IFNULL then falls back to the
            // column's current value.
            if(args[i] != null) {
                statement.bindLong(i + 1, args[i].longValue());
            }
        }

        return statement;
    }

    private static ContentValues put(DownloadInfo info, ContentValues values) {
        // Fills only id, url and name, the three columns of the info table.
        values.put("id", info.id);
        values.put("url", info.url);
        values.put("name", info.name);
        return values;
    }

    /** The segment statements, compiled once on the database thread and reused by every task. */
    static final class Statements {
        private final SQLiteStatement insert;
        private final SQLiteStatement update;
        private final SQLiteStatement delete;

        Statements(SQLiteDatabase db) {
            this.insert = db.compileStatement("INSERT INTO segment (id, start_offset, end_offset, progress) VALUES (?, ?, ?, ?)");
            // Each IFNULL lets one compiled statement serve all three segment updates: a NULL
            // parameter keeps the column, or in the WHERE clause compares end_offset with itself.
            this.update = db.compileStatement("UPDATE segment SET end_offset = IFNULL(?, end_offset), progress = IFNULL(?, progress)"
                    + " WHERE id = ? AND start_offset = ? AND end_offset = IFNULL(?, end_offset)");
            this.delete = db.compileStatement("DELETE FROM segment WHERE id = ?");
        }

        SQLiteStatement insertStatement() {
            return this.insert;
        }

        SQLiteStatement updateStatement() {
            return this.update;
        }

        SQLiteStatement deleteStatement() {
            return this.delete;
        }
    }

    /** The info row's ContentValues, reused on the database thread like the statements. */
    static final class InfoValues {
        private final ContentValues values = new ContentValues();

        ContentValues toValues() {
            // Clearing and handing back the same object relies on the one executor thread; two
            // tasks sharing it at once would mix their keys.
            this.values.clear();
            return this.values;
        }
    }

    private static final class SaveInfoTask implements Runnable {
        final DownloadDatabase database;
        final DownloadInfo info;

        SaveInfoTask(DownloadDatabase database, DownloadInfo info) {
            this.database = database;
            this.info = info;
        }

        @Override
        public void run() {
            DownloadDatabase.saveInfo(this.database, this.info);
        }
    }

    private static final class RemoveDownloadTask implements Runnable {
        final DownloadDatabase database;
        final int id;

        RemoveDownloadTask(DownloadDatabase database, int id) {
            this.database = database;
            this.id = id;
        }

        @Override
        public void run() {
            try {
                // Both deletes go through this one task, so a queued write for the same id runs
                // before both or after both.
                this.database.deleteSegments(this.id);
                this.database.deleteInfo(this.id);
            } catch(Throwable e) {
                // The throwable leaves run() as it was thrown, not wrapped, so the executor thread
                // sees the original error.
                throw rethrow(e);
            }
        }

        // Rethrows any throwable without having to declare it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked, so the throwable leaves as itself whatever its type, and
            // the return type only lets callers write throw.
            throw (T) thrown;
        }
    }

    private static final class ClearTask implements Runnable {
        final DownloadDatabase database;

        ClearTask(DownloadDatabase database) {
            this.database = database;
        }

        @Override
        public void run() {
            DownloadDatabase.cleanup(this.database);
        }
    }

    private static final class UpdateInfoTask implements Runnable {
        final DownloadDatabase database;
        final int id;
        final ContentValues values;

        UpdateInfoTask(DownloadDatabase database, int id, ContentValues values) {
            this.database = database;
            this.id = id;
            this.values = values;
        }

        @Override
        public void run() {
            DownloadDatabase.updateInfo(this.database, this.id, this.values);
        }
    }

    private static final class RemoveSegmentsTask implements Runnable {
        final DownloadDatabase database;
        final int id;

        RemoveSegmentsTask(DownloadDatabase database, int id) {
            this.database = database;
            this.id = id;
        }

        @Override
        public void run() {
            try {
                SQLiteStatement statement = DownloadDatabase.getStatements(this.database).deleteStatement();
                DownloadDatabase.deleteSegmentsById(this.database, this.id, statement);
            } catch(Throwable e) {
                // Segment tasks print their failure and return, so one bad write does not stop the
                // writes queued after it.
                e.printStackTrace();
            }
        }
    }

    private static final class InsertSegmentTask implements Runnable {
        final DownloadDatabase database;
        final DownloadSegment segment;

        InsertSegmentTask(DownloadDatabase database, DownloadSegment segment) {
            this.database = database;
            this.segment = segment;
        }

        @Override
        public void run() {
            try {
                SQLiteStatement statement = DownloadDatabase.getStatements(this.database).insertStatement();
                DownloadDatabase.insertSegment(this.database, this.segment, statement);
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static final class UpdateSegmentProgressTask implements Runnable {
        final DownloadDatabase database;
        final int id;
        final int start;
        final long value;

        UpdateSegmentProgressTask(DownloadDatabase database, int id, int start, long value) {
            this.database = database;
            this.id = id;
            this.start = start;
            this.value = value;
        }

        @Override
        public void run() {
            try {
                SQLiteStatement statement = DownloadDatabase.getStatements(this.database).updateStatement();
                DownloadDatabase.updateSegmentProgress(this.database, this.id, this.start, this.value, statement);
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static final class UpdateSegmentRangeTask implements Runnable {
        final DownloadDatabase database;
        final int end;
        final int id;
        final int index;
        final long value;

        UpdateSegmentRangeTask(DownloadDatabase database, int id, int index, int end, long value) {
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
                DownloadDatabase.updateSegmentRange(this.database, this.id, this.index, this.end, this.value, statement);
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static final class UpdateSegmentBoundsTask implements Runnable {
        final DownloadDatabase database;
        final int end;
        final int endOffset;
        final int id;
        final int startOffset;

        UpdateSegmentBoundsTask(DownloadDatabase database, int id, int startOffset, int endOffset, int end) {
            this.database = database;
            this.id = id;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
            this.end = end;
        }

        @Override
        public void run() {
            try {
                SQLiteStatement statement = DownloadDatabase.getStatements(this.database).updateStatement();
                DownloadDatabase.updateSegmentBounds(this.database, this.id, this.startOffset, this.endOffset, this.end, statement);
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static final class InsertInfoTask implements Runnable {
        final DownloadDatabase database;
        final DownloadInfo info;

        InsertInfoTask(DownloadDatabase database, DownloadInfo info) {
            this.database = database;
            this.info = info;
        }

        @Override
        public void run() {
            try {
                // The shared values are cleared before insertInfo fills them, the same as in
                // saveInfo.
                DownloadDatabase.insertInfo(this.database, this.info, DownloadDatabase.getInfoValues(this.database).toValues());
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
