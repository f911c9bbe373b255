package com.evnevo.edu.media.decoder.video;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Registers VideoFidLoader with Glide (named in the manifest), so that
 * Glide.with(..).from(VideoFid.class) can load video thumbnails.
 */
public class VideoFidGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(VideoFid.class, InputStream.class, new VideoFidLoader.Factory());
    }
}
