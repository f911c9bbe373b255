/*
 * Checks the 42-cell month grid from CalendarUtil.getMonthDays and the events CalendarView sends
 * to its listeners. The grid tests trace cell indices against known weekdays. The first of the
 * month sits in the column of its weekday, earlier cells come from the month before and later
 * cells from the month after, and isCurrentMonth is false for those borrowed cells. The view test
 * attaches listeners and reads the selection reported at once. It then moves the view's ViewPager
 * one page on and expects one month change plus a selection of that month's first day.
 */
package com.evnevo.edu.view.calendarview;

import android.app.Application;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The month grid (Sunday first, 6 rows, days of the months around filling the gaps) and what the
 * calendar reports when it starts and when the month changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarTest {

    /**
     * Thursday is column 4 with Sunday at 0, so cells 0 to 3 take 28 to 31 January and 1 February
     * lands in cell 4; 29 February is cell 4 + 28 = 32, and the remaining 42 - 33 = 9 cells hold 1
     * to 9 March.
     */
    @Test
    public void monthGridStartsOnSundayAndFillsFromNeighbourMonths() {
        // 1 February 2024 is a Thursday; February 2024 has 29 days.
        List<Calendar> days = CalendarUtil.getMonthDays(2024, 2, null);
        // 6 × 7 = 42 cells, the same count for a 29-day month as for any other.
        assertEquals(42, days.size());
        assertDay(days.get(0), 2024, 1, 28, false);
        assertDay(days.get(3), 2024, 1, 31, false);
        assertDay(days.get(4), 2024, 2, 1, true);
        assertDay(days.get(32), 2024, 2, 29, true);
        assertDay(days.get(33), 2024, 3, 1, false);
        assertDay(days.get(41), 2024, 3, 9, false);
        for (int i = 0; i < days.size(); i++) {
            // Passing for all 42 cells means getWeek follows the cell index modulo 7, including
            // the cells borrowed from January and March.
            assertEquals("column is the weekday", i % 7, days.get(i).getWeek());
        }
    }

    @Test
    public void monthGridCrossesYearsAndMarksToday() {
        // Only year, month and day are set, and exactly one cell, the 25th, must come back with
        // isCurrentDay true.
        Calendar today = new Calendar();
        today.setYear(2023);
        today.setMonth(12);
        today.setDay(25);
        // 1 December 2023 is a Friday; 1 January 2024 follows 31 December.
        List<Calendar> days = CalendarUtil.getMonthDays(2023, 12, today);
        // Friday is column 5, so cells 0 to 4 hold 26 to 30 November and 1 December is cell 5.
        assertDay(days.get(0), 2023, 11, 26, false);
        assertDay(days.get(5), 2023, 12, 1, true);
        // Cell 5 + 31 = 36 comes right after 31 December, so the following month rolls over into
        // January of the next year.
        assertDay(days.get(36), 2024, 1, 1, false);
        int marked = 0;
        for (Calendar c : days) {
            if (c.isCurrentDay()) {
                marked++;
                assertEquals(25, c.getDay());
            }
        }
        // The loop also checks that any marked cell is the 25th, so a count of one means no other
        // day was marked.
        assertEquals(1, marked);

        // A month that starts on Sunday has no days of the month before.
        assertDay(CalendarUtil.getMonthDays(2023, 10, null).get(0), 2023, 10, 1, true);
    }

    @Test
    public void calendarViewReportsTodayThenFirstDayOfAnotherMonth() {
        // Built on the Robolectric application context; both listeners are attached only after
        // construction.
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        final List<Calendar> selected = new ArrayList<>();
        final List<int[]> months = new ArrayList<>();
        view.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                months.add(new int[]{year, month});
            }
        });
        view.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                assertFalse(isClick);
                selected.add(calendar);
            }
        });
        // A selection is already recorded right after the listener is set, with isClick false, so
        // setting the listener reports the current selection, which is today.
        assertEquals(1, selected.size());
        assertTrue(selected.get(0).isCurrentDay());
        assertEquals(view.getCurDay(), selected.get(0).getDay());

        // Child 1 of the view is taken as its month pager; moving one item on without smooth
        // scrolling lets the listeners fire before the next assertions.
        ViewPager pager = (ViewPager) view.getChildAt(1);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        // Expected next month: from December (12) the year goes up by one and the month wraps to
        // 1, so 2023/12 gives 2024/1; otherwise the year stays and the month adds one.
        int year = view.getCurMonth() == 12 ? view.getCurYear() + 1 : view.getCurYear();
        int month = view.getCurMonth() == 12 ? 1 : view.getCurMonth() + 1;
        assertEquals(1, months.size());
        assertEquals(year, months.get(0)[0]);
        assertEquals(month, months.get(0)[1]);
        // The second selection is day 1 of the new month, flagged as inside that month, so a month
        // change selects its first day.
        assertDay(selected.get(1), year, month, 1, true);
    }

    /**
     * Compares the four fields that place a cell in the grid; isCurrentMonth separates the month's
     * own days from the borrowed ones.
     */
    private static void assertDay(Calendar c, int year, int month, int day, boolean currentMonth) {
        assertEquals(year, c.getYear());
        assertEquals(month, c.getMonth());
        assertEquals(day, c.getDay());
        assertEquals(currentMonth, c.isCurrentMonth());
    }
}
