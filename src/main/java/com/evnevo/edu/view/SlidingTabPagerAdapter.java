/*
 * Keeps a fixed-size fragment array that subclasses fill, and hands its entries to
 * FragmentPagerAdapter by position.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 标签页适配器的基类：子类把每页的 fragment 放进 fragments 的对应位置；
 * ViewPager 两侧保留 getCacheCount() 页不销毁。
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    protected final Context context;
    protected final Fragment[] fragments;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager viewPager) {
        super(fm);
        this.context = context;
        this.fragments = new Fragment[count];
        // getCacheCount runs inside this constructor, before a subclass's own fields are assigned,
        // so it must not depend on them.
        viewPager.setOffscreenPageLimit(getCacheCount());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /** ViewPager 当前页两侧保留的页数。 */
    public abstract int getCacheCount();

}
