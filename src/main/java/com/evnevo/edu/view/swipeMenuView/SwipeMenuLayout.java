/*
 * A swipeable row that scrolls itself horizontally: content covers the full width, the left menu
 * sits just left of x 0 and the right menu just past the right edge, so a positive scrollX reveals
 * the right menu and a negative one the left. onInterceptTouchEvent takes over clearly horizontal
 * drags, onTouchEvent follows the finger within the menus' widths and on release snaps open or
 * closed, and the OverScroller drives the snap through computeScroll. bind must be called before
 * button clicks are reported.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * 可侧滑的一行：内容占满一行，左菜单排在内容左侧、右菜单排在右侧（都在可见区外）。
 * 横向拖动露出菜单，松手时露出超过一半就展开，否则收起。点菜单按钮报 OnSwipeMenuItemClickListener。
 */
class SwipeMenuLayout extends FrameLayout implements Closeable {

    /**
     * Length in milliseconds of every snap and close animation.
     */
    private static final int DURATION = 200;

    private final View mContentView;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private final OverScroller mScroller;
    private final int mTouchSlop;

    private RecyclerView.ViewHolder mViewHolder;
    private OnSwipeMenuItemClickListener mItemClickListener;

    private float mDownX;
    private float mDownY;
    /**
     * mLastX set on DOWN in onInterceptTouchEvent is the baseline for the first MOVE that
     * onTouchEvent receives after taking over, so the drag includes the distance already moved.
     */
    private float mLastX;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContentView = contentView;
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // The row and its content both take the content's height param, or wrap-content when it
        // has none, with full width.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        mLeftMenuView = createMenuView(context, leftMenu);
        mRightMenuView = createMenuView(context, rightMenu);
    }

    private LinearLayout createMenuView(Context context, final SwipeMenu menu) {
        // A side without items gets no view, and the width helpers then return 0 for it.
        if (!menu.hasMenuItems()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getText());
            tv.setTextColor(item.getTextColor());
            if (item.getTextSize() > 0) {
                tv.setTextSize(item.getTextSize());
            }
            tv.setBackground(item.getBackground());
            // Index of the button within its own menu, reported with the menu's direction so a
            // listener can tell which side was tapped.
            final int menuPosition = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null && mViewHolder != null) {
                        // The adapter position is read at click time, so it reflects moves since
                        // the row was bound.
                        mItemClickListener.onItemClick(SwipeMenuLayout.this, mViewHolder.getAdapterPosition(),
                                menuPosition, menu.getDirection());
                    }
                }
            });
            menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuView;
    }

    void bind(RecyclerView.ViewHolder holder, OnSwipeMenuItemClickListener listener) {
        mViewHolder = holder;
        mItemClickListener = listener;
    }

    private int leftMenuWidth() {
        return mLeftMenuView == null ? 0 : mLeftMenuView.getMeasuredWidth();
    }

    private int rightMenuWidth() {
        return mRightMenuView == null ? 0 : mRightMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes the given width and the content's measured height; menus are then measured
        // to exactly that height with unconstrained width, so a menu is as wide as its buttons
        // together.
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        setMeasuredDimension(width, height);
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mLeftMenuView != null) {
            mLeftMenuView.measure(menuWidth, menuHeight);
        }
        if (mRightMenuView != null) {
            mRightMenuView.measure(menuWidth, menuHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-leftMenuWidth(), 0, 0, height);
        }
        if (mRightMenuView != null) {
            mRightMenuView.layout(width, 0, width + rightMenuWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // A move counts as a swipe only when horizontal travel exceeds both the touch slop
                // and the vertical travel; the parent is then told not to intercept, so it does
                // not take the gesture.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单开着时点内容只收起菜单。
                if (getScrollX() != 0 && isOnContent(ev.getX())) {
                    smoothCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 触点 x（本 View 坐标）是否落在内容上而不是菜单上。 */
    private boolean isOnContent(float x) {
        // Converts to content coordinates: with scrollX 200 and width 1000, a touch at x 900 maps
        // to 1100, past the content, so it lies on the right menu.
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true on DOWN keeps the following MOVE and UP events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left by d raises scrollX by d; clamping to the range from
                // minus the left menu width to the right menu width means a side without a menu
                // cannot open.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(-leftMenuWidth(), Math.min(rightMenuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scroll = getScrollX();
                // Snaps open once more than half a menu shows: with a 200 px right menu, release
                // at 120 opens to 200 and at 80 closes to 0; CANCEL snaps the same way.
                if (scroll > 0 && scroll > rightMenuWidth() / 2) {
                    smoothScrollTo(rightMenuWidth());
                } else if (scroll < 0 && -scroll > leftMenuWidth() / 2) {
                    smoothScrollTo(-leftMenuWidth());
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Starting from the current scroll lets an interrupted animation continue; invalidate
        // leads to computeScroll, which applies each step.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    public void smoothCloseMenu(int position) {
        // The position is not used; this row closes whichever menu is open.
        smoothCloseMenu();
    }

    @Override
    public void smoothCloseLeftMenu() {
        if (getScrollX() < 0) {
            smoothScrollTo(0);
        }
    }

    @Override
    public void smoothCloseRightMenu() {
        if (getScrollX() > 0) {
            smoothScrollTo(0);
        }
    }

}
