/*
 * Walks a teacher from the office tab's clock-in card, through the clock-in map and the location
 * help, to the attendance exception application. It then checks that the application needs a
 * photo, and how a camera photo travels from camera to preview to the submitted request. openApply
 * serves the attendance rule and the auditor list, simulates a GPS fix outside the rule's circle,
 * and builds each next screen from the intent the previous one started. The map screen's
 * controller is kept in a field so tearDown can close it. The second test denies the camera and
 * checks the screen's refusal.
 */
package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An attendance exception needs a photo from the attendance camera: without one it is refused;
 * the camera's picture is previewed, confirmed, added to the application, checked with the server
 * by its md5 and named in the submitted application. Without the camera permission the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendancePhotoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    /**
     * Kept as a controller rather than as the built activity, so tearDown can drive it through its
     * lifecycle; null when openApply never got that far.
     */
    private ActivityController<WorkAttendanceActivity> map;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        // Both permissions are granted by default; the permission test denies the camera
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // The map's own threads end with the screen.
        if (map != null) {
            // The calls follow the lifecycle order: pause, stop, destroy.
            map.pause().stop().destroy();
        }
        rig.stop();
    }

    /**
     * The exception application for the open clock-in slot, reached as a user does: the office tab's
     * card finds the device outside the circle and links to the clock-in screen, whose 考勤范围 opens
     * the location help; 反馈 there fetches the auditors and opens the application.
     */
    private WorkAttendanceApplyActivity openApply() throws Exception {
        // The single auditor, u8, becomes adminUserID in the submitted application.
        rig.reply("api/TchAttendence/GetAttAdminUserList", "{\"error\":0,\"userList\":[{\"userID\":\"u8\",\"empName\":\"李主任\"}]}");
        // The office tab gets an empty app menu; only the clock-in card is used here.
        rig.reply("api/ApiMobileOffice/searchMobileModuleRight2", "{\"error\":0,\"data\":{\"imageUrls\":[],\"iconMenu\":[]}}");
        long now = System.currentTimeMillis();
        // Today's rule: a 200 m circle; the morning slot is open now, the evening one later.
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0,\"data\":{\"dateTime\":" + now + ",\"latitude\":30.0,"
                + "\"longitude\":120.0,\"radius\":200,\"timeDatas\":[" + slot("S1", 0, now - 3600000) + "," + slot("S2", 1, now + 28800000) + "]}}");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned on in the shadow so the simulated fix below has a provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        final RecyclerView tab = (RecyclerView) main.getCurrentFragment().getView().findViewById(R.id.app_menu);
        // The card loads the rule asynchronously, so the test waits until its description line
        // exists in the laid-out grid.
        OfficeTestRig.waitFor(() -> laidOut(tab).findViewById(R.id.tvDescription) != null);
        // About 1.1 km from the school's point.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.01);
        fix.setLongitude(120.0);
        // The fix is stamped with the current time, the same moment the rule's slots were placed
        // around.
        fix.setTime(now);
        shadowOf(locations).simulateLocation(fix);
        // The fix reaches the card once its address is looked up, off the main thread.
        OfficeTestRig.waitFor(() -> ((TextView) laidOut(tab).findViewById(R.id.tvDescription)).getText().toString().endsWith("重新定位"));
        TextView card = (TextView) laidOut(tab).findViewById(R.id.tvDescription);
        Spanned text = (Spanned) card.getText();
        // Clicks the first clickable span of the description, the 重新定位 link, as a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(card);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkAttendanceActivity.class.getName(), opened.getComponent().getClassName());
        // The map screen is built from the intent the link started.
        map = Robolectric.buildActivity(WorkAttendanceActivity.class, opened).setup();
        // desc is the map's 考勤范围 entry, which opens the location help.
        OfficeTestRig.click(map.get().findViewById(R.id.desc));
        Intent range = shadowOf(map.get()).getNextStartedActivity();
        assertEquals(LocaltionDescActivity.class.getName(), range.getComponent().getClassName());
        final LocaltionDescActivity help = Robolectric.buildActivity(LocaltionDescActivity.class, range).setup().get();
        OfficeTestRig.click(help.findViewById(R.id.feedback));
        // 反馈 fetches the auditor list before starting the application, so the start has to be
        // awaited.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(help).peekNextStartedActivity() != null;
            }
        });
        Intent applyIntent = shadowOf(help).getNextStartedActivity();
        assertEquals(WorkAttendanceApplyActivity.class.getName(), applyIntent.getComponent().getClassName());
        return Robolectric.buildActivity(WorkAttendanceApplyActivity.class, applyIntent).setup().get();
    }

    /**
     * Each slot lasts two hours (7200000 ms) from its start; type 0 is titled 上班打卡 and any other
     * type 下班打卡. So S1, starting an hour ago, runs from now minus one hour to now plus one hour,
     * and S2 starts eight hours from now.
     */
    private static String slot(String id, int type, long start) {
        return "{\"id\":\"" + id + "\",\"type\":" + type + ",\"title\":\"" + (type == 0 ? "上班打卡" : "下班打卡")
                + "\",\"startTime\":" + start + ",\"endTime\":" + (start + 7200000) + ",\"lastTime\":" + (start + 7200000)
                + ",\"attTime\":0,\"stateType\":0}";
    }

    private static RecyclerView grid(Activity activity) {
        return laidOut((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    /**
     * A list in a test has no size until it is measured and laid out, here at exactly 720 by 1280.
     * Only after that does the RecyclerView create the child views that findViewById and
     * getChildAt can reach.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Taps the add tile (the last cell; the reason box is the header). */
    private static void tapAdd(WorkAttendanceApplyActivity apply) {
        RecyclerView list = grid(apply);
        // The click goes to the content view inside the last child, not to the child itself.
        OfficeTestRig.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.content));
    }

    @Test
    public void aPhotoFromTheAttendanceCameraGoesWithTheApplication() throws Exception {
        // One back-facing camera at index 0 gives the camera screen a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // uploadType 2: the OSS way, which first asks the server whether it has the file (by md5);
        // the server has it, so its path is used and nothing is put to OSS.
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":2,"
                + "\"bucket\":\"edu\",\"endpoint\":\"${host}\",\"catalogue\":\"att/\",\"address\":\"${host}files\"}");
        rig.reply("api/ApiSystemApi/CheckFile", "{\"error\":0,\"isexist\":1,\"filepath\":\"${host}files/att/1.jpg\"}");
        rig.reply("api/TchAttendence/SubmitAttApproval", "{\"error\":0}");

        WorkAttendanceApplyActivity apply = openApply();
        assertEquals("考勤异常申请", apply.getTxtTitle().getText().toString());
        // Sending before a photo is added is refused with 图片不能为空.
        OfficeTestRig.click(apply.findViewById(R.id.send));
        assertEquals("图片不能为空", OfficeTestRig.latestToast());

        tapAdd(apply);
        Intent cameraIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(AttendanceCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        // The camera screen is opened with attch set to true.
        assertTrue(cameraIntent.getBooleanExtra("attch", false));
        AttendanceCameraActivity camera = Robolectric.buildActivity(AttendanceCameraActivity.class, cameraIntent).setup().get();
        // Runs the pending main-thread work so the watermark is filled in before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.watermark_layout).getVisibility());
        assertEquals("张老师", ((TextView) camera.findViewById(R.id.name)).getText().toString());
        OfficeTestRig.click(camera.findViewById(R.id.take_pic));

        Intent previewIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(AttendancePicPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        AttendancePicPreviewActivity preview = Robolectric.buildActivity(AttendancePicPreviewActivity.class, previewIntent).setup().get();
        // Confirming the preview finishes it and the camera screen, which returns RESULT_OK with
        // the photo in its result intent.
        OfficeTestRig.click(preview.findViewById(R.id.confirm));
        assertTrue(preview.isFinishing());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // The camera's result is delivered to the application screen by hand, as the system would
        // deliver it, and the looper is idled to process it.
        shadowOf(apply).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Reason box, the photo, the add tile.
        assertEquals(3, ((BaseQuickAdapter) grid(apply).getAdapter()).getItemCount());

        OfficeTestRig.click(apply.findViewById(R.id.send));
        rig.waitForRequest("api/TchAttendence/SubmitAttApproval");
        // The md5 is sent as 32 characters, the length of a 128-bit digest in hex.
        assertEquals(32, rig.request("api/ApiSystemApi/CheckFile").field("md5code").length());
        JSONObject sent = new JSONObject(rig.request("api/TchAttendence/SubmitAttApproval").field("paramJson"));
        assertEquals("u8", sent.getString("adminUserID"));
        // The application names the open slot S1, its type 0 and submitType 0.
        assertEquals("S1", sent.getString("id"));
        assertEquals(0, sent.getInt("submitType"));
        assertEquals(0, sent.getInt("type"));
        JSONArray files = sent.getJSONArray("files");
        assertEquals(1, files.length());
        // The file path is the filepath from the check reply, with ${host} resolved to the
        // server's url.
        assertEquals(rig.server.url() + "files/att/1.jpg", files.getJSONObject(0).getString("filePath"));
        // The file name ends with the screen's title, 考勤异常申请, then 01 before .jpg.
        assertTrue(files.getJSONObject(0).getString("fileName").endsWith("考勤异常申请01.jpg"));
    }

    @Test
    public void withoutCameraPermissionTheScreenSaysSo() throws Exception {
        // Overrides the camera grant made in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        WorkAttendanceApplyActivity apply = openApply();
        tapAdd(apply);
        assertEquals("无法获取相机数据，请允许使用相机后重试", OfficeTestRig.latestToast());
        // The system is asked for the permission; the camera does not open.
        Intent next = shadowOf(apply).getNextStartedActivity();
        // The next intent may be absent, or may be a permission request without a component. So a
        // missing component is allowed, and only the camera screen is ruled out.
        assertTrue(next == null || !AttendanceCameraActivity.class.getName().equals(
                next.getComponent() == null ? null : next.getComponent().getClassName()));
    }
}
