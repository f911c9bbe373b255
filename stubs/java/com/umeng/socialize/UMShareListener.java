/*
 * Stand-in for Umeng's social share library (com.umeng.socialize), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
