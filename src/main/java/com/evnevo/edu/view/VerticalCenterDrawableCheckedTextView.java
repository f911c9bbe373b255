package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 让文字和顶部（或底部）图标整体上下居中。
 */
public class VerticalCenterDrawableCheckedTextView extends AppCompatCheckedTextView {
    public VerticalCenterDrawableCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 1 is the top drawable and 3 the bottom; one of them must be set.
        Drawable topDrawable = getCompoundDrawables()[1];
        if (topDrawable == null) {
            topDrawable = getCompoundDrawables()[3];
        }

        float contentHeight = getPaint().getTextSize();
        contentHeight += topDrawable.getIntrinsicHeight();
        contentHeight += getCompoundDrawablePadding();
        // Equal top and bottom padding centers text and icon together; e.g. height 200, text 40,
        // icon 100, gap 10 gives padding 25.
        int padding = (int) ((getHeight() - contentHeight) * 0.5f);
        // TextView.setPadding invalidates even when nothing changes, which would draw again at once
        // and forever; only a changed padding is set.
        if (getPaddingTop() != padding || getPaddingBottom() != padding) {
            setPadding(0, padding, 0, padding);
        }
        super.onDraw(canvas);
    }

}
