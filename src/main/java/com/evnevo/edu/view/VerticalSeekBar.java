/*
 * Turns the horizontal AppCompat seek bar upright by swapping width and height in measurement and
 * size changes and rotating the canvas, so the superclass still works in its own horizontal frame.
 * Touches are handled here instead of by the superclass. Each down, move or up sets progress from
 * the touch's Y position, with 0 at the bottom and the maximum at the top. Downs and moves report
 * the progress, and lifting reports the stop.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的拖动条：底部为 0，顶部为 max。拖动时报 onChangeTouch，松手时报 onStopTouch。
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    private OnSeekBarFinishListener mOnSeekBarFinishListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarFinishListener(OnSeekBarFinishListener listener) {
        mOnSeekBarFinishListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sizes swapped keeps the superclass laying out its track along what is, on
        // screen, the height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measures with the specs swapped, so its measured width is the on-screen
        // height; swapping them back gives the upright size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /** 横向的绘制转 -90°：原来的左端落到底部。 */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotating by -90 degrees the drawing would sit above the view; shifting by the
        // height brings the track's left end to the bottom edge.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setProgressFromY(event.getY());
                if (mOnSeekBarFinishListener != null) {
                    mOnSeekBarFinishListener.onChangeTouch(this, getProgress());
                }
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromY(event.getY());
                if (mOnSeekBarFinishListener != null) {
                    mOnSeekBarFinishListener.onStopTouch(this);
                }
                break;
            default:
                break;
        }
        // Every action reaches this point while enabled, so the whole gesture is consumed; cancel
        // and other actions move nothing and report nothing.
        return true;
    }

    private void setProgressFromY(float y) {
        // In the rotated frame left and right padding lie at the bottom and top. With height 500,
        // 20 px padding on each side and a touch at Y 250, the track is 460 px and fromBottom is
        // 230. That gives a ratio of 0.5, and a max of 100 gives progress 50.
        int height = getHeight() - getPaddingLeft() - getPaddingRight();
        float fromBottom = getHeight() - getPaddingLeft() - y;
        float ratio = height <= 0 ? 0 : Math.max(0f, Math.min(1f, fromBottom / height));
        setProgress(Math.round(ratio * getMax()));
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public interface OnSeekBarFinishListener {
        void onChangeTouch(SeekBar seekBar, int progress);

        void onStopTouch(SeekBar seekBar);
    }

}
