/*
 * Robolectric tests of the attendance screens. Each test registers canned JSON replies with
 * OfficeTestRig for the API paths the screens call, then opens a screen, either directly or by
 * tapping a row of the main screen's school message list. It waits until the reply has reached the
 * list adapter, then lays the RecyclerView out by hand so its row views exist and can be read. A
 * fresh rig is started for each test over temporary folders and signed in as p1, and the requests
 * the rig records are checked for the user and page fields the screen sent.
 */
package com.evnevo.edu.ui.checkingin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig;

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
 * Student attendance, from the rows of the main screen's school message list: the history of school
 * entries and exits by day (CheckingInActivity, 今日考勤), an empty history showing the empty view,
 * and the list of attendance anomalies grouped by type (UnusualAttendanceActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceTest {

    /**
     * JUnit creates this folder before each test and deletes it after, so every rig starts over
     * empty data and files directories.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        // A new rig per test over fresh folders, so replies and recorded requests start empty in
        // each test.
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // Signs in as p1, the userID that each recorded request is later expected to carry.
        OfficeTestRig.login("p1", 4);
    }

    @After
    public void tearDown() {
        // Runs in @After, so the rig is stopped even when an assertion fails.
        rig.stop();
    }

    /**
     * Measures and lays out the list at an exact 720 by 2560 size so that the adapter's items are
     * bound into child views the tests can read with getChildAt. That frame is tall enough for the
     * two rows the history test reads.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /** Taps the school message row named row in the main screen and opens the screen it starts. */
    private static <T extends Activity> T open(Class<T> screen, String row) throws Exception {
        // Builds the main screen through its full lifecycle, so its school message list loads from
        // the SearchSMMainPage5 reply the test registered beforehand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(SchoolMsgTestRig.schoolMsgRow(main, row).findViewById(R.id.rl_school_letter_head));
        // The click only records the intent on the shadow and does not run the target screen, so
        // the test builds that screen itself from the intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        // buildActivity below starts screen whatever class the intent names, so this check is what
        // ties the tapped row to the expected screen.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    @Test
    public void historyShowsEachDaysEntryAndExit() throws Exception {
        // Two days of history, newest first. The second day has no leaveTime, which is the case
        // checked below for the exit text.
        rig.reply("api/ApiSchoolMsg/SearchAttendanceRecords", "{\"error\":0,\"data\":["
                + "{\"date\":\"2026-12-15\",\"enterTime\":\"07:50\",\"leaveTime\":\"17:05\"},"
                + "{\"date\":\"2026-12-14\",\"enterTime\":\"07:58\"}]}");
        // This message carries no title, yet open finds its row by the text 今日考勤, so the label
        // shown for dataType 5 comes from the app.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"k1\",\"dataType\":5,"
                + "\"newCount\":\"0\",\"createDate\":\"2026-12-15 08:00:00\"}]}");
        final CheckingInActivity activity = open(CheckingInActivity.class, "今日考勤");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Replies arrive asynchronously, so the test polls until the adapter holds both days
        // before it reads requests or rows.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // The history request carries the signed-in user and asks for the first page, numbered
        // from 1.
        assertEquals("p1", rig.request("api/ApiSchoolMsg/SearchAttendanceRecords").field("userID"));
        assertEquals("1", rig.request("api/ApiSchoolMsg/SearchAttendanceRecords").field("pageIndex"));

        View first = laidOut(list).getChildAt(0);
        assertEquals("2026-12-15", ((TextView) first.findViewById(R.id.day)).getText().toString());
        assertEquals("07:50 进校", ((TextView) first.findViewById(R.id.in_time)).getText().toString());
        assertEquals("17:05 离校", ((TextView) first.findViewById(R.id.out_time)).getText().toString());
        View second = list.getChildAt(1);
        // A day without leaveTime gets an INVISIBLE exit time rather than GONE, so the view keeps
        // its space in the row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.out_time).getVisibility());
        // With records present, the refresh layout around the list stays visible; the empty case
        // below checks the opposite.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void anEmptyHistoryHidesTheList() throws Exception {
        // An empty data array.
        rig.reply("api/ApiSchoolMsg/SearchAttendanceRecords", "{\"error\":0,\"data\":[]}");
        // Built directly, without the main screen or an intent; the screen loads from this reply
        // alone.
        final CheckingInActivity activity = Robolectric.buildActivity(CheckingInActivity.class).setup().get();
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole refresh layout, list included, becomes GONE for an empty history.
                return activity.findViewById(R.id.refreshLayout).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void anomaliesAreListedByDayAndType() throws Exception {
        // One day holding two anomalies of the same type.
        rig.reply("api/ApiSchoolMsg/SearchAttAnomaly", "{\"error\":0,\"data\":[{\"date\":\"2026-12-15\",\"abnormalDatas\":["
                + "{\"empName\":\"王小明\",\"time\":\"08:20\",\"typeName\":\"迟到\"},"
                + "{\"empName\":\"李小红\",\"time\":\"08:31\",\"typeName\":\"迟到\"}]}]}");
        // The title 异常考勤 is the text open uses to find this row.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"k2\",\"dataType\":14,"
                + "\"title\":\"异常考勤\",\"newCount\":\"0\",\"createDate\":\"2026-12-15 08:00:00\"}]}");
        final UnusualAttendanceActivity activity = open(UnusualAttendanceActivity.class, "异常考勤");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getData of the BaseQuickAdapter counts days, so two anomalies on one day give a
                // size of 1.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1;
            }
        });
        assertEquals("p1", rig.request("api/ApiSchoolMsg/SearchAttAnomaly").field("userID"));
        View day = laidOut(list).getChildAt(0);
        assertEquals("2026-12-15", ((TextView) day.findViewById(R.id.title)).getText().toString());
        // The day row shows the type name shared by its anomalies.
        assertEquals("迟到", ((TextView) day.findViewById(R.id.type_name)).getText().toString());
    }
}
