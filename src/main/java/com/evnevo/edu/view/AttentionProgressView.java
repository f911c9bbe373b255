/*
 * Draws a circular progress ring: a grey full circle, a coloured arc sweeping clockwise from the
 * top in proportion to progress, and the percentage text inside. setProgress stores the value and
 * invalidates, and onDraw recomputes the geometry from the current size on every pass.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evnevo.edu.R;

public class AttentionProgressView extends View {

    Paint mPaint;
    TextPaint mTextPaint;
    int width, height, raduis;
    int strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp4);
    double progress;//[0,100]
    StringBuilder stringBuilder;

    public AttentionProgressView(Context context) {
        this(context, null);
    }

    public AttentionProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        stringBuilder = new StringBuilder();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //圆弧
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        //设置百分比文本的属性
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp12));
        mTextPaint.setColor(getResources().getColor(R.color.theme_body));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // The ring fits the smaller side and is anchored at the top-left, so in a non-square view
        // it sits against the left or top edge.
        raduis = Math.min(width, height) / 2;
        mPaint.setColor(getResources().getColor(R.color.ccc));
        // The radius is reduced by half the stroke so that the stroke's outer edge touches the
        // ring's bounds.
        canvas.drawCircle(raduis, raduis, raduis - strokeWidth / 2, mPaint);
        //画圆弧
        mPaint.setColor(getResources().getColor(R.color.jtoolbar_color));
        // The arc rect is the ring's square (side 2 * raduis), inset by half the stroke.
        RectF rect = new RectF(strokeWidth / 2, strokeWidth / 2, raduis * 2 - strokeWidth / 2, raduis * 2 - strokeWidth / 2);
        // Example: progress 25 gives 25 / 100 * 360 = 90 degrees, a quarter ring, and the start
        // angle of -90 puts the arc's start at twelve o'clock.
        float stopAngle = (float) (progress / 100.0 * 360.0);
        canvas.drawArc(rect, -90, stopAngle, false, mPaint);
        //画百分比的字
        stringBuilder.delete(0, stringBuilder.length());
        // The double is appended in full, so a progress of 25 shows as "25.0%".
        stringBuilder.append(progress).append("%");
        float textWidth = mTextPaint.measureText(stringBuilder.toString());
        float textHeightSpacing = mTextPaint.getFontSpacing();
        // The text is centred horizontally by subtracting half its measured width, and adding half
        // the font spacing to the baseline lowers it to about the vertical centre.
        canvas.drawText(stringBuilder.toString(), raduis - textWidth / 2f, raduis + textHeightSpacing / 2f, mTextPaint);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }
}
