/*
 * Holds one transfer task row in memory and decides when that task may run. Reader copies cursor
 * columns into the fields. isReadyToStart and nextAction then judge the status, the control flag
 * and the retry backoff. startIfReady marks the row running in the content provider and hands the
 * object to a DiskTaskThread started through SystemFacade. hasActiveThread is set when a thread is
 * started, and while it is true no further start is made. Field values are only as current as the
 * last updateFromDatabase call.
 */
package com.evnevo.edu.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;

class DiskTaskInfo {
    /**
     * Result codes of checkCanUseNetwork; that check returns only NETWORK_OK or
     * NETWORK_NO_CONNECTION, and the other codes only select log text in
     * getLogMessageForNetworkError.
     */
    static final int NETWORK_OK = 1;
    private static final int NETWORK_NO_CONNECTION = 2;
    private static final int NETWORK_UNUSABLE_DUE_TO_SIZE = 3;
    private static final int NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE = 4;
    private static final int NETWORK_CANNOT_USE_ROAMING = 5;
    private static final int NETWORK_TYPE_DISALLOWED_BY_REQUESTOR = 6;
    long id;
    String md5Code;
    String source;
    String dest;
    String hint;
    String mimeType;
    int type;
    int visibility;
    int status;
    int control;
    int numFailed;
    /**
     * Random value from 0 to 1000, set once per object, so tasks with the same lastMod and failure
     * count still get different retry times.
     */
    private int fuzz;
    String title;
    String description;
    String uploadId;
    String endPoint;
    String bucketName;
    String objectKey;
    String address;
    String dirId;
    int fileDataSource;
    long lastMod;
    String userId;
    long totalBytes;
    long currentBytes;
    long createDate;
    boolean scanned;
    boolean deleted;
    /**
     * Volatile so that a write made on one thread is seen by the scheduling code that checks it
     * before starting a task.
     */
    volatile boolean hasActiveThread;
    private Context context;
    private SystemFacade systemFacade;
    /**
     * Private, so objects are built through Reader.newTaskInfo, which fills every row field right
     * after construction.
     */
    private DiskTaskInfo(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
        fuzz = Helpers.sRandom.nextInt(1001);
    }

    /**
     * With no failures the task may start now. Otherwise the wait after lastMod doubles with each
     * failure from a base of (fuzz + 1000) * 30. For example, fuzz 0 gives 30000 after one
     * failure, 60000 after two and 120000 after three, in the units of lastMod.
     */
    private long restartTime(long now) {
        if (numFailed == 0) {
            return now;
        } else {
            // exponential backoff with a random fuzz
            return lastMod + (fuzz + 1000) * 30 * (1 << (numFailed - 1));
        }
    }

    /**
     * A task never starts while it has a live thread or a pause request. Status 0 and the pending,
     * running and paused statuses start at once. A retry waits until restartTime has passed, and a
     * network wait needs an active network. Any other status does not start.
     */
    private boolean isReadyToStart(long now) {
        if (hasActiveThread) {
            return false;
        }
        if (control == DiskTasks.CONTROL_PAUSE) {
            return false;
        }
        switch (status) {
            // A status of 0 is handled the same as pending.
            case 0:
            case DiskTasks.STATUS_PENDING:
            case DiskTasks.STATUS_RUNNING:
            case DiskTasks.STATUS_PAUSED:
                return true;
            case DiskTasks.STATUS_WAITING_TO_RETRY:
                return restartTime(now) <= now;
            case DiskTasks.STATUS_WAITING_FOR_NETWORK:
                return checkCanUseNetwork() == NETWORK_OK;
            default:
                return false;
        }
    }

    /**
     * True only for a finished task whose visibility asks for a notification on completion.
     */
    boolean hasCompletionNotification() {
        if (!DiskTasks.isStatusCompleted(status)) {
            return false;
        }
        return (visibility == DiskTasks.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * Returns NETWORK_NO_CONNECTION when SystemFacade reports no active network type, and
     * NETWORK_OK otherwise.
     */
    int checkCanUseNetwork() {
        if (systemFacade.getActiveNetworkType() == null) {
            return NETWORK_NO_CONNECTION;
        }
        return NETWORK_OK;
    }

    void startIfReady(long now) {
        if (!isReadyToStart(now)) {
            return;
        }
        // isReadyToStart already refused a task with an active thread, so this throws only if
        // another thread set the flag between the two checks.
        if (hasActiveThread) {
            throw new IllegalStateException("Multiple threads on same task");
        }
        // The row is stored as 192 before the thread starts, and only while it still holds the
        // status this pass read: a thread that ended after the pass's query has stored its final
        // status there, and the task is not started again from the older copy.
        ContentValues values = new ContentValues();
        values.put("status", DiskTasks.STATUS_RUNNING);
        if (context.getContentResolver().update(getUri(), values, "status=?",
                new String[]{String.valueOf(status)}) == 0) {
            return;
        }
        // The in-memory status is changed only after the row update succeeded, so the copy never
        // claims running when the row does not.
        status = DiskTasks.STATUS_RUNNING;
        DiskTaskThread thread = new DiskTaskThread(context, systemFacade, this);
        // Set before the thread starts, so a later pass sees the flag and cannot start a second
        // thread for this task.
        hasActiveThread = true;
        systemFacade.startThread(thread);
    }

    /**
     * Row URI built from the task id; startIfReady uses it as the target of its conditional status
     * update.
     */
    public Uri getUri() {
        return ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id);
    }

    /**
     * Returns the delay before this task needs attention. It is -1 once the task is completed, and
     * 0 for any status other than waiting to retry or once the backoff has passed. Otherwise it is
     * the remaining wait, e.g. restartTime 130000 at now 100000 returns 30000.
     */
    long nextAction(long now) {
        if (DiskTasks.isStatusCompleted(status)) {
            return -1;
        }
        if (status != DiskTasks.STATUS_WAITING_TO_RETRY) {
            return 0;
        }
        long when = restartTime(now);
        if (when <= now) {
            return 0;
        }
        return when - now;
    }

    /**
     * Only successful downloads not yet marked scanned qualify; any other type never does.
     */
    boolean shouldScan() {
        return type == DiskTasks.TYPE_DOWNLOAD && !scanned && DiskTasks.isStatusSuccess(status);
    }

    /**
     * Maps the network codes to log text; NETWORK_OK and unknown codes get the generic message.
     */
    String getLogMessageForNetworkError(int networkError) {
        switch (networkError) {
            case NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE:
                return "download size exceeds recommended limit for mobile network";
            case NETWORK_UNUSABLE_DUE_TO_SIZE:
                return "download size exceeds limit for mobile network";
            case NETWORK_NO_CONNECTION:
                return "no network connection available";
            case NETWORK_CANNOT_USE_ROAMING:
                return "task cannot use the current network connection because it is roaming";
            case NETWORK_TYPE_DISALLOWED_BY_REQUESTOR:
                return "task was requested to not use the current network type";
            default:
                return "unknown error with network connectivity";
        }
    }

    /**
     * Reads from a cursor that the caller has already placed on a task row, since the Reader never
     * moves it; its two buffers are reused across calls.
     */
    static class Reader {
        private Cursor cursor;
        private CharArrayBuffer oldChars;
        private CharArrayBuffer newChars;

        Reader(Cursor cursor) {
            this.cursor = cursor;
        }
        DiskTaskInfo newTaskInfo(Context context, SystemFacade systemFacade) {
            DiskTaskInfo info = new DiskTaskInfo(context, systemFacade);
            updateFromDatabase(info);
            return info;
        }
        /**
         * Overwrites every row field from the current cursor row and throws if any named column is
         * missing. hasActiveThread, fuzz and the context are left as they were, so refreshing an
         * existing object keeps its thread flag and backoff spread. Each string field passes its
         * previous value, so unchanged text keeps the same String object.
         */
        void updateFromDatabase(DiskTaskInfo info) {
            info.id = getLong("_id");
            info.type = getInt("type");
            info.md5Code = getString(info.md5Code, "md5_code");
            info.source = getString(info.source, "source_path");
            info.hint = getString(info.hint, "hint");
            info.dest = getString(info.dest, "dest_path");
            info.mimeType = getString(info.mimeType, "mimetype");
            info.visibility = getInt("visibility");
            info.status = getInt("status");
            info.control = getInt("control");
            info.numFailed = getInt("numfailed");
            info.createDate = getLong("create_date");
            info.lastMod = getLong("lastmod");
            info.totalBytes = getLong("total_bytes");
            info.currentBytes = getLong("current_bytes");
            info.deleted = getInt("deleted") == 1;
            info.scanned = getInt("scanned") == 1;
            info.title = getString(info.title, "title");
            info.description = getString(info.description, "description");
            info.userId = getString(info.userId, "userid");
            info.uploadId = getString(info.uploadId, "upload_id");
            info.endPoint = getString(info.endPoint, "endpoint");
            info.bucketName = getString(info.bucketName, "bucket_name");
            info.objectKey = getString(info.objectKey, "object_key");
            info.address = getString(info.address, "address");
            info.dirId = getString(info.dirId, "dir_id");
            info.fileDataSource = getInt("file_data_source");
        }

        // reuses the old string when the column value is unchanged
        private String getString(String old, String column) {
            // With no old value the column is read directly. Otherwise the text is copied into
            // newChars and compared with old from the last character back. For example, old "abc"
            // against "abd" differs at index 2 and yields a new String, while "abc" again returns
            // old itself.
            int index = cursor.getColumnIndexOrThrow(column);
            if (old == null) {
                return cursor.getString(index);
            }
            if (newChars == null) {
                newChars = new CharArrayBuffer(128);
            }
            cursor.copyStringToBuffer(index, newChars);
            int length = newChars.sizeCopied;
            // A different length already proves a change, so no character comparison is needed.
            if (length != old.length()) {
                return new String(newChars.data, 0, length);
            }
            if (oldChars == null || oldChars.sizeCopied < length) {
                oldChars = new CharArrayBuffer(length);
            }
            char[] oldArray = oldChars.data;
            char[] newArray = newChars.data;
            // old is copied into oldChars so both values can be compared as char arrays.
            old.getChars(0, length, oldArray, 0);
            for (int i = length - 1; i >= 0; --i) {
                if (oldArray[i] != newArray[i]) {
                    return new String(newArray, 0, length);
                }
            }
            return old;
        }

        private Integer getInt(String column) {
            // Looks the column up by name on every call and throws when it is absent.
            return cursor.getInt(cursor.getColumnIndexOrThrow(column));
        }

        private Long getLong(String column) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(column));
        }
    }
}
