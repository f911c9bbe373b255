/*
 * Stand-in for BubbleSeekBar (com.xw.repo), which no registry serves: a horizontal seek bar
 * between a float min and max (the layout's bsb_min and bsb_max, else 0 and 100; it starts at
 * bsb_progress, else at min) whose thumb shows the value in a bubble while dragged, and which
 * reports progress as it changes, on release and finally. The stand-in has no resources of its
 * own: its attributes are declared in the app's res/values/attrs.xml and read through its R.
 */
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evnevo.edu.R;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {

        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mMin;
    private float mMax;
    private float mProgress;
    private boolean mDragging;
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Only bsb_min, bsb_max and bsb_progress are read in this stub, so the library's other
        // attributes, such as section marks and colours, have no effect.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        mMin = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0f);
        mMax = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100f);
        mProgress = Math.max(mMin, Math.min(mMax, a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, mMin)));
        a.recycle();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    /**
     * Moves the thumb (kept between min and max) and reports the change.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(getProgress(), mProgress);
            mListener.getProgressOnFinally(getProgress(), mProgress);
        }
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float trackY() {
        // The lower part holds the track, the upper part the bubble.
        return getHeight() - getPaddingBottom() - thumbRadius() * 1.5f;
    }

    private float thumbX() {
        float fraction = mMax > mMin ? (mProgress - mMin) / (mMax - mMin) : 0f;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float x = thumbX();
        mPaint.setStrokeWidth(2 * mDensity);
        // Track, thumb and bubble colours are fixed in this stub, while the library takes them
        // from attributes such as bsb_track_color and bsb_thumb_color.
        mPaint.setColor(0xffcccccc);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        mPaint.setColor(0xff3f51b5);
        canvas.drawLine(trackLeft(), y, x, y, mPaint);
        canvas.drawCircle(x, y, thumbRadius(), mPaint);
        // The bubble is a circle drawn inside this view's own bounds, which is why onMeasure asks
        // for the extra height above the track. The library shows its bubble in a separate window
        // above the bar.
        if (mDragging) {
            float bubbleRadius = 14 * mDensity;
            float bubbleY = Math.max(getPaddingTop() + bubbleRadius, y - thumbRadius() - bubbleRadius - 4 * mDensity);
            canvas.drawCircle(x, bubbleY, bubbleRadius, mPaint);
            mPaint.setColor(0xffffffff);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTo(event.getX());
                mDragging = false;
                invalidate();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(getProgress(), mProgress);
                    mListener.getProgressOnFinally(getProgress(), mProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width > 0 ? (x - trackLeft()) / width : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float progress = mMin + fraction * (mMax - mMin);
        if (progress != mProgress) {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgressChanged(getProgress(), mProgress);
            }
        }
        invalidate();
    }
}
