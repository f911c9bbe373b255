/*
 * Maps null or empty strings to an empty string and returns any other input unchanged.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

public class JPreditionUtils {
    public static String checkNotEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }
}
