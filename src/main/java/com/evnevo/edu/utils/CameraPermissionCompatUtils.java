package com.evnevo.edu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Camera permission check that also works where the system reports the permission granted but
 * a security app blocks the camera: the camera is opened once to be sure.
 */
public class CameraPermissionCompatUtils {

    private static final String TAG = "CameraPermission";

    public interface OnCameraPermissionListener {
        /**
         * True when the camera can be used now.
         */
        void onGrantResult(boolean isGranted);
    }

    /**
     * Answers the listener at once. When the permission is missing it is requested from the
     * user and the answer is false, so the caller asks to retry after allowing it.
     */
    public static void checkCameraPermission(Activity activity, OnCameraPermissionListener listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
            listener.onGrantResult(false);
            return;
        }
        listener.onGrantResult(canOpenCamera());
    }

    private static boolean canOpenCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Some devices have only a front camera: Camera.open() gives null there.
            if (camera == null && Camera.getNumberOfCameras() > 0) {
                camera = Camera.open(0);
            }
            return camera != null;
        } catch (RuntimeException e) {
            JLogUtils.e(TAG, "open camera fail", e);
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
