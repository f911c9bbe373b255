package com.evnevo.edu.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the screens. Server times come as "yyyy-MM-dd HH:mm:ss" (shorter forms
 * "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" are read too); "now" is the device clock.
 */
public class YTimeUtils {

    private static final String TAG = "YTimeUtils";

    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    private static final String[] PARSE_PATTERNS = {FORMAT_FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_DAYS_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Reads a server time in any of the accepted forms; null when empty or unreadable.
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        for (String pattern : PARSE_PATTERNS) {
            // Each pattern only reads a text of its own length, so "2020-01-02" isn't taken for
            // a full time and "2020-01-02 10:00:00" isn't cut to its date.
            if (text.length() != pattern.length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Whole days from date's day to today's: 0 today, 1 yesterday, -1 tomorrow.
     */
    private static int daysBeforeToday(Date date) {
        Calendar day = calendarOf(date);
        Calendar today = Calendar.getInstance();
        int diff = 0;
        if (day.before(today)) {
            while (day.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                    || day.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
                day.add(Calendar.DAY_OF_YEAR, 1);
                diff++;
            }
        } else {
            while (day.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                    || day.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
                day.add(Calendar.DAY_OF_YEAR, -1);
                diff--;
            }
        }
        return diff;
    }

    private static boolean isThisYear(Date date) {
        return calendarOf(date).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentStringTime() {
        return format(new Date(System.currentTimeMillis()), FORMAT_FULL);
    }

    /**
     * date in the given SimpleDateFormat pattern.
     */
    public static String getTimeByDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Milliseconds of time read with pattern; 0 when time is empty or doesn't match.
     */
    public static long getTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Rewrites time from sourcePattern into targetPattern: ("yyyy-MM-dd HH:mm", "2020-01-02 08:30",
     * "HH:mm") gives "08:30". An empty or unreadable time gives "".
     */
    public static String transferTime2NewFormat(String sourcePattern, String time, String targetPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(sourcePattern, Locale.CHINA).parse(time);
            return format(date, targetPattern);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A picker date "yyyy年MM月dd日" as the "yyyy-MM-dd" the search requests take; any other text
     * is returned unchanged.
     */
    public static String transferTimeFormat(String time) {
        try {
            return format(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(time), "yyyy-MM-dd");
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * List time of a message or post, relative to now: under a minute "刚刚", under an hour
     * "N分钟前", earlier today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", before
     * "yyyy-MM-dd HH:mm". Times in the future show as "MM-dd HH:mm" / "yyyy-MM-dd HH:mm"; an
     * unreadable time is returned as given ("" for null).
     */
    public static String getTimeUtils(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long ago = System.currentTimeMillis() - date.getTime();
        int days = daysBeforeToday(date);
        if (ago >= 0 && ago < MINUTE) {
            return "刚刚";
        }
        if (ago >= 0 && ago < HOUR) {
            return (ago / MINUTE) + "分钟前";
        }
        if (ago >= 0 && days == 0) {
            return format(date, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(date, "HH:mm");
        }
        return format(date, isThisYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * A finish time without seconds: "yyyy-MM-dd HH:mm"; an unreadable time is returned as given.
     */
    public static String getTimeUtils2(String time) {
        Date date = parse(time);
        return date == null ? time : format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * The publish time on a homework's detail page: "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm"
     * before; an unreadable time is returned as given ("" for null).
     */
    public static String getHomeworkDetailTimeUtils(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, isThisYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * Day header of the homework list: "今天", "昨天", "MM月dd日" this year, "yyyy年MM月dd日"
     * before; "" when unreadable.
     */
    public static String getHomeWorkTitleTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        int days = daysBeforeToday(date);
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return format(date, isThisYear(date) ? "MM月dd日" : "yyyy年MM月dd日");
    }

    /**
     * Day header of the resource lists: "今天", "昨天", else "yyyy-MM-dd"; "" when unreadable.
     */
    public static String getHomeWorkTitleTime2(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        int days = daysBeforeToday(date);
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * Sticky header id of a row: its day as the number yyyyMMdd, so rows of one day share an id
     * (2020-01-02 10:00:00 gives 20200102); -1 when unreadable.
     */
    public static long getHomeWorkTitleTimeId(String time) {
        Date date = parse(time);
        if (date == null) {
            return -1;
        }
        return Long.parseLong(format(date, "yyyyMMdd"));
    }

    /**
     * Creation day of a resource: "yyyy-MM-dd"; an unreadable time is returned as given.
     */
    public static String getHomeWorkResourceTime(String time) {
        Date date = parse(time);
        return date == null ? time : format(date, "yyyy-MM-dd");
    }

    /**
     * Weekday "星期一" .. "星期日" of a time; "" when unreadable.
     */
    public static String getWeek(String time) {
        Date date = parse(time);
        return date == null ? "" : WEEK_DAYS[calendarOf(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Short weekday "周一" .. "周日" of a time; "" when unreadable.
     */
    public static String getWeek3(String time) {
        Date date = parse(time);
        return date == null ? "" : WEEK_DAYS_SHORT[calendarOf(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Weekday "星期一" .. "星期日" of an attendance day "yyyy-MM-dd"; "" when unreadable.
     */
    public static String getWeek4(String day) {
        return getWeek(day);
    }

    /**
     * The day part of a file name made now: "yyyyMMddHHmmss".
     */
    public static String getTimeStrForUploadFile() {
        return format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
    }

    /**
     * The day part of an attachment name: "M月d日" and the weekday, e.g. "1月2日星期四" for
     * "2020-01-02 10:00:00"; "" when unreadable.
     */
    public static String getPublishJobWeek(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        return format(date, "M月d日") + WEEK_DAYS[calendarOf(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A feedback's time written out in Chinese: "yyyy年MM月dd日 HH:mm"; an unreadable time is
     * returned as given.
     */
    public static String transferTimeForChina(String time) {
        Date date = parse(time);
        return date == null ? time : format(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Clock time "HH:mm" of a punch, from epoch milliseconds.
     */
    public static String getWorkAttendanceTime(long timeMillis) {
        return format(new Date(timeMillis), "HH:mm");
    }

    /**
     * The attendance day header from epoch milliseconds: the weekday, a space and "MM月dd日",
     * e.g. "星期四 01月02日". The screens colour the first four characters, the weekday.
     */
    public static String getWorkAttendanceDateFormat(long timeMillis) {
        Date date = new Date(timeMillis);
        return WEEK_DAYS[calendarOf(date).get(Calendar.DAY_OF_WEEK) - 1] + " " + format(date, "MM月dd日");
    }

    /**
     * Fence alarm time "yyyy-MM-dd HH:mm" as shown: "yyyy年MM月dd日 HH:mm"; "" when unreadable.
     */
    public static String getElectricFenceAlertDateStr(String time) {
        Calendar calendar = getElectricFenceAlertDateCalendar(time);
        return calendar == null ? "" : format(calendar.getTime(), "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Fence alarm time "yyyy-MM-dd HH:mm" as a Calendar; null when unreadable (e.g. "null null"
     * when the bean has no time yet).
     */
    public static Calendar getElectricFenceAlertDateCalendar(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setLenient(false);
        try {
            return calendarOf(format.parse(time.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Year "yyyy" of a time; "" when unreadable.
     */
    public static String getEduMomentInfoYearStr(String time) {
        Date date = parse(time);
        return date == null ? "" : format(date, "yyyy");
    }

    /**
     * Day label of a memory: "今天", "昨天", else time read with sourceFormat and written with
     * targetFormat; "" when unreadable.
     */
    public static String getEduMomentInfoDateStr(SimpleDateFormat sourceFormat, String time, SimpleDateFormat targetFormat) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = sourceFormat.parse(time);
        } catch (ParseException e) {
            JLogUtils.w(TAG, "getEduMomentInfoDateStr: " + time);
            return "";
        }
        int days = daysBeforeToday(date);
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return targetFormat.format(date);
    }

    /**
     * Media position in milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
