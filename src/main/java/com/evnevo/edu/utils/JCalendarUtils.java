/*
 * Formats a Calendar's date as text.
 */
package com.evnevo.edu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar texts.
 */
public class JCalendarUtils {

    /**
     * The date of calendar as "yyyy-MM-dd".
     */
    public static String calendar2String(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Uses the calendar's own time zone, so a calendar set to another zone keeps its day
        // instead of shifting to the device's zone.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
