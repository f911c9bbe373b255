/*
 * Sets equal top and bottom padding once, on the first draw, from the height at that time, the
 * text size, the top or bottom icon and the drawable padding; later changes to size or icon are
 * not taken into account.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 让文字和顶部（或底部）图标整体上下居中，只在首次绘制时计算一次。
 */
public class VerticalCenterDrawableTextView extends AppCompatTextView {
    /**
     * Set on the first draw so the padding is computed a single time.
     */
    private boolean init;

    public VerticalCenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!init) {
            init = true;
            // Index 1 is the top drawable and 3 the bottom; one of them must be present.
            Drawable topDrawable = getCompoundDrawables()[1];
            if (topDrawable == null) {
                topDrawable = getCompoundDrawables()[3];
            }

            float contentHeight = getPaint().getTextSize();
            contentHeight += topDrawable.getIntrinsicHeight();
            contentHeight += getCompoundDrawablePadding();
            int padding = (int) ((getHeight() - contentHeight) * 0.5f);
            setPadding(0, padding, 0, padding);
        }

        super.onDraw(canvas);
    }

}
