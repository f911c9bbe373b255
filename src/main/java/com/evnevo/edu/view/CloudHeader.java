/*
 * Draws a cloud outline for a pull-to-refresh header and fills it from the bottom up to the
 * fraction held in mLevel. While the user pulls, onPullingDown sets that fraction from the pull
 * percent. During a refresh, onStartAnimator runs a looping animator that sweeps it up and down,
 * and onFinish stops the animator and leaves the cloud full. Each change ends in invalidate, and
 * onDraw rebuilds the cloud path from the current size on every frame.
 */
package com.evnevo.edu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 网盘列表的下拉刷新头：一朵云，下拉时随拉出的比例从下往上填满，刷新时云里的水位来回起伏，
 * 刷新结束后停住。
 */
public class CloudHeader extends View implements RefreshHeader {

    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCloud = new Path();
    private final RectF mBounds = new RectF();
    private final float mDensity;
    /**
     * Fill fraction read by onDraw: 0 draws no fill and 1 fills the whole cloud height. The pull
     * callback, the animator and onFinish each write it, and all keep it within 0..1.
     */
    private float mLevel;
    private ValueAnimator mAnimator;

    public CloudHeader(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2 * mDensity);
        mOutlinePaint.setColor(Color.parseColor("#3EA4F8"));
        mFillPaint.setColor(Color.parseColor("#803EA4F8"));
        setMinimumHeight((int) (60 * mDensity));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the header is always 60dp tall, matching the minimum
        // height set in the constructor. The width takes whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (60 * mDensity));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        // The percent passes 1 when the user drags beyond the header height, so it is clamped to
        // keep the fill inside the cloud.
        mLevel = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        // Cancels any animator left from an earlier refresh, so two animators never write mLevel
        // at once.
        stopAnimator();
        mAnimator = ValueAnimator.ofFloat(0.2f, 1f);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLevel = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        stopAnimator();
        mLevel = 1f;
        invalidate();
        return 300;
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The infinite animator would otherwise keep posting updates to this view after it leaves
        // the window.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 云：底部一条圆角矩形，上面两个圆鼓起，整体 48dp × 30dp 居中。
        float w = 48 * mDensity;
        float h = 30 * mDensity;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        // With h = 30dp, r is 10dp. The base strip is the bottom 20dp, and both bumps are centred
        // on its top edge at top + 10dp.
        float r = h / 3f;
        mCloud.reset();
        mBounds.set(left, top + h - 2 * r, left + w, top + h);
        mCloud.addRoundRect(mBounds, r, r, Path.Direction.CW);
        mCloud.addCircle(left + w * 0.35f, top + h - 2 * r, r * 1.2f, Path.Direction.CW);
        mCloud.addCircle(left + w * 0.65f, top + h - 2 * r, r * 1.6f, Path.Direction.CW);
        // The fill rectangle is clipped to the cloud so only the inside is tinted. Restoring
        // before the outline is drawn keeps the outer half of the stroke from being clipped away.
        int save = canvas.save();
        canvas.clipPath(mCloud);
        // Highest point of the cloud, which is the top of the larger bump: top + 30 − 20 − 16 =
        // top − 6dp.
        float cloudTop = top + h - 2 * r - r * 1.6f;
        // The fill edge moves from the bottom (mLevel 0) to cloudTop (mLevel 1) over a 36dp span,
        // so mLevel 0.5 fills the lower 18dp.
        float level = top + h - (top + h - cloudTop) * mLevel;
        canvas.drawRect(left, level, left + w, top + h, mFillPaint);
        canvas.restoreToCount(save);
        canvas.drawPath(mCloud, mOutlinePaint);
    }

}
