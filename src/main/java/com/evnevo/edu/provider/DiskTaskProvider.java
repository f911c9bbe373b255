/*
 * Stores disk transfer tasks in one SQLite table and serves them through the ContentProvider
 * insert, query, update and delete calls. Each call except insert turns its URI into a selection
 * through Where, so an ID URI narrows the caller's selection to that row, and an unknown URI
 * throws. Insert fills in default values and timestamps. Any write that changes at least one row
 * broadcasts a change on CONTENT_URI, and query cursors are registered on that same URI, so they
 * refresh after each such write.
 */
package com.evnevo.edu.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.evnevo.edu.utils.RoleUtils;

/**
 * Holds the task table behind DiskTasks.CONTENT_URI (content://zdyedu/task and
 * content://zdyedu/task/ID). A new row belongs to the signed-in user and starts pending, visible
 * and running; each change is announced on the URI, which DiskTaskService and the transfer lists
 * observe, and inserting or resuming a task starts DiskTaskService.
 */
public class DiskTaskProvider extends ContentProvider {

    private static final String DB_NAME = "disk_tasks.db";
    /**
     * Raising this runs onUpgrade, which drops and recreates the table, so every stored task is
     * lost.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "task";

    private static final int TASKS = 1;
    private static final int TASK_ID = 2;

    /**
     * The "#" pattern matches only a numeric segment, so a URI such as task/abc gets NO_MATCH and
     * is rejected by getType, Where and insert.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(DiskTasks.CONTENT_URI.getAuthority(), "task", TASKS);
        sURIMatcher.addURI(DiskTasks.CONTENT_URI.getAuthority(), "task/#", TASK_ID);
    }

    private SQLiteOpenHelper openHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + DiskTasks.COLUMN_TYPE + " INTEGER,"
                    + DiskTasks.COLUMN_STATUS + " INTEGER,"
                    + DiskTasks.COLUMN_CONTROL + " INTEGER,"
                    + DiskTasks.COLUMN_VISIBILITY + " INTEGER,"
                    + DiskTasks.COLUMN_SOURCE + " TEXT,"
                    + DiskTasks.COLUMN_DEST + " TEXT,"
                    + DiskTasks.COLUMN_FILE_PATH + " TEXT,"
                    + DiskTasks.COLUMN_USERID + " TEXT,"
                    + DiskTasks.COLUMN_SCANNED + " INTEGER,"
                    + DiskTasks.COLUMN_DELETED + " INTEGER,"
                    + DiskTasks.COLUMN_TITLE + " TEXT,"
                    + DiskTasks.COLUMN_MIME_TYPE + " TEXT,"
                    + DiskTasks.COLUMN_DESCRIPTION + " TEXT,"
                    + DiskTasks.COLUMN_BUCKET_NAME + " TEXT,"
                    + DiskTasks.COLUMN_OBJECT_KEY + " TEXT,"
                    + DiskTasks.COLUMN_UPLOAD_ID + " TEXT,"
                    + DiskTasks.COLUMN_FILE_PREVIEW + " TEXT,"
                    + DiskTasks.COLUMN_IMAGE_PATH + " TEXT,"
                    + DiskTasks.COLUMN_IS_CONVERTED + " INTEGER,"
                    + DiskTasks.COLUMN_ADDRESS + " TEXT,"
                    + DiskTasks.COLUMN_FILE_NAME_HINT + " TEXT,"
                    + DiskTasks.COLUMN_NAME + " TEXT,"
                    + DiskTasks.COLUMN_FILE_DATA_SOURCE + " INTEGER,"
                    + DiskTasks.COLUMN_DIR_ID + " TEXT,"
                    + DiskTasks.COLUMN_ENDPOINT + " TEXT,"
                    + DiskTasks.COLUMN_MD5CODE + " TEXT,"
                    + DiskTasks.COLUMN_CURRENT_BYTES + " INTEGER,"
                    + DiskTasks.COLUMN_TOTAL_BYTES + " INTEGER,"
                    + DiskTasks.COLUMN_CREATE_DATE + " INTEGER,"
                    + DiskTasks.COLUMN_LAST_MODIFICATION + " INTEGER,"
                    + DiskTasks.COLUMN_FAILED_CONNECTIONS + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // There is no migration here: any version bump deletes all task rows before the new
            // schema is created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        openHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case TASKS:
                return "vnd.android.cursor.dir/disk_task";
            case TASK_ID:
                return "vnd.android.cursor.item/disk_task";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are inserted only through the collection URI, because the id comes from
        // AUTOINCREMENT and is returned in the result URI.
        if (sURIMatcher.match(uri) != TASKS) {
            throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
        }
        // Defaults are added to a copy, so the caller's ContentValues is left unchanged.
        ContentValues filled = new ContentValues(values);
        long now = System.currentTimeMillis();
        // The user id is always overwritten with the signed-in user, even when the caller supplies
        // one.
        filled.put(DiskTasks.COLUMN_USERID, RoleUtils.getUserId());
        // putIfAbsent keeps any value the caller passed for these columns, so a task can be
        // inserted in another state than pending or running.
        putIfAbsent(filled, DiskTasks.COLUMN_STATUS, DiskTasks.STATUS_PENDING);
        putIfAbsent(filled, DiskTasks.COLUMN_CONTROL, DiskTasks.CONTROL_RUN);
        putIfAbsent(filled, DiskTasks.COLUMN_VISIBILITY, DiskTasks.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        putIfAbsent(filled, DiskTasks.COLUMN_SCANNED, 0);
        putIfAbsent(filled, DiskTasks.COLUMN_DELETED, 0);
        putIfAbsent(filled, DiskTasks.COLUMN_CURRENT_BYTES, 0);
        putIfAbsent(filled, DiskTasks.COLUMN_TOTAL_BYTES, -1);
        putIfAbsent(filled, DiskTasks.COLUMN_FAILED_CONNECTIONS, 0);
        putIfAbsent(filled, DiskTasks.COLUMN_IS_CONVERTED, 0);
        putIfAbsent(filled, DiskTasks.COLUMN_FILE_DATA_SOURCE, 0);
        // Both timestamps are always set to the same insert time, replacing any caller values.
        filled.put(DiskTasks.COLUMN_CREATE_DATE, now);
        filled.put(DiskTasks.COLUMN_LAST_MODIFICATION, now);

        long rowId = openHelper.getWritableDatabase().insert(TABLE, null, filled);
        // SQLiteDatabase.insert returns -1 on failure. In that case the service is not started, no
        // change is broadcast and the caller gets null.
        if (rowId == -1) {
            return null;
        }
        startService();
        notifyChange();
        return ContentUris.withAppendedId(DiskTasks.CONTENT_URI, rowId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where where = new Where(uri, selection, selectionArgs);
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE, projection, where.selection, where.args,
                null, null, sortOrder);
        if (cursor != null) {
            // The cursor is registered on CONTENT_URI, not on the given URI. That way a cursor for
            // one task also refreshes when notifyChange fires for any write.
            cursor.setNotificationUri(getContext().getContentResolver(), DiskTasks.CONTENT_URI);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = new Where(uri, selection, selectionArgs);
        // An empty ContentValues skips the database, because SQLiteDatabase.update rejects empty
        // values with an exception; the result is 0.
        int count = values.size() == 0 ? 0
                : openHelper.getWritableDatabase().update(TABLE, values, where.selection, where.args);
        // Nothing is broadcast when no row matched. For example, updating an id that was already
        // removed returns 0 silently.
        if (count > 0) {
            // a resumed or deleted task needs the service to act on it
            if (values.containsKey(DiskTasks.COLUMN_CONTROL) || values.containsKey(DiskTasks.COLUMN_DELETED)) {
                startService();
            }
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = new Where(uri, selection, selectionArgs);
        // This removes rows for good and does not start the service, unlike an update of
        // COLUMN_DELETED, which does start it.
        int count = openHelper.getWritableDatabase().delete(TABLE, where.selection, where.args);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void startService() {
        Context context = getContext();
        // If the service is already running, this only delivers another start command to it, so
        // calling it on every insert or matching update is allowed.
        context.startService(new Intent(context, DiskTaskService.class));
    }

    private void notifyChange() {
        // With a null observer, every observer registered on CONTENT_URI or its descendants is
        // notified.
        getContext().getContentResolver().notifyChange(DiskTasks.CONTENT_URI, null);
    }

    private static void putIfAbsent(ContentValues values, String key, int value) {
        // containsKey is true even for a key mapped to null, so a caller-supplied null is kept
        // instead of the default.
        if (!values.containsKey(key)) {
            values.put(key, value);
        }
    }

    /**
     * The caller's selection, narrowed to one row for a .../task/ID URI; the id is a bound
     * argument.
     */
    private static class Where {
        String selection;
        String[] args;

        /**
         * Example: for task/7 with selection "status=?" and args {"2"}, the result is "(status=?)
         * AND _id=?" with args {"2","7"}. The parentheses stop an OR in the caller's selection
         * from escaping the id limit.
         */
        Where(Uri uri, String selection, String[] selectionArgs) {
            switch (sURIMatcher.match(uri)) {
                case TASKS:
                    this.selection = selection;
                    this.args = selectionArgs;
                    break;
                case TASK_ID:
                    // The id is passed as a bound argument, so it is never joined into the SQL
                    // text.
                    String id = String.valueOf(ContentUris.parseId(uri));
                    if (TextUtils.isEmpty(selection)) {
                        this.selection = BaseColumns._ID + "=?";
                        this.args = new String[]{id};
                    } else {
                        this.selection = "(" + selection + ") AND " + BaseColumns._ID + "=?";
                        // A selection with no args still works: the array then holds only the id,
                        // at index 0.
                        int length = selectionArgs == null ? 0 : selectionArgs.length;
                        this.args = new String[length + 1];
                        if (length > 0) {
                            System.arraycopy(selectionArgs, 0, this.args, 0, length);
                        }
                        this.args[length] = id;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }
    }
}
