/*
 * Stand-in for the RongCloud push library (io.rong.push.notification), which no registry serves:
 * the receiver apps extend to handle push notifications. No push server reaches this app, so no
 * broadcast carries a notification to it and onReceive has nothing to hand on.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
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
