/*
 * Stand-in for the Umeng push SDK (com.umeng.message). The served 6.0.1 lacks the older API this
 * app calls (removeAlias, TagManager.update/reset) and no older version is served; the push
 * service itself is not rebuilt. Nothing is pushed here: registration and tag/alias calls report
 * that the push service is unavailable; a run delivers a message by starting the app's
 * UmengMessageService with the message JSON under "body".
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public void update(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result("fail", "push service unavailable"));
    }

    public void reset(TCallBack callBack) {
        callBack.onMessage(false, new ITagManager.Result("fail", "push service unavailable"));
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
