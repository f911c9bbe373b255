/*
 * Stand-in for the RongCloud push library (io.rong.push.notification), which no registry serves:
 * the receiver apps extend to handle push notifications. onReceive takes the broadcasts of the
 * in-process RongIMClient (MESSAGE_ARRIVED) and of a tapped notification (MESSAGE_CLICKED); an
 * arrived message the receiver leaves unhandled is shown as a notification whose tap comes back here.
 */
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** Tag of the one message notification (id 0) that RongPushClient clears. */
    public static final String NOTIFICATION_TAG = "io.rong.push";

    private static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    private static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    private static final String CHANNEL_ID = "rong_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra("message");
        if (message == null) {
            return;
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                show(context, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    /**
     * Shows the message with the default sound, under the tag RongPushClient clears; each new one
     * replaces the last. Its tap sends MESSAGE_CLICKED to this receiver.
     */
    private void show(Context context, PushNotificationMessage message) {
        Intent click = new Intent(ACTION_CLICKED).setClass(context, getClass()).putExtra("message", message);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context).setDefaults(Notification.DEFAULT_SOUND);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getPushContent())
                .setWhen(message.getReceivedTime())
                .setContentIntent(PendingIntent.getBroadcast(context, 0, click, flags))
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_TAG, 0, builder.build());
    }

    /**
     * @return true when the receiver showed the notification itself
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /**
     * @return true when the receiver handled the click itself
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
