/*
 * Image view that darkens its image while pressed and can mask its four corners with white pieces
 * so that it looks rounded. On press, setPressed applies a grey multiply filter, to the view
 * itself on Lollipop and later or to the current drawable before that, and removes the filter on
 * release. When hasCorner is set, onDraw paints the four corner pieces over the image, each a
 * square of side cornerSize minus a quarter circle of radius cornerSize.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evnevo.edu.R;
import com.evnevo.edu.utils.JSDKUtils;

public class JColorFilterImageView extends ImageView {

    private int cornerSize = getResources().getDimensionPixelSize(R.dimen.dp3);
    private Paint cornerPaint = new Paint();
    /**
     * Read on the next draw only; the setter does not invalidate, so it takes effect once the view
     * is drawn again.
     */
    private boolean hasCorner;

    public JColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
    }

    public void setHasCorner(boolean hasCorner) {
        this.hasCorner = hasCorner;
    }

    public JColorFilterImageView(Context context) {
        this(context, null);
    }

    public JColorFilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Multiplying by grey scales each colour channel to about 0x88/0xFF, roughly half,
            // which dims the image without changing its hue.
            if (JSDKUtils.hasLollipop()) {
                this.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                // The drawable is null until an image is set, so the older path checks for it
                // before filtering.
                if (getDrawable() != null) {
                    getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
            }
        } else {
            if (JSDKUtils.hasLollipop()) {
                this.clearColorFilter();
            } else {
                if (getDrawable() != null) {
                    getDrawable().clearColorFilter();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corners are drawn after super.onDraw so that they cover the image.
        if (hasCorner) {
            drawLeftTop(canvas);
            drawRightTop(canvas);
            drawLeftBottom(canvas);
            drawRightBottom(canvas);
        }
    }

    /**
     * Each corner path runs from one edge point along both edges to the corner, then arcs back to
     * its start, and filling closes the area between the corner and the arc. Example with
     * cornerSize 6: lines (0,6) to (0,0) to (6,0), then an arc in RectF(0,0,12,12) from -90
     * degrees sweeping -90 back to (0,6).
     */
    private void drawLeftTop(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerSize);
        path.lineTo(0, 0);
        path.lineTo(cornerSize, 0);
        path.arcTo(new RectF(0, 0, cornerSize * 2, cornerSize * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawLeftBottom(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerSize);
        path.lineTo(0, getHeight());
        path.lineTo(cornerSize, getHeight());
        path.arcTo(new RectF(0, getHeight() - cornerSize * 2, cornerSize * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawRightBottom(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerSize, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerSize);
        // This arc starts at 0 degrees, the oval's right point (w, h - cornerSize), where the
        // lines ended, and sweeps 90 degrees to the bottom point (w - cornerSize, h).
        path.arcTo(new RectF(getWidth() - cornerSize * 2, getHeight() - cornerSize * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawRightTop(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerSize);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerSize, 0);
        // The arc starts at -90 degrees, the oval's top point (w - cornerSize, 0), and sweeps 90
        // degrees to its right point (w, cornerSize).
        path.arcTo(new RectF(getWidth() - cornerSize * 2, 0, getWidth(), cornerSize * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
