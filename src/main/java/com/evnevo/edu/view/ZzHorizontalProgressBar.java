/*
 * Draws a pill-shaped bar: a full-width grey rounded rectangle, then a blue one from the left edge
 * whose width is the progress share of 100.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向圆角进度条（如网盘容量）：进度 0~100，灰色底上画蓝色已用部分。
 */
public class ZzHorizontalProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#3EA4F8"));
    }

    /** 进度超出 0~100 时取边界值。 */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // Zero progress draws only the background.
        if (mProgress > 0) {
            // Reuses the rect with only its right edge moved; with width 300 and progress 40 the
            // right edge is 120.
            mRect.right = getWidth() * mProgress / (float) MAX;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }

}
