/*
 * A frame layout whose second child is placed just past its right edge, so raising scrollX up to
 * the menu width slides that child into view. dispatchTouchEvent records where a gesture starts.
 * onInterceptTouchEvent takes over a mostly horizontal move past the touch slop, and onTouchEvent
 * drags the scroll. On release, a Scroller animates the row to fully open or fully closed. The
 * listener hears open and close only when the state changes, and hears a click when a gesture ends
 * without dragging.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子 View 是内容，第二个是菜单（排在内容右侧）。向左滑动露出菜单，
 * 松手时滑过菜单一半就展开，否则收起；没有滑动的点按报给 onClick。
 */
public class SlideLayout extends FrameLayout {

    private View contentView;
    private View menuView;
    /**
     * Measured width of the menu, refreshed on each layout. It is also the largest allowed scroll
     * offset.
     */
    private int menuWidth;
    private final Scroller scroller;
    private final int touchSlop;

    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a gesture moves sideways past the slop. A gesture that ends with this still false
     * counts as a click.
     */
    private boolean dragging;
    private boolean open;

    private onSlideChangeListener onSlideChangeListener;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null) {
            // Fallback for layouts built in code, where onFinishInflate is not called.
            contentView = getChildAt(0);
            menuView = getChildAt(1);
        }
        if (menuView != null) {
            menuWidth = menuView.getMeasuredWidth();
            int w = getMeasuredWidth();
            menuView.layout(w, 0, w + menuWidth, menuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !dragging && onSlideChangeListener != null) {
            // The click is reported from dispatch, before any child sees the up event, so it fires
            // no matter which child handled the touch.
            onSlideChangeListener.onClick(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                dragging = true;
                // Stops the parent, such as a scrolling list, from taking the gesture back once
                // the row is being dragged sideways.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the later move and up events coming here when no
                // child consumed the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                // Moving the finger left raises the scroll. For example, scrollX 50 with lastX 300
                // and a move to 290 gives 60, clamped to 0..menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, with menuWidth 200, a release at 120 opens the menu, and a release
                // at 100 or 80 closes it.
                if (getScrollX() > menuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame takes the Scroller's next offset and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    private void openMenu() {
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0);
        invalidate();
        if (!open) {
            open = true;
            if (onSlideChangeListener != null) {
                onSlideChangeListener.onMenuOpen(this);
            }
        }
    }

    public void closeMenu() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
        if (open) {
            open = false;
            if (onSlideChangeListener != null) {
                onSlideChangeListener.onMenuClose(this);
            }
        }
    }

    public void setOnSlideChangeListener(onSlideChangeListener listener) {
        this.onSlideChangeListener = listener;
    }

    public interface onSlideChangeListener {
        void onMenuOpen(SlideLayout slideLayout);

        void onMenuClose(SlideLayout slideLayout);

        void onClick(SlideLayout slideLayout);
    }

}
