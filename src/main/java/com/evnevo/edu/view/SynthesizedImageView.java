/*
 * Chained setters collect urls, an output size, a default image and a key. load then looks that
 * combination up in a shared cache or builds the image in the background. synthesize downloads
 * each url through Glide into the cell that cellRect computes. The finished bitmap is cached and
 * shown on the main thread if the view still carries the same tag.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群头像：把至多 9 个成员头像拼成一张图。用法：
 * displayImage(urls).synthesizedWidthHeight(w, h).defaultImage(resId).bitmap(key).load(context)。
 * 1 张铺满；2~4 张每行 2 张；5~9 张每行 3 张；不满的一行放在最上面并居中，整体上下居中。
 * 地址为空或下载失败的格子留灰；一张都拼不出时显示默认图。拼好的图按 key 缓存。
 */
public class SynthesizedImageView extends AppCompatImageView {

    private static final int MAX_COUNT = 9;
    /**
     * Shared by all instances. Without a size override it counts entries, so it holds up to 50
     * bitmaps.
     */
    private static final LruCache<String, Bitmap> sCache = new LruCache<>(50);

    private List<String> mUrls = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    private int mDefaultImage;
    private String mKey;

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynthesizedImageView displayImage(List<String> urls) {
        // Keeps only the first nine urls, copied so that later changes to the caller's list have
        // no effect.
        mUrls = new ArrayList<>(urls.subList(0, Math.min(urls.size(), MAX_COUNT)));
        return this;
    }

    public SynthesizedImageView synthesizedWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public SynthesizedImageView defaultImage(int resId) {
        mDefaultImage = resId;
        return this;
    }

    /** 拼图的唯一值（如群号），作缓存的键。 */
    public SynthesizedImageView bitmap(String key) {
        mKey = key;
        return this;
    }

    /** 在后台线程下载并拼图，完成后显示；同一个 key 已拼过时直接用缓存。 */
    public void load(Context context) {
        // The cache key combines the key, the size and the url list, so a changed member list or
        // size builds a new image instead of reusing the old one.
        final String key = mKey + "_" + mWidth + "x" + mHeight + "_" + TextUtils.join(",", mUrls);
        Bitmap cached = sCache.get(key);
        if (cached != null) {
            setTag(key);
            setImageBitmap(cached);
            return;
        }
        if (mDefaultImage != 0) {
            setImageResource(mDefaultImage);
        }
        // Tagging before the job starts lets the callback check whether the view has since been
        // given another key.
        setTag(key);
        final Context appContext = context.getApplicationContext();
        // Field values are captured now, so builder calls made while the job runs do not change
        // it.
        final List<String> urls = mUrls;
        final int width = mWidth;
        final int height = mHeight;
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return synthesize(appContext, urls, width, height);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            sCache.put(key, bitmap);
                            // 行复用后这个 View 可能已换成别的群，只显示仍对应的结果。
                            if (key.equals(getTag())) {
                                setImageBitmap(bitmap);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** 每行的格数。 */
    static int columns(int count) {
        // One image gives 1 column, 2 to 4 give 2, and 5 to 9 give 3.
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    /** 第 index 张在 width × height 的图中的位置，格子之间和四周留 gap。 */
    static Rect cellRect(int count, int index, int width, int height, int gap) {
        int cols = columns(count);
        int rows = (count + cols - 1) / cols;
        // Cells are square and sized from the shorter side. For example, count 5 at 100 × 100 with
        // gap 2 gives 3 columns, 2 rows and a cell of (100 − 8) / 3 = 30.
        int cell = (Math.min(width, height) - gap * (cols + 1)) / cols;
        // The top row takes whatever the full rows below leave over: 5 items give 2 on top and 3
        // below, and 3 items give 1 on top and 2 below.
        int firstRow = count - (rows - 1) * cols;
        int row;
        int col;
        int inRow;
        if (index < firstRow) {
            row = 0;
            col = index;
            inRow = firstRow;
        } else {
            row = 1 + (index - firstRow) / cols;
            col = (index - firstRow) % cols;
            inRow = cols;
        }
        int rowWidth = inRow * cell + (inRow - 1) * gap;
        int left = (width - rowWidth) / 2 + col * (cell + gap);
        int blockHeight = rows * cell + (rows - 1) * gap;
        // Continuing the example, index 0 lands at left (100 − 62) / 2 = 19 and top 19. Index 2,
        // the first of the full row, lands at left 3 and top 51.
        int top = (height - blockHeight) / 2 + row * (cell + gap);
        return new Rect(left, top, left + cell, top + cell);
    }

    private static Bitmap synthesize(Context context, List<String> urls, int width, int height) {
        if (urls.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        // The gap grows with the width, one pixel per 40, and is never less than 1.
        int gap = Math.max(1, width / 40);
        int drawn = 0;
        for (int i = 0; i < urls.size(); i++) {
            Rect rect = cellRect(urls.size(), i, width, height, gap);
            Bitmap photo = null;
            if (!TextUtils.isEmpty(urls.get(i))) {
                try {
                    // Glide's get() blocks until the bitmap is ready, which is why synthesize runs
                    // on the io scheduler. Any failure leaves the cell grey.
                    photo = Glide.with(context).load(urls.get(i)).asBitmap().centerCrop()
                            .into(rect.width(), rect.height()).get();
                } catch (Exception e) {
                    photo = null;
                }
            }
            if (photo != null) {
                // A null source rect scales the whole centre-cropped photo into the cell.
                canvas.drawBitmap(photo, null, rect, null);
                drawn++;
            } else {
                canvas.save();
                canvas.clipRect(rect);
                canvas.drawColor(Color.parseColor("#BBBBBB"));
                canvas.restore();
            }
        }
        // When no photo was drawn the result is dropped, so the subscriber skips it and the
        // default image stays.
        return drawn > 0 ? result : null;
    }

}
