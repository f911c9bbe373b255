/*
 * Clips the image view's normal drawing to a centred circle whose diameter is the shorter side of
 * the view.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）：内容裁成内切圆，纯色 Drawable 也一样显示成圆。
 */
public class JCircleImageView extends AppCompatImageView {

    private final Path mPath = new Path();

    public JCircleImageView(Context context) {
        super(context);
    }

    public JCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The save/restore pair limits the circular clip to the image drawing. For example, a 120
        // × 80 view gives a circle of radius 40 centred at (60, 40).
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

}
