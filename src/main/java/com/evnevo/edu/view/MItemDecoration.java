/*
 * Gives RecyclerView items fixed left, top, right and bottom offsets, with options to drop the
 * offsets of the first or last item. getInstance makes a fresh decoration and a fresh shared
 * paint, and the fluent setters configure it before it is added to a list. getItemOffsets reads
 * only the four size fields and the two hide flags.
 */
package com.evnevo.edu.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * itemDecoration
 */

public class MItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerLeftSize;
    private int mDividerTopSize;
    private int mDividerRightSize;
    private int mDividerBottomSize;
    /**
     * Static, so each getInstance call replaces the paint for every decoration made so far.
     */
    private static Paint mPaint;
    private boolean headerIsHide;
    private boolean footIsHide;

    /**
     * The setters return this static reference, which is the decoration created most recently, so
     * chain them straight after getInstance.
     */
    private static MItemDecoration mItemDecoration;

    private MItemDecoration() {

    }

    public static MItemDecoration getInstance() {
        mItemDecoration = new MItemDecoration();
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        return mItemDecoration;
    }


    public MItemDecoration setDividerLeftSize(int dividerLeftSize) {
        mDividerLeftSize = dividerLeftSize;
        return mItemDecoration;
    }

    public MItemDecoration setDividerTopSize(int dividerTopSize) {
        mDividerTopSize = dividerTopSize;
        return mItemDecoration;
    }

    public MItemDecoration setDividerRightSize(int dividerRightSize) {
        mDividerRightSize = dividerRightSize;
        return mItemDecoration;
    }

    public MItemDecoration setDividerBottomSize(int dividerBottomSize) {
        mDividerBottomSize = dividerBottomSize;
        return mItemDecoration;
    }

    public MItemDecoration setColor(@ColorInt int color) {
        mPaint.setColor(color);
        return mItemDecoration;
    }

    public MItemDecoration hideHeaderDivider(boolean isClose) {
        headerIsHide = isClose;
        return mItemDecoration;
    }

    public MItemDecoration hideFootDivider(boolean isClose) {
        footIsHide = isClose;
        return mItemDecoration;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // When the foot is hidden, the last item keeps the all-zero rect set by the superclass
        // call.
        int postion = parent.getChildAdapterPosition(view);
        // When the header is hidden, the first item keeps only its bottom gap.
        if (headerIsHide && postion == 0) {
            outRect.set(0, 0, 0, mDividerBottomSize);
        } else if (footIsHide && postion == state.getItemCount() - 1) {

        } else {
            outRect.set(mDividerLeftSize, mDividerTopSize, mDividerRightSize, mDividerBottomSize);
        }
    }

}
