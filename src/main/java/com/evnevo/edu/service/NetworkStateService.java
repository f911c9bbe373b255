package com.evnevo.edu.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.evnevo.edu.clienceupdate.NetworkStateReceiver;

/**
 * Follows network changes for the update download while it runs, through a NetworkStateReceiver
 * for the "url" and "newVersion" extras (Wi-Fi resumes, anything else pauses). Started without
 * a url, as ServiceUtils.startNetService does, it has no download to follow and stops at once.
 */
public class NetworkStateService extends Service {

    private NetworkStateReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new NetworkStateReceiver(url, intent.getStringExtra("newVersion"), !url.contains(".apk"));
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
