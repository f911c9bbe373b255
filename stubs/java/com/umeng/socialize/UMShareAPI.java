/*
 * Stand-in for Umeng's social share library (com.umeng.socialize), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry of the share library; as no share app is ever opened, no result comes back to it.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Results of share apps: none are opened, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
