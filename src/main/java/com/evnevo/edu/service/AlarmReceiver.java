/*
 * Posts a fixed check-in reminder notification, with default sound and vibration, each time this
 * receiver gets a broadcast, whatever the intent holds.
 */
package com.evnevo.edu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evnevo.edu.R;
import com.evnevo.edu.utils.JLogUtils;

/**
 * 本地通知，测试一下拉起通知
 */

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JLogUtils.e("REMInder", "intent");
        // Not ongoing, so the user can swipe it away; the "WorkAttendance" group lets the system
        // bundle it with other notifications of that group.
        Notification myNotify = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(false)
                .setContentTitle("上班时间到了，请打卡！_test")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setGroup("WorkAttendance")
                .build();

        //==获取管理器之后，发出一条通知。
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The constant id makes each new reminder replace the previous one instead of stacking.
        notificationManager.notify(Integer.MAX_VALUE, myNotify);
    }
}
