package com.evnevo.edu.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The system services the disk transfer tasks use, in one place: clock, network, notifications
 * and threads.
 */
public class SystemFacade {

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    public SystemFacade(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * ConnectivityManager type of the connected active network; null when there is none.
     */
    public Integer getActiveNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getType();
    }

    /**
     * Shows notification under the task's id, replacing the one shown for it before.
     */
    public void postNotification(long id, Notification notification) {
        mNotificationManager.notify((int) id, notification);
    }

    public void cancelNotification(long id) {
        mNotificationManager.cancel((int) id);
    }

    /**
     * Removes every notification this app shows.
     */
    public void cancelAllNotifications() {
        mNotificationManager.cancelAll();
    }

    public void startThread(Thread thread) {
        thread.start();
    }
}
