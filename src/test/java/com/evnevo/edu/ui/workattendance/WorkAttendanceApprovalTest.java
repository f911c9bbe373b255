/*
 * Exercises the attendance approval list in both of its modes and the apply and auditor-picking
 * screens it leads to. open queues a school-message row for the mode, taps it on the main screen
 * and builds the list from the recorded intent. waitForRows polls the adapter because the list
 * loads asynchronously, and laidOut measures a RecyclerView so its rows exist as children. The
 * approver test passes a pending item and then filters the list. The applicant test re-applies a
 * rejected item, swaps the auditor through the picker's result and is refused on an empty reason.
 * It then checks the JSON the submit carries. Every request is answered from replies queued on the
 * rig beforehand.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig;

import org.json.JSONObject;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance exceptions, from the approval and application rows of the main screen's school
 * messages: an auditor approves a pending application (CheckAttendance) and filters the list; a
 * teacher whose application was rejected applies again (WorkAttendanceApply), chooses another
 * auditor (SelectAuditor) and submits; an empty reason gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkAttendanceApprovalTest {

    /**
     * Both tests read this path's latest recorded request, including the filter check that waits
     * for its stateType to change.
     */
    private static final String LIST = "api/TchAttendence/SearchApprovalList";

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

    /**
     * Measures at an exact 720 by 2560 and lays out, so the RecyclerView binds its rows and
     * getChildAt and findViewById can reach them. It returns the same list so calls can be
     * chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /** The school message row of the mode (dataType 15 approvals, 16 applications), tapped in the main screen. */
    private WorkAttendanceApprovalActivity open(int mode) throws Exception {
        // The row's dataType is 15 plus the mode, so the mode constant decides which list the tap
        // opens. The title 考勤 is what schoolMsgRow looks the row up by.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"w1\",\"dataType\":" + (15 + mode)
                + ",\"title\":\"考勤\",\"newCount\":\"0\",\"createDate\":\"2026-12-15 09:00:00\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap goes on the row's head view, which is what starts the approval screen.
        OfficeTestRig.click(SchoolMsgTestRig.schoolMsgRow(main, "考勤").findViewById(R.id.rl_school_letter_head));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkAttendanceApprovalActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(WorkAttendanceApprovalActivity.class, opened).setup().get();
    }

    /**
     * Polls until the adapter's data holds exactly the given number of items. Fewer or more both
     * keep it waiting.
     */
    private static void waitForRows(Activity activity, final int rows) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == rows;
            }
        });
    }

    /**
     * The state argument sets the item's status: the tests use 0 for a pending application and 2
     * for a rejected one. The content becomes the prefilled reason when the item is applied for
     * again.
     */
    private static String application(String id, int state) {
        return "{\"id\":\"" + id + "\",\"title\":\"张老师的补卡申请\",\"content\":\"忘记打卡\",\"createDate\":\"2026-12-15 09:00\","
                + "\"bottomText\":\"\",\"state\":" + state + ",\"type\":1,\"rsList\":[]}";
    }

    @Test
    public void auditorApprovesAPendingApplicationAndFilters() throws Exception {
        // In approval mode the first load sends type 0 and an empty stateType, meaning no filter.
        rig.reply(LIST, "{\"error\":0,\"data\":[" + application("A1", 0) + "]}");
        rig.reply("api/TchAttendence/CheckAttendance", "{\"error\":0}");
        WorkAttendanceApprovalActivity activity = open(WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPROVAL);
        waitForRows(activity, 1);
        assertEquals("考勤审批", activity.getTxtTitle().getText().toString());
        PlatformServer.RecordedRequest list = rig.request(LIST);
        assertEquals("t1", list.field("userID"));
        assertEquals("0", list.field("type"));
        assertEquals("", list.field("stateType"));

        RecyclerView rows = laidOut((RecyclerView) activity.findViewById(R.id.recycleview));
        // The pass and reject buttons show only while the item is pending.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.layout_btn).getVisibility());
        OfficeTestRig.click(rows.getChildAt(0).findViewById(R.id.pass));
        rig.waitForRequest("api/TchAttendence/CheckAttendance");
        PlatformServer.RecordedRequest check = rig.request("api/TchAttendence/CheckAttendance");
        assertEquals("A1", check.field("id"));
        // Passing sends state 1 with the item's id and the logged-in user.
        assertEquals("1", check.field("state"));
        assertEquals("t1", check.field("userID"));
        final RecyclerView shown = rows;
        // The row is laid out again on each poll because the adapter rebinds it once the check
        // reply arrives, and only then do the buttons hide.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(shown).getChildAt(0).findViewById(R.id.layout_btn).getVisibility() != View.VISIBLE;
            }
        });

        // 更多 > 未审核 asks the server for the applications under review (stateType 0).
        shadowOf(activity).clickMenuItem(WorkAttendanceApprovalActivity.FILTER_NONE);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(rig.request(LIST).field("stateType"));
            }
        });
    }

    @Test
    public void aRejectedApplicationIsAppliedAgainToAnotherAuditor() throws Exception {
        rig.reply(LIST, "{\"error\":0,\"data\":[" + application("A2", 2) + "]}");
        // With two auditors the apply screen prefills the first, and the picker's second row is
        // the one chosen later.
        rig.reply("api/TchAttendence/GetAttAdminUserList", "{\"error\":0,\"userList\":["
                + "{\"userID\":\"u8\",\"empName\":\"李主任\"},{\"userID\":\"u9\",\"empName\":\"王校长\"}]}");
        // uploadType 1: attachments go to the server as multipart (none here), not to OSS.
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");
        rig.reply("api/TchAttendence/SubmitAttApproval", "{\"error\":0}");
        WorkAttendanceApprovalActivity list = open(WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPLY);
        waitForRows(list, 1);
        assertEquals("考勤申请", list.getTxtTitle().getText().toString());

        RecyclerView rows = laidOut((RecyclerView) list.findViewById(R.id.recycleview));
        // The apply screen is not started at once, so the test polls with peek, which leaves the
        // intent queued for getNextStartedActivity.
        OfficeTestRig.click(rows.getChildAt(0).findViewById(R.id.btn_reApply));
        final WorkAttendanceApprovalActivity screen = list;
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent applyIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkAttendanceApplyActivity.class.getName(), applyIntent.getComponent().getClassName());

        WorkAttendanceApplyActivity apply = Robolectric.buildActivity(WorkAttendanceApplyActivity.class, applyIntent).setup().get();
        assertEquals("补卡申请", apply.getTxtTitle().getText().toString());
        // The first auditor in the admin list is prefilled.
        assertEquals("李主任", ((TextView) apply.findViewById(R.id.approval_name)).getText().toString());
        // The reason box is the grid's header row.
        EditText reason = (EditText) laidOut((RecyclerView) apply.findViewById(R.id.recyclerView)).findViewById(R.id.editText);
        // The rejected application's content is carried over as the reason.
        assertEquals("忘记打卡", reason.getText().toString());

        // Another auditor.
        OfficeTestRig.click(apply.findViewById(R.id.approvaler_layout));
        Intent pickIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(SelectAuditorActivity.class.getName(), pickIntent.getComponent().getClassName());
        SelectAuditorActivity pick = Robolectric.buildActivity(SelectAuditorActivity.class, pickIntent).setup().get();
        RecyclerView auditors = laidOut((RecyclerView) pick.findViewById(R.id.little_helper_RV));
        // One row for each auditor in the reply.
        assertEquals(2, auditors.getChildCount());
        // Choosing a row sets RESULT_OK on the picker right away. The test then delivers that
        // result to the apply screen with receiveResult, since the two screens were built
        // separately. It idles the main looper so the auditor name updates.
        OfficeTestRig.click(auditors.getChildAt(1).findViewById(R.id.list_choose_class));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(apply).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王校长", ((TextView) apply.findViewById(R.id.approval_name)).getText().toString());

        // An empty reason is refused.
        reason.setText("");
        // An empty reason only toasts, and no submit request is recorded.
        OfficeTestRig.click(apply.findViewById(R.id.send));
        assertEquals("申请理由不能为空", OfficeTestRig.latestToast());
        assertNull(rig.request("api/TchAttendence/SubmitAttApproval"));

        reason.setText("外出培训，未能打卡");
        OfficeTestRig.click(apply.findViewById(R.id.send));
        rig.waitForRequest("api/TchAttendence/SubmitAttApproval");
        // The submit sends its fields as one JSON string in paramJson, and the keys are checked as
        // sent. adminUserID carries the picked auditor, not the prefilled one.
        JSONObject sent = new JSONObject(rig.request("api/TchAttendence/SubmitAttApproval").field("paramJson"));
        assertEquals("u9", sent.getString("adminUserID"));
        assertEquals("t1", sent.getString("userID"));
        assertEquals("A2", sent.getString("id"));
        assertEquals(1, sent.getInt("submitType"));
        assertEquals(1, sent.getInt("type"));
        assertEquals("外出培训，未能打卡", sent.getString("resaon"));
        final WorkAttendanceApplyActivity applyScreen = apply;
        // On success the apply screen finishes itself and toasts 提交成功, so the test polls
        // isFinishing before checking the toast.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return applyScreen.isFinishing();
            }
        });
        assertTrue(OfficeTestRig.toastShown("提交成功"));
    }
}
