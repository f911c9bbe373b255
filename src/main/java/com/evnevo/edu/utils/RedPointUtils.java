/*
 * Turns resource bitmaps and image URLs into drawables for avatars and covers. One helper paints a
 * red dot onto a resource bitmap. The other helpers load a URL with Glide, most of them caching
 * the source on disk and applying a rounded or circular transform. Several pair an ImageView with
 * a TextView that shows the last two characters of a name while no image is shown, and hide that
 * text once an image arrives. One helper fetches the image synchronously inside an Rx observable,
 * after first showing a color fill and the name text.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;
import com.zallalin.demo.view.CircleTransform;
import com.evnevo.edu.R;
import com.evnevo.edu.view.JCircleImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class RedPointUtils {

    /**
     * Decodes the resource, copies it onto a new ARGB_8888 bitmap of the same size, and paints a
     * red circle inset by its own radius from the top and right edges. For example, a 48px wide
     * bitmap with a 6px radius gets a dot centered at (42, 6), touching both edges.
     */
    public static Drawable getRedPoint(Context context, int resId) {
        float mRadius = context.getResources().getDimensionPixelSize(R.dimen.dp3);
        Bitmap bitmap_yuan = BitmapFactory.decodeResource(context.getResources(), resId);
        int bitmap_yuan_width = bitmap_yuan.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(bitmap_yuan_width, bitmap_yuan.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(bitmap);
        Paint p = new Paint();
        p.setFlags(Paint.FILTER_BITMAP_FLAG);
        p.setAntiAlias(true);//消除锯齿

        canvasTemp.drawBitmap(bitmap_yuan, 0, 0, p);
        // The color is set only after the source bitmap is drawn, so the red applies to the dot
        // alone, which still gets the anti-aliasing set above.
        p.setColor(Color.RED);
        canvasTemp.drawCircle(bitmap_yuan_width - mRadius, mRadius, mRadius, p);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Placeholder and error come from the same name-derived value. Because setResource is empty,
     * the target never draws on its own; onResourceReady sets the drawable explicitly. name must
     * be non-null, since onLoadStarted reads its length without a check.
     */
    public static void setPortrait(Context context, String url, final String name, final ImageView imageView, final TextView textView) {
        Glide.with(context)
                .load(url)
                .placeholder(JColorUtils.getPortraitColor(name))
                .error(JColorUtils.getPortraitColor(name))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornersTransformation(context, context.getResources().getDimensionPixelOffset(R.dimen.portrait_corner_radius), 0))
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        textView.setVisibility(View.VISIBLE);
                        // Shows at most the last two characters, e.g. "Alice" becomes "ce", and a
                        // one-character name is shown whole.
                        if (name.length() >= 2) {
                            textView.setText(name.substring(name.length() - 2));
                        } else {
                            textView.setText(name);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        imageView.setImageDrawable(resource);
                        textView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // An empty name skips this block, so the text view keeps whatever
                        // onLoadStarted left in it.
                        if (!TextUtils.isEmpty(name)) {
                            textView.setVisibility(View.VISIBLE);
                            if (name.length() >= 2) {
                                textView.setText(name.substring(name.length() - 2));
                            } else {
                                textView.setText(name);
                            }
                        }
                    }
                });
    }

    public static void setPortraitHead(Context context, String url, ImageView imageView) {

        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_parents_head_normal)
                .error(R.mipmap.ic_parents_head_normal)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornersTransformation(context, context.getResources().getDimensionPixelOffset(R.dimen.portrait_corner_radius), 0))
                .into(imageView);

    }

    /**
     * The default color and name text are applied first, on the calling thread, so the view has
     * content before the download finishes. The loaded image later replaces them.
     */
    public static void setHeaderPhoto(final Context context, final String url, final String name, final JCircleImageView imageView, final TextView textView) {
        setDefaultHeaderPhoto(name, imageView, textView);
        Observable.create(new Observable.OnSubscribe<GlideDrawable>() {
            @Override
            public void call(Subscriber<? super GlideDrawable> subscriber) {
                try {
                    // get() blocks the subscribing thread until the image is decoded at its
                    // original size, so this work relies on the composed scheduler helper to keep
                    // it off the caller's thread.
                    GlideDrawable drawable = Glide.with(context)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // A null result is turned into an error so that onNext never receives null.
                    if (drawable == null) {
                        subscriber.onError(Exceptions.propagate(new Throwable("Null drawable")));
                    } else {
                        subscriber.onNext(drawable);
                    }
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).compose(JRxUtils.<GlideDrawable>rxIOSchedulerHelper()).subscribe(new Action1<GlideDrawable>() {
            @Override
            public void call(GlideDrawable drawable) {
                imageView.setImageDrawable(drawable);
                textView.setVisibility(View.GONE);
            }
        }, new Action1<Throwable>() {
            // Failures are dropped, which leaves the color fill and name text from
            // setDefaultHeaderPhoto in place.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the string for this name is not a
     * parseable color. A null name fails when its length is read.
     */
    private static void setDefaultHeaderPhoto(String name, JCircleImageView imageView, TextView textView) {
        imageView.setImageDrawable(new ColorDrawable(Color.parseColor(JColorUtils.getIntColor(name))));
        textView.setVisibility(View.VISIBLE);
        if (name.length() >= 2) {
            textView.setText(name.substring(name.length() - 2));
        } else {
            textView.setText(name);
        }
    }

    public static void setGrowUpPortrait(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(TextUtils.equals(RoleUtils.getSex(), "2") ? R.mipmap.ic_grow_up_female : R.mipmap.ic_grow_up_male)
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * Caches the source image on disk and shows a fixed placeholder until the load completes.
     */
    public static void loadChapter(Context context, String url, final ImageView target, boolean isRecomment) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_bg_coll)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(target) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        target.setImageDrawable(resource);
                    }
                });
    }
}
