/*
 * Adapter base that decides for each created row whether to wrap the subclass's content view in a
 * SwipeMenuLayout. On each onCreateViewHolder call it asks the creator set by
 * SwipeMenuRecyclerView to fill fresh left and right menus for the view type; with no creator, or
 * with both menus empty, the bare content view goes to onCompatCreateViewHolder.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带侧滑菜单的列表适配器：子类用 onCreateContentView 造出一行的内容，onCompatCreateViewHolder 造 ViewHolder。
 * 列表设了 SwipeMenuCreator 且这种行有菜单时，内容被包进可侧滑的一行（SwipeMenuLayout），
 * 交给 onCompatCreateViewHolder 的就是这一整行。
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator == null) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenu leftMenu = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
        SwipeMenu rightMenu = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (!leftMenu.hasMenuItems() && !rightMenu.hasMenuItems()) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), contentView, leftMenu, rightMenu);
        VH holder = onCompatCreateViewHolder(layout, viewType);
        // The holder is bound after it exists so clicks can report its adapter position; the
        // listener is captured here, so changing it later reaches only rows created afterwards.
        layout.bind(holder, mSwipeMenuItemClickListener);
        return holder;
    }

}
