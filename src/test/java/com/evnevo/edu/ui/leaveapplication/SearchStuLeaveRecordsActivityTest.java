/*
 * Opens the leave-record list as a teacher or a student against a recording server and checks what
 * the row buttons send and change. Each test logs in with a role number first, queues the list and
 * action replies, then either taps the leave row in the main screen's school message list or
 * builds the activity directly. The list and waitForRows helpers lay out the RecyclerView by hand
 * and poll the adapter's data size, because rows arrive from the server asynchronously and only
 * laid-out children can be clicked or read.
 */
package com.evnevo.edu.ui.leaveapplication;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leave records, from the leave row of the main screen's school message list: a teacher sees the
 * class's requests and approves a pending one (AgreeLeave), the row then reads 已批; a student sees
 * their own and cancels one under review (CancelLeave), the row goes; with no records the list says
 * so.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStuLeaveRecordsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        // Login is left to each test, because the role (2 for the teacher test, 3 for the student
        // tests) decides which list endpoint the screen calls and which title it shows.
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Measures and lays out at 720 by 2560 on every call so the adapter binds its rows into child
     * views; tests call it again after each reply to read rows as rebound from the new data.
     */
    private static RecyclerView list(SearchStuLeaveRecordsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /**
     * Polls the adapter's data list rather than child views, since data fills before any layout;
     * the size must equal rows exactly, so 1 waits for the single queued record.
     */
    private static void waitForRows(final SearchStuLeaveRecordsActivity activity, final int rows) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == rows;
            }
        });
    }

    /** The leave row (dataType 9 a teacher's, 8 a student's) tapped in the main screen's school messages. */
    private SearchStuLeaveRecordsActivity openFromSchoolMessages(int dataType) throws Exception {
        // The page-5 reply puts one row titled 请假 on the school message tab; its dataType decides
        // whether the tap opens the teacher's or the student's view of the records.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"q1\",\"dataType\":" + dataType
                + ",\"title\":\"请假\",\"newCount\":\"1\",\"createDate\":\"2026-12-20 20:00:00\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row is found by its title, and the tap lands on its rl_school_letter_head view.
        OfficeTestRig.click(SchoolMsgTestRig.schoolMsgRow(main, "请假").findViewById(R.id.rl_school_letter_head));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchStuLeaveRecordsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SearchStuLeaveRecordsActivity.class, opened).setup().get();
    }

    @Test
    public void teacherApprovesAPendingRequest() throws Exception {
        OfficeTestRig.login("t1", 2);
        // state 1 is the record state both action tests start from; the student test shows it as
        // 审批中.
        rig.reply("api/ApiSchoolMsg/SearchStuLeaveRecordsForTeacher", "{\"error\":0,\"data\":["
                + "{\"id\":\"L1\",\"empName\":\"王小明\",\"leaveType\":\"病假\",\"leaveReason\":\"发烧\",\"state\":1,"
                + "\"startDateTime\":\"2026-12-21 08:00\",\"endDateTime\":\"2026-12-22 17:30\",\"createDate\":\"2026-12-20 20:00\",\"mobile\":\"13900000000\"}]}");
        rig.reply("api/ApiSchoolMsg/AgreeLeave", "{\"error\":0}");
        final SearchStuLeaveRecordsActivity activity = openFromSchoolMessages(9);
        waitForRows(activity, 1);
        assertEquals("请假审批", activity.getTxtTitle().getText().toString());
        // The teacher's list request carries the logged-in user's ID, t1.
        assertEquals("t1", rig.request("api/ApiSchoolMsg/SearchStuLeaveRecordsForTeacher").field("userID"));

        View row = list(activity).getChildAt(0);
        assertEquals("王小明", ((TextView) row.findViewById(R.id.leave_emp)).getText().toString());
        // The agree button lives inside the laid-out row, so it can be clicked only after list()
        // has bound that row.
        OfficeTestRig.click(row.findViewById(R.id.btn_agree));

        rig.waitForRequest("api/ApiSchoolMsg/AgreeLeave");
        assertEquals("L1", rig.request("api/ApiSchoolMsg/AgreeLeave").field("id"));
        // The success toast comes after the AgreeLeave reply, so the row is read only after it
        // shows, from a fresh layout because the adapter rebinds it.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OfficeTestRig.toastShown("审批成功");
            }
        });
        TextView agree = (TextView) list(activity).getChildAt(0).findViewById(R.id.btn_agree);
        assertEquals("已批", agree.getText().toString());
        // After approval the button both reads 已批 and is disabled, so a second tap sends nothing.
        assertFalse(agree.isEnabled());
    }

    @Test
    public void studentCancelsARequestUnderReview() throws Exception {
        OfficeTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/SearchStuLeaveRecords", "{\"error\":0,\"data\":["
                + "{\"id\":\"L2\",\"leaveType\":\"事假\",\"leaveReason\":\"家中有事\",\"state\":1,"
                + "\"startDateTime\":\"2026-12-21 08:00\",\"endDateTime\":\"2026-12-21 12:00\",\"createDate\":\"2026-12-20 20:00\"}]}");
        rig.reply("api/ApiSchoolMsg/CancelLeave", "{\"error\":0}");
        SearchStuLeaveRecordsActivity activity = openFromSchoolMessages(8);
        waitForRows(activity, 1);
        assertEquals("请假申请", activity.getTxtTitle().getText().toString());
        assertEquals("审批中", ((TextView) list(activity).getChildAt(0).findViewById(R.id.leave_state)).getText().toString());

        OfficeTestRig.click(list(activity).getChildAt(0).findViewById(R.id.btn_cancel));
        rig.waitForRequest("api/ApiSchoolMsg/CancelLeave");
        assertEquals("L2", rig.request("api/ApiSchoolMsg/CancelLeave").field("id"));
        // A final copy of the activity for the anonymous Callable, which can capture only final or
        // effectively final locals.
        final SearchStuLeaveRecordsActivity screen = activity;
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = list(screen).getChildAt(0);
                return "已取消".contentEquals(((TextView) row.findViewById(R.id.leave_state)).getText());
            }
        });
        // The cancel button is hidden with INVISIBLE, which keeps its space in the row's layout.
        assertEquals(View.INVISIBLE, list(activity).getChildAt(0).findViewById(R.id.btn_cancel).getVisibility());
        assertTrue(OfficeTestRig.toastShown(activity.getString(R.string.cancel_success)));
    }

    @Test
    public void noRecordsSaySoAndAFailedCancelKeepsTheRow() throws Exception {
        OfficeTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/SearchStuLeaveRecords", "{\"error\":0,\"data\":[]}");
        // Built without an Intent, the screen still asks SearchStuLeaveRecords for the logged-in
        // student, and the queued reply has no records.
        final SearchStuLeaveRecordsActivity empty = Robolectric.buildActivity(SearchStuLeaveRecordsActivity.class).setup().get();
        // Polls until the adapter holds an empty view containing empty_view, since the empty reply
        // arrives asynchronously.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) empty.findViewById(R.id.recycler_view);
                View view = ((BaseQuickAdapter) list.getAdapter()).getEmptyView();
                return view != null && view.findViewById(R.id.empty_view) != null;
            }
        });
        RecyclerView list = (RecyclerView) empty.findViewById(R.id.recycler_view);
        TextView text = (TextView) ((BaseQuickAdapter) list.getAdapter()).getEmptyView().findViewById(R.id.empty_view);
        assertEquals("暂无任何请假申请", text.getText().toString());

        // No reply for CancelLeave: the stand-in answers with the error field set.
        rig.reply("api/ApiSchoolMsg/SearchStuLeaveRecords", "{\"error\":0,\"data\":["
                + "{\"id\":\"L3\",\"leaveType\":\"事假\",\"leaveReason\":\"看病\",\"state\":1,"
                + "\"startDateTime\":\"2026-12-21 08:00\",\"endDateTime\":\"2026-12-21 12:00\",\"createDate\":\"2026-12-20 20:00\"}]}");
        // A second screen is built so it reads the newly queued list holding one record.
        SearchStuLeaveRecordsActivity activity = Robolectric.buildActivity(SearchStuLeaveRecordsActivity.class).setup().get();
        waitForRows(activity, 1);
        OfficeTestRig.click(list(activity).getChildAt(0).findViewById(R.id.btn_cancel));
        // The screen's reaction to the failed cancel is judged only by its toast and the adapter's
        // data size.
        rig.waitForRequest("api/ApiSchoolMsg/CancelLeave");
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait; the next line checks that it is not the success text.
                return ShadowToast.shownToastCount() > 0;
            }
        });
        assertFalse(activity.getString(R.string.cancel_success).equals(OfficeTestRig.latestToast()));
        // The record is still in the adapter's data after the failed cancel.
        assertEquals(1, ((BaseQuickAdapter) list(activity).getAdapter()).getData().size());
    }
}
