package com.evnevo.edu.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * File and network helpers shared by the disk task classes: where a download is saved, whether a
 * saved path is acceptable, free space, and removing a finished task with its file.
 */
class Helpers {

    /**
     * One generator for the whole process; DiskTaskInfo draws its retry fuzz from it.
     */
    static Random sRandom = new Random(System.currentTimeMillis());

    /**
     * Folder, under the app's external files (or its files folder when no external storage is
     * mounted), that downloads are saved to.
     */
    private static final String DOWNLOAD_DIR = "disk";

    private Helpers() {
    }

    /**
     * Thrown by generateSaveFile when no destination can be made; status is the task status the
     * thread stops with.
     */
    static class GenerateSaveFileError extends Exception {
        int status;
        String message;

        GenerateSaveFileError(int status, String message) {
            super(message);
            this.status = status;
            this.message = message;
        }
    }

    /**
     * Picks the destination file of a download and creates it empty. The name is the hint (the
     * file's name plus its type), else the content disposition's file name, else the last segment
     * of the location or source; a taken name gets "-1", "-2" ... before its extension.
     */
    static String generateSaveFile(Context context, String source, String hint, String contentDisposition,
                                   String contentLocation, String mimeType, long contentLength)
            throws GenerateSaveFileError {
        File dir = getDownloadDir(context);
        if (dir == null) {
            throw new GenerateSaveFileError(DiskTasks.STATUS_DEVICE_NOT_FOUND_ERROR,
                    "download folder can't be created");
        }
        if (contentLength > 0 && getAvailableBytes(dir) < contentLength) {
            throw new GenerateSaveFileError(DiskTasks.STATUS_INSUFFICIENT_SPACE_ERROR,
                    "insufficient space for " + contentLength + " bytes");
        }
        String name = chooseFilename(source, hint, contentDisposition, contentLocation, mimeType);
        String base = name;
        String extension = "";
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            base = name.substring(0, dot);
            extension = name.substring(dot);
        }
        File file = new File(dir, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "-" + i + extension);
        }
        try {
            if (!file.createNewFile()) {
                throw new GenerateSaveFileError(DiskTasks.STATUS_FILE_ERROR,
                        "destination file already exists: " + file);
            }
        } catch (IOException e) {
            throw new GenerateSaveFileError(DiskTasks.STATUS_FILE_ERROR,
                    "while creating destination file: " + e);
        }
        return file.getAbsolutePath();
    }

    private static String chooseFilename(String source, String hint, String contentDisposition,
                                         String contentLocation, String mimeType) {
        String name = null;
        if (!TextUtils.isEmpty(hint)) {
            name = hint;
        }
        if (name == null && !TextUtils.isEmpty(contentDisposition)) {
            int index = contentDisposition.indexOf("filename=");
            if (index != -1) {
                name = contentDisposition.substring(index + "filename=".length()).replace("\"", "").trim();
            }
        }
        if (name == null) {
            String path = !TextUtils.isEmpty(contentLocation) ? contentLocation : source;
            if (!TextUtils.isEmpty(path)) {
                int query = path.indexOf('?');
                if (query != -1) {
                    path = path.substring(0, query);
                }
                name = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = "downloadfile";
        }
        // no folders in the name, and characters that file systems refuse become "_"
        name = name.replaceAll("[/\\\\:*?\"<>|]", "_");
        if (name.lastIndexOf('.') <= 0 && !TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (!TextUtils.isEmpty(extension)) {
                name = name + "." + extension;
            }
        }
        return name;
    }

    private static File getDownloadDir(Context context) {
        File root = isExternalMediaMounted() ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, DOWNLOAD_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * A saved path is valid when it lies in the app's download folder (external or internal), so
     * a row can't make the thread write elsewhere.
     */
    static boolean isFilenameValid(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        String path = new File(filename).getAbsolutePath();
        String marker = File.separator + DOWNLOAD_DIR + File.separator;
        return path.contains(marker) && !path.contains(".." + File.separator);
    }

    static boolean isNetworkAvailable(SystemFacade system) {
        return system.getActiveNetworkType() != null;
    }

    static boolean isExternalMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on the file system holding root; 0 when it can't be read.
     */
    static long getAvailableBytes(File root) {
        try {
            StatFs stat = new StatFs(root.getPath());
            // the last 4 blocks are kept back, as the system keeps them for itself
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            return Math.max(0, stat.getBlockSize() * availableBlocks);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The folder a destination path belongs to: the external storage root for paths on it,
     * otherwise the data folder.
     */
    static File getFilesystemRoot(String path) {
        File external = Environment.getExternalStorageDirectory();
        if (external != null && path.startsWith(external.getPath())) {
            return external;
        }
        File data = Environment.getDataDirectory();
        if (path.startsWith(data.getPath())) {
            return data;
        }
        return new File(path).getParentFile();
    }

    /**
     * Removes the task's row and, when it has one, its saved file.
     */
    static void delete(ContentResolver resolver, long id, String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        resolver.delete(ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id), null, null);
    }
}
