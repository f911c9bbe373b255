/*
 * Draws a ring gauge with a coloured arc for a percentage and two centred lines of text, the value
 * and a fixed label. setProgress stores the value and requests a redraw. onDraw recomputes the
 * size and radius from the current view bounds each time.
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
import com.evnevo.edu.utils.JLogUtils;

public class ProgressView extends View {

    Paint mPaint;
    int strokeWidth;
    StringBuilder stringBuilder;
    TextPaint mTextPaint;
    int width;
    int height;
    int raduis;
    double progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is read before init because init applies it to the paint.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp4);
        init();
    }

    private void init() {
        stringBuilder = new StringBuilder();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp9));
        mTextPaint.setColor(getResources().getColor(R.color.white));
        JLogUtils.e("ProgressView1","w = "+width+" ,h = "+height+",r = "+raduis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // The radius comes from the shorter side, and the circle is centred at (raduis, raduis),
        // so in a non-square view it sits in the top-left square.
        raduis = Math.min(width, height) / 2;
        mPaint.setColor(getResources().getColor(R.color.white));
        // The circle is inset by half the stroke so the ring stays inside the bounds.
        canvas.drawCircle(raduis, raduis, raduis - strokeWidth / 2, mPaint);

        mPaint.setColor(getResources().getColor(R.color.leave_state_complete));
        // Progress is read as a percentage: a value of 25 sweeps 90 degrees clockwise, starting at
        // -135 degrees in the upper left.
        canvas.drawArc(new RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2), -135, (float) (progress / 100 * 360), false, mPaint);
        stringBuilder.delete(0, stringBuilder.length());
        // A double prints with a decimal, e.g. 25 shows as 25.0%.
        stringBuilder.append(progress).append("%");
        float textWidth = mTextPaint.measureText(stringBuilder.toString());
        float textHeight = mTextPaint.getFontSpacing();
        // The value line's baseline is at the centre, and the label goes one font spacing below
        // it.
        canvas.drawText(stringBuilder.toString(), raduis - textWidth / 2, raduis, mTextPaint);
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append("正确率");
        textWidth = mTextPaint.measureText(stringBuilder.toString());
        canvas.drawText(stringBuilder.toString(), raduis - textWidth / 2, raduis + textHeight, mTextPaint);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }
}
