package com.evnevo.edu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push channel's keep-alive service, which the push server starts and stops
 * through the custom topics "appName:startService" / "appName:stopService" (see
 * UmengPushService). The push host isn't rebuilt here, so the service only stays started
 * until it is stopped; it does no work of its own.
 */
public class UmengPushNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
