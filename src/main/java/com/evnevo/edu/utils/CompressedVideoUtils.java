/*
 * Builds an ffmpeg argument string that copies the audio and re-encodes the video with libx264
 * (baseline profile, ultrafast preset, CRF 36), writing to a freshly cleared output path.
 */
package com.evnevo.edu.utils;

import java.io.File;

public class CompressedVideoUtils {
    public static String getCompressedRule(String input, String path, String videoName) {

        // A higher CRF gives smaller, lower-quality video; input and output are inserted without
        // quoting.
        return "-i " + input +
                " -c:a copy" + " -c:v libx264" + " -profile:v baseline" + " -preset ultrafast" + " -crf:v 36"+
                " " + getOutputVideoPath(path, videoName);
    }


    /**
     * Deletes any existing file with that name and creates the folder if needed. Returns the
     * absolute path, or an empty string when the folder cannot be created.
     */
    private static String getOutputVideoPath(String path, String mName) {
        String name = path + "/" + mName;
        File f = new File(name);
        if (f.exists()) {
            f.delete();
        }
        File file = new File(path);
        boolean mkdir = file.exists();
        if (!mkdir) {
            mkdir = file.mkdirs();
        }
        if (mkdir) {
            File file1 = new File(file, mName);
            return file1.getAbsolutePath();
        }
        return "";
    }
}
