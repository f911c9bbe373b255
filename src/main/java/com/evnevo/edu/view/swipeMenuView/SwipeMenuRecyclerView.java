/*
 * RecyclerView that stores the swipe-menu creator and click listener and passes them to its
 * adapter whenever that adapter is a SwipeMenuAdapter, whether they are set before or after
 * setAdapter.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 带侧滑菜单的 RecyclerView：SwipeMenuCreator 为每种行造菜单，点菜单按钮报 OnSwipeMenuItemClickListener。
 * 适配器须为 SwipeMenuAdapter；setAdapter 前后设置 creator 和监听都可以。
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        // Forwarding to the current adapter affects only rows it creates from now on; existing
        // view holders keep their menus and listener.
        if (getAdapter() instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter) getAdapter()).setSwipeMenuCreator(creator);
        }
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
        if (getAdapter() instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter) getAdapter()).setSwipeMenuItemClickListener(listener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter is accepted unchanged and its rows get no menus; stored nulls are
        // passed as well, clearing a reused adapter's settings.
        if (adapter instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter) adapter).setSwipeMenuCreator(mSwipeMenuCreator);
            ((SwipeMenuAdapter) adapter).setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
        }
        super.setAdapter(adapter);
    }

}
