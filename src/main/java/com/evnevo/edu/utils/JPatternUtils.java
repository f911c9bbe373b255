package com.evnevo.edu.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text patterns the forms check.
 */
public class JPatternUtils {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * Masks the middle four digits of an 11-digit number: "13812345678" gives "138****5678".
     * Callers pass only numbers that passed isMobileNO.
     */
    public static String setHideMobile(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
