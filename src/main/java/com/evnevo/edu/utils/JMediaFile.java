package com.evnevo.edu.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Media kind and MIME type of a file, from the extension at the end of its name (case
 * ignored).
 */
public class JMediaFile {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "wbmp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "flv",
            "wmv", "asf", "mpg", "mpeg", "mov", "rmvb", "rm"));
    private static final Set<String> AUDIO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "wav", "amr", "awb", "wma", "ogg", "oga", "aac", "mka", "mid",
            "midi", "flac", "3ga"));

    /**
     * The text after the last dot of the name or path, without the dot; null when there is no
     * dot or the dot belongs to a folder name. "a/b.mp4" gives "mp4".
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return null;
        }
        return path.substring(dot + 1);
    }

    public static boolean isImageFileType(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    public static boolean isVideoFileType(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    public static boolean isAudioFileType(String path) {
        return hasExtension(path, AUDIO_EXTENSIONS);
    }

    /**
     * The MIME type the platform knows for the file's extension; null when unknown.
     */
    public static String getMimeType(File file) {
        String ext = getFileExtension(file.getName());
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
    }

    private static boolean hasExtension(String path, Set<String> extensions) {
        String ext = getFileExtension(path);
        return ext != null && extensions.contains(ext.toLowerCase(Locale.US));
    }
}
