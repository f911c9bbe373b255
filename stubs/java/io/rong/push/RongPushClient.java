/*
 * Stand-in for the RongCloud push library (io.rong.push), which no registry serves. The
 * notifications it clears are the ones PushMessageReceiver shows for the in-process RongIMClient.
 */
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;

public class RongPushClient {

    private RongPushClient() {
    }

    /**
     * Cancels the message notification PushMessageReceiver shows (its NOTIFICATION_TAG, id 0); the
     * app's other notifications stay.
     */
    public static void clearAllPushNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PushMessageReceiver.NOTIFICATION_TAG, 0);
    }
}
