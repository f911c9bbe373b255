/*
 * Glide calls transform on each loaded image; circleCrop paints the centred square of the source
 * through a shader into a square bitmap whose side is the shorter edge, whatever outWidth and
 * outHeight are.
 */
package com.zallalin.demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：把图片居中裁成正方形后再裁成圆形（头像用），圆外透明。
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // For a 200x100 source, size is 100, offsetX 50 and offsetY 0, so the middle 100 pixels of
        // the width are kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        float offsetX = (source.getWidth() - size) / 2f;
        float offsetY = (source.getHeight() - size) / 2f;
        // A bitmap from Glide's pool is reused when one of that size is free; otherwise a new one
        // is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader left and up by the offsets puts the source's centred square at the
        // result's origin.
        matrix.setTranslate(-offsetX, -offsetY);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide puts this id in its cache key, so every instance counts as the same
        // transformation.
        return getClass().getName();
    }

}
