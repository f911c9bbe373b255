/*
 * Stand-in for the Umeng push SDK (com.umeng.message). The served 6.0.1 lacks the older API this
 * app calls (removeAlias, TagManager.update/reset) and no older version is served; the push
 * service itself is not rebuilt. Nothing is pushed here: registration and tag/alias calls report
 * that the push service is unavailable; a run delivers a message by starting the app's
 * UmengMessageService with the message JSON under "body".
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    static final String UNAVAILABLE = "push service unavailable";
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", UNAVAILABLE);
        }
    }

    /**
     * Names the app's service for pushed messages. Nothing is pushed here, so it is not kept: a run
     * starts that service itself.
     */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> cls) {
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, UNAVAILABLE);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, UNAVAILABLE);
    }
}
