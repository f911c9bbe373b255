/*
 * Reserves room after each list item in getItemOffsets and paints the divider into that room in
 * onDraw. Both methods ask hasDivider whether the item gets a divider. Any orientation other than
 * 0 behaves as vertical. The setters only store values; the list picks them up the next time it
 * lays out or draws.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：orientation 为 1（VERTICAL）时在每项下方画横线，为 0（HORIZONTAL）时在每项右侧画竖线。
 * 横线两端可留出 paddingLeft / paddingRight，留出的部分用背景色填充；hideLastDivider 去掉最后一项的线。
 * 默认 1px 浅灰线，背景透明。
 */
public class JItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL = 0;

    private final int mOrientation;
    private final Paint mDividerPaint = new Paint();
    private final Paint mBackgroundPaint = new Paint();
    /**
     * Divider thickness in pixels, used both for the reserved offset and for the painted
     * rectangle.
     */
    private int mDividerSize = 1;
    private int mPaddingLeft;
    private int mPaddingRight;
    private boolean mHideLastDivider;

    public JItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mDividerPaint.setColor(Color.parseColor("#E5E5E5"));
        mBackgroundPaint.setColor(Color.TRANSPARENT);
    }

    public JItemDecoration setDividerColor(@ColorInt int color) {
        mDividerPaint.setColor(color);
        return this;
    }

    public JItemDecoration setDividerSize(int size) {
        mDividerSize = size;
        return this;
    }

    public JItemDecoration setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
        return this;
    }

    public JItemDecoration setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
        return this;
    }

    /** 两端留白处的颜色。 */
    public JItemDecoration setBackgroundColor(@ColorInt int color) {
        mBackgroundPaint.setColor(color);
        return this;
    }

    public JItemDecoration hideLastDivider(boolean hide) {
        mHideLastDivider = hide;
        return this;
    }

    /** 这一项下方（右侧）是否画线。 */
    protected boolean hasDivider(View child, RecyclerView parent) {
        if (!mHideLastDivider) {
            return true;
        }
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // An item with no adapter position, such as one being removed, gets no divider, and with 0
        // items no item gets one. For example, with 10 items, positions 0 to 8 get a divider and 9
        // does not.
        return position != RecyclerView.NO_POSITION && position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // A hidden divider reserves no space, so the last item sits flush against the end of
            // the list.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == HORIZONTAL) {
            outRect.set(0, 0, mDividerSize, 0);
        } else {
            outRect.set(0, 0, 0, mDividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == HORIZONTAL) {
                // The margin and translation are added so the line follows the item's edge while
                // the item is animated or offset.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // In horizontal mode the two paddings shorten the vertical line at its top and
                // bottom, and no background colour is painted.
                c.drawRect(left, child.getTop() + mPaddingLeft, left + mDividerSize,
                        child.getBottom() - mPaddingRight, mDividerPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                int bottom = top + mDividerSize;
                int left = child.getLeft();
                int right = child.getRight();
                if (mPaddingLeft > 0) {
                    c.drawRect(left, top, left + mPaddingLeft, bottom, mBackgroundPaint);
                }
                if (mPaddingRight > 0) {
                    c.drawRect(right - mPaddingRight, top, right, bottom, mBackgroundPaint);
                }
                // For example, an item spanning 0..1080 with paddings 48 and 0 gets the background
                // colour over 0..48 and the line over 48..1080.
                c.drawRect(left + mPaddingLeft, top, right - mPaddingRight, bottom, mDividerPaint);
            }
        }
    }

}
