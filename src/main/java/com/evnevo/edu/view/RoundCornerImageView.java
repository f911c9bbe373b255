/*
 * Clips the image to a rounded rectangle with a 3dp radius, but only when
 * JSDKUtils.hasKitKatWatch() is false; otherwise it draws as a plain AppCompatImageView. The clip
 * path is built in onMeasure and used in onDraw, so drawing relies on a measure pass having run
 * first.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.utils.JSDKUtils;

public class RoundCornerImageView extends AppCompatImageView {

    private Path mPath;
    private float mRadius;
    private boolean mShouldOverride;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mShouldOverride = !JSDKUtils.hasKitKatWatch();
        if (mShouldOverride) {
            mRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp3);
            // A software layer lets clipPath take effect where hardware-accelerated canvases do
            // not support it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShouldOverride) {
            // Clipping before super.onDraw trims the image that the parent draws inside it.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The path is rebuilt from the measured size on every measure pass.
        if (mShouldOverride) {
            mPath = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mPath.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        }
    }
}
