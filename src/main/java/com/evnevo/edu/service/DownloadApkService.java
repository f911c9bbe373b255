package com.evnevo.edu.service;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.evnevo.edu.clienceupdate.NetworkStateReceiver;
import com.evnevo.edu.utils.JLogUtils;

/**
 * Keeps an APK (or patch) download following the network while it runs: it registers a
 * NetworkStateReceiver for the "url" and "newVersion" extras, which resumes the download on
 * Wi-Fi and pauses it otherwise. A url without ".apk" is a patch, as in DownloadApkActivity.
 */
public class DownloadApkService extends Service {

    private static final String TAG = "DownloadApkService";

    private NetworkStateReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        String newVersion = intent == null ? null : intent.getStringExtra("newVersion");
        if (TextUtils.isEmpty(url)) {
            JLogUtils.w(TAG, "no url, nothing to download");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A new start replaces the download followed so far.
        unregister();
        receiver = new NetworkStateReceiver(url, newVersion, !url.contains(".apk"));
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        unregister();
        super.onDestroy();
    }

    private void unregister() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
