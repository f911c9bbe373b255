/*
 * Runs a full-screen camera for attendance photos, showing the employee name and the current time
 * and date taken from App. The name, location and a watermark flag arrive as intent extras set by
 * launch. When a picture is taken, it is decoded into the static picImage, and if the watermark is
 * on, the watermark layout is copied into waterMakerBit. AttendancePicPreviewActivity is then
 * opened. A JRxBus subscription waits for a JPhotoBean, returns it under "data" with RESULT_OK,
 * and finishes.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalin.demo.schoolletter.activity.manager.SystemBarTintManager;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.cameraview.CameraView;

import java.util.Date;

import rx.functions.Action1;

/**
 * 工作考勤
 */
public class AttendanceCameraActivity extends JBaseHeaderActivity {

    private static final String TAG = "AttendanceCameraActivity";

    ImageView iconFlash;//闪光灯图标
    CameraView mCameraView;
    //显示时间
    TextView mTime;
    //当前日期
    TextView mData;
    //当前员工
    TextView mEmpName;
    //水印
    RelativeLayout mWatermarkLayout;
    //打开相机布局
    RelativeLayout cameraLayout;
    ImageView btnTakePic;


    Date currentDate;
    String name;
    String location;

    //水印控制
    boolean isShowWaterMaker;

    //点击拍照的图片
    public static Bitmap picImage;
    //水印图片
    public static Bitmap waterMakerBit;


    // flash off, flash on
    private static final int[] FLASH_OPTIONS = {
            0,
            1
    };

    /**
     * FLASH_OPTIONS, FLASH_PAMARS and FLASH_ICONS are indexed in parallel by mCurrentFlash, so
     * they must keep the same length and order.
     */
    private static final String[] FLASH_PAMARS = {
            "off",
            "on"
    };

    private static final int[] FLASH_ICONS = {
            R.mipmap.ic_flash_off,
            R.mipmap.ic_flash_on
    };

    /**
     * Starts at 0, matching the setFlash(0) call in initView.
     */
    private int mCurrentFlash;
    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
            JLogUtils.e(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            super.onCameraClosed(cameraView);
            JLogUtils.e(TAG, "onCameraClosed");
        }

        @Override
        public void onCameraError(CameraView cameraView) {
            super.onCameraError(cameraView);
            JLogUtils.e(TAG, "onCameraError");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            super.onPictureTaken(cameraView, data);
            JLogUtils.e(TAG, "onPictureTaken = " + data);
            // picImage is public and static, so each new picture replaces it and stays reachable
            // from other classes after this activity is gone.
            picImage = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (isShowWaterMaker) {
                // This reads the drawing cache enabled in onCreate, and the copy covers the whole
                // cache at the layout's on-screen size.
                waterMakerBit = Bitmap.createBitmap(mWatermarkLayout.getDrawingCache(), 0, 0, mWatermarkLayout.getDrawingCache().getWidth(), mWatermarkLayout.getDrawingCache().getHeight());
            }
            AttendancePicPreviewActivity.launch(AttendanceCameraActivity.this);
        }
    };


    @Override
    protected int requestLayout() {
        return R.layout.activity_attendance_camera;
    }

    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackgroundAlpha(0);
        setStatusBarBackgroundAlpha(0);
        setActionBarVisible(false);

        // Lollipop and later set the status bar colour directly, and KitKat uses the tint manager.
        // Older versions keep the default.
        if (JSDKUtils.hasLollipop()) {
            getWindow().setStatusBarColor(Color.BLACK);
        } else if (JSDKUtils.hasKitkat()) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.BLACK);
        }

        name = getIntent().getStringExtra("name");
        location = getIntent().getStringExtra("data");
        isShowWaterMaker = getIntent().getBooleanExtra("attch", false);
        if (isShowWaterMaker) {
            mWatermarkLayout.setVisibility(View.VISIBLE);
            // The drawing cache must be on before a picture is taken, because onPictureTaken
            // builds the watermark bitmap from it.
            mWatermarkLayout.setDrawingCacheEnabled(true);
        }

        initView();

        // Binding to DESTROY ends the subscription with the activity, and ofType drops every bus
        // event that is not a JPhotoBean.
        JRxBus.getInstance()
                .toObservable()
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .ofType(JPhotoBean.class)
                .subscribe(new Action1<JPhotoBean>() {
                    @Override
                    public void call(JPhotoBean jPhotoBean) {
                        setResult(RESULT_OK, new Intent().putExtra("data", jPhotoBean));
                        finish();
                    }
                });
    }

    private void initView() {
        mEmpName.setText(name);

        // The time and date are read once here and are not updated while the screen stays open.
        currentDate = new Date(App.getApp().getCurrentTimeMillis());
        mTime.setText(YTimeUtils.getTimeByDate(currentDate, "HH:mm"));
        mData.setText(YTimeUtils.getTimeByDate(currentDate, "yyyy-MM-dd"));
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
            mCameraView.setFlash(0);
        }
    }


    @Override
    protected void onResume() {
        try {
            // The camera starts on every resume and stops on every pause. Failures are only
            // logged, so the screen stays open without a preview.
            mCameraView.start();
        } catch (Exception e) {
            JLogUtils.i(TAG, "start camera fail", e);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            mCameraView.stop();
        } catch (Exception e) {
            JLogUtils.i(TAG, "stop camera fail", e);
        }
        super.onPause();
    }


    void onCancle() {
        finish();
    }


    void swithFlash() {
        if (mCameraView != null) {
            // Cycles the index modulo 2, e.g. (1 + 1) % 2 = 0, which switches both the icon and
            // the camera back to off.
            mCurrentFlash = (mCurrentFlash + 1) % FLASH_PAMARS.length;
            iconFlash.setImageResource(FLASH_ICONS[mCurrentFlash]);
            mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
        }
    }

    /**
     * take pic
     */
    void takePic() {
        if (mCameraView != null) {
            mCameraView.takePicture();
        }
    }


    void swithCamera() {
        if (mCameraView != null) {
            // A facing of 1 becomes 0, and any other value becomes 1.
            int facing = mCameraView.getFacing();
            // toggle between the two camera facings
            mCameraView.setFacing(facing == 1 ? 0 : 1);
        }
    }


    public static void launch(Activity activity, String location, String name, boolean attch) {
        Intent intent = new Intent(activity, AttendanceCameraActivity.class);
        // The keys match the reads in onCreate: "data" carries the location and "attch" the
        // watermark flag.
        intent.putExtra("data", location);
        intent.putExtra("name", name);
        intent.putExtra("attch", attch);
        // The caller's onActivityResult gets REQUEST_ATTENDANCE_CAMERA with the JPhotoBean under
        // "data".
        activity.startActivityForResult(intent, JConstants.REQUEST_ATTENDANCE_CAMERA);
    }
}
