/*
 * Divider decoration for grouped lists: a child gets a divider only when the base JItemDecoration
 * allows one and the next adapter position has the same header id, so no line sits against a new
 * group's header.
 */
package com.evnevo.edu.view.stickyheadersrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnevo.edu.view.JItemDecoration;

/**
 * 分组列表的分割线：同 JItemDecoration，但每组最后一项（下一项换了头）下方不画线，线不压在组头上。
 */
public class JStickyRecyclerHeadersDecoration extends JItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;

    public JStickyRecyclerHeadersDecoration(Context context, int orientation, StickyRecyclerHeadersAdapter adapter) {
        super(context, orientation);
        mAdapter = adapter;
    }

    @Override
    protected boolean hasDivider(View child, RecyclerView parent) {
        if (!super.hasDivider(child, parent)) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int next = position + 1;
        // With header ids 1,1,2, positions 0 and 2 keep their divider and position 1 loses it; the
        // final position keeps it whenever the base allows one.
        return next >= mAdapter.getItemCount() || mAdapter.getHeaderId(next) == mAdapter.getHeaderId(position);
    }

}
