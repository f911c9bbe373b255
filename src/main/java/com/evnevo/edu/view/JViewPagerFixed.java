/*
 * Wraps both touch entry points of ViewPager. When sliding is off they report the event as
 * unhandled. Otherwise they delegate to the pager and turn an IllegalArgumentException into "not
 * handled".
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：吞掉缩放手势时多指触摸引起的 IllegalArgumentException（pointerIndex 越界），
 * setSlide(false) 可关掉手势翻页。
 */
public class JViewPagerFixed extends ViewPager {

    private boolean slide = true;

    public JViewPagerFixed(Context context) {
        super(context);
    }

    public JViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slide) {
            // Not intercepting leaves the event to the current page, so the content inside still
            // receives gestures while paging is off.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slide) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

}
