/*
 * Shows short, vertically centred toasts with a custom layout. At most one stays on screen,
 * because the previous toast is cancelled before each new one is shown.
 */
package com.evnevo.edu.utils;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evnevo.edu.App;
import com.evnevo.edu.R;

public class JToastUtils {

    private static Toast toast;

    public static void show(String message) {
        show(message, true);
    }

    public static void show(String message, boolean noToast) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The one-argument show passes true here, so through it, messages that begin with "Token
        // exception" are dropped silently. Those are the messages JThrowableUtils sends to
        // TokenHandleService.
        if (noToast && message.startsWith("Token exception")) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(App.getApp());
        View view = LayoutInflater.from(App.getApp()).inflate(R.layout.layout_popupwindow_msg, null);
        AppCompatTextView tvMsg = (AppCompatTextView) view.findViewById(R.id.msg_text);
        tvMsg.setText(message);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
