/*
 * Gives each RecyclerView child spacing so that items in rows of three get full outer margins and
 * shared inner gaps. The sizes come from setSize and the paint color from setColor; both return
 * the decoration so the calls can be chained.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecommendItemDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHorizontalSize;
    private int mDividerVerticalSize;
    private Paint mPaint;

    public RecommendItemDecoration() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.TRANSPARENT);
    }

    public RecommendItemDecoration setSize(int horizontalSize, int verticalSize) {
        this.mDividerHorizontalSize = horizontalSize;
        this.mDividerVerticalSize = verticalSize;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The adapter position modulo 3 gives the column. A position of -1 stays -1 in Java and
        // takes the middle-column branch.
        int pos = parent.getChildAdapterPosition(view) % 3;

        // Example with horizontal 20 and vertical 10: column 0 gets left 20 and right 10, column 1
        // gets 10 and 10, and column 2 gets 10 and 20. Neighbours therefore sit 20 apart, the same
        // as the outer edges, and every item gets 5 above and 5 below. Odd sizes lose a pixel to
        // integer division.
        if (pos == 0) {
            outRect.set(mDividerHorizontalSize, mDividerVerticalSize / 2, mDividerHorizontalSize / 2, mDividerVerticalSize / 2);
        } else if (pos == 2) {
            outRect.set(mDividerHorizontalSize / 2, mDividerVerticalSize / 2, mDividerHorizontalSize, mDividerVerticalSize / 2);
        } else {
            outRect.set(mDividerHorizontalSize / 2, mDividerVerticalSize / 2, mDividerHorizontalSize / 2, mDividerVerticalSize / 2);
        }
    }

    public RecommendItemDecoration setColor(int color) {
        this.mPaint.setColor(color);
        return this;
    }
}
