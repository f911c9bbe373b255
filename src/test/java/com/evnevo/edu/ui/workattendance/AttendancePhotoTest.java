package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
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

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The exception application for a clock-in slot, opened the way the clock-in screen's location
     * help does it: 反馈 there fetches the auditors and opens the application.
     */
    private WorkAttendanceApplyActivity openApply() throws Exception {
        rig.reply("api/TchAttendence/GetAttAdminUserList", "{\"error\":0,\"userList\":[{\"userID\":\"u8\",\"empName\":\"李主任\"}]}");
        WorkAttendanceConfigBean.DataBean.TimeDatasBean slot = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
        slot.setId("S1");
        slot.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocaltionDescActivity.class).putExtra("data", slot);
        final LocaltionDescActivity help = Robolectric.buildActivity(LocaltionDescActivity.class, intent).setup().get();
        OfficeTestRig.click(help.findViewById(R.id.feedback));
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

    private static RecyclerView grid(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Taps the add tile (the last cell; the reason box is the header). */
    private static void tapAdd(WorkAttendanceApplyActivity apply) {
        RecyclerView list = grid(apply);
        OfficeTestRig.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.content));
    }

    @Test
    public void aPhotoFromTheAttendanceCameraGoesWithTheApplication() throws Exception {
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
        OfficeTestRig.click(apply.findViewById(R.id.send));
        assertEquals("图片不能为空", OfficeTestRig.latestToast());

        tapAdd(apply);
        Intent cameraIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(AttendanceCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        assertTrue(cameraIntent.getBooleanExtra("attch", false));
        AttendanceCameraActivity camera = Robolectric.buildActivity(AttendanceCameraActivity.class, cameraIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.watermark_layout).getVisibility());
        assertEquals("张老师", ((TextView) camera.findViewById(R.id.name)).getText().toString());
        OfficeTestRig.click(camera.findViewById(R.id.take_pic));

        Intent previewIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(AttendancePicPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        AttendancePicPreviewActivity preview = Robolectric.buildActivity(AttendancePicPreviewActivity.class, previewIntent).setup().get();
        OfficeTestRig.click(preview.findViewById(R.id.confirm));
        assertTrue(preview.isFinishing());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        shadowOf(apply).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Reason box, the photo, the add tile.
        assertEquals(3, ((BaseQuickAdapter) grid(apply).getAdapter()).getItemCount());

        OfficeTestRig.click(apply.findViewById(R.id.send));
        rig.waitForRequest("api/TchAttendence/SubmitAttApproval");
        assertEquals(32, rig.request("api/ApiSystemApi/CheckFile").field("md5code").length());
        JSONObject sent = new JSONObject(rig.request("api/TchAttendence/SubmitAttApproval").field("paramJson"));
        assertEquals("u8", sent.getString("adminUserID"));
        assertEquals("S1", sent.getString("id"));
        assertEquals(0, sent.getInt("submitType"));
        assertEquals(0, sent.getInt("type"));
        JSONArray files = sent.getJSONArray("files");
        assertEquals(1, files.length());
        assertEquals(rig.server.url() + "files/att/1.jpg", files.getJSONObject(0).getString("filePath"));
        assertTrue(files.getJSONObject(0).getString("fileName").endsWith("考勤异常申请01.jpg"));
    }

    @Test
    public void withoutCameraPermissionTheScreenSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        WorkAttendanceApplyActivity apply = openApply();
        tapAdd(apply);
        assertEquals("无法获取相机数据，请允许使用相机后重试", OfficeTestRig.latestToast());
        // The system is asked for the permission; the camera does not open.
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertTrue(next == null || !AttendanceCameraActivity.class.getName().equals(
                next.getComponent() == null ? null : next.getComponent().getClassName()));
    }
}
