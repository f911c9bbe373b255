/*
 * Checks the attendance calendar screen against replies queued on the stubbed server.
 * openCalendar, which MonthSummaryActivityTest also uses, builds the main screen and taps the
 * office tab and its attendance button. It then builds the calendar from the intent that tap
 * records. The test checks the month-status request for the current year and month. It pages the
 * calendar back one month, which should request the day config for that month's first day and fill
 * the list with its two slots. Finally it checks that 月汇总 hands the summary screen the month
 * shown.
 */
package com.evnevo.edu.ui.workattendance;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.view.calendarview.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attendance month calendar (MonthlyCalendarActivity, the office tab's calendar button): the
 * month's marked days are asked for, a day of an earlier month shows that day's clock-ins, and 月汇总
 * opens the summary of the month shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyCalendarActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The calendar button of the main screen's office tab, tapped. */
    static MonthlyCalendarActivity openCalendar() {
        // The rig must already be started and logged in, because the main screen and the office
        // tab load from it. Both calling classes do this in setUp.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        OfficeTestRig.click(main.getCurrentFragment().getView().findViewById(R.id.for_attendance));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Robolectric records the start but does not launch the screen, so the test checks the
        // target class and builds the calendar itself.
        assertEquals(MonthlyCalendarActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MonthlyCalendarActivity.class, opened).setup().get();
    }

    /**
     * Searches depth first for the first ViewPager inside the calendar view, since the pager has
     * no id of its own. It returns null when the tree holds none.
     */
    private static ViewPager months(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = months(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anEarlierDayShowsItsClockInsAndTheSummaryOpens() throws Exception {
        // Empty normal and abnormal date lists leave no day marked. The config reply lists two
        // slots, both missing (stateType 2), which is what the list must show after paging.
        rig.reply("api/TchAttendence/SearchCalendarStatus", "{\"error\":0,\"data\":{\"nomalDateList\":[],\"abnomalDateList\":[]}}");
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0,\"data\":{\"radius\":200,\"latitude\":30,\"longitude\":120,\"timeDatas\":["
                + "{\"id\":\"S1\",\"type\":0,\"title\":\"上班打卡\",\"attTime\":0,\"state\":\"缺卡\",\"stateType\":2},"
                + "{\"id\":\"S2\",\"type\":1,\"title\":\"下班打卡\",\"attTime\":0,\"state\":\"缺卡\",\"stateType\":2}]}}");
        final MonthlyCalendarActivity activity = openCalendar();
        assertEquals("考勤月历", activity.getTxtTitle().getText().toString());
        java.util.Calendar now = java.util.Calendar.getInstance();
        PlatformServer.RecordedRequest status = rig.request("api/TchAttendence/SearchCalendarStatus");
        assertEquals(String.valueOf(now.get(java.util.Calendar.YEAR)), status.field("year"));
        assertEquals(String.valueOf(now.get(java.util.Calendar.MONTH) + 1), status.field("month"));

        // The month before: its first day is chosen and its clock-ins are asked for.
        ViewPager pager = months(activity.findViewById(R.id.calendarView));
        // Passing false switches the page without a smooth scroll, so the month change happens at
        // once rather than over an animation.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        // When the current month is January, add rolls the year back as well, so the expected date
        // string uses the adjusted year and month.
        now.add(java.util.Calendar.MONTH, -1);
        final String firstDay = String.format("%04d-%02d-01", now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        // Waits for two things: a config request for exactly that first day, and the adapter
        // holding both slots. Either one alone could come from the first month's load.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest config = rig.request("api/TchAttendence/SearchAttConfig");
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
                return config != null && firstDay.equals(config.field("date")) && list.getAdapter() != null
                        && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2;
            }
        });
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates no children until it is measured and laid out. The fixed 720 by
        // 1280 size leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("上班打卡", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // 月汇总 is the screen's only menu item (Menu.FIRST).
        shadowOf(activity).clickMenuItem(android.view.Menu.FIRST);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonthSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The extra is the calendar widget's own Calendar type, not java.util's. Its month is
        // compared with the zero-based java month plus one, so it counts from one.
        Calendar month = (Calendar) summary.getSerializableExtra("data");
        assertEquals(now.get(java.util.Calendar.MONTH) + 1, month.getMonth());
    }
}
