/*
 * Opens the token-check screen on the IntentService worker thread, passing the "err_message" extra
 * on as "data".
 */
package com.evnevo.edu.service;

import android.app.IntentService;
import android.content.Intent;

import com.evnevo.edu.ui.CheckTokenIsValidActivity;
import com.evnevo.edu.utils.JSystemUtils;

/**
 * function ： token处理
 */

public class TokenHandleService extends IntentService {

    private final static String SERVICE_NAME = "TokenHandleService";

    public TokenHandleService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            // Skips the launch when that screen is already in the foreground, so repeated token
            // errors don't stack copies.
            if (JSystemUtils.isActivityForeground(this, CheckTokenIsValidActivity.class.getCanonicalName())) return;

            String data = intent.getStringExtra("err_message");
            Intent i = new Intent(this, CheckTokenIsValidActivity.class);
            i.putExtra("data", data);
            // NEW_TASK is required to start an activity from a service context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }
}
