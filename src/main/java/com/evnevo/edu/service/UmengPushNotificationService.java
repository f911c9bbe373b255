package com.evnevo.edu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's keep-alive service for the push channel, which the push server starts and stops
 * through the custom topics "appName:startService" / "appName:stopService" (see
 * UmengPushService). It stays started until it is stopped and does no work of its own.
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
