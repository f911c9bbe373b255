/*
 * Shows leftStr, the current time formatted by YTimeUtils and rightStr as one text, and keeps it
 * current by refreshing on each ACTION_TIME_TICK broadcast, which the system sends every minute.
 * The receiver is registered on attach and unregistered on detach or when text mode is turned on.
 * isRegistered tracks that state so neither call happens twice.
 */
package com.evnevo.edu.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evnevo.edu.utils.YTimeUtils;

public class TimeObserveView extends AppCompatTextView {
    /**
     * When true, ticks no longer refresh the text and clearText leaves the strings alone.
     */
    boolean isJustText = false;
    private String leftStr = "";
    private String rightStr = "";
    private boolean isRegistered = false;

    public TimeObserveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTime();
    }

    public void setLeftStr(String s) {
        leftStr = s;
        refreshTime();
    }

    public void setRightStr(String s) {
        rightStr = s;
        refreshTime();
    }

    public void clearText() {
        if (isJustText)
            return;
        leftStr = "";
        rightStr = "";
        refreshTime();
    }

    private void refreshTime() {
        // Reads the clock at call time, so the shown time moves only when construction, a setter
        // or a tick calls this.
        setText(leftStr + YTimeUtils.getWorkAttendanceTime(System.currentTimeMillis()) + rightStr);
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTime();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        if (!isJustText && !isRegistered) {
            getContext().registerReceiver(timeTickReceiver, intentFilter);
            isRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing to unregister when the receiver is not registered, as in text mode.
        if (!isRegistered)
            return;
        getContext().unregisterReceiver(timeTickReceiver);
        isRegistered = false;
    }

    /**
     * Registers or unregisters at once, whether or not the view is attached; turning text mode off
     * resumes ticking.
     */
    public void setTextMode(boolean isJustText) {
        this.isJustText = isJustText;

        if (isJustText) {
            if (isRegistered)
                getContext().unregisterReceiver(timeTickReceiver);
            isRegistered = false;
        } else if (!isRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            getContext().registerReceiver(timeTickReceiver, intentFilter);
            isRegistered = true;
        }
    }
}
