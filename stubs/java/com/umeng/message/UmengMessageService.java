/*
 * Stand-in for the Umeng push SDK (com.umeng.message). The served 6.0.1 lacks the older API this
 * app calls (removeAlias, TagManager.update/reset) and no older version is served; the push
 * service itself is not rebuilt. Nothing is pushed here: registration and tag/alias calls report
 * that the push service is unavailable; a run delivers a message by starting the app's
 * UmengMessageService with the message JSON under "body".
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    public abstract void onMessage(Context context, Intent intent);
}
