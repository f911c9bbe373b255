package com.evnevo.edu.view.cameraview;

import android.app.Application;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The camera opens the camera of the chosen facing, reports a taken picture, reopens on the other
 * side when the facing changes, and reports an error when that side has no camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraViewTest {

    @Test
    public void opensTakesPictureAndSwitchesFacing() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraView view = new CameraView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        view.addCallback(new CameraView.Callback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                events.add("opened");
            }

            @Override
            public void onCameraClosed(CameraView cameraView) {
                events.add("closed");
            }

            @Override
            public void onCameraError(CameraView cameraView) {
                events.add("error");
            }

            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                events.add("picture");
            }
        });
        view.setFlash(1);
        view.start();
        view.takePicture();
        assertEquals("[opened, picture]", events.toString());

        // No front camera here: switching closes the back one and reports the error.
        view.setFacing(1);
        assertEquals(1, view.getFacing());
        assertEquals("[opened, picture, closed, error]", events.toString());

        view.setFacing(0);
        view.stop();
        assertEquals("[opened, picture, closed, error, opened, closed]", events.toString());
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
