package com.zallalin.demo.task.activity;

import android.media.MediaRecorder;

import com.evnevo.edu.utils.JLogUtils;

import java.io.File;
import java.util.UUID;

/**
 * Records voice clips (AMR) into one folder. One instance is shared by the app; the recorder screen
 * calls prepareAudio, waits for wellPrepared, then either release (keep the clip) or cancel (drop
 * the clip).
 */
public class AudioManagers {

    private static final String TAG = "AudioManagers";

    private static AudioManagers mInstance;

    private MediaRecorder mMediaRecorder;
    /** Folder the clips are written to. */
    private String mDir;
    /** Clip being recorded, or the last one kept by release. */
    private String mCurrentFilePath;
    private boolean isPrepared;

    private AudioStageListener mListener;

    /**
     * Tells the recorder screen when recording has started, or why it could not.
     */
    public interface AudioStageListener {
        void wellPrepared();

        void onError(Exception e);
    }

    private AudioManagers(String dir) {
        mDir = dir;
    }

    /**
     * The folder of the first call is kept; later calls get the same instance.
     */
    public static AudioManagers getInstance(String dir) {
        if (mInstance == null) {
            synchronized (AudioManagers.class) {
                if (mInstance == null) {
                    mInstance = new AudioManagers(dir);
                }
            }
        }
        return mInstance;
    }

    public void setStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    /**
     * Starts recording into a new file named by a random UUID with the .amr suffix. The listener
     * hears wellPrepared once the recorder runs, or onError when it could not start (the file is
     * removed then).
     */
    public void prepareAudio() {
        try {
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();

            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;

            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            JLogUtils.e(TAG, "prepareAudio", e);
            release();
            deleteCurrentFile();
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    /**
     * Stops the recorder and keeps the clip; getCurrentFilePath still names it afterwards.
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                if (isPrepared) {
                    mMediaRecorder.stop();
                }
            } catch (RuntimeException e) {
                // stop right after start has no data to write
                JLogUtils.e(TAG, "release", e);
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isPrepared = false;
    }

    /**
     * Stops the recorder and deletes the clip.
     */
    public void cancel() {
        release();
        deleteCurrentFile();
    }

    private void deleteCurrentFile() {
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            if (file.exists()) {
                file.delete();
            }
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
