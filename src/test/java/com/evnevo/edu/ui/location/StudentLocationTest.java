/*
 * Reaches the student-location screens the way a user does and checks what they show and send,
 * against a recording server. tapMyPageRow is the shared entry, also used by FenceSettingsTest: it
 * opens the main screen's my tab, climbs from a row's text to its clickable container and waits
 * for the started Intent. openFromFenceAlarm instead feeds a push message to UmengPushService and
 * builds the screen from the posted notification's content Intent. findText searches view trees by
 * exact text, and idle drains the main looper, then pauses briefly so queued replies can land.
 */
package com.evnevo.edu.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.service.UmengPushService;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.contacts.ContactsActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.zallalin.demo.activity.CommunicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The student's position as my page's 学生定位 opens it (with the server's location) and as a
 * fence alarm's notification opens it (no location: the screen asks the server): the alert times
 * are shown, the move track is asked of the server (an empty one gets the code's message), the
 * fence and alert-time buttons open their settings (alert times none while the server has no
 * position), alert times without a start are refused and a picked end time is saved and shown.
 * The position screen (a teacher's contact card of a student opens it with the address the map
 * service gives) shows the address and marks the point on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLocationTest {

    /**
     * Endpoint paths the tests queue replies for and read recorded requests from; SAVE carries the
     * alert times sent from ElectricFenceAlertsSettingsActivity.
     */
    private static final String TRACK = "api/ElectricFence/SearchMoveTrack";
    private static final String LOCATION = "api/ElectricFence/SearchStuLocation";
    private static final String SAVE = "api/ElectricFence/SetAlarmOffTime";
    /** The server's position with a 1 km fence; the alert times from start date to end date and time. */
    private static final String POSITION = "{\"error\":0,\"data\":{\"latitude\":23.13,\"longitude\":113.26,"
            + "\"fenceLatitude\":23.13,\"fenceLongitude\":113.26,\"fenceRadius\":1000,\"alarmStartDate\":\"%s\","
            + "\"alarmStartTime\":\"07:00\",\"alarmEndDate\":\"%s\",\"alarmEndTime\":\"%s\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("s1", 3);
        // Every test starts with an empty move track, which is what makes the track button toast
        // its no-track message in showsAlertTimesAndAsksForMoveTrack.
        rig.reply(TRACK, "{\"error\":0,\"data\":[]}");
        // The student's campus card shows the location rows on my page.
        rig.reply("api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[],\"oneCardData\":{\"isShowOneCard\":1,\"oneCardState\":2}}");
    }

    @After
    public void tearDown() {
        rig.stop();
        // The teacher test points the map host at the recording server through this property;
        // clearing it and reinitialising JRetrofitHelper keeps that address lookup from reaching
        // later tests.
        System.clearProperty("edu.amap.host");
        JRetrofitHelper.init();
    }

    /**
     * The signed-in start: the main screen's my tab, its row named text tapped; returns the main
     * screen once it has started the row's screen.
     */
    static MainActivity tapMyPageRow(String text) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_my));
        View tab = main.getCurrentFragment().getView();
        // The my tab's rows depend on the custom-menu reply, so the row's text is polled for
        // before it is searched.
        OfficeTestRig.waitFor(() -> findText(tab, text) != null);
        View row = findText(tab, text);
        // Climbs from the matched TextView to the ancestor with id cl_clicl, the view that gets
        // clicked; the loop assumes such an ancestor exists.
        while (row.getId() != R.id.cl_clicl) {
            row = (View) row.getParent();
        }
        OfficeTestRig.click(row);
        // Peeks rather than takes, so the caller can still read the Intent with
        // getNextStartedActivity.
        OfficeTestRig.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /** The screen as my page's 学生定位 opens it with the server's position. */
    private StudentLocationExtActivity open(String position) throws Exception {
        // The position reply is queued before the tap, since the 学生定位 row fetches it and passes it
        // on to the screen.
        rig.reply(LOCATION, position);
        Intent intent = shadowOf(tapMyPageRow("学生定位")).getNextStartedActivity();
        assertEquals(StudentLocationExtActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StudentLocationExtActivity.class, intent).setup().get();
    }

    @Test
    public void positionScreenShowsTheAddressAndMarksThePoint() throws Exception {
        // A teacher; the map service's address is asked of this machine (its setting).
        OfficeTestRig.login("t1", 2);
        // The map service host is set to the recording server under v3/, and JRetrofitHelper is
        // reinitialised to read the property; its data API service is then set to the server's URL
        // as well.
        System.setProperty("edu.amap.host", rig.server.url() + "v3/");
        JRetrofitHelper.init();
        JRetrofitHelper.setDataApiService(rig.server.url());
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],\"userList\":["
                + "{\"userID\":\"s2\",\"userType\":\"3\",\"employeeName\":\"李小明\"}]}}");
        // Empty alert dates are enough here: only the address and the marker are checked.
        rig.reply(LOCATION, String.format(POSITION, "", "", ""));
        // Reverse-geocoding reply whose formatted_address the position screen is expected to show.
        rig.reply("v3/geocode/regeo", "{\"status\":\"1\",\"regeocode\":{\"formatted_address\":\"广州市越秀区解放北路\"}}");
        MainActivity main = tapMyPageRow("通讯录");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        OfficeTestRig.waitFor(() -> findText(contacts.getWindow().getDecorView(), "李小明") != null);
        View row = findText(contacts.getWindow().getDecorView(), "李小明");
        // Climbs from the contact's name to the view whose parent is the RecyclerView, the list
        // item itself, and clicks that.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        OfficeTestRig.click(row);
        CommunicationActivity card = Robolectric.buildActivity(CommunicationActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        OfficeTestRig.click(card.findViewById(R.id.btn_view_current_location));
        // The card fetches the position before starting the position screen, so the test waits for
        // the Intent, then checks that the request named the contact's ID, s2.
        OfficeTestRig.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        assertEquals("s2", rig.request(LOCATION).field("userID"));
        StudentLocationActivity activity = Robolectric.buildActivity(StudentLocationActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        // Lets the geocode reply reach the screen before the address is read.
        idle();
        assertEquals("广州市越秀区解放北路", ((TextView) activity.findViewById(R.id.tv_location_details)).getText().toString());
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) activity.findViewById(R.id.map_view)).getMap();
        // The first marker sits at the server's latitude 23.13, so the map point came from the
        // SearchStuLocation reply.
        assertEquals(23.13, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void showsAlertTimesAndAsksForMoveTrack() throws Exception {
        // The format arguments fill start date, end date and end time; start time is fixed at
        // 07:00 in POSITION, so the shown text joins start date and 07:00, then 至, then end date
        // and 18:00.
        StudentLocationExtActivity activity = open(String.format(POSITION, "2026-12-01", "2026-12-31", "18:00"));
        assertEquals("提醒时间：2026-12-01 07:00 至 2026-12-31 18:00",
                ((TextView) activity.findViewById(R.id.tv_alert_times)).getText().toString());

        activity.findViewById(R.id.btn_move_track).performClick();
        // Passes on the toast for the empty track queued in setUp, then checks that the track
        // request named the logged-in student.
        OfficeTestRig.waitFor(() -> "暂无运动轨迹".equals(OfficeTestRig.latestToast()));
        assertEquals("s1", rig.request(TRACK).field("userID"));
    }

    @Test
    public void fenceAlarmPushOpensThePositionFetchedFromTheServer() throws Exception {
        rig.reply(LOCATION, String.format(POSITION, "2026-12-01", "2026-12-31", "18:00"));
        // Opened from the notification, the Intent holds no position, so the alert text stays
        // empty until the screen's own SearchStuLocation reply arrives.
        StudentLocationExtActivity activity = openFromFenceAlarm();
        TextView alertTimes = (TextView) activity.findViewById(R.id.tv_alert_times);
        OfficeTestRig.waitFor(() -> alertTimes.getText().length() > 0);
        assertEquals("s1", rig.request(LOCATION).field("userID"));
        assertEquals("提醒时间：2026-12-01 07:00 至 2026-12-31 18:00", alertTimes.getText().toString());
    }

    @Test
    public void withoutAPositionAlertTimesOpensNothing() throws Exception {
        // error 1 makes the screen's position fetch fail, leaving it without a position.
        rig.reply(LOCATION, "{\"error\":1,\"message\":\"暂无定位数据\"}");
        StudentLocationExtActivity activity = openFromFenceAlarm();
        // The failed fetch ends with the code's toast.
        OfficeTestRig.waitFor(() -> ShadowToast.getLatestToast() != null);
        // With no position the alert-settings button starts no activity, so no Intent is recorded.
        activity.findViewById(R.id.btn_alert_settings).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The screen as a tapped fence-alarm notification opens it (no position). */
    private static StudentLocationExtActivity openFromFenceAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the push service and hands it a raw notification message whose extra carries the
        // fence-alarm fields; the service posts a notification for it.
        Robolectric.buildService(UmengPushService.class).create().get().onMessage(app, new Intent().putExtra("body",
                "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\"},"
                        + "\"extra\":{\"type\":\"11\",\"title\":\"电子围栏提醒\",\"message\":\"李小明离开了围栏\"}}"));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the saved Intent behind the first posted notification's PendingIntent, so the
        // screen starts with what a tap on it would deliver.
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(StudentLocationExtActivity.class, tapped).setup().get();
    }

    @Test
    public void settingsButtonsOpenFenceAndAlertTimes() throws Exception {
        // An empty start date: both settings buttons still open their screens, but the alert
        // settings refuse OK without a start.
        StudentLocationExtActivity activity = open(String.format(POSITION, "", "2026-12-31", "18:00"));

        activity.findViewById(R.id.btn_fence_settings).performClick();
        Intent fence = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectricFenceSettingsActivity.class.getName(), fence.getComponent().getClassName());

        activity.findViewById(R.id.btn_alert_settings).performClick();
        Intent alerts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectricFenceAlertsSettingsActivity.class.getName(), alerts.getComponent().getClassName());

        ElectricFenceAlertsSettingsActivity settings =
                Robolectric.buildActivity(ElectricFenceAlertsSettingsActivity.class, alerts).setup().get();
        // Pressing OK with no start time toasts a request for one and sends no SetAlarmOffTime
        // request.
        settings.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("请先设置开始时间！", OfficeTestRig.latestToast());
        assertNull(rig.request(SAVE));
    }

    @Test
    public void alertEndTimePickedAndSaved() throws Exception {
        rig.reply(SAVE, "{\"error\":0}");
        StudentLocationExtActivity activity = open(String.format(POSITION, "2026-12-01", "", ""));
        activity.findViewById(R.id.btn_alert_settings).performClick();
        Intent alerts = shadowOf(activity).getNextStartedActivity();
        ElectricFenceAlertsSettingsActivity settings =
                Robolectric.buildActivity(ElectricFenceAlertsSettingsActivity.class, alerts).setup().get();

        // The picker opens at now, after the start time; its submit sets the end time.
        settings.findViewById(R.id.ll_end_date).performClick();
        // today is formatted as yyyy-MM-dd in the default locale, the form endDate is expected in
        // when the picker's default date is confirmed.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        // The picker's confirm button is found by its text in the dialog's view tree.
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        settings.findViewById(R.id.btn_ok).performClick();
        // The settings screen finishes once the save completes, so the SAVE request can then be
        // read.
        OfficeTestRig.waitFor(settings::isFinishing);
        PlatformServer.RecordedRequest save = rig.request(SAVE);
        assertEquals("2026-12-01", save.field("startDate"));
        assertEquals("07:00", save.field("startTime"));
        assertEquals(today, save.field("endDate"));
        // The position screen shows the saved times.
        shadowOf(activity).receiveResult(alerts, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // Only the prefix is compared, because the end time is whatever the picker defaulted to
        // when confirmed.
        assertTrue(((TextView) activity.findViewById(R.id.tv_alert_times)).getText().toString()
                .startsWith("提醒时间：2026-12-01 07:00 至 " + today + " "));
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals text
     * exactly, or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs queued main-looper tasks, then sleeps 20 ms so work those tasks started has time to
        // post back before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
