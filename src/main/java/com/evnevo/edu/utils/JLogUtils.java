/*
 * Forwards each call to the android.util.Log method of the same level, with or without a
 * Throwable. w has no Throwable form here.
 */
package com.evnevo.edu.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every class logs through one place.
 */
public class JLogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", because Log rejects a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
