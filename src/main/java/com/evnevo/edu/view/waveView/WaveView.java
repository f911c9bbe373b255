/*
 * While attached, a repeating linear animator sweeps a phase from 0 to 2π every PERIOD
 * milliseconds; each update stores it, reports waveOffset at the horizontal middle to the listener
 * and redraws. onDraw fills two sine curves up from the bottom edge, the translucent back one a
 * quarter period ahead, both through waveOffset, so the reported value matches the front curve.
 */
package com.evnevo.edu.view.waveView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 底部起伏的波浪：背景色之上画两道向右流动的白色正弦波（后一道半透明）。
 * 每一帧把前一道波在水平中点处的起伏（向上为正，像素）报给 OnWaveAnimationListener，
 * 以便让头像之类跟着波浪上下浮动。
 */
public class WaveView extends View {

    private static final long PERIOD = 2000;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * 6 dp; the curve swings this far above and below its level line.
     */
    private final float mAmplitude;
    private final int mDefaultHeight;
    private float mPhase;
    private ValueAnimator mAnimator;
    private OnWaveAnimationListener mOnWaveAnimationListener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mAmplitude = 6 * density;
        mDefaultHeight = (int) (30 * density);
        mWavePaint.setColor(Color.WHITE);
        mBackWavePaint.setColor(Color.WHITE);
        mBackWavePaint.setAlpha(0x66);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        mOnWaveAnimationListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the spec gives; resolveSize keeps an exact height and caps the 30 dp
        // default at an AT_MOST limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(mDefaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is made on each attach and cancelled and dropped on detach, so nothing
        // runs while the view is off the window.
        mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        mAnimator.setDuration(PERIOD);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                if (mOnWaveAnimationListener != null) {
                    mOnWaveAnimationListener.OnWaveAnimation(waveOffset(getWidth() / 2f, mPhase));
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /** 相位为 phase 时，横坐标 x 处波面高出平均水位的像素数。 */
    private float waveOffset(float x, float phase) {
        int w = Math.max(getWidth(), 1);
        // Subtracting the phase moves each crest toward larger x as the phase grows, so the wave
        // flows right; at x = w/2 and phase 0 the value is amplitude times sin(π), which is 0.
        return (float) (mAmplitude * Math.sin(2 * Math.PI * x / w - phase));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, mPhase + (float) Math.PI / 2, mBackWavePaint);
        drawWave(canvas, mPhase, mWavePaint);
    }

    private void drawWave(Canvas canvas, float phase, Paint paint) {
        int w = getWidth();
        int h = getHeight();
        // The level leaves room for the crest plus 2 px: at density 2, height 60 and amplitude 12
        // give level 46, so the surface stays between 34 and 58.
        float level = h - mAmplitude - 2;
        mPath.reset();
        mPath.moveTo(0, h);
        // Samples every 4 px; lineTo(w, h) below closes the shape along the right edge even when w
        // is not a multiple of 4.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, level - waveOffset(x, phase));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, paint);
    }

    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }

}
