package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clocking in on the map screen (WorkAttendance), as the office tab's clock-in card opens it for
 * the open slot when it can't locate the phone: the device's fix inside the rule's circle makes
 * the button a normal clock-in, which the server records and the screen confirms; a fix outside it
 * offers feedback to the administrator (the exception application) and the range help (LocaltionDesc).
 * A clock-in the server questions goes again once confirmed; clocking out early offers its application.
 * Back hands the slot to the card, which reloads the day.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    private static final String SAVE = "api/TchAttendence/SaveAttData";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    private LocationManager locations;
    private ActivityController<WorkAttendanceActivity> controller;
    private MainActivity main;
    /** The card's intent that opened the screen. */
    private Intent card;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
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
     * The clock-in screen for slot S1 (type 0 on duty, 1 off duty, open now) as the office tab's
     * card opens it: with the phone's location off the card can't locate and offers 重新定位;
     * location on, that link opens the screen for a result.
     */
    private WorkAttendanceActivity open(int type) throws Exception {
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        // The school's point and a 200 m circle; the day's on- and off-duty slots.
        String slots = type == 0 ? slot("S1", 0, now - hour, now + hour) + "," + slot("S2", 1, now + 8 * hour, now + 10 * hour)
                : slot("S0", 0, now - 10 * hour, now - 8 * hour) + "," + slot("S1", 1, now - hour, now + hour);
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0,\"data\":{\"dateTime\":" + now
                + ",\"latitude\":30.0,\"longitude\":120.0,\"radius\":200,\"timeDatas\":[" + slots + "]}}");
        rig.reply("api/ApiMobileOffice/searchMobileModuleRight2", "{\"error\":0,\"data\":{\"imageUrls\":[],\"iconMenu\":[]}}");
        // The phone's location is off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        OfficeTestRig.waitFor(() -> description() != null && text(description()).endsWith("重新定位"));
        TextView description = description();
        assertEquals("定位失败，请尝试进行手动打卡，重新定位", text(description));
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Spanned link = (Spanned) description.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(description);
        card = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(WorkAttendanceActivity.class, card).setup();
        return controller.get();
    }

    private static String slot(String id, int type, long start, long end) {
        return "{\"id\":\"" + id + "\",\"type\":" + type + ",\"title\":\"打卡\",\"startTime\":" + start
                + ",\"endTime\":" + end + ",\"lastTime\":" + end + "}";
    }

    /** The card's line under its first row (the office tab laid out as the screen would), or null. */
    private TextView description() {
        RecyclerView grid = (RecyclerView) main.getCurrentFragment().getView().findViewById(R.id.app_menu);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2560);
        return (TextView) grid.findViewById(R.id.tvDescription);
    }

    /** How often the day's rule has been asked for. */
    private long days() {
        return rig.server.requests().stream().filter(r -> r.path.endsWith("/SearchAttConfig")).count();
    }

    /** The device reports a fix at latitude, longitude. */
    private void fix(double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        // The fix reaches the screen once its address is looked up, off the main thread.
        OfficeTestRig.waitFor(() -> text(controller.get(), R.id.address).equals("经度:" + longitude + "  纬度:" + latitude));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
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

        // Back hands the card the slot as the server recorded it; the card reloads the day.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        WorkAttendanceConfigBean.DataBean.TimeDatasBean slot = shadowOf(screen).getResultIntent().getParcelableExtra("data");
        assertEquals("正常", slot.getState());
        assertEquals(punch.getTimeInMillis(), slot.getAttTime());
        final long asked = days();
        shadowOf(main).receiveResult(card, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        OfficeTestRig.waitFor(() -> days() > asked);
    }

    /** The device geocoder, noting the thread that asks it for a fix's address. */
    @Implements(Geocoder.class)
    public static class NotingGeocoder {
        static Thread askedOn;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOn = Thread.currentThread();
            return new ArrayList<>();
        }
    }

    @Test
    @Config(shadows = NotingGeocoder.class)
    public void theFixsAddressIsLookedUpOffTheMainThread() throws Exception {
        open(0);
        fix(30.0005, 120.0005);
        // The geocoder's lookup waits on the network; on the main thread it would freeze the screen.
        assertNotEquals(null, NotingGeocoder.askedOn);
        assertNotEquals(Looper.getMainLooper().getThread(), NotingGeocoder.askedOn);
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

    @Test
    public void feedbackStaysOfferedAsTheMinutesPass() throws Exception {
        // The phone last knew a place about 1.1 km away, so the screen has its fix as it opens.
        Location far = new Location(LocationManager.GPS_PROVIDER);
        far.setLatitude(30.01);
        far.setLongitude(120.0);
        far.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, far);
        WorkAttendanceActivity screen = open(0);
        OfficeTestRig.waitFor(() -> text(screen, R.id.btn_check_in).equals("向管理员反馈"));

        // A minute passes: the button still offers feedback, not a clock-in.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("向管理员反馈", text(screen, R.id.btn_check_in));
    }
}
