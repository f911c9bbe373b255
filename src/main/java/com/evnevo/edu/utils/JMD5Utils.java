/*
 * Streams a file through an MD5 digest and writes the result as hex text. md5sum does the reading
 * and hashing, toHex does the formatting, and any failure is logged and turned into an empty
 * string.
 */
package com.evnevo.edu.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content.
 */
public class JMD5Utils {

    private static final String TAG = "JMD5Utils";

    /**
     * Returns the MD5 of the file at path as 32 lowercase hex digits, or "" when the file can't be
     * read.
     */
    public static String md5sum(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            // Reading in 8192-byte chunks keeps memory use flat for any file size, and only the
            // len bytes actually read are digested.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            JLogUtils.e(TAG, "md5sum " + path, e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first, so byte 0xA3 gives 'a' then '3'. Masking with 0xf drops
            // the sign bits that shifting a negative byte brings in.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
