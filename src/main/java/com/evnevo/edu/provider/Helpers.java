package com.evnevo.edu.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evnevo.edu.app.JConstants;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Storage, file name and network checks shared by the disk transfer tasks. Downloads are saved
 * in JConstants.FILE_DOWNLOAD on external storage.
 */
class Helpers {

    /**
     * Spreads the retry times of tasks that failed together.
     */
    static final Random sRandom = new Random(SystemClock.uptimeMillis());

    /**
     * Raised when no file can be made for a download; status is the task status to end with.
     */
    static class GenerateSaveFileError extends Exception {
        final int status;
        final String message;

        GenerateSaveFileError(int status, String message) {
            super(message);
            this.status = status;
            this.message = message;
        }
    }

    private Helpers() {
    }

    /**
     * Removes the task's file (when it has one) and its row.
     */
    static void delete(ContentResolver resolver, long id, String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        resolver.delete(ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id), null, null);
    }

    static boolean isExternalMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Bytes free for the app on the file system holding root.
     */
    static long getAvailableBytes(File root) {
        StatFs stat = new StatFs(root.getPath());
        return stat.getAvailableBytes();
    }

    /**
     * The storage root path lies on: external storage or, for any other path, the data
     * partition.
     */
    static File getFilesystemRoot(String path) {
        File external = Environment.getExternalStorageDirectory();
        if (path != null && path.startsWith(external.getPath())) {
            return external;
        }
        return Environment.getDataDirectory();
    }

    static boolean isNetworkAvailable(SystemFacade system) {
        return system.getActiveNetworkType() != null;
    }

    /**
     * True when filename lies inside external storage, the only place tasks write to; a path
     * that climbs out with ".." is refused.
     */
    static boolean isFilenameValid(String filename) {
        try {
            String canonical = new File(filename).getCanonicalPath();
            String root = Environment.getExternalStorageDirectory().getCanonicalPath();
            return canonical.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A new file path in the download folder for a download of contentLength bytes. The name is
     * the hint, else the last part of the url or of contentLocation; characters a file name can't
     * hold become "_", and a name already taken gets "-1", "-2" … before its extension.
     * contentDisposition and mimeType are not needed: the hint already carries the extension.
     */
    static String generateSaveFile(Context context, String url, String hint, String contentDisposition,
                                   String contentLocation, String mimeType, long contentLength)
            throws GenerateSaveFileError {
        if (!isExternalMediaMounted()) {
            throw new GenerateSaveFileError(DiskTasks.STATUS_DEVICE_NOT_FOUND_ERROR,
                    "external media not mounted");
        }
        File dir = new File(JConstants.FILE_DOWNLOAD);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new GenerateSaveFileError(DiskTasks.STATUS_FILE_ERROR,
                    "unable to create download directory " + dir.getPath());
        }
        if (getAvailableBytes(getFilesystemRoot(dir.getPath())) < contentLength) {
            throw new GenerateSaveFileError(DiskTasks.STATUS_INSUFFICIENT_SPACE_ERROR,
                    "insufficient space on external media");
        }
        String name = lastSegment(hint);
        if (TextUtils.isEmpty(name)) {
            name = lastSegment(url);
        }
        if (TextUtils.isEmpty(name)) {
            name = lastSegment(contentLocation);
        }
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        name = name.replaceAll("[\\\\/:*?\"<>|\\u0000-\\u001f]", "_");
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "-" + i + ext);
        }
        return file.getPath();
    }

    /**
     * Text after the last "/" (and before any "?"); null for an empty text.
     */
    private static String lastSegment(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int query = text.indexOf('?');
        if (query >= 0) {
            text = text.substring(0, query);
        }
        return text.substring(text.lastIndexOf('/') + 1);
    }
}
