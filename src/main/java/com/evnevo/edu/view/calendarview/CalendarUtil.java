/*
 * Static helpers that build the 42-cell month grid and the weekday and day-count values it needs.
 * They are backed by java.util.Calendar, with 1-based months and Sunday as 0.
 */
package com.evnevo.edu.view.calendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * 月份网格的排法：每行 7 天，从星期日开始，固定 6 行共 42 格；本月 1 号之前用上月末尾的日子补齐，
 * 本月最后一天之后用下月开头的日子补齐。
 */
final class CalendarUtil {

    static final int COLUMNS = 7;
    static final int ROWS = 6;

    private CalendarUtil() {
    }

    /** 某月的天数，month 为 1~12。 */
    static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Clearing drops the current time fields so only the date set next counts.
        c.clear();
        // java.util.Calendar months start at 0, hence month - 1.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** 某天是星期几，0 为星期日。 */
    static int getWeek(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 gives 0 to 6.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** 今天。 */
    static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Passing null as today leaves currentDay false, so it is set explicitly below.
        Calendar today = create(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH), true, null);
        today.setCurrentDay(true);
        return today;
    }

    /** year 年 month 月的 42 格，按从左到右、从上到下的顺序；today 用来标出今天。 */
    static List<Calendar> getMonthDays(int year, int month, Calendar today) {
        List<Calendar> days = new ArrayList<>(COLUMNS * ROWS);
        // The weekday of the 1st is its cell index; an offset of at most 6 plus at most 31 days
        // always fits in 42 cells.
        int offset = getWeek(year, month, 1);
        int count = getMonthDaysCount(year, month);
        int preYear = month == 1 ? year - 1 : year;
        int preMonth = month == 1 ? 12 : month - 1;
        int preCount = getMonthDaysCount(preYear, preMonth);
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            if (i < offset) {
                // If the 1st is a Wednesday, offset is 3, and with a 30-day previous month cells 0
                // to 2 hold 28, 29 and 30.
                days.add(create(preYear, preMonth, preCount - offset + i + 1, false, today));
            } else if (i < offset + count) {
                days.add(create(year, month, i - offset + 1, true, today));
            } else {
                // Continuing that example with 31 days, cells 34 to 41 hold the next month's 1 to
                // 8.
                days.add(create(nextYear, nextMonth, i - offset - count + 1, false, today));
            }
        }
        return days;
    }

    private static Calendar create(int year, int month, int day, boolean currentMonth, Calendar today) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setWeek(getWeek(year, month, day));
        c.setCurrentMonth(currentMonth);
        c.setCurrentDay(c.equals(today));
        return c;
    }

}
