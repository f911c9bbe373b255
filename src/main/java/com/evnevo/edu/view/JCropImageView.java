/*
 * Draws the image as usual, then darkens everything outside a centred square and outlines that
 * square with a white 1dp stroke.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 裁剪图片用的视图：在图片上盖一层半透明遮罩，中间留出矩形裁剪框。
 */
public class JCropImageView extends AppCompatImageView {

    /** 裁剪框的形状。 */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mFocusRect = new RectF();

    public JCropImageView(Context context) {
        this(context, null);
    }

    public JCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so that the mask and the border land on top of it.
        super.onDraw(canvas);
        // 裁剪框取宽高中较小者的 80%，居中。
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        // For example, a 400 × 300 view gives side 240, left 80 and top 30.
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        mFocusRect.set(left, top, left + side, top + side);
        mPath.reset();
        // With even-odd filling, the inner square is covered by both rectangles and so stays
        // unpainted, which cuts a hole in the mask over the crop area.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRect(mFocusRect, Path.Direction.CW);
        canvas.drawPath(mPath, mMaskPaint);
        canvas.drawRect(mFocusRect, mBorderPaint);
    }

}
