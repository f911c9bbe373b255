package com.evnevo.edu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evnevo.edu.App;

/**
 * Kind of the network the app is on.
 */
public class NetworkUtils {

    /**
     * True when the active connection is a mobile (cellular) one, so large uploads cost data.
     */
    public static boolean isMobileNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
