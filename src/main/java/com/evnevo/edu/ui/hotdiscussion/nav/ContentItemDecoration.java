package com.evnevo.edu.ui.hotdiscussion.nav;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a two-column grid. The column is the adapter position mod 2: outer edges get the
 * full horizontal size and inner edges half, so two neighbouring halves make one full gap.
 */
public class ContentItemDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHorizontalSize;
    private int mDividerVerticalSize;

    public ContentItemDecoration setSize(int horizontalSize, int verticalSize) {
        this.mDividerHorizontalSize = horizontalSize;
        this.mDividerVerticalSize = verticalSize;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view) % 2;
        if (pos == 0) {
            outRect.set(mDividerHorizontalSize, mDividerVerticalSize / 2, mDividerHorizontalSize / 2, mDividerVerticalSize / 2);
        } else {
            outRect.set(mDividerHorizontalSize / 2, mDividerVerticalSize / 2, mDividerHorizontalSize, mDividerVerticalSize / 2);
        }
    }
}
