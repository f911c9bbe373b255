/*
 * Backs a two-tab pager for a notice's details: tab 0 shows replies in a ReplysFragment and tab 1
 * shows unread entries in a TabBaseFragment. The constructor copies both lists from the notice and
 * builds both fragments and the tab titles once. Titles and counts therefore reflect the data at
 * construction.
 */
package com.zallalin.demo.schoolletter.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.zallalin.demo.schoolletter.activity.fragment.ReplysFragment;
import com.zallalin.demo.schoolletter.activity.fragment.TabBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class YTabViewAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;
    private String mTabTitle[];
    private ArrayList<YNoticeDetails.DataBean.ReplysBean> replysList;
    private ArrayList<YNoticeDetails.DataBean.NotReadsBean> notReadsList;
    private int type;

    public YTabViewAdapter(FragmentManager fm, YNoticeDetails.DataBean dataBean ) {
        super(fm);

        type = dataBean.getType();
        replysList = Lists.newArrayList();
        notReadsList = Lists.newArrayList();

        // Null or empty source lists leave empty copies, so the fragments always get a list and
        // the titles show 0.
        if ( dataBean.getReplys() !=null && dataBean.getReplys().size() > 0 ) {
            replysList.addAll( dataBean.getReplys());
        }
        if ( dataBean.getNotReads() !=null && dataBean.getNotReads().size() > 0 ) {
            notReadsList.addAll( dataBean.getNotReads());
        }

        // 添加已回复、未查看两个fragment
        fragments = Lists.newArrayList(new Fragment[]{ReplysFragment.newInstance(type,replysList),TabBaseFragment.newInstance(type,notReadsList)});

        // Example: 3 replies and no unread entries give the titles "已回复/查看(3)" and "未查看(0)".
        mTabTitle = new String[] {"已回复/查看("+ replysList.size() +")","未查看("+ notReadsList.size() +")"};

    }

    @Override
    public Fragment getItem(int position) {
        // The fragment instances are created once in the constructor and returned for their
        // position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The title array and the fragment list both have two entries, so the page count matches
        // the fragments.
        return mTabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle[position];
    }


}
