/*
 * ViewPager whose swipe handling can be switched off, leaving page changes to code calls such as
 * setCurrentItem.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉手势滑动的 ViewPager：setNoScroll(true) 后只能由代码切换页面。
 */
public class YNoScrollViewPager extends ViewPager {

    private boolean noScroll;

    public YNoScrollViewPager(Context context) {
        super(context);
    }

    public YNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before the superclass when disabled, so the pager neither intercepts nor
        // handles drags.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

}
