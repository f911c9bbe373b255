/*
 * Draws a copy of an expanded group's header over the top of the list after the children are
 * drawn, taking the view from the adapter's getGroupView and measuring it on every draw.
 * dispatchDraw records the pinned group and the header's offset, and dispatchTouchEvent reads them
 * to decide whether a touch lands on the drawn header; if so the whole gesture is kept from the
 * list and a tap collapses that group.
 */
package com.zallalin.demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组头吸顶的 ExpandableListView：展开的组滚上去后，它的组头固定在列表顶部，下一个组头顶上来时被推上去；
 * 点吸顶的组头收起该组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private View mHeaderView;
    private int mHeaderGroup = -1;
    /**
     * Vertical offset the header is drawn at: 0, or negative while the next group's header pushes
     * it up.
     */
    private int mHeaderTop;
    /**
     * Whether the current gesture started on the pinned header.
     */
    private boolean mHeaderTouched;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 当前吸顶的组，没有时为 -1：首个可见项属于一个展开的组且不是该组的头本身时才吸顶。 */
    private int pinnedGroup() {
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        if (group < 0 || !isGroupExpanded(group)) {
            return -1;
        }
        // A group row at the top that is fully shown already serves as the header, so nothing is
        // pinned.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0) {
            return -1;
        }
        return group;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int group = adapter == null ? -1 : pinnedGroup();
        mHeaderGroup = group;
        if (group < 0) {
            return;
        }
        // The previous header view is passed back as the convertView, so the adapter can reuse it.
        mHeaderView = adapter.getGroupView(group, true, mHeaderView, this);
        if (mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Width matches the list's inner width; height is unspecified so the header takes its
        // natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(widthSpec, heightSpec);
        int height = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), height);

        // 下一个组头顶到吸顶头时把它推上去。
        mHeaderTop = 0;
        // With a header 60 px tall and the next group's row at top 40, mHeaderTop becomes -20 and
        // the header is drawn 20 px higher.
        int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int index = nextFlat - getFirstVisiblePosition();
        if (group + 1 < adapter.getGroupCount() && index >= 0 && index < getChildCount()) {
            int nextTop = getChildAt(index).getTop();
            if (nextTop < height) {
                mHeaderTop = nextTop - height;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), mHeaderTop);
        mHeaderView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Uses the group and offset from the last draw, so hit testing matches what is on screen.
        boolean onHeader = mHeaderGroup >= 0 && mHeaderView != null
                && ev.getY() >= mHeaderTop && ev.getY() <= mHeaderTop + mHeaderView.getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHeaderTouched = onHeader;
                if (onHeader) {
                    // Consuming the down keeps the list from treating it as a tap or scroll on the
                    // row underneath.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeaderTouched) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    if (onHeader) {
                        int group = mHeaderGroup;
                        collapseGroup(group);
                        // After collapsing, the list is moved so that group's row sits at the top.
                        setSelectedGroup(group);
                    }
                    // An up that ends off the header after starting on it is still consumed and
                    // does nothing.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mHeaderTouched = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
