/*
 * Stand-in for the RongCloud push library (io.rong.push), which no registry serves. There is no
 * push server here, so this client shows no push notifications and has none to clear.
 */
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    private RongPushClient() {
    }

    /**
     * Clears the push notifications this client showed: none, as no push server reaches it.
     */
    public static void clearAllPushNotifications(Context context) {
    }
}
