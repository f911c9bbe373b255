/*
 * Turns exceptions into text for the user and handles two server error formats by their message
 * prefix. toMessage takes the cause's message if there is one, otherwise the throwable's own, and
 * swaps any known connection-failure text for one fixed Chinese message. handleRetrofitThrowable
 * sends token errors to TokenHandleService and shows request failures as a toast, then returns
 * whether it handled the error.
 */
package com.evnevo.edu.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.evnevo.edu.App;
import com.evnevo.edu.service.TokenHandleService;

public class JThrowableUtils {

    // No address associated with hostname
    private static final String NO_INTERNET_1 = "No address associated with hostname";
    // Unable to resolve host
    private static final String NO_INTERNET_2 = "Unable to resolve host";
    // Failed to connect to
    private static final String NO_INTRANET = "Failed to connect to";
    // Socket closed
    private static final String NO_INTERNET_3 = "Socket closed";
    // connect timed out
    private static final String NO_INTERNET_4 = "timed out";

    public static String toMessage(Throwable throwable) {
        String message;
        try {
            // When there is no cause, getCause() returns null and the resulting exception is
            // caught, so the throwable's own message is used instead.
            message = throwable.getCause().getMessage();
        } catch (Exception ignored) {
            message = throwable.getMessage();
        }
        return attchMessage(message);
    }

    private static String attchMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (noInternet(message))
                return "网络不给力";
        }
        // Null or empty messages, and messages that match none of the patterns, are returned
        // unchanged, so the result can be null.
        return message;
    }

    private static boolean noInternet(String message) {
        // Plain substring checks. "Unable to resolve host "x"" and "connect timed out" both match,
        // and so would any other message that contains these fragments.
        return message.contains(NO_INTERNET_1)
                || message.contains(NO_INTERNET_2)
                || message.contains(NO_INTRANET)
                || message.contains(NO_INTERNET_3)
                || message.contains(NO_INTERNET_4);
    }

    public static boolean handleRetrofitThrowable(Throwable throwable) {
        // Unwraps only one level of cause before the prefix checks.
        if (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        String message = throwable.getMessage();
        if (!TextUtils.isEmpty(message)) {
            if (message.startsWith("Token exception")) {
                // Keeps only the text after the first colon. If the message has no colon, indexOf
                // gives -1, the start becomes 0, and the whole message is passed on.
                String data = message.substring(message.indexOf(':') + 1);
                Intent it = new Intent(App.getApp(), TokenHandleService.class);
                it.putExtra("err_message", data);
                App.getApp().startService(it);
                return true;
            } else if (message.startsWith("请求失败:")) {
                // Drops the five-character prefix that was just matched, so only the server's text
                // is shown.
                message = message.substring(5);
                JToastUtils.show(message);
                return true;
            }
        }
        // False tells the caller the error was not handled here and must be dealt with elsewhere.
        return false;
    }
}
