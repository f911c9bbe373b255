/*
 * Fills a right triangle with corners at the view's top-left, top-right and bottom-right, then
 * draws one line of text rotated 45° across it. Each setter changes a colour, the outline style or
 * the text, calls invalidate, and returns the view for chaining.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 右上角的斜角标签：填充色的三角形上沿 45° 斜边写一行文字（如作业、审批的状态）。
 * 填充色为 0 时只画文字。
 */
public class JCornerLabelView extends View {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Never null, because setText1 turns null into an empty string, so onDraw can pass it straight
     * to drawText.
     */
    private String mText1 = "";

    public JCornerLabelView(Context context) {
        this(context, null);
    }

    public JCornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12sp text follow the user's font size setting.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public JCornerLabelView setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
        return this;
    }

    public JCornerLabelView setFillColorResource(int colorRes) {
        return setFillColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public JCornerLabelView setText1(String text) {
        mText1 = text == null ? "" : text;
        invalidate();
        return this;
    }

    /**
     * true: the triangle is drawn as an outline in the fill colour instead of solid.
     */
    public JCornerLabelView setStrokeEnabled(boolean enabled) {
        mFillPaint.setStyle(enabled ? Paint.Style.STROKE : Paint.Style.FILL);
        // In outline mode the stroke is 1dp wide. The width goes back to 0 when solid fill is
        // restored.
        mFillPaint.setStrokeWidth(enabled ? getResources().getDisplayMetrics().density : 0);
        invalidate();
        return this;
    }

    public JCornerLabelView setText1ColorResource(int colorRes) {
        mTextPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (mFillPaint.getColor() != 0) {
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(w, 0);
            mPath.lineTo(w, h);
            mPath.close();
            canvas.drawPath(mPath, mFillPaint);
        }
        // 文字放在三角形中线上，随斜边转 45°。
        canvas.save();
        // In a square view, the origin moves to (0.6w, 0.4h), just above the top-left to
        // bottom-right diagonal and inside the triangle. Rotating 45° then lays the baseline
        // parallel to that diagonal.
        canvas.translate(w * 0.6f, h * 0.4f);
        canvas.rotate(45);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Offsetting the baseline by −(ascent + descent) / 2 centres the glyphs vertically on the
        // origin. For example, ascent −11 and descent 3 put the baseline 4px below it.
        canvas.drawText(mText1, 0, -(fm.ascent + fm.descent) / 2, mTextPaint);
        canvas.restore();
    }

}
