/*
 * Stand-in for Umeng's social share library (com.umeng.socialize.media), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize.media;

/**
 * A piece of music to share, by its URL.
 */
public class UMusic extends BaseMediaObject {
    private final String url;

    public UMusic(String url) {
        this.url = url;
    }
}
