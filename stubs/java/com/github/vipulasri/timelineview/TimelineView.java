/*
 * Stand-in for Timeline-View (com.github.vipulasri.timelineview), which no registry serves: a
 * vertical timeline cell, a marker drawable with a line above and below it; initLine hides the
 * line before the first and after the last cell. XML attributes are not read.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mMarker;
    private final int mMarkerSize;
    private boolean mShowStartLine = true;
    private boolean mShowEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMarkerSize = (int) (25 * density);
        mLinePaint.setColor(0xffc3c3c3);
        mLinePaint.setStrokeWidth(Math.max(1f, 2 * density));
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
        invalidate();
    }

    /**
     * viewType BEGIN hides the line above the marker, END the one below, ONLYONE both; any other
     * value shows both.
     */
    public void initLine(int viewType) {
        mShowStartLine = viewType != BEGIN && viewType != ONLYONE;
        mShowEndLine = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + mMarkerSize;
        int height = getPaddingTop() + getPaddingBottom() + mMarkerSize;
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int size = Math.min(mMarkerSize, Math.min(right - left, bottom - top));
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        int markerTop = (int) (cy - size / 2f);
        int markerBottom = markerTop + size;
        if (mShowStartLine) {
            canvas.drawLine(cx, 0, cx, markerTop, mLinePaint);
        }
        if (mShowEndLine) {
            canvas.drawLine(cx, markerBottom, cx, getHeight(), mLinePaint);
        }
        if (mMarker != null) {
            int markerLeft = (int) (cx - size / 2f);
            mMarker.setBounds(markerLeft, markerTop, markerLeft + size, markerBottom);
            mMarker.draw(canvas);
        }
    }
}
