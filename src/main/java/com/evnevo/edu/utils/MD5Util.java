package com.evnevo.edu.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string, used to sign payment requests.
 */
public class MD5Util {

    /**
     * Returns the MD5 of origin's bytes in charsetname (the platform default when empty) as 32
     * lowercase hex digits; null when the digest can't be made.
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = (charsetname == null || charsetname.isEmpty())
                    ? origin.getBytes() : origin.getBytes(charsetname);
            return JMD5Utils.toHex(md.digest(bytes));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
