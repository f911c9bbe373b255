/*
 * Sticky group headers for a RecyclerView, where a group is a run of consecutive positions sharing
 * one non-negative header id. getItemOffsets reserves room before each group's first item, sized
 * by its header view. onDrawOver draws headers into that room, and also pins the header of the
 * first visible child at the start edge, pushing it back when the next group's header arrives.
 * HeaderViewCache creates, binds, measures and lays out each header once per id; invalidateHeaders
 * clears it after data changes.
 */
package com.evnevo.edu.view.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.view.stickyheadersrecyclerview.caching.HeaderProvider;
import com.evnevo.edu.view.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * 分组列表的吸顶头：每组（adapter 的 getHeaderId 相同的一段连续项，id 小于 0 表示没有头）的第一项前留出
 * 头的位置并画头；列表最上面总画着当前组的头，下一组的头顶上来时把它推上去。
 * 头 View 按头 id 缓存，数据变化后调用 invalidateHeaders 重建。
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final HeaderProvider mHeaderProvider;
    private final OrientationProvider mOrientationProvider;
    private final Rect mTempRect = new Rect();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        mHeaderProvider = new HeaderViewCache(adapter);
        // Any layout manager other than LinearLayoutManager is treated as vertical and not
        // reversed.
        mOrientationProvider = new OrientationProvider() {
            @Override
            public int getOrientation(RecyclerView recyclerView) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation()
                        : LinearLayoutManager.VERTICAL;
            }

            @Override
            public boolean isReverseLayout(RecyclerView recyclerView) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getReverseLayout();
            }
        };
    }

    /** 丢掉缓存的头 View，下次绘制时按最新数据重建。 */
    public void invalidateHeaders() {
        mHeaderProvider.invalidate();
    }

    /** position 处是否开始新的一组（且该组有头）。 */
    boolean hasNewHeader(int position) {
        // Out-of-range positions, including NO_POSITION passed by findNextHeaderChild, count as
        // starting no group.
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return false;
        }
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        // With ids 5,5,7: position 0 starts a group, 1 does not, and 2 does because its id differs
        // from the one before.
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    private boolean isVertical(RecyclerView parent) {
        return mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Asking the cache here creates and measures the header before the first draw, so its size
        // is known; vertical lists reserve space above the item, horizontal ones to its left.
        View header = mHeaderProvider.getHeader(parent, position);
        if (isVertical(parent)) {
            outRect.set(0, header.getHeight(), 0, 0);
        } else {
            outRect.set(header.getWidth(), 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || mOrientationProvider.isReverseLayout(parent)) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0) {
                continue;
            }
            // The first visible child draws its group's header pinned even when it is not the
            // group's first item; other children draw only when they start a group, placed just
            // before them.
            boolean sticky = i == 0;
            if (!sticky && !hasNewHeader(position)) {
                continue;
            }
            View header = mHeaderProvider.getHeader(parent, position);
            int size = vertical ? header.getHeight() : header.getWidth();
            int start = (vertical ? child.getTop() : child.getLeft()) - size;
            if (sticky) {
                // Clamping to 0 keeps the header at the start edge while its group scrolls under
                // it.
                start = Math.max(0, start);
                // 下一组的头顶到这个头时，把它推上去。
                View next = findNextHeaderChild(parent, i);
                if (next != null) {
                    int nextPos = parent.getChildAdapterPosition(next);
                    View nextHeader = mHeaderProvider.getHeader(parent, nextPos);
                    int nextStart = (vertical ? next.getTop() - nextHeader.getHeight()
                            : next.getLeft() - nextHeader.getWidth());
                    // Example: size 40, next group's first child at top 50 with a 40 px header
                    // gives nextStart 10, so start = min(0, 10 - 40) = -30 and the pinned header
                    // slides 30 px off the edge.
                    start = Math.min(start, nextStart - size);
                }
            }
            canvas.save();
            if (vertical) {
                mTempRect.set(parent.getPaddingLeft(), start, parent.getPaddingLeft() + header.getWidth(), start + size);
            } else {
                mTempRect.set(start, parent.getPaddingTop(), start + size, parent.getPaddingTop() + header.getHeight());
            }
            // The header was laid out at 0,0 and draws from its own origin, so the canvas is
            // shifted to the target rectangle and restored for each header.
            canvas.translate(mTempRect.left, mTempRect.top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View findNextHeaderChild(RecyclerView parent, int from) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasNewHeader(parent.getChildAdapterPosition(child))) {
                return child;
            }
        }
        return null;
    }

    /** 按头 id 缓存测量并排好的头 View。 */
    private static class HeaderViewCache implements HeaderProvider {

        private final StickyRecyclerHeadersAdapter mAdapter;
        /**
         * Keyed by header id; a header is bound with whichever position first asked for that id,
         * and every item of the group shares that binding until invalidate.
         */
        private final LongSparseArray<View> mHeaders = new LongSparseArray<>();

        HeaderViewCache(StickyRecyclerHeadersAdapter adapter) {
            mAdapter = adapter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getHeader(RecyclerView parent, int position) {
            long headerId = mAdapter.getHeaderId(position);
            View header = mHeaders.get(headerId);
            if (header == null) {
                RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
                mAdapter.onBindHeaderViewHolder(holder, position);
                header = holder.itemView;
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Width is the parent's exact width and height is unconstrained;
                // getChildMeasureSpec subtracts the parent's padding, so a MATCH_PARENT header is
                // as wide as the parent minus its horizontal padding.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
                int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                        parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                        parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
                header.measure(childWidth, childHeight);
                // Laying it out at 0,0 sets the width and height that getItemOffsets and
                // onDrawOver read.
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                mHeaders.put(headerId, header);
            }
            return header;
        }

        @Override
        public void invalidate() {
            mHeaders.clear();
        }
    }

}
