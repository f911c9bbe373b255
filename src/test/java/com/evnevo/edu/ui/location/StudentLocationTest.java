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
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.service.UmengPushService;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The student's position as my page opens it (StudentLocationExtActivity.launch with the server's
 * location) and as a fence alarm's notification opens it (no location: the screen asks the
 * server): the alert times are shown, the move track is asked of the server (an empty one gets
 * the code's message), the fence and alert-time buttons open their settings (alert times none
 * while the server has no position), alert times without a start are refused and a picked end
 * time is saved. The position screen (a contact's profile opens it with the student's address)
 * shows the address and marks the point on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLocationTest {

    private static final String TRACK = "/api/ElectricFence/SearchMoveTrack";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        File file = new File(data, TRACK + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"error\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StudentLocationExtActivity open(StudentLocationBean.DataBean location) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudentLocationExtActivity.launch(host, location);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentLocationExtActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StudentLocationExtActivity.class, intent).setup().get();
    }

    private static StudentLocationBean.DataBean location() {
        StudentLocationBean.DataBean location = new StudentLocationBean.DataBean();
        location.setLatitude(23.13);
        location.setLongitude(113.26);
        location.setFenceLatitude(23.13);
        location.setFenceLongitude(113.26);
        location.setFenceRadius(1000);
        location.setAlarmStartDate("2026-12-01");
        location.setAlarmStartTime("07:00");
        location.setAlarmEndDate("2026-12-31");
        location.setAlarmEndTime("18:00");
        return location;
    }

    @Test
    public void positionScreenShowsTheAddressAndMarksThePoint() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudentLocationActivity.launch(host, new com.amap.api.maps2d.model.LatLng(23.13, 113.26), "广州市越秀区解放北路", null);
        StudentLocationActivity activity = Robolectric.buildActivity(StudentLocationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("广州市越秀区解放北路", ((TextView) activity.findViewById(R.id.tv_location_details)).getText().toString());
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) activity.findViewById(R.id.map_view)).getMap();
        assertEquals(23.13, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void showsAlertTimesAndAsksForMoveTrack() {
        StudentLocationExtActivity activity = open(location());
        assertEquals("提醒时间：2026-12-01 07:00 至 2026-12-31 18:00",
                ((TextView) activity.findViewById(R.id.tv_alert_times)).getText().toString());

        activity.findViewById(R.id.btn_move_track).performClick();
        for (int i = 0; i < 200 && server.requests().isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(TRACK, server.requests().get(0).path);
        assertEquals("s1", server.requests().get(0).field("userID"));
        assertEquals("暂无运动轨迹", toastText());
    }

    @Test
    public void fenceAlarmPushOpensThePositionFetchedFromTheServer() throws Exception {
        Files.write(new File(data, "/api/ElectricFence/SearchStuLocation.json").toPath(), ("{\"error\":0,\"data\":{"
                + "\"latitude\":23.13,\"longitude\":113.26,\"alarmStartDate\":\"2026-12-01\",\"alarmStartTime\":\"07:00\","
                + "\"alarmEndDate\":\"2026-12-31\",\"alarmEndTime\":\"18:00\"}}").getBytes(StandardCharsets.UTF_8));
        StudentLocationExtActivity activity = openFromFenceAlarm();
        TextView alertTimes = (TextView) activity.findViewById(R.id.tv_alert_times);
        for (int i = 0; i < 200 && alertTimes.getText().length() == 0; i++) {
            idle();
        }
        assertEquals("/api/ElectricFence/SearchStuLocation", server.requests().get(0).path);
        assertEquals("s1", server.requests().get(0).field("userID"));
        assertEquals("提醒时间：2026-12-01 07:00 至 2026-12-31 18:00", alertTimes.getText().toString());
    }

    @Test
    public void withoutAPositionAlertTimesOpensNothing() throws Exception {
        Files.write(new File(data, "/api/ElectricFence/SearchStuLocation.json").toPath(),
                "{\"error\":1,\"message\":\"暂无定位数据\"}".getBytes(StandardCharsets.UTF_8));
        StudentLocationExtActivity activity = openFromFenceAlarm();
        // The failed fetch ends with the code's toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        activity.findViewById(R.id.btn_alert_settings).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The screen as a tapped fence-alarm notification opens it (no position). */
    private static StudentLocationExtActivity openFromFenceAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(UmengPushService.class).create().get().onMessage(app, new Intent().putExtra("body",
                "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\"},"
                        + "\"extra\":{\"type\":\"11\",\"title\":\"电子围栏提醒\",\"message\":\"李小明离开了围栏\"}}"));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(StudentLocationExtActivity.class, tapped).setup().get();
    }

    @Test
    public void settingsButtonsOpenFenceAndAlertTimes() {
        StudentLocationBean.DataBean location = location();
        location.setAlarmStartDate("");
        StudentLocationExtActivity activity = open(location);

        activity.findViewById(R.id.btn_fence_settings).performClick();
        Intent fence = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectricFenceSettingsActivity.class.getName(), fence.getComponent().getClassName());

        activity.findViewById(R.id.btn_alert_settings).performClick();
        Intent alerts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectricFenceAlertsSettingsActivity.class.getName(), alerts.getComponent().getClassName());

        ElectricFenceAlertsSettingsActivity settings =
                Robolectric.buildActivity(ElectricFenceAlertsSettingsActivity.class, alerts).setup().get();
        settings.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("请先设置开始时间！", toastText());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void alertEndTimePickedAndSaved() throws Exception {
        File reply = new File(data, "/api/ElectricFence/SetAlarmOffTime.json");
        Files.write(reply.toPath(), "{\"error\":0}".getBytes(StandardCharsets.UTF_8));
        StudentLocationBean.DataBean location = location();
        location.setAlarmEndDate("");
        location.setAlarmEndTime("");
        StudentLocationExtActivity activity = open(location);
        activity.findViewById(R.id.btn_alert_settings).performClick();
        Intent alerts = shadowOf(activity).getNextStartedActivity();
        ElectricFenceAlertsSettingsActivity settings =
                Robolectric.buildActivity(ElectricFenceAlertsSettingsActivity.class, alerts).setup().get();

        // The picker opens at now, after the start time; its submit sets the end time.
        settings.findViewById(R.id.ll_end_date).performClick();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        settings.findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 200 && !settings.isFinishing(); i++) {
            idle();
        }
        PlatformServer.RecordedRequest save = server.requests().get(server.requests().size() - 1);
        assertEquals("/api/ElectricFence/SetAlarmOffTime", save.path);
        assertEquals("2026-12-01", save.field("startDate"));
        assertEquals("07:00", save.field("startTime"));
        assertEquals(today, save.field("endDate"));
        StudentLocationBean.DataBean saved = shadowOf(settings).getResultIntent().getParcelableExtra("data");
        assertEquals(today, saved.getAlarmEndDate());
    }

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

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.msg_text)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
