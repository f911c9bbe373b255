package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clocking in on the map screen (WorkAttendance): the device's fix inside the rule's circle makes
 * the button a normal clock-in, which the server records and the screen confirms; a fix outside it
 * offers feedback to the administrator (the exception application) and the range help (LocaltionDesc).
 * A clock-in the server questions goes again once confirmed; clocking out early offers its application.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    private static final String SAVE = "api/TchAttendence/SaveAttData";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    private LocationManager locations;
    private ActivityController<WorkAttendanceActivity> controller;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // The map's own threads end with the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        rig.stop();
    }

    /**
     * The clock-in screen for slot S1 (type 0 on duty, 1 off duty), opened for a result as the
     * attendance card does.
     */
    private WorkAttendanceActivity open(int type) {
        WorkAttendanceConfigBean.DataBean.TimeDatasBean slot = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
        slot.setId("S1");
        slot.setType(type);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // The school's point and a 200 m circle.
        WorkAttendanceActivity.launch(card, true, new LatLng(30.0, 120.0), 200, slot);
        Intent intent = shadowOf(card).getNextStartedActivity();
        controller = Robolectric.buildActivity(WorkAttendanceActivity.class, intent).setup();
        return controller.get();
    }

    /** The device reports a fix at latitude, longitude. */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog showing the view id. */
    private static Dialog dialogWith(final int id) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the started screen of class type and returns its intent. */
    private static Intent started(final Activity activity, final Class<?> type) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && type.getName().equals(next.getComponent().getClassName());
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFixInsideTheCircleClocksIn() throws Exception {
        // The punch time in epoch milliseconds: today at 12:56.
        java.util.Calendar punch = java.util.Calendar.getInstance();
        punch.set(java.util.Calendar.HOUR_OF_DAY, 12);
        punch.set(java.util.Calendar.MINUTE, 56);
        rig.reply(SAVE, "{\"error\":0,\"data\":{\"attTime\":" + punch.getTimeInMillis() + ",\"state\":\"正常\",\"stateType\":0}}");
        WorkAttendanceActivity screen = open(0);
        assertEquals("考勤打卡", screen.getTxtTitle().getText().toString());
        assertEquals("正在定位...", text(screen, R.id.tv_location));

        // About 70 m from the school's point.
        fix(30.0005, 120.0005);
        assertEquals("经度:120.0005  纬度:30.0005", text(screen, R.id.address));
        assertEquals("(在考勤范围内)", text(screen, R.id.tv_state_str));
        assertEquals("正常", text(screen, R.id.tv_state_icon));
        assertTrue(text(screen, R.id.btn_check_in).endsWith(" 正常打卡"));

        OfficeTestRig.click(screen.findViewById(R.id.btn_check_in));
        rig.waitForRequest(SAVE);
        PlatformServer.RecordedRequest sent = rig.request(SAVE);
        assertEquals("t1", sent.field("userID"));
        assertEquals("S1", sent.field("id"));
        assertEquals("0", sent.field("type"));
        assertEquals("", sent.field("isConfirm"));
        Dialog done = dialogWith(R.id.tv_title);
        assertEquals("上班", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("成功，从开心工作开始", ((TextView) done.findViewById(R.id.desc)).getText().toString());
        assertEquals("12:56", ((TextView) done.findViewById(R.id.tv_time)).getText().toString());

        // Back hands the card the slot as the server recorded it.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        WorkAttendanceConfigBean.DataBean.TimeDatasBean slot = shadowOf(screen).getResultIntent().getParcelableExtra("data");
        assertEquals("正常", slot.getState());
        assertEquals(punch.getTimeInMillis(), slot.getAttTime());
    }

    @Test
    public void aClockInTheServerQuestionsIsSentAgainOnceConfirmed() throws Exception {
        rig.reply(SAVE, "{\"error\":3,\"message\":\"您已打过卡，是否更新打卡记录？\"}");
        WorkAttendanceActivity screen = open(0);
        fix(30.0005, 120.0005);
        OfficeTestRig.click(screen.findViewById(R.id.btn_check_in));
        AlertDialog question = (AlertDialog) dialogWith(android.R.id.message);
        assertEquals("您已打过卡，是否更新打卡记录？", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        OfficeTestRig.click(question.getButton(DialogInterface.BUTTON_POSITIVE));
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(rig.request(SAVE).field("isConfirm"));
            }
        });
    }

    @Test
    public void clockingOutEarlyOffersTheEarlyLeaveApplication() throws Exception {
        // stateType 1 on the off-duty slot: left early.
        rig.reply(SAVE, "{\"error\":0,\"data\":{\"attTime\":1000,\"state\":\"早退\",\"stateType\":1}}");
        rig.reply("api/TchAttendence/GetAttAdminUserList", "{\"error\":0,\"userList\":[{\"userID\":\"u8\",\"empName\":\"李主任\"}]}");
        WorkAttendanceActivity screen = open(1);
        fix(30.0005, 120.0005);
        OfficeTestRig.click(screen.findViewById(R.id.btn_check_in));
        rig.waitForRequest(SAVE);
        assertEquals("1", rig.request(SAVE).field("type"));
        OfficeTestRig.click(dialogWith(R.id.left_apply).findViewById(R.id.left_apply));
        started(screen, WorkAttendanceApplyActivity.class);
    }

    @Test
    public void aFixOutsideTheCircleOffersFeedbackInstead() throws Exception {
        rig.reply("api/TchAttendence/GetAttAdminUserList", "{\"error\":0,\"userList\":[{\"userID\":\"u8\",\"empName\":\"李主任\"}]}");
        WorkAttendanceActivity screen = open(0);
        // About 1.1 km away.
        fix(30.01, 120.0);
        assertEquals("(不在考勤范围内)", text(screen, R.id.tv_state_str));
        assertEquals("异常", text(screen, R.id.tv_state_icon));
        assertTrue(text(screen, R.id.tv_location).contains("考勤范围为200.0米"));
        assertEquals("向管理员反馈", text(screen, R.id.btn_check_in));

        // The range help.
        OfficeTestRig.click(screen.findViewById(R.id.desc));
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocaltionDescActivity.class.getName(), help.getComponent().getClassName());

        // Feedback: the auditors are fetched and the exception application opens; nothing is clocked.
        OfficeTestRig.click(screen.findViewById(R.id.btn_check_in));
        started(screen, WorkAttendanceApplyActivity.class);
        assertEquals(null, rig.request(SAVE));
    }
}
