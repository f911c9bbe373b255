/*
 * Pins the texts and numbers YTimeUtils returns to the screens. Relative cases use times built
 * from the current clock, so "今天" and "昨天" hold on any day. Fixed dates check exact formats. Null,
 * empty and malformed input check the "", 0, -1 and null fallbacks. The helpers full and daysAgo
 * turn calendars into strings in YTimeUtils' own full format, which is what most methods here
 * parse.
 */
package com.evnevo.edu.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The date texts the screens test against: day headers ("今天" hides the teacher's homework
 * header, equal ids share a sticky header), reformatting that yields "" or 0 for what the screens
 * then hide, fence times the pickers compare, and the attendance header they colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YTimeUtilsTest {

    /**
     * Locale.CHINA pins the output, so the strings do not depend on the machine's locale.
     */
    private static String full(Calendar calendar) {
        return new SimpleDateFormat(YTimeUtils.FORMAT_FULL, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Minutes and seconds are zeroed but milliseconds are not. daysAgo(0, 0) is today's midnight
     * and daysAgo(1, 23) is the last hour of yesterday, so both sit near a day boundary.
     */
    private static Calendar daysAgo(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    @Test
    public void dayHeadersNameTodayAndYesterdayAndGroupByDay() {
        Calendar today = daysAgo(0, 0);
        Calendar yesterday = daysAgo(1, 23);
        // March 5 of last year is always more than a day back and in another year, so the full
        // dated form is expected.
        Calendar lastYear = Calendar.getInstance();
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.MARCH, 5, 10, 0, 0);

        assertEquals("今天", YTimeUtils.getHomeWorkTitleTime(full(today)));
        assertEquals("昨天", YTimeUtils.getHomeWorkTitleTime(full(yesterday)));
        assertEquals((lastYear.get(Calendar.YEAR)) + "年03月05日", YTimeUtils.getHomeWorkTitleTime(full(lastYear)));
        // The second variant also names today but writes older dates with dashes.
        assertEquals("今天", YTimeUtils.getHomeWorkTitleTime2(full(today)));
        assertEquals(lastYear.get(Calendar.YEAR) + "-03-05", YTimeUtils.getHomeWorkTitleTime2(full(lastYear)));

        SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // "ddM月" pads the day and not the month, so March 5 becomes "053月".
        SimpleDateFormat target = new SimpleDateFormat("ddM月", Locale.getDefault());
        assertEquals("今天", YTimeUtils.getEduMomentInfoDateStr(source, full(today), target));
        assertEquals("昨天", YTimeUtils.getEduMomentInfoDateStr(source, full(yesterday), target));
        assertEquals("053月", YTimeUtils.getEduMomentInfoDateStr(source, full(lastYear), target));

        // Rows of one day share a header id; the next day gets another.
        Calendar morning = daysAgo(3, 8);
        // 08:00 and 22:00 on the same day give one id, while a day later gives another.
        Calendar evening = daysAgo(3, 22);
        assertEquals(YTimeUtils.getHomeWorkTitleTimeId(full(morning)), YTimeUtils.getHomeWorkTitleTimeId(full(evening)));
        assertNotEquals(YTimeUtils.getHomeWorkTitleTimeId(full(morning)), YTimeUtils.getHomeWorkTitleTimeId(full(daysAgo(2, 8))));
        // The id is the date read as yyyyMMdd, so 2020-01-02 gives 20200102.
        assertEquals(20200102L, YTimeUtils.getHomeWorkTitleTimeId("2020-01-02 10:00:00"));

        // null and unparsable text give "", while an empty string gives an id of -1.
        assertEquals("", YTimeUtils.getHomeWorkTitleTime(null));
        assertEquals("", YTimeUtils.getHomeWorkTitleTime("not a time"));
        assertEquals(-1L, YTimeUtils.getHomeWorkTitleTimeId(""));
    }

    @Test
    public void reformattingGivesEmptyOrZeroForMissingTimes() {
        // Parses with the first pattern and formats with the third.
        assertEquals("08:30", YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm", "2020-01-02 08:30", "HH:mm"));
        assertEquals("2020-01-02", YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm:ss", "2020-01-02 08:30:15", "yyyy-MM-dd"));
        assertEquals("", YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm", "", "HH:mm"));
        assertEquals("", YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm", null, "HH:mm"));
        // Text that is not a time gives "" instead of throwing.
        assertEquals("", YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm", "打卡", "HH:mm"));

        // JSchoolMsgAdapter hides the time when this is not positive.
        assertTrue(YTimeUtils.getTime("2020-01-02 08:30:15", "yyyy-MM-dd HH:mm:ss") > 0);
        // Empty or unparsable text gives 0, while a real time gives positive milliseconds.
        assertEquals(0, YTimeUtils.getTime("", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0, YTimeUtils.getTime("abc", "yyyy-MM-dd HH:mm:ss"));

        // Both the 年月日 form and an already dashed date come back as yyyy-MM-dd.
        assertEquals("2020-01-02", YTimeUtils.transferTimeFormat("2020年01月02日"));
        assertEquals("2020-01-02", YTimeUtils.transferTimeFormat("2020-01-02"));
    }

    @Test
    public void fenceTimesCompareAndUnsetTimesAreNull() {
        // Fence times are "yyyy-MM-dd HH:mm", and the two calendars are compared by their
        // milliseconds.
        Calendar start = YTimeUtils.getElectricFenceAlertDateCalendar("2020-01-02 08:00");
        Calendar end = YTimeUtils.getElectricFenceAlertDateCalendar("2020-01-02 17:30");
        assertTrue(start.getTimeInMillis() < end.getTimeInMillis());
        // Reformats the same input into the 年月日 form, keeping HH:mm.
        assertEquals("2020年01月02日 17:30", YTimeUtils.getElectricFenceAlertDateStr("2020-01-02 17:30"));

        // The activity joins date and time with a space, so a bean without them gives "null null".
        assertNull(YTimeUtils.getElectricFenceAlertDateCalendar("null null"));
        // An impossible month and day give null rather than rolling over into a later date.
        assertNull(YTimeUtils.getElectricFenceAlertDateCalendar("2020-13-45 08:00"));
        // Input that cannot be read gives "" for the display text.
        assertEquals("", YTimeUtils.getElectricFenceAlertDateStr("null null"));
    }

    @Test
    public void attendanceTextsAndClock() {
        // 2020-01-02 was a Thursday, which fixes the weekday texts below.
        Calendar thursday = Calendar.getInstance();
        thursday.set(2020, Calendar.JANUARY, 2, 9, 5, 0);
        String header = YTimeUtils.getWorkAttendanceDateFormat(thursday.getTimeInMillis());
        // The screens colour characters 0..4, so the header must be at least four long.
        assertTrue(header.length() >= 4);
        // The weekday, a space, then the zero-padded month and day.
        assertEquals("星期四 01月02日", header);
        assertEquals("09:05", YTimeUtils.getWorkAttendanceTime(thursday.getTimeInMillis()));
        // getWeek and getWeek3 read a full date-time and give the long and short weekday; getWeek4
        // reads a bare date.
        assertEquals("星期四", YTimeUtils.getWeek("2020-01-02 09:05:00"));
        assertEquals("周四", YTimeUtils.getWeek3("2020-01-02 09:05:00"));
        assertEquals("星期四", YTimeUtils.getWeek4("2020-01-02"));
        // Month and day unpadded, followed by the weekday.
        assertEquals("1月2日星期四", YTimeUtils.getPublishJobWeek("2020-01-02 09:05:00"));
    }

    @Test
    public void mediaPositionsAndCurrentTime() {
        // Takes milliseconds: 65000 is 1 min 5 s, giving "01:05", and 3661000 is 1 h 1 min 1 s,
        // giving "1:01:01", where the hour appears only when nonzero and is unpadded.
        assertEquals("00:00", YTimeUtils.stringForTime(0));
        assertEquals("01:05", YTimeUtils.stringForTime(65_000));
        assertEquals("1:01:01", YTimeUtils.stringForTime(3_661_000));

        String now = YTimeUtils.getCurrentStringTime();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // GrowUpNewActivity shows the part before the space as today's date.
        assertEquals(today, now.split(" ")[0]);
        // 19 characters is the length of yyyy-MM-dd HH:mm:ss.
        assertEquals(19, now.length());
    }
}
