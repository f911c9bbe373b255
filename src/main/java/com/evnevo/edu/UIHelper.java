package com.evnevo.edu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evnevo.edu.utils.JLogUtils;

/**
 * Screen jumps and hand-offs to the phone's dialer and messaging apps.
 */
public class UIHelper {

    private static final String TAG = "UIHelper";

    /**
     * Opens cls from activity.
     */
    public static void jump(Activity activity, Class<?> cls) {
        jump(activity, cls, false);
    }

    /**
     * Opens cls from activity; with animate the new screen fades in over the old one.
     */
    public static void jump(Activity activity, Class<?> cls, boolean animate) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, cls));
        if (animate) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Opens the dialer with number filled in; the user places the call. An empty number does
     * nothing.
     */
    public static void toTelephone(Activity activity, String number) {
        if (activity == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        start(activity, intent);
    }

    /**
     * Opens a new text message to number in the messaging app. An empty number does nothing.
     */
    public static void toSendSMS(Activity activity, String number) {
        if (activity == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number.trim()));
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            JLogUtils.e(TAG, "no app for " + intent.getData(), e);
        }
    }
}
