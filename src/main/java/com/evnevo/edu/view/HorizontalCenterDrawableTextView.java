/*
 * Before each draw, sets equal left and right padding so the text and its compound drawable sit
 * together in the horizontal centre, then lets the text view draw as usual.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 让文字和左侧（或右侧）图标整体左右居中，每次绘制时按当前文字宽度计算。
 */
public class HorizontalCenterDrawableTextView extends AppCompatTextView {

    public HorizontalCenterDrawableTextView(Context context) {
        super(context);
    }

    public HorizontalCenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 is the left drawable and index 2 the right one. When both are set, the left one
        // is measured.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable == null) {
            drawable = getCompoundDrawables()[2];
        }
        if (drawable != null) {
            // Content width is text width plus icon width plus drawable padding; half the
            // leftover goes on each side.
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
            // For example, width 300, text 100, icon 24 and drawable padding 8 give a content
            // width of 132 and 84px of padding on each side.
            int padding = (int) ((getWidth() - contentWidth) * 0.5f);
            // Padding is set only when it differs, so later draws with the same width and text
            // leave it alone.
            if (padding != getPaddingLeft() || padding != getPaddingRight()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            }
        }
        super.onDraw(canvas);
    }

}
