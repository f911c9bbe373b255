/*
 * Stand-in for Umeng's social share library (com.umeng.socialize.bean), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize.bean;

/**
 * The share targets: WeChat chat and moments, QQ and QZone.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
