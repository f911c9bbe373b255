/*
 * Draws a horizontal bar that narrows symmetrically toward the centre as progress rises, green
 * normally and red while canceling.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evnevo.edu.R;

public class JWechatProgressBar extends View {
    private Paint progressPaint;
    private Paint cancelPaint;

    private long max;
    private long progress;
    private boolean isCancel;

    public JWechatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setBackgroundColor(getResources().getColor(R.color.transparent));

        progressPaint = new Paint();
        progressPaint.setColor(Color.GREEN);
        progressPaint.setStyle(Paint.Style.FILL);

        cancelPaint = new Paint();
        cancelPaint.setColor(getResources().getColor(R.color.jred));
        cancelPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Each side is cut by progress/max of half the width, e.g. width 400, max 60 and progress
        // 15 give 50, so the bar spans 50 to 350; when progress equals max the bar has no width.
        int progressRight = (int) ((progress / (max * 1.0f)) * (width / 2));
        canvas.drawRect(progressRight, 0, width - progressRight, height, isCancel ? cancelPaint : progressPaint);
        canvas.restore();
    }

    /**
     * Only setProgress invalidates, so changes to max and the cancel state appear on the next
     * redraw.
     */
    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCanceling(boolean canceling) {
        isCancel = canceling;
    }

}
