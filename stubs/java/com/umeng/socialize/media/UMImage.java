/*
 * Stand-in for Umeng's social share library (com.umeng.socialize.media), which no registry serves. The share
 * services are not rebuilt here: this only lets the app run, and every share reports through the
 * listener's onError that sharing is unavailable.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share, given as a bitmap, a file path or URL, or a drawable resource.
 */
public class UMImage extends BaseMediaObject {
    private Bitmap bitmap;
    private String path;
    private int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String path) {
        this.path = path;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
