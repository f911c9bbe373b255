/*
 * Stand-in for Umeng's social share library (com.umeng.socialize), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize;

/**
 * Global share settings.
 */
public class Config {
    /** Whether a missing share app sends the user to the app store. */
    public static boolean isJumptoAppStore = false;

    private Config() {
    }
}
