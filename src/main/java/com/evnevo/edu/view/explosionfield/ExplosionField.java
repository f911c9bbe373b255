/*
 * Draws a particle burst over an Activity's content. explode snapshots a view into a bitmap,
 * samples a 12 by 12 grid of colors from it, and records each fragment's start point and travel
 * vector in an Explosion. A ValueAnimator moves progress from 0 to 1 over 600 ms. Each animation
 * update invalidates this view, and onDraw paints every live Explosion at its current progress.
 * Several explosions can run at once, and each is dropped from the list when its animation reaches
 * 1.
 */
package com.evnevo.edu.view.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 爆炸效果层：盖在整个窗口上的透明 View。explode(view) 按 view 当前的样子取色，
 * 把它碎成小方块向四周飞散并淡出；被炸的 View 本身不改动。
 */
public class ExplosionField extends View {

    private static final int GRID = 12;
    private static final long DURATION = 600;

    private final List<Explosion> mExplosions = new ArrayList<>();
    private final Random mRandom = new Random();
    private final int[] mLocation = new int[2];

    public ExplosionField(Context context) {
        super(context);
    }

    /** 在 activity 的窗口内容上铺一层 ExplosionField 并返回它。 */
    public static ExplosionField attach2Window(Activity activity) {
        // The field is added to the content frame at full size, so it overlays every view placed
        // in it.
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        // A view that has not been laid out has no size, and createBitmap rejects zero dimensions.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The snapshot is taken now, so the fragments show the view as it looks at the moment of
        // the call.
        view.draw(new Canvas(bitmap));
        view.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];
        // Reuses mLocation for the field's own position; the difference turns the target's window
        // coordinates into this view's coordinates. For example, a target at (100, 300) and a
        // field at (0, 80) give a bound whose top-left is (100, 220).
        getLocationInWindow(mLocation);
        Rect bound = new Rect(left - mLocation[0], top - mLocation[1],
                left - mLocation[0] + view.getWidth(), top - mLocation[1] + view.getHeight());
        final Explosion explosion = new Explosion(bitmap, bound);
        // Recycling right away works because the constructor has already copied every sampled
        // color into color[].
        bitmap.recycle();
        mExplosions.add(explosion);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                explosion.progress = (Float) animation.getAnimatedValue();
                // Removed on the final frame; the invalidate below then redraws without it.
                if (explosion.progress >= 1f) {
                    mExplosions.remove(explosion);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Explosion explosion : mExplosions) {
            explosion.draw(canvas);
        }
    }

    /** 一次爆炸：GRID × GRID 块碎片，各自带颜色和飞行方向。 */
    private class Explosion {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float[] x = new float[GRID * GRID];
        final float[] y = new float[GRID * GRID];
        final float[] dx = new float[GRID * GRID];
        final float[] dy = new float[GRID * GRID];
        final int[] color = new int[GRID * GRID];
        final float size;
        float progress;

        Explosion(Bitmap bitmap, Rect bound) {
            // Cell sizes can be fractional: a 120 by 60 view gives 10 by 5 cells and a fragment
            // size of 5, never below 2.
            float cellW = bound.width() / (float) GRID;
            float cellH = bound.height() / (float) GRID;
            size = Math.max(2f, Math.min(cellW, cellH));
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    // Row-major index: row i, column j.
                    int k = i * GRID + j;
                    x[k] = bound.left + (j + 0.5f) * cellW;
                    y[k] = bound.top + (i + 0.5f) * cellH;
                    // Color is sampled at the cell center in bitmap coordinates, which are
                    // relative to the view rather than to bound.
                    color[k] = bitmap.getPixel((int) ((j + 0.5f) * cellW), (int) ((i + 0.5f) * cellH));
                    // Each fragment flies away from the center by its offset scaled 1 to 2 times,
                    // so outer fragments travel farther.
                    dx[k] = (x[k] - bound.exactCenterX()) * (1 + mRandom.nextFloat());
                    // Subtracting up to one view height adds an upward bias to every fragment's
                    // path.
                    dy[k] = (y[k] - bound.exactCenterY()) * (1 + mRandom.nextFloat()) - bound.height() * mRandom.nextFloat();
                }
            }
        }

        void draw(Canvas canvas) {
            // Fades linearly from 255 at progress 0 to 0 at progress 1.
            int alpha = (int) (255 * (1f - progress));
            for (int k = 0; k < color.length; k++) {
                paint.setColor(color[k]);
                // setColor takes its alpha from the sampled pixel; taking the minimum keeps
                // transparent pixels transparent while the rest fades.
                paint.setAlpha(Math.min(alpha, paint.getAlpha()));
                float cx = x[k] + dx[k] * progress;
                float cy = y[k] + dy[k] * progress;
                // Squares shrink to half their size by the end.
                float half = size * (1f - progress * 0.5f) / 2f;
                canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
            }
        }
    }

}
