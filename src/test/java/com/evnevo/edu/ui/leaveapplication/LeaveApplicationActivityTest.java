/*
 * Drives the leave form from the main screen's menu against a recording server. setUp logs in a
 * student whose saved role carries a parent user ID, queues replies for the leave types, the
 * submission and the head-teacher number, then builds the form from the Intent the menu click
 * records. The pick and chooseType helpers fill fields as a user would, through the date-then-time
 * dialogs and the type list dialog. The tests then check what the request carries and which toast
 * each missing field produces.
 */
package com.evnevo.edu.ui.leaveapplication;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parent asks for the student's leave (更多 > 请假 on the main screen of the student's account,
 * which carries the parent's linked account): start and end from the date and time pickers, the type
 * from the server's list, a reason; the form goes to StudentLeave and the screen offers to phone the
 * head teacher. Each empty field gets the screen's own message and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveApplicationActivityTest {

    /**
     * Gives each test fresh data and files directories, so one test's saved role and files do not
     * reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    private LeaveApplicationActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        RoleBean role = OfficeTestRig.login("s1", 3);
        // The parent's user ID is put on the role and saved before MainActivity starts; the submit
        // test expects this p7 back as faUserID.
        RoleBean.UserBean.FaUserInfoBean parent = new RoleBean.UserBean.FaUserInfoBean();
        parent.setUserID("p7");
        role.getUser().setFaUserInfo(parent);
        JDBUtils.save(JDBUtils.getRole(), role);
        // Replies are queued before any screen starts, since the form asks for them during the
        // tests; t2 is the ID the submit test expects for 病假.
        rig.reply("api/ApiSchoolMsg/GetLeaveType", "{\"error\":0,\"data\":[{\"id\":\"t1\",\"name\":\"事假\"},{\"id\":\"t2\",\"name\":\"病假\"}]}");
        rig.reply("api/ApiSchoolMsg/StudentLeave", "{\"error\":0}");
        rig.reply("api/ApiSchoolMsg/GetHeadmasterMobile", "{\"error\":0,\"data\":{\"mobile\":\"13800000000\"}}");
        // setup() takes the activity through create, start and resume, so its menu is ready before
        // the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 更多 > 请假, item 7 of the school message tab's menu.
        shadowOf(main).clickMenuItem(7);
        // Robolectric records the started Intent instead of launching it; building the form from
        // that Intent keeps whatever extras the menu passed.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LeaveApplicationActivity.class.getName(), opened.getComponent().getClassName());
        activity = Robolectric.buildActivity(LeaveApplicationActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Fills one time field through two dialogs: the field click opens a date picker, and its
     * positive button opens a time picker, so the second getLatestDialog call must come after the
     * first confirm. month is zero-based, as DatePickerDialog takes it, so 11 is December.
     */
    private void pick(int field, int year, int month, int day, int hour, int minute) {
        OfficeTestRig.click(activity.findViewById(field));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        OfficeTestRig.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        OfficeTestRig.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Opens the type dialog and polls until it shows its list, because the types come from the
     * server asynchronously; then it matches a row by text and clicks it, failing when no row
     * carries name.
     */
    private void chooseType(final String name) throws Exception {
        OfficeTestRig.click(activity.findViewById(R.id.leave_type));
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.recyclerView) != null;
            }
        });
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out by hand at 720 by 1280 so the adapter binds
        // rows into child views; without this the loop may find no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.sort_name);
            if (name.contentEquals(row.getText())) {
                OfficeTestRig.click(row);
                return;
            }
        }
        throw new AssertionError("no leave type " + name);
    }

    @Test
    public void applyForLeaveSendsTheFormAndOffersToPhoneTheHeadTeacher() throws Exception {
        // The picker's zero-based month 11 is expected back as month 12 in startDate, and hour 8,
        // minute 0 as the zero-padded 08:00.
        pick(R.id.start_time, 2026, 11, 21, 8, 0);
        pick(R.id.end_time, 2026, 11, 22, 17, 30);
        chooseType("病假");
        ((EditText) activity.findViewById(R.id.content)).setText("发烧");
        OfficeTestRig.click(activity.findViewById(R.id.submit));

        // The test counts on this request following the StudentLeave reply, so once it is seen the
        // leave request is already recorded and can be read.
        rig.waitForRequest("api/ApiSchoolMsg/GetHeadmasterMobile");
        PlatformServer.RecordedRequest leave = rig.request("api/ApiSchoolMsg/StudentLeave");
        assertEquals("s1", leave.field("userID"));
        assertEquals("p7", leave.field("faUserID"));
        assertEquals("2026-12-21", leave.field("startDate"));
        assertEquals("08:00", leave.field("startTime"));
        assertEquals("2026-12-22", leave.field("endDate"));
        assertEquals("17:30", leave.field("endTime"));
        assertEquals("t2", leave.field("leaveType"));
        assertEquals("发烧", leave.field("leaveReason"));

        // Polls for a dialog whose message is the success prompt; the latest dialog may still be
        // null or an earlier one, hence the null checks.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
                return message != null && "提交申请成功！是否电话通知班主任".contentEquals(message.getText());
            }
        });
    }

    @Test
    public void eachEmptyFieldGetsItsMessageAndNothingIsSent() throws Exception {
        // Fields are filled one at a time in the order the screen checks them, start, end, type,
        // reason, and each submit expects the toast for the first field still empty.
        OfficeTestRig.click(activity.findViewById(R.id.submit));
        assertEquals("请选择请假开始时间", OfficeTestRig.latestToast());

        pick(R.id.start_time, 2026, 11, 21, 8, 0);
        OfficeTestRig.click(activity.findViewById(R.id.submit));
        assertEquals("请选择请假结束时间", OfficeTestRig.latestToast());

        pick(R.id.end_time, 2026, 11, 22, 17, 30);
        OfficeTestRig.click(activity.findViewById(R.id.submit));
        assertEquals("请选择请假类型", OfficeTestRig.latestToast());

        chooseType("事假");
        OfficeTestRig.click(activity.findViewById(R.id.submit));
        assertEquals("请输入请假原因", OfficeTestRig.latestToast());

        // Four refused submits end with no StudentLeave request recorded.
        assertNull(rig.request("api/ApiSchoolMsg/StudentLeave"));
    }
}
