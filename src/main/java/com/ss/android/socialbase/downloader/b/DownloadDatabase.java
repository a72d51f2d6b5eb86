package com.ss.android.socialbase.downloader.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ss.android.socialbase.downloader.f.DownloadInfo;
import com.ss.android.socialbase.downloader.f.DownloadSegment;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Download rows and their segments; every write runs in order on the database's own thread. */
public class DownloadDatabase {
    static final String NAME = "downloader.db";

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final InfoValues infoValues = new InfoValues();
    private final Context context;
    private SQLiteDatabase db;
    private Statements statements;

    public DownloadDatabase(Context context) {
        this.context = context;
    }

    public void saveInfo(DownloadInfo info) {
        executor.execute(new DownloadDatabase$2(this, info));
    }

    public void removeDownload(int id) {
        executor.execute(new DownloadDatabase$3(this, id));
    }

    public void clear() {
        executor.execute(new DownloadDatabase$4(this));
    }

    public void updateInfo(int id, ContentValues values) {
        executor.execute(new DownloadDatabase$5(this, id, values));
    }

    public void removeSegments(int id) {
        executor.execute(new DownloadDatabase$6(this, id));
    }

    public void insertSegment(DownloadSegment segment) {
        executor.execute(new DownloadDatabase$7(this, segment));
    }

    public void updateSegmentProgress(int id, int start, long value) {
        executor.execute(new DownloadDatabase$8(this, id, start, value));
    }

    public void updateSegmentRange(int id, int index, int end, long value) {
        executor.execute(new DownloadDatabase$9(this, id, index, end, value));
    }

    public void updateSegmentBounds(int id, int startOffset, int endOffset, int end) {
        executor.execute(new DownloadDatabase$10(this, id, startOffset, endOffset, end));
    }

    public void insertInfo(DownloadInfo info) {
        executor.execute(new DownloadDatabase$11(this, info));
    }

    // Opened on the database thread at its first task.
    private SQLiteDatabase db() {
        if(this.db == null) {
            SQLiteDatabase opened = this.context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
            opened.execSQL("CREATE TABLE IF NOT EXISTS info (id INTEGER PRIMARY KEY, url TEXT, name TEXT)");
            opened.execSQL("CREATE TABLE IF NOT EXISTS segment (id INTEGER, start_offset INTEGER, end_offset INTEGER, progress INTEGER)");
            this.db = opened;
        }

        return this.db;
    }

    static Statements getStatements(DownloadDatabase database) {
        if(database.statements == null) {
            database.statements = new Statements(database.db());
        }

        return database.statements;
    }

    static InfoValues getInfoValues(DownloadDatabase database) {
        return database.infoValues;
    }

    static void saveInfo(DownloadDatabase database, DownloadInfo info) {
        database.db().replaceOrThrow("info", null, put(info, getInfoValues(database).toValues()));
    }

    static void insertInfo(DownloadDatabase database, DownloadInfo info, ContentValues values) {
        database.db().insertOrThrow("info", null, put(info, values));
    }

    static void updateInfo(DownloadDatabase database, int id, ContentValues values) {
        database.db().update("info", values, "id = ?", new String[] {String.valueOf(id)});
    }

    static void cleanup(DownloadDatabase database) {
        database.db().delete("segment", null, null);
        database.db().delete("info", null, null);
    }

    static void deleteSegmentsById(DownloadDatabase database, int id, SQLiteStatement statement) {
        database.bind(statement, id).executeUpdateDelete();
    }

    static void insertSegment(DownloadDatabase database, DownloadSegment segment, SQLiteStatement statement) {
        database.bind(statement, segment.id, segment.start, segment.end, segment.progress).executeInsert();
    }

    // The update statement's parameters: end, progress, id, start, old end; null leaves a column as
    // it is and matches any old end.
    static void updateSegmentProgress(DownloadDatabase database, int id, int start, long value, SQLiteStatement statement) {
        database.bind(statement, null, value, id, start, null).executeUpdateDelete();
    }

    static void updateSegmentRange(DownloadDatabase database, int id, int index, int end, long value, SQLiteStatement statement) {
        database.bind(statement, end, value, id, index, null).executeUpdateDelete();
    }

    static void updateSegmentBounds(DownloadDatabase database, int id, int startOffset, int endOffset, int end, SQLiteStatement statement) {
        database.bind(statement, end, null, id, startOffset, endOffset).executeUpdateDelete();
    }

    void deleteSegments(int id) {
        deleteSegmentsById(this, id, getStatements(this).deleteStatement());
    }

    void deleteInfo(int id) {
        db().delete("info", "id = ?", new String[] {String.valueOf(id)});
    }

    private SQLiteStatement bind(SQLiteStatement statement, Number... args) {
        statement.clearBindings();
        for(int i = 0; i < args.length; i++) {
            if(args[i] != null) {
                statement.bindLong(i + 1, args[i].longValue());
            }
        }

        return statement;
    }

    private static ContentValues put(DownloadInfo info, ContentValues values) {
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
            this.values.clear();
            return this.values;
        }
    }
}
