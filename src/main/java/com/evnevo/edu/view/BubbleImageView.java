/*
 * Draws the image clipped to a bubble shape that is rebuilt from the current size on every draw.
 * The optional grey overlay and the white progress arc are painted on top. showShadow and
 * setProgressVisible each set a flag and invalidate, so a change shows on the next draw.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 聊天气泡里的图片：内容裁成带小箭头的圆角气泡；showShadow 盖一层半透明灰（如发送中），
 * setProgressVisible 在中间画一个进度圈。
 */
public class BubbleImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private boolean mShowShadow;
    private boolean mProgressVisible;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // An alpha of 0x66 is 102 of 255, about 40 % black.
        mShadowPaint.setColor(0x66000000);
        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * mDensity);
    }

    public void showShadow(boolean show) {
        mShowShadow = show;
        invalidate();
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildBubblePath();
        int save = canvas.save();
        // Clipping only the image draw keeps the picture inside the bubble. restoreToCount then
        // lifts the clip, and the overlay follows the same path itself.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mShowShadow) {
            canvas.drawPath(mPath, mShadowPaint);
        }
        if (mProgressVisible) {
            float r = 12 * mDensity;
            // This is the centre of the body without the arrow strip: arrow + (width - arrow) / 2
            // = (width + 6dp) / 2.
            float cx = (getWidth() + mDensity * 6) / 2f;
            float cy = getHeight() / 2f;
            // Starts at the top and sweeps 270°, leaving a quarter gap. The arc is static and does
            // not animate.
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 270, false, mProgressPaint);
        }
    }

    /** 左侧距顶部 12dp 处伸出 6dp 的箭头，其余为 6dp 圆角矩形。 */
    private void buildBubblePath() {
        float arrow = 6 * mDensity;
        float radius = 6 * mDensity;
        float top = 12 * mDensity;
        // The body starts 6dp in, leaving the left strip for the arrow.
        mRect.set(arrow, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        Path arrowPath = new Path();
        arrowPath.moveTo(arrow, top);
        arrowPath.lineTo(0, top + arrow);
        arrowPath.lineTo(arrow, top + arrow * 2);
        arrowPath.close();
        // Merges the triangle into the body. Its tip is at x 0, y 18dp, and its base runs from
        // 12dp to 24dp on the body's left edge.
        mPath.op(arrowPath, Path.Op.UNION);
    }

}
