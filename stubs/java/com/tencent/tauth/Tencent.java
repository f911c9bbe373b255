/*
 * Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which no registry serves. QQ is not
 * rebuilt here: this only lets the app run, and no QQ conversation can be opened.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Tencent {
    /** Returned when QQ cannot be reached. */
    public static final int ERROR_UNAVAILABLE = -1;

    private static final String TAG = "Tencent";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Would open a QQ chat with the given QQ number; QQ is not available, so it returns
     * ERROR_UNAVAILABLE.
     */
    public int startWPAConversation(Activity activity, String uin, String extMsg) {
        Log.w(TAG, "QQ not available, no conversation with " + uin);
        return ERROR_UNAVAILABLE;
    }
}
