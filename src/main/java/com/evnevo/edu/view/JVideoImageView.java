/*
 * Draws a play icon over a video frame image and can paint white corner wedges that make the frame
 * look rounded. setImageDrawable records whether a frame is present. onDraw lets the parent draw
 * first, then draws the icon in the centre unless it is hidden, then draws the four corner shapes
 * when they are enabled. The icon bitmap and its source rectangle are loaded once at construction,
 * and the icon's target rectangle is fixed on the first draw that needs it.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evnevo.edu.R;

public class JVideoImageView extends JColorFilterImageView {

    private Rect srcRect;
    private Rect dstRect;
    private Paint cornerPaint;


    private int cornerSize;
    private Bitmap playBitmap;
    private boolean frameSetted;
    private boolean hasCorner;
    private boolean hideLogo;
    private boolean smallLogo;

    public JVideoImageView(Context context) {
        super(context);
        // Corner size in pixels, shared by all four corner paths.
        cornerSize = getResources().getDimensionPixelSize(R.dimen.dp3);
        init(context);
    }


    public JVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerSize = getResources().getDimensionPixelSize(R.dimen.dp3);
        init(context);
    }

    private void init(Context context) {
        playBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_play);
        // The whole bitmap is the source; any scaling comes from dstRect.
        srcRect = new Rect(0, 0, playBitmap.getWidth(), playBitmap.getHeight());

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameSetted && !hideLogo) {
            // Computed once from the measured size and the smallLogo setting at that moment; later
            // changes to either do not move the icon.
            if (dstRect == null) {
                int width = smallLogo ? getContext().getResources().getDimensionPixelSize(R.dimen.dp36) : playBitmap.getWidth();
                int height = smallLogo ? getContext().getResources().getDimensionPixelSize(R.dimen.dp36) : playBitmap.getHeight();

                // Centres the icon, e.g. a 200 x 120 view with a 36 x 36 icon gives left 82 and
                // top 42.
                int left = (getMeasuredWidth() - width) / 2;
                int top = (getMeasuredHeight() - height) / 2;
                dstRect = new Rect(left, top, width + left, height + top);
            }

            canvas.drawBitmap(playBitmap, srcRect, dstRect, null);
        }

        if (hasCorner) {
            drawLeftTop(canvas);
            drawRightTop(canvas);
            drawLeftBottom(canvas);
            drawRightBottom(canvas);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Passing a null drawable also hides the play icon.
        frameSetted = drawable != null;
        super.setImageDrawable(drawable);
    }

    /**
     * Neither logo setter invalidates, so the change shows on the next draw.
     */
    public void setHideLogo(boolean hideLogo) {
        this.hideLogo = hideLogo;
    }

    public void setSmallLogo(boolean smallLogo) {
        this.smallLogo = smallLogo;
    }

    @Override
    public void setHasCorner(boolean hasCorner) {
        // Only the local flag is set; the parent's setHasCorner is not called.
        this.hasCorner = hasCorner;
    }

    private void drawLeftTop(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerSize);
        path.lineTo(0, 0);
        path.lineTo(cornerSize, 0);
        // The path starts at (cornerSize, 0), and the arc runs 90 degrees counter-clockwise to (0,
        // cornerSize), so the filled area is the square corner outside the rounded edge; the other
        // three corners mirror this with their own start angles.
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
        path.arcTo(new RectF(getWidth() - cornerSize * 2, getHeight() - cornerSize * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawRightTop(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerSize);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerSize, 0);
        path.arcTo(new RectF(getWidth() - cornerSize * 2, 0, getWidth(), cornerSize * 2 + 0), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
