/*
 * Stand-in for Umeng's social share library (com.umeng.socialize), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize;

/**
 * Keeps the app keys of the share platforms; nothing uses them, as no platform is reached.
 */
public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneKey;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
