/*
 * Records a short video with the camera while a button is held down. The preview camera is opened
 * when the texture surface appears and released when it goes away; during recording it is unlocked
 * and handed to a MediaRecorder, then locked again. A self-posting runnable advances the progress
 * bar and stops recording at the time limit. Dragging above the button switches to cancel mode,
 * and releasing then deletes the file, as does a recording shorter than the minimum. A kept
 * recording is returned to the caller and the screen finishes.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JFixedRatioCroppedTextureView;
import com.evnevo.edu.view.JWechatProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录制小视频：按住按钮录制，最长10秒，上移松手取消，太短不保存。录好的视频路径以 "video_path"
 * 返回，时长（毫秒）以 "video_time_length" 返回。
 */
public class JEduMomentRecordActivity extends JBaseHeaderActivity {
    /**
     * Tag passed to every log call in this screen.
     */
    private static final String TAG = "JEduMomentRecordActivity";

    /**
     * 最长录制时长与最短有效时长，毫秒。
     */
    static final long MAX_DURATION = 10 * 1000;
    /**
     * Recordings shorter than this are deleted with a message.
     */
    static final long MIN_DURATION = 1000;
    /**
     * At 50 ms per tick, a full 10-second recording gets about 200 progress updates.
     */
    private static final long PROGRESS_INTERVAL = 50;

    JFixedRatioCroppedTextureView preview;
    JWechatProgressBar progressBar;
    Button btnResumePause;
    ViewGroup lytPreview;
    TextView txtToast;

    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * Measured with uptimeMillis, the same clock used for the progress and the final duration.
     */
    private long startTime;
    private boolean recording;
    /**
     * True while the finger is above the button during a recording.
     */
    private boolean canceling;
    private final Handler handler = new Handler();

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress is taken from the clock rather than counted in ticks, so late posts do not
            // make the bar lag behind real time.
            long duration = SystemClock.uptimeMillis() - startTime;
            progressBar.setProgress(duration);
            if (duration >= MAX_DURATION) {
                //到最长时长自动结束
                stopRecording(false);
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    protected int requestLayout() {
        return R.layout.activity_edu_moment_record;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("小视频");
        // The bar's maximum is in milliseconds, the same unit as the progress values.
        progressBar.setMax(MAX_DURATION);
        progressBar.setProgress(0);
        preview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera is opened only once the surface exists, since the preview needs it as
                // its target.
                startPreview(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                releaseCamera();
                // Returning true lets the TextureView release the surface itself after the camera
                // has been freed.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        btnResumePause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // 手指移出按钮上方即进入取消状态
                        setCanceling(event.getY() < 0);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A system cancel always discards the recording; a normal release discards
                        // it only in cancel mode.
                        stopRecording(canceling || event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                        return true;
                }
                return false;
            }
        });
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            // Camera.open returns null on a device without a back-facing camera, which is handled
            // like a failure.
            camera = Camera.open();
            if (camera == null) {
                JToastUtils.show("无法打开摄像头");
                return;
            }
            // The preview is turned 90 degrees, and the recording gets the same rotation as an
            // orientation hint.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            JLogUtils.e(TAG, "camera preview failed", e);
            JToastUtils.show("无法打开摄像头");
        }
    }

    private void setCanceling(boolean canceling) {
        // Only real changes during a recording update the bar and the text.
        if (!recording || this.canceling == canceling) {
            return;
        }
        this.canceling = canceling;
        progressBar.setCanceling(canceling);
        txtToast.setText(canceling ? "松开手指，取消录制" : "上移取消");
        txtToast.setVisibility(View.VISIBLE);
    }

    private void startRecording() {
        if (recording) {
            return;
        }
        // Falls back to internal storage when external storage is not available.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named to the second, so two recordings started in the same second get the same file
        // name.
        videoFile = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                .format(new Date()) + ".mp4");
        try {
            recorder = new MediaRecorder();
            if (camera != null) {
                // The camera has to be unlocked before MediaRecorder can use it; every path that
                // ends the recording locks it again.
                camera.unlock();
                recorder.setCamera(camera);
            }
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // settings, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOrientationHint(90);
            // The recorder's own limit equals MAX_DURATION, as a second stop beside the runnable.
            recorder.setMaxDuration((int) MAX_DURATION);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            JLogUtils.e(TAG, "start recording failed", e);
            // After a failed start the recorder is freed and the camera relocked so the preview
            // can go on; recording stays false.
            releaseRecorder();
            if (camera != null) {
                camera.lock();
            }
            JToastUtils.show("录制失败");
            return;
        }
        // State is set only after the recorder really started, so a failed start leaves the touch
        // handlers with nothing to stop.
        recording = true;
        canceling = false;
        progressBar.setCanceling(false);
        txtToast.setText("上移取消");
        txtToast.setVisibility(View.VISIBLE);
        startTime = SystemClock.uptimeMillis();
        handler.post(progressRunnable);
    }

    /**
     * 结束录制：取消或太短则删除文件，否则把视频交给调用方。
     */
    private void stopRecording(boolean cancel) {
        if (!recording) {
            return;
        }
        // Cleared first, so a second stop from the runnable, a touch or onPause returns at once.
        recording = false;
        handler.removeCallbacks(progressRunnable);
        // Capped at the limit: a tick that fires at 10040 ms still reports 10000.
        long duration = Math.min(SystemClock.uptimeMillis() - startTime, MAX_DURATION);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录制时间过短时stop会抛出异常，视为无效视频
            JLogUtils.e(TAG, "stop recording failed", e);
            // A zero duration forces the file to be deleted below.
            duration = 0;
        }
        releaseRecorder();
        if (camera != null) {
            camera.lock();
        }
        progressBar.setCanceling(false);
        progressBar.setProgress(0);
        txtToast.setVisibility(View.GONE);

        // Example: an 800 ms recording is deleted with a "too short" toast, while a cancelled one
        // is deleted without a message.
        if (cancel || duration < MIN_DURATION) {
            if (videoFile != null) {
                videoFile.delete();
            }
            if (!cancel) {
                JToastUtils.show("录制时间太短");
            }
            return;
        }
        Intent data = new Intent();
        data.putExtra("video_path", videoFile.getAbsolutePath());
        // Sent as a long in milliseconds, matching the getLongExtra the caller uses.
        data.putExtra("video_time_length", duration);
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // The recorder is reset before release; the null check lets this run after a failed
            // start or twice.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        if (recording) {
            // Leaving the screen mid-recording discards the video instead of returning it.
            stopRecording(true);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes pending progress ticks so none runs after the views are gone.
        handler.removeCallbacksAndMessages(null);
        releaseRecorder();
        releaseCamera();
        super.onDestroy();
    }
}
