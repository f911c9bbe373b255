package com.evnevo.edu.clienceupdate;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Background download of a new APK found by ClienceUpdateUtils, for the "url" and "newVersion"
 * extras. A NetworkStateReceiver registered for connectivity changes does the work: the
 * connectivity broadcast is sticky, so it runs once right away, starting the download on Wi-Fi,
 * and then resumes or pauses it as the network changes. It stops with the service.
 */
public class APKDownLoadService extends Service {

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
