/*
 * Records a voice clip in a bottom-anchored window that closes on an outside touch. A tap on the
 * record button first checks storage and microphone permissions, then either asks AudioManagers to
 * prepare or, if already recording, stops. The manager answers through wellPrepared, which starts
 * a one-second TimeHandler loop that counts mTime and updates the label, or through onError.
 * Stopping before two seconds discards the clip. Otherwise the file is returned to the caller,
 * either as a local path or, with the MODE_AUTO_UPLOAD extra, after it has been uploaded. Leaving
 * the app or destroying the activity cancels the recording, the ticks and any pending upload.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.task.activity.AudioManagers;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AudioRecordActivity extends AppCompatActivity implements AudioManagers.AudioStageListener {

    /**
     * Boolean intent extra. When true the clip is uploaded and the result is sent as JSON;
     * otherwise a list of local file beans is returned.
     */
    public static final String MODE_AUTO_UPLOAD = "auto_upload";
    private static final String TAG = "AudioRecordActivity";
    ImageView recordBtn;
    TextView timeTv;

    private AudioManagers mAudioManager;
    private boolean isRecording;
    /**
     * Elapsed recording seconds, incremented once per TimeHandler tick and saved as the clip's
     * timeLength.
     */
    int mTime;
    TimeHandler timeHandler;
    boolean isAutoUpload;
    /**
     * Held so onDestroy can cancel an upload that is still in flight.
     */
    private Subscription uploadSubscription;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // Anchors the window to the bottom of the screen, using the decor view's params, which
        // exist once the window is attached.
        layoutParams.gravity = Gravity.BOTTOM;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);

        isAutoUpload = getIntent().getBooleanExtra(MODE_AUTO_UPLOAD, false);
        ButterKnife.bind(this);

        setFinishOnTouchOutside(true);

        // The manager instance is obtained for the JConstants.MEDIA_VOICE key. This activity
        // registers as its stage listener so it receives wellPrepared and onError.
        mAudioManager = AudioManagers.getInstance(JConstants.MEDIA_VOICE);
        mAudioManager.setStageListener(this);

        // The handler holds the activity weakly, so delayed tick messages do not keep a finished
        // activity alive.
        timeHandler = new TimeHandler(new WeakReference<>(this));

    }

    void onLayoutClick(View v) {
        onBackPressed();
    }

    void onRecordClick(View v) {

        // Only the permissions not yet granted are requested; if both are already granted,
        // recording toggles at once.
        List<String> requestPermissions = Lists.newArrayList("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        List<String> deniedPermissions = Lists.newArrayList();
        for (String result : requestPermissions) {
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(AudioRecordActivity.this, result)) {
                deniedPermissions.add(result);
            }
        }
        if (deniedPermissions.size() == 0) {
            startOrStopRecording();
        } else {
            String[] p = new String[deniedPermissions.size()];
            deniedPermissions.toArray(p);
            // The answer arrives in onRequestPermissionsResult under the same request code.
            ActivityCompat.requestPermissions(AudioRecordActivity.this, p, JConstants.REQUEST_PERMISSION_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == JConstants.REQUEST_PERMISSION_AUDIO) {
            // One refusal is enough to show the settings dialog and skip recording. Otherwise the
            // toggle runs as if the button had been tapped with the permissions already held.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    openAppPermissionManager();

                    return;
                }
            }
            startOrStopRecording();

        }

    }

    private void openAppPermissionManager() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AudioRecordActivity.this);
        builder.setMessage("录音需要开启“通话及本地录音”权限，请至“权限管理” 中开放！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Opens this app's own details page in system settings, where permissions can be
                // granted by hand.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Skipped once the activity is finishing, e.g. when a permission error arrives after the
        // user has closed it.
        if (!isFinishing()) {
            builder.show();
        }
    }

    private void startOrStopRecording() {
        if (isRecording) {
            isRecording = false;
            recordBtn.setBackgroundResource(R.mipmap.recording_button);
            // mTime counts whole ticks, so a stop within the first two seconds (mTime 0 or 1)
            // cancels the file, resets the label and keeps the window open.
            if (mTime < 2) {
                mTime = 0;
                timeTv.setText("点击开始录音");
                JToastUtils.show("录制时间太短");
                if (timeHandler != null) {
                    mAudioManager.cancel();
                    timeHandler.removeCallbacksAndMessages(null);
                }
            } else {
                if (isAutoUpload) {
                    uploadAudioReturnDataAndFinish();
                } else {
                    returnDataAndFinish();
                }
            }

        } else {

            // Recording state changes only after the manager calls wellPrepared; a failure comes
            // back through onError.
            mAudioManager.prepareAudio();

        }
    }

    private void uploadAudioReturnDataAndFinish() {
        String path = mAudioManager.getCurrentFilePath();
        mAudioManager.release();

        timeHandler.removeCallbacksAndMessages(null);

        final JPhotoBean photoBean = new JPhotoBean();
        // The file name is the text after the last slash, e.g. /sdcard/voice/a1.amr gives a1.amr.
        photoBean.name = path.substring(path.lastIndexOf("/") + 1);
        photoBean.path = path;
        photoBean.mimeType = ".amr";
        photoBean.timeLength = String.valueOf(mTime);

        File audioFile = new File(path);
        // Size is read from disk after the manager has been released.
        photoBean.size = audioFile.length();

        List<File> files = new ArrayList<>();
        files.add(audioFile);
        // toList gathers every upload result into one list, and only the first entry's url and md5
        // replace the local path in the returned bean.
        uploadSubscription = JUploadUtils.upload(files).compose(JRxUtils.rxIOSchedulerHelper()).toList()
                .subscribe(new Action1<List<JUploadUtils.UploadResult>>() {
                    @Override
                    public void call(List<JUploadUtils.UploadResult> uploadResults) {
                        if (uploadResults != null && uploadResults.size() > 0) {
                            Intent intent = new Intent();
                            photoBean.path = uploadResults.get(0).url;
                            photoBean.md5Code = uploadResults.get(0).md5;
                            // The bean goes back as a JSON string under data, unlike
                            // returnDataAndFinish, which puts a parcelable list under the same
                            // key.
                            intent.putExtra("data", new Gson().toJson(photoBean));
                            setResult(Activity.RESULT_OK, intent);

                            finish();
                        } else {
                            // An empty result shows a toast and leaves the window open without
                            // setting a result.
                            JToastUtils.show("上传失败空");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors also keep the window open and set no result.
                        JToastUtils.show("上传失败:" + throwable.getMessage());
                    }
                });
    }

    private void returnDataAndFinish() {
        List<JPhotoBean> photoBeans = Lists.newArrayList();
        String path = mAudioManager.getCurrentFilePath();
        mAudioManager.release();

        timeHandler.removeCallbacksAndMessages(null);

        JPhotoBean photoBean = new JPhotoBean();
        photoBean.name = path.substring(path.lastIndexOf("/") + 1);
        photoBean.path = path;
        photoBean.mimeType = ".amr";
        photoBean.timeLength = String.valueOf(mTime);
        photoBeans.add(photoBean);
        Intent intent = new Intent();
        // Lists.newArrayList returns an ArrayList, so the cast holds; the caller receives a
        // one-item list.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) photoBeans);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        // Runs when the user moves away, e.g. by pressing Home. The partial recording is cancelled
        // and the screen is reset to its idle label.
        super.onUserLeaveHint();
        try {
            if (mAudioManager != null)
                mAudioManager.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stop the running timer so a later recording does not count twice
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        isRecording = false;
        recordBtn.setBackgroundResource(R.mipmap.recording_button);
        mTime = 0;
        timeTv.setText("点击开始录音");
    }

    @Override
    public void onBackPressed() {
        if (isRecording) {
            // A recording in progress is cancelled before the window closes, so no result is set.
            mAudioManager.cancel();
        }
        super.onBackPressed();
    }

    void onBarClick(View v) {

    }

    @Override
    public void wellPrepared() {
        // Called by the manager once recording has started. The label shows 0'00" and the first
        // tick is queued one second later.
        isRecording = true;
        mTime = 0;
        changeTimeTv(0);
        timeHandler.sendEmptyMessageDelayed(0, 1000);
        recordBtn.setBackgroundResource(R.mipmap.is_recording_button);
    }

    @Override
    public void onError(Exception e) {
        // A message containing Permission deny means the recorder was refused access, so the
        // settings dialog is offered; any other error is only logged.
        if (!TextUtils.isEmpty(JThrowableUtils.toMessage(e)) && JThrowableUtils.toMessage(e).contains("Permission deny")) {
            openAppPermissionManager();

        } else {
            JLogUtils.i(TAG, "录音出错：" + JThrowableUtils.toMessage(e));

        }
    }

    public static class TimeHandler extends Handler {
        WeakReference<AudioRecordActivity> weakReference;

        public TimeHandler(WeakReference<AudioRecordActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick re-queues itself one second later, forming a loop that stops when its
            // messages are removed or the activity is gone.
            if (msg.what == 0) {
                if (weakReference.get() != null) {
                    weakReference.get().mTime++;
                    weakReference.get().changeTimeTv(weakReference.get().mTime);
                    sendEmptyMessageDelayed(0, 1000);
                } else removeMessages(0);

            }
        }
    }

    /**
     * Formats mTime as minutes'seconds": 7 gives 0'07", 42 gives 0'42", 65 gives 1'05" and 125
     * gives 2'05". Nothing is shown while not recording.
     */
    public void changeTimeTv(int time) {
        if (isRecording) {
            // The test is true only for values below 60; 60 itself goes to the minutes branch and
            // shows 1'00".
            if (mTime <= 60 && mTime != 60)
                if (mTime < 10)
                    timeTv.setText("0'" + "0" + mTime + "\"");
                else
                    timeTv.setText("0'" + mTime + "\"");
            else if (mTime % 60 < 10) {
                timeTv.setText(mTime / 60 + "'" + "0" + mTime % 60 + "\"");
            } else {
                timeTv.setText(mTime / 60 + "'" + mTime % 60 + "\"");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the manager, clearing the handler and unsubscribing keep any recording, tick
        // or upload callback from reaching this activity after it is gone.
        super.onDestroy();
        try {
            if (mAudioManager != null)
                mAudioManager.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
    }

}
