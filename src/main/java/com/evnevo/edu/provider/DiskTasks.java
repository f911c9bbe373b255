package com.evnevo.edu.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the task table: column names and the values used for status, control, visibility
 * and type. It cannot be instantiated.
 */
public final class DiskTasks implements BaseColumns {
    private DiskTasks() {
    }

    /**
     * Row URIs are built by appending a task id to this URI with ContentUris.withAppendedId.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://zdyedu/task");

    /**
     * The column that is used for the task's status.
     * <P>
     * Type: INTEGER
     * </P>
     */
    public final static String COLUMN_STATUS = "status";

    /**
     * The column that is used for the task's type (download or upload).
     * <P>
     * Type: INTEGER
     * </P>
     */
    public final static String COLUMN_TYPE = "type";

    /**
     * The column that is used for the task's source path.
     * <P>
     * Type: TEXT
     * </P>
     */
    public final static String COLUMN_SOURCE = "source_path";

    /**
     * The column that is used for the downloading program's destination path.
     * <P>
     * Type: TEXT
     * </P>
     */
    public final static String COLUMN_DEST = "dest_path";

    /**
     * The column that is used for the task's file path.
     * <P>
     * Type: TEXT
     * </P>
     */
    public final static String COLUMN_FILE_PATH = "file_path";

    /**
     * The column that is used for the initiating app's user ID
     * <P>
     * Type: String
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_USERID = "userid";

    /**
     * The column that is used to keep track of whether the task's file has
     * been scanned
     * <P>
     * Type: BOOLEAN
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_SCANNED = "scanned";

    /**
     * The column that is used to mark the task as deleted.
     */
    public final static String COLUMN_DELETED = "deleted";

    /**
     * The column that is used to control the downloading program's running
     * state
     * <P>
     * Type: INT
     * </P>
     * <P>
     * Owner can Read
     * </P>
     */
    public final static String COLUMN_CONTROL = "control";

    /**
     * The column that is used for the downloading program's window visible.
     * 
     * Owner can Read
     */
    public final static String COLUMN_VISIBILITY = "visibility";

    /**
     * The column that is used for the downloading program's title
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_TITLE = "title";

    /**
     * The column that is used for the mime type
     * <P>
     * Type: TEXT
     * </P>
     */
    public final static String COLUMN_MIME_TYPE = "mimetype";

    /**
     * The column that is used for the downloading program's description
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_DESCRIPTION = "description";

    /**
     * The column that is used for the bucket name.
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_BUCKET_NAME = "bucket_name";

    /**
     * Object key
     */
    public final static String COLUMN_OBJECT_KEY = "object_key";

    /**
     * Upload ID
     */
    public final static String COLUMN_UPLOAD_ID = "upload_id";

    /**
     * The column that is used for the initiating app's preview file's path
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_FILE_PREVIEW = "file_preview";

    /**
     * The column that is used for the initiating app's image file's path
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_IMAGE_PATH = "image_path";

    /**
     * The column that is used to distinguish whether it needs to preview
     * 
     * Owner can Init/Read
     */
    public final static String COLUMN_IS_CONVERTED = "is_converted";

    /**
     * The column that is used for the initiating app's server host address
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_ADDRESS = "address";

    /**
     * The column that is used for the initiating app's file name hint
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_FILE_NAME_HINT = "hint";

    /**
     * The column that is used for the initiating app's file actual name
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Read
     * </P>
     */
    public final static String COLUMN_NAME = "name";

    /**
     * This column is used to distinguish the task file's source
     * <P>
     * Type: INTEGER
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_FILE_DATA_SOURCE = "file_data_source";

    /**
     * This column is used to distinguish the task file's dir id
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_DIR_ID = "dir_id";

    /**
     * The column that is used for the server endpoint
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Read
     * </P>
     */
    public final static String COLUMN_ENDPOINT = "endpoint";

    /**
     * The column that is used for MD5 code for uploaded file
     * <P>
     * Type: TEXT
     * </P>
     * <P>
     * Owner can Read
     * </P>
     */
    public final static String COLUMN_MD5CODE = "md5_code";

    /**
     * The column that is used for the downloading program's recent progress.
     * <P>
     * Type: INTEGER
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_CURRENT_BYTES = "current_bytes";

    /**
     * The column that is used for the date when download task created.
     * <P>
     * Type: INTEGER
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_CREATE_DATE = "create_date";

    /**
     * The column that is used for the date when the task was last modified.
     * <P>
     * Type: INTEGER
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_LAST_MODIFICATION = "lastmod";

    /**
     * The column that is used for the total size of the file.
     * <P>
     * Type: INTEGER
     * </P>
     * <P>
     * Owner can Init/Read
     * </P>
     */
    public final static String COLUMN_TOTAL_BYTES = "total_bytes";

    /**
     * The column that is used for the amount of times that the download was
     * attempted
     */
    public final static String COLUMN_FAILED_CONNECTIONS = "numfailed";

    /**
     * Value of {@link #COLUMN_STATUS} when the download is queued.
     */
    public static final int STATUS_PENDING = 190;

    /**
     * Value of {@link #COLUMN_STATUS} when the download is running.
     */
    public static final int STATUS_RUNNING = 192;

    /**
     * Value of {@link #COLUMN_STATUS} when the download was paused
     */
    public static final int STATUS_PAUSED = 193;

    /**
     * Value of {@link #COLUMN_STATUS} when the download was failed, and will
     * retry later.
     */
    public static final int STATUS_WAITING_TO_RETRY = 194;

    /**
     * Value of {@link #COLUMN_STATUS} when the download was waiting for
     * network.
     */
    public static final int STATUS_WAITING_FOR_NETWORK = 195;

    /**
     * Control constants used for {@link #COLUMN_CONTROL}
     */
    public static final int CONTROL_RUN = 0;
    /**
     * Written by pause and pauseAllTaskForUser. Resume writes CONTROL_RUN.
     */
    public static final int CONTROL_PAUSE = 1;

    /**
     * This task is visible in the UI.
     */
    public static final int VISIBILITY_VISIBLE = 0;

    /**
     * This task is visible and notifies when it has completed.
     */
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;

    /**
     * This task is hidden and shows in no notifications or anywhere in the
     * UI.
     */
    public static final int VISIBILITY_HIDDEN = 2;

    /**
     * Value of {@link #COLUMN_STATUS} when the download completed successfully.
     */
    public static final int STATUS_SUCCESS = 200;

    /**
     * Returns whether the status is completed (success or error).
     */
    public static boolean isStatusCompleted(int statusCode) {
        // Completed means final: 200–299 or 400–599. For example, 192 (running) gives false, 401
        // (canceled) gives true, and 300 gives false.
        return (statusCode >= 200 && statusCode < 300) || (statusCode >= 400 && statusCode < 600);
    }

    /**
     * This download completed successfully.
     */
    public static boolean isStatusSuccess(int statusCode) {
        // STATUS_SUCCESS, 200, is the only defined value in this range.
        return (statusCode >= 200 && statusCode < 300);
    }

    /**
     * This download completed with an error.
     */
    public static final int STATUS_UNKNOWN_ERROR = 402;

    /**
     * This download couldn't be completed because of a storage issue.
     */
    public static final int STATUS_FILE_ERROR = 403;

    /**
     * This task was canceled.
     */
    public static final int STATUS_CANCELED = 401;

    /**
     * This download couldn't be completed because of an http error and we’re un
     * able to recover.
     */
    public static final int STATUS_HTTP_DATA_ERROR = 404;

    /**
     * This task couldn't be completed because of insufficient storage space.
     */
    public static final int STATUS_INSUFFICIENT_SPACE_ERROR = 405;

    /**
     * This task couldn't be completed because the storage device was not found.
     */
    public static final int STATUS_DEVICE_NOT_FOUND_ERROR = 406;

    /**
     * This task couldn't be completed because it cannot be resumed.
     */
    public static final int STATUS_CANNOT_RESUME = 400;

    /**
     * Returns whether the status is an error.
     */
    public static boolean isStatusError(int status) {
        // Every error code defined here is between 400 and 406, so each one counts as completed
        // and as a client error.
        return (status >= 400 && status < 600);
    }

    /**
     * Returns whether the status is a client error.
     */
    public static boolean isStatusClientError(int status) {
        // Covers STATUS_CANNOT_RESUME through STATUS_DEVICE_NOT_FOUND_ERROR, 400 to 406.
        return (status >= 400 && status < 500);
    }

    /**
     * Returns whether the status is a server error.
     */
    public static boolean isStatusServerError(int status) {
        // No constant in this class falls in 500–599.
        return (status >= 500 && status < 600);
    }

    /**
     * Types of download type
     */
    public static final int TYPE_DOWNLOAD = 0;
    /**
     * Values for COLUMN_TYPE. Only TYPE_DOWNLOAD tasks have their destination file deleted when
     * the row disappears.
     */
    public static final int TYPE_UPLOAD = 1;

    /**
     * Pending 190, running 192, paused 193 and the waiting codes 194 and 195 all fall in this
     * range. pauseAllTaskForUser uses the same lower bound of 100.
     */
    public static boolean isStatusInformational(int status) {
        return (status >= 100 && status < 200);
    }
}
