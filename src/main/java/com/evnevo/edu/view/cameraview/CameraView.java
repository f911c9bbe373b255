/*
 * Drives one android.hardware.Camera through open, preview, capture and close, and draws the
 * preview into a child TextureView that fills the layout. A preview can only start when the camera
 * is open and the TextureView's surface exists. For that reason both openCamera and the
 * surface-available hook call startPreview, and the second of the two to run actually starts it.
 * mStarted records whether the owner wants the camera on, which lets setFacing reopen only while
 * started. mShowingPreview keeps preview from being started or stopped twice. Opening, closing,
 * errors and captured pictures are reported to each registered Callback in the order the callbacks
 * were added.
 */
package com.evnevo.edu.view.cameraview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览（android.hardware.Camera）：start 打开所选朝向的相机并在 TextureView 上预览，stop 关闭；
 * takePicture 拍一张 JPEG 交给 Callback.onPictureTaken，之后预览继续。
 * 朝向 0 为后置、1 为前置；闪光灯 0 为关、1 为开。
 */
public class CameraView extends FrameLayout {

    /**
     * findCameraId checks only for FACING_FRONT, so any other value, including an unknown one,
     * selects the back camera.
     */
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    /**
     * applyFlash checks only for FLASH_ON, so any other value turns the flash off.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    private final TextureView mTextureView;
    /**
     * Callbacks are never removed and duplicates are kept, so a callback added twice is notified
     * twice.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    private Camera mCamera;
    private int mFacing = FACING_BACK;
    private int mFlash = FLASH_OFF;
    private boolean mShowingPreview;
    /**
     * Set by start and cleared by stop, whether or not opening succeeded; setFacing uses it to
     * decide whether to reopen.
     */
    private boolean mStarted;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface may arrive after the camera opens, or vanish while the camera is still open;
        // these hooks handle both cases.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                stopPreview();
                // Returning true lets the TextureView release the SurfaceTexture, after the
                // preview has been stopped above.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /** 打开相机；找不到所选朝向的相机或打开失败时报 onCameraError。 */
    public void start() {
        mStarted = true;
        openCamera();
    }

    /** 关闭相机，直到下次 start。 */
    public void stop() {
        mStarted = false;
        closeCamera();
    }

    private void openCamera() {
        // Already open: a second start neither reopens the camera nor fires onCameraOpened again.
        if (mCamera != null) {
            return;
        }
        int id = findCameraId(mFacing);
        if (id < 0) {
            dispatchError();
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera cannot be connected; the field
            // is reset so later calls see no camera.
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            mCamera = null;
            dispatchError();
            return;
        }
        // Flash is applied before listeners and preview, so a flash mode chosen while closed takes
        // effect as soon as the camera opens.
        applyFlash();
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
        // Does nothing if the surface is not ready yet; onSurfaceTextureAvailable starts the
        // preview later.
        startPreview();
    }

    private void closeCamera() {
        if (mCamera == null) {
            return;
        }
        // Preview is stopped before release so that mShowingPreview is false for the next camera
        // opened.
        stopPreview();
        mCamera.release();
        mCamera = null;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    public void takePicture() {
        // Without an open camera the call is ignored and no error is reported.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    for (Callback callback : mCallbacks) {
                        callback.onPictureTaken(CameraView.this, data);
                    }
                    // 拍照后相机停止预览，重新开始。
                    mShowingPreview = false;
                    // The flag is cleared first because startPreview returns early while it is
                    // still true.
                    startPreview();
                }
            });
        } catch (RuntimeException e) {
            // 上一张还没拍完或预览没开时相机拒绝拍照。
            dispatchError();
        }
    }

    public int getFacing() {
        return mFacing;
    }

    /** 换朝向；start 之后（即使上次打开失败）关掉当前相机，打开这一侧的相机。 */
    public void setFacing(int facing) {
        // Same facing: the open camera is left alone.
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        // While not started only the field changes, and the next start opens the new side.
        if (mStarted) {
            closeCamera();
            openCamera();
        }
    }

    public void setFlash(int flash) {
        // Stored even while closed, so openCamera applies it later.
        mFlash = flash;
        applyFlash();
    }

    private void applyFlash() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        String mode = mFlash == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes can return null for a camera without flash; then the parameters
        // are left unchanged.
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            mCamera.setParameters(params);
        }
    }

    private void startPreview() {
        // getSurfaceTexture stays null until the TextureView's surface has been created.
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        if (mCamera == null || mShowingPreview || texture == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(texture);
            mCamera.startPreview();
            mShowingPreview = true;
        } catch (IOException e) {
            dispatchError();
        }
    }

    private void stopPreview() {
        if (mCamera != null && mShowingPreview) {
            mCamera.stopPreview();
        }
        // Cleared even when no camera is open, so the flag is false whenever no preview runs.
        mShowingPreview = false;
    }

    private void dispatchError() {
        for (Callback callback : mCallbacks) {
            callback.onCameraError(this);
        }
    }

    /**
     * Scans ids 0 to getNumberOfCameras()-1 and returns the first whose facing matches. It returns
     * -1 when none matches, e.g. FACING_FRONT on a device with only a back camera.
     */
    private static int findCameraId(int facing) {
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }

    /** 相机事件；只需覆写关心的方法。 */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraError(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

}
