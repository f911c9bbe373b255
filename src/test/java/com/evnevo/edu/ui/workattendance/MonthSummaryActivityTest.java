/*
 * Drives the month summary screen against the stubbed platform server. Each test queues a
 * SearchMonthlyStatistics reply on the rig, then opens the monthly calendar through
 * MonthlyCalendarActivityTest.openCalendar. It clicks that screen's first menu item and builds the
 * summary from the intent the click records. The first test checks the request fields, the
 * formatted counts, and how tapping a count expands its section or only toasts. The second test
 * restarts the screen with a changed reply and checks that the sections hold only the new reply's
 * rows. setUp must start the rig and log in before any screen is built.
 */
package com.evnevo.edu.ui.workattendance;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The month's attendance summary (MonthSummaryActivity, from 月汇总 of the monthly calendar that the
 * office tab opens, for the month shown): the month asked for, the days worked, missed punches,
 * late arrivals and early leaves with their minutes, a section's entries opening under it, and an
 * empty section saying 暂无记录.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthSummaryActivityTest {

    /**
     * JUnit gives each test fresh data and files directories for the rig from this rule and
     * deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // The summary request's userID is checked against t1, so this login has to happen before
        // any screen is built.
        OfficeTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void summaryShowsTheMonthsCounts() throws Exception {
        // The reply holds three work days, one missing punch, two late entries totalling 15
        // minutes and no early leaves. The texts asserted below follow from it: 3天, 共1次, 2次,共15分钟
        // and 0次.
        rig.reply("api/TchAttendence/SearchMonthlyStatistics", "{\"error\":0,\"data\":{"
                + "\"workList\":[\"12-01\",\"12-02\",\"12-03\"],\"missingCardList\":[\"12-02 下班\"],"
                + "\"late\":{\"totalMinutes\":\"15\",\"lateList\":[{\"date\":\"12-01\",\"detail\":\"迟到10分钟\"},{\"date\":\"12-03\",\"detail\":\"迟到5分钟\"}]},"
                + "\"leaveEarly\":{\"totalMinutes\":\"0\",\"leaveEarlyList\":[]}}}");
        MonthlyCalendarActivity calendar = MonthlyCalendarActivityTest.openCalendar();
        // Menu.FIRST is the calendar's 月汇总 item. Robolectric only records the started intent, so
        // the test builds the summary screen from it.
        shadowOf(calendar).clickMenuItem(Menu.FIRST);
        Intent opened = shadowOf(calendar).getNextStartedActivity();
        assertEquals(MonthSummaryActivity.class.getName(), opened.getComponent().getClassName());
        final MonthSummaryActivity activity = Robolectric.buildActivity(MonthSummaryActivity.class, opened).setup().get();
        // Calendar.MONTH counts from zero, hence the +1. For the eleventh zero-based index this
        // gives "12" with no leading zero, which must match both the title and the request field.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertEquals(year + "年" + month + "月", ((TextView) activity.findViewById(R.id.date)).getText().toString());

        // The statistics load asynchronously, so the test polls until the work count reads 3天
        // before checking the request or the other counts.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3天".contentEquals(((TextView) activity.findViewById(R.id.work_count)).getText());
            }
        });
        PlatformServer.RecordedRequest request = rig.request("api/TchAttendence/SearchMonthlyStatistics");
        assertEquals(year, request.field("year"));
        assertEquals(month, request.field("month"));
        assertEquals("t1", request.field("userID"));
        assertEquals("共1次", ((TextView) activity.findViewById(R.id.miss_count)).getText().toString());
        assertEquals("2次,共15分钟", ((TextView) activity.findViewById(R.id.late_count)).getText().toString());
        assertEquals("0次", ((TextView) activity.findViewById(R.id.leave_count)).getText().toString());

        // The late arrivals open under their count: two rows and a divider.
        LinearLayout late = (LinearLayout) activity.findViewById(R.id.late_layout);
        // Each section starts collapsed. Tapping its count shows it, with the two late entries
        // plus one divider giving 3 children.
        assertEquals(View.GONE, late.getVisibility());
        OfficeTestRig.click(activity.findViewById(R.id.late_count));
        assertEquals(View.VISIBLE, late.getVisibility());
        assertEquals(3, late.getChildCount());

        // No early leaves: nothing opens, the screen says so.
        OfficeTestRig.click(activity.findViewById(R.id.leave_count));
        // With an empty list the tap only toasts, and the leave section stays gone.
        assertEquals("暂无记录", OfficeTestRig.latestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.leave_layout).getVisibility());
    }

    @Test
    public void comingBackShowsEachEntryOnce() throws Exception {
        String late = "\"late\":{\"totalMinutes\":\"15\",\"lateList\":[{\"date\":\"12-01\",\"detail\":\"迟到10分钟\"},"
                + "{\"date\":\"12-03\",\"detail\":\"迟到5分钟\"}]}";
        rig.reply("api/TchAttendence/SearchMonthlyStatistics", "{\"error\":0,\"data\":{\"workList\":[\"12-01\",\"12-02\",\"12-03\"]," + late + "}}");
        MonthlyCalendarActivity calendar = MonthlyCalendarActivityTest.openCalendar();
        shadowOf(calendar).clickMenuItem(Menu.FIRST);
        ActivityController<MonthSummaryActivity> controller =
                Robolectric.buildActivity(MonthSummaryActivity.class, shadowOf(calendar).getNextStartedActivity()).setup();
        final MonthSummaryActivity activity = controller.get();
        waitForText(activity, R.id.work_count, "3天");

        // The teacher leaves the screen and comes back: the month is asked for again.
        rig.reply("api/TchAttendence/SearchMonthlyStatistics", "{\"error\":0,\"data\":{\"workList\":[\"12-01\",\"12-02\"]," + late + "}}");
        // Running the full pause-to-resume cycle makes the screen ask for the month again. The new
        // reply has two work days, so the count changes to 2天.
        controller.pause().stop().restart().start().resume();
        waitForText(activity, R.id.work_count, "2天");
        // Two work entries plus a divider make 3 children. The late section, whose reply is
        // unchanged, also stays at 3, so the reload did not append to the first load's rows.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.work_layout)).getChildCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.late_layout)).getChildCount());
    }

    /**
     * contentEquals is used because getText returns a CharSequence, which need not be a String.
     */
    private static void waitForText(final MonthSummaryActivity activity, final int id, final String text) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.contentEquals(((TextView) activity.findViewById(id)).getText());
            }
        });
    }
}
