/*
 * Serializable value for one grid cell's day: year, month, day and weekday, plus flags for the
 * displayed month and for today. It also carries scheme text and colour for marks. Equality and
 * hash use only year, month and day, so a mark stored in a map can be found with any cell of the
 * same day.
 */
package com.evnevo.edu.view.calendarview;

import java.io.Serializable;

/**
 * 日历上的一天：年、月（1~12）、日、星期（0 为星期日），是否属于所显示的月份、是否今天，
 * 以及标记文字和标记颜色（如考勤“正常”“异常”）。年月日相同即视为同一天。
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    /**
     * Package-private; the weekday and the two flags are set when CalendarUtil builds a cell.
     */
    void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it uses the same three fields; for example month 3 and
        // day 7 give year times 10000 plus 307.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        // Month and day are padded to two digits; the year is not.
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

}
