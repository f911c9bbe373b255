package com.evnevo.edu.miracast.utils;

import android.os.CountDownTimer;

/**
 * CountDownTimer that forwards each tick and the finish to one callback.
 */
public class TimeCount extends CountDownTimer {
    private  onTimeCountCallBack mCountCallBack;

    /**
     *  @param millisInFuture
     *            The number of millis in the future from the call to {@link #start()}
     *            until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval
     *            The interval along the way to receive
     *            {@link #onTick(long)} callbacks.
     */
    public TimeCount(long millisInFuture, long countDownInterval, onTimeCountCallBack callBack) {
        super(millisInFuture, countDownInterval);
        // The callback is not checked; a null one throws on the first tick.
        this.mCountCallBack = callBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //每隔countDownInterval回调一次，millisUntilFinished为距离结束剩余的毫秒数
        mCountCallBack.loading(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // With 10000 and 1000, loading gets about 10000, 9000 and so on, then loadFinish runs
        // once.
        mCountCallBack.loadFinish();
    }

    public interface onTimeCountCallBack {
        /**
         * Receives the millis remaining, not the total, whatever the parameter's name.
         */
        void loading(long millisInFuture);

        void loadFinish();
    }
}
