/*
 * Creates and controls tasks only by writing to the task provider, never by calling the service;
 * the service's observer on that URI picks up each insert or update. Downloads copy their metadata
 * from a disk file bean, uploads record a local path or a remote file's details, and pause, resume
 * and delete each set one column on a single row chosen by id.
 */
package com.evnevo.edu.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.base.FileResourceInfoBean;

import java.io.File;

public class DiskTaskUtils {

    /**
     * Source and file path both come from the bean's file path; name, title and hint all use the
     * bean's name, and the bean's format is stored as the mime type.
     */
    public static void newDownload(final Context context, final DiskFileBean diskFileBean) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_TYPE, DiskTasks.TYPE_DOWNLOAD);
        values.put(DiskTasks.COLUMN_SOURCE, diskFileBean.getFilePath());
        values.put(DiskTasks.COLUMN_TITLE, diskFileBean.getName());

        values.put(DiskTasks.COLUMN_FILE_NAME_HINT, diskFileBean.getName());
        values.put(DiskTasks.COLUMN_NAME, diskFileBean.getName());
        values.put(DiskTasks.COLUMN_TOTAL_BYTES, diskFileBean.getSize());
        values.put(DiskTasks.COLUMN_FILE_PREVIEW, diskFileBean.getFilePreview());
        values.put(DiskTasks.COLUMN_IS_CONVERTED, diskFileBean.getIsConverted());
        values.put(DiskTasks.COLUMN_IMAGE_PATH, diskFileBean.getImagePath());
        values.put(DiskTasks.COLUMN_FILE_PATH, diskFileBean.getFilePath());
        values.put(DiskTasks.COLUMN_MIME_TYPE, diskFileBean.getFormat());
        context.getContentResolver().insert(DiskTasks.CONTENT_URI, values);
    }

    /**
     * The title is the file name without folder or extension; total bytes is read from the local
     * file, and File.length gives 0 when the file does not exist.
     */
    public static void newUpload(final Context context, final String filePath,
                                 final String dirId, final int fileDataSource) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_TYPE, DiskTasks.TYPE_UPLOAD);

        values.put(DiskTasks.COLUMN_SOURCE, filePath);
        values.put(DiskTasks.COLUMN_TITLE, getFileName(filePath));

        values.put(DiskTasks.COLUMN_DIR_ID, dirId);
        values.put(DiskTasks.COLUMN_FILE_DATA_SOURCE, fileDataSource);
        File file = new File(filePath);
        values.put(DiskTasks.COLUMN_TOTAL_BYTES, file.length());
        context.getContentResolver().insert(DiskTasks.CONTENT_URI, values);
    }

    /**
     * Records a file that already exists remotely; its title is the info's file name with the
     * extension removed, and size and MD5 come from the info rather than from a local file.
     */
    public static void newRemoteOfficeUpload(final Context context, final FileResourceInfoBean.DataBean infoBean,
                                             final String dirId, final int fileDataSource) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_TYPE, DiskTasks.TYPE_UPLOAD);

        values.put(DiskTasks.COLUMN_SOURCE, infoBean.getFilePath());
        values.put(DiskTasks.COLUMN_TITLE, getFileName(infoBean.getFileName()));

        values.put(DiskTasks.COLUMN_FILE_PATH, infoBean.getFilePath());
        values.put(DiskTasks.COLUMN_TOTAL_BYTES, infoBean.getSize());
        values.put(DiskTasks.COLUMN_MD5CODE, infoBean.getMd5());

        values.put(DiskTasks.COLUMN_DIR_ID, dirId);
        values.put(DiskTasks.COLUMN_FILE_DATA_SOURCE, fileDataSource);
        // 课件类资料直接置为上传完成
        values.put(DiskTasks.COLUMN_STATUS, DiskTasks.STATUS_SUCCESS);
        values.put(DiskTasks.COLUMN_SCANNED, 0);
        values.put(DiskTasks.COLUMN_DELETED, 0);
        // Hidden, so it shows in no notification.
        values.put(DiskTasks.COLUMN_VISIBILITY, DiskTasks.VISIBILITY_HIDDEN);
        context.getContentResolver().insert(DiskTasks.CONTENT_URI, values);
    }

    /**
     * Only the control column changes; status is left as it is.
     */
    public static void pause(final Context context, final long id) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_CONTROL, DiskTasks.CONTROL_PAUSE);
        final Uri downloadUri = ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id);
        context.getContentResolver().update(downloadUri, values, null, null);
    }

    /**
     * Sets control back to run; status is left as it is.
     */
    public static void resume(final Context context, final long id) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_CONTROL, DiskTasks.CONTROL_RUN);
        final Uri downloadUri = ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id);
        context.getContentResolver().update(downloadUri, values, null, null);
    }

    /**
     * Marks the row with deleted = 1 instead of removing it; the service's pass then finds the
     * flag on its task.
     */
    public static void delete(final Context context, final long id) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_DELETED, 1);
        final Uri downloadUri = ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id);
        context.getContentResolver().update(downloadUri, values, null, null);
    }

    /**
     * Pauses every task of the user whose status is from 100 up to but not including 200, such as
     * 190 pending or 194 waiting to retry; completed and failed tasks are untouched.
     */
    public static void pauseAllTaskForUser(final Context context, String userId) {
        ContentValues values = new ContentValues();
        values.put(DiskTasks.COLUMN_CONTROL, DiskTasks.CONTROL_PAUSE);

        context.getContentResolver().update(DiskTasks.CONTENT_URI,
                values, DiskTasks.COLUMN_USERID + "=? AND " + DiskTasks.COLUMN_STATUS + ">=" + 100
                        + " AND " + DiskTasks.COLUMN_STATUS + " <" + DiskTasks.STATUS_SUCCESS,
                new String[] { String.valueOf(userId) });
    }

    /**
     * Cuts at the last '/' and then at the last '.', so "/a/b/report.v2.pdf" gives "report.v2",
     * "notes" stays "notes" and ".hidden" gives an empty string.
     */
    private static String getFileName(final String source) {
        // /mnt/scard0/course_center/课件2.exe
        String start = source;
        int startPos = start.lastIndexOf("/");
        if (startPos != -1) {
            start = start.substring(startPos + 1);
        }
        // 课件2.exe
        int endPos = start.lastIndexOf(".");
        if (endPos != -1) {
            start = start.substring(0, endPos);// 课件2
        }
        return start;
    }
}
