/*
 * Stand-in for the lib_zxing scanner library (com.uuzuche.lib_zxing.activity), which no registry
 * serves: a fragment that shows the back camera and reads QR codes and barcodes from its frames
 * with ZXing's core, using Android's camera API.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;

import java.io.IOException;

/**
 * Frames are taken one at a time and decoded on a background thread; the next frame is asked for
 * only when the last held no code. The first code found goes to the AnalyzeCallback, and scanning
 * stops. If the camera cannot be opened, the callback's onAnalyzeFailed is called.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureFragment";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private Camera camera;
    private boolean previewing;
    private boolean found;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        // When no layout id is given, this stub shows only a bare camera preview, while the
        // library inflates its own capture layout, which has a viewfinder overlay.
        View root = layoutId == -1 ? null : inflater.inflate(layoutId, container, false);
        SurfaceView surfaceView = root == null ? null : findSurfaceView(root);
        if (surfaceView == null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            surfaceView = new SurfaceView(inflater.getContext());
            frame.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (root != null) {
                frame.addView(root);
            }
            root = frame;
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        openCamera();
    }

    @Override
    public void onPause() {
        closeCamera();
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        stopPreview();
    }

    /**
     * Runs on the main thread with one frame; hands it to the decode thread.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (found || decodeHandler == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // The whole preview frame is decoded here, while the library decodes only the part
                // of the frame inside its viewfinder rectangle.
                final Result result = CodeUtils.decode(data, width, height);
                final Bitmap bitmap = result == null ? null : CodeUtils.thumbnail(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(result, bitmap);
                    }
                });
            }
        });
    }

    private void onDecoded(Result result, Bitmap bitmap) {
        if (found) {
            return;
        }
        if (result == null) {
            requestFrame();
            return;
        }
        // A code that is found brings no beep or vibration in this stub, unlike the library, which
        // plays a sound and vibrates on success.
        found = true;
        stopPreview();
        if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
            Log.w(TAG, "camera not available", e);
        }
        if (camera == null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !hasSurface || previewing || found) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Log.w(TAG, "no preview display", e);
            return;
        }
        camera.startPreview();
        previewing = true;
        requestFrame();
    }

    private void requestFrame() {
        if (camera != null && previewing && !found) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
    }

    private void closeCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurfaceView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
