/*
 * Callbacks for a finished recording's Uri and length, for the start of recording and for sound
 * level changes. The remaining callbacks switch a tip view between its hold, too-short, timeout,
 * recording and cancel states, or remove it.
 */
package com.evnevo.edu.utils.audio;

import android.net.Uri;

public interface IAudioRecordListener {
    void onFinish(Uri audioUri, int audioTimeLength);

    void onStartRecord();

    /**
     * 长时间按住按钮状态
     */
    void initTipView();

    /**
     * 窗口中主动去掉提示
     */
    void destroyTipView();

    /**
     * 按住按钮时间过短
     */
    void setAudioShortTipView();

    /**
     * 时间过长， 提示窗口中录音时间
     */
    void setTimeoutTipView(int rcvTimes);

    /**
     * 录音中
     */
    void setRecordingTipView();

    /**
     * 上手取消
     */
    void setCancelTipView();

    /**
     * 录音分贝改变
     */
    void onAudioDBChanged(int db);

}
