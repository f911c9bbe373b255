/*
 * Stand-in for Alibaba's Sophix hotfix library (com.taobao.sophix), which no registry serves. The
 * hotfix service is not rebuilt here: this only lets the app start. There is never a patch, so
 * every query reports CODE_NO_PATCH to the listener and nothing is loaded, cleaned or restarted.
 */
package com.taobao.sophix;

import android.content.Context;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** No patch exists for this app version. */
    public static final int CODE_NO_PATCH = 6;

    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private Context context;
    private String appVersion;
    private PatchLoadStatusListener listener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        Log.i(TAG, "hotfix stand-in initialized for version " + appVersion);
    }

    /**
     * Reports that no patch exists; the callback runs on the calling thread.
     */
    public void queryAndLoadNewPatch() {
        if (listener != null) {
            listener.onLoad(0, CODE_NO_PATCH, "no patch: hotfix service not available", 0);
        }
    }

    /**
     * No patch is ever stored, so there is nothing to remove.
     */
    public void cleanPatches() {
    }

    /**
     * Only needed to apply a loaded patch; none is ever loaded, so the process keeps running.
     */
    public void killProcessSafely() {
        Log.i(TAG, "no patch loaded, process kept");
    }
}
