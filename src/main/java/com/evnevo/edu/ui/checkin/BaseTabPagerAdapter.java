/*
 * Builds the fragments for a tabbed pager from a list of TabBean entries. For each entry it looks
 * for a fragment of exactly that class in the FragmentManager and creates a new one by reflection
 * if none is found. Each fragment is linked back to this adapter and stored in the inherited
 * fragments array at the slot given by the entry's idx. Page titles are resolved later by matching
 * a position against idx.
 */
package com.evnevo.edu.ui.checkin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.evnevo.edu.fragment.base.BaseTabFragment;
import com.evnevo.edu.module.bean.TabBean;
import com.evnevo.edu.view.SlidingTabPagerAdapter;

import java.util.List;

/**
 * Tab 分页适配器：优先复用 FragmentManager 中已有的同类 fragment，否则按 TabBean 的类新建，
 * 并按 idx 放入对应位置。
 */
public class BaseTabPagerAdapter extends SlidingTabPagerAdapter {

    /**
     * Kept so getCount and getPageTitle can read the same entries the constructor used.
     */
    private List<TabBean> tablist;

    public BaseTabPagerAdapter(FragmentManager fm, Context context, final ViewPager viewPager, List<TabBean> list) {
        super(fm, list.size(), context.getApplicationContext(), viewPager);

        this.tablist = list;

        for ( int i = 0; i < list.size(); i++ ) {

            final List<Fragment> fragments;

            fragments = fm.getFragments();

            BaseTabFragment fragment = null;

            if ( fragments != null ) {
                for ( Fragment f : fragments ) {
                    // Exact class equality is used, so a subclass of the wanted fragment type is
                    // not reused.
                    if ( f.getClass() == list.get(i).getClz() ) {
                        fragment = (BaseTabFragment) f;
                        break;
                    }
                }
            }

            if ( fragment == null ) {
                try {
                    // The class must have an accessible no-argument constructor for this to work.
                    fragment = (BaseTabFragment) list.get(i).getClz().newInstance();
                } catch ( InstantiationException e ) {
                    e.printStackTrace();
                } catch ( IllegalAccessException e ) {
                    e.printStackTrace();
                }
            }
            fragment.setPagerAdapter(this);

            // Fresh arguments are set only on fragments that are not attached, because a
            // fragment's arguments cannot be replaced once it is added.
            if ( !fragment.isAdded() ) {
                fragment.setArguments(new Bundle());
            }

            // Placement follows idx, not list order, so entries with the same idx overwrite one
            // another.
            this.fragments[list.get(i).getIdx()] = fragment;
        }

    }

    @Override
    public final int getCount() {
        return tablist.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        for ( TabBean bean : tablist ) {
            if ( position == bean.getIdx() ) {
                return context.getText(bean.getTitle());
            }
        }
        // An empty title is returned when no entry has this idx.
        return "";
    }

    @Override
    public final int getCacheCount() {
        return 1;
    }
}
