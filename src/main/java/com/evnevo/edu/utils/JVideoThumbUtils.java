/*
 * Loads a video's thumbnail into an image view through Glide, wrapping the URL or file path in a
 * VideoFid model and caching the source data on disk. The plain overloads let Glide set the image
 * itself. The two that pass a custom ImageViewTarget make setResource a no-op and set the drawable
 * themselves in onResourceReady. This lets them toggle a JVideoImageView's logo: hidden while
 * loading, shown again once the frame arrives.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.evnevo.edu.R;
import com.evnevo.edu.media.decoder.video.VideoFid;
import com.evnevo.edu.view.JVideoImageView;

public class JVideoThumbUtils {

    /**
     * Each overload builds the VideoFid from the URL's hashCode as a decimal string plus the URL
     * itself, so a null url throws before Glide is called.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .from(VideoFid.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(new VideoFid(String.valueOf(url.hashCode()), url))
                .into(imageView);
    }

    /**
     * Same as above, with temp shown as the placeholder resource until the thumbnail loads.
     */
    public static void load(Context context, String url, int temp, ImageView imageView) {
        Glide.with(context)
                .from(VideoFid.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(temp)
                .load(new VideoFid(String.valueOf(url.hashCode()), url))
                .into(imageView);
    }

    public static void load(Context context, String url, int temp, JVideoImageView target) {
        Glide.with(context)
                .from(VideoFid.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(temp)
                .load(new VideoFid(String.valueOf(url.hashCode()), url))
                .into(new ImageViewTarget<GlideDrawable>(target) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The logo is hidden only after the base call has put the placeholder in
                        // place.
                        target.setHideLogo(true);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        target.setImageDrawable(resource);
                        target.setHideLogo(false);
                    }

                    // Left empty so the base class draws nothing on its own; onResourceReady above
                    // is the only place the loaded drawable reaches the view.
                    @Override
                    protected void setResource(GlideDrawable resource) {
                    }
                });
    }

    static void loadDiskFileVideo(Context context, String path, ImageView target) {
        // Unlike the public overloads, this one adds a fixed placeholder and error drawable and
        // accepts any ImageView, touching the logo only when the view is a JVideoImageView.
        Glide.with(context).from(VideoFid.class).diskCacheStrategy(DiskCacheStrategy.SOURCE).load(new VideoFid(String.valueOf(path.hashCode()), path))
                .placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_format_mp4)
                .into(new ImageViewTarget<GlideDrawable>(target) {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (target instanceof JVideoImageView) {
                            ((JVideoImageView) target).setHideLogo(true);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        target.setImageDrawable(resource);
                        if (target instanceof JVideoImageView) {
                            ((JVideoImageView) target).setHideLogo(false);
                        }
                    }

                    @Override
                    protected void setResource(GlideDrawable resource) {
                    }

                });
    }

}
