/*
 * Pages a notice's detail screen into two fixed tabs: replies, shown by a ReplysFragment, and
 * readers who have not viewed the notice, shown by a TabBaseFragment. Both fragments and both
 * titles are built once in the constructor and held for the adapter's life.
 */
package com.evnevo.edu.ui.bulletin.nav;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.zallalin.demo.schoolletter.activity.fragment.ReplysFragment;
import com.zallalin.demo.schoolletter.activity.fragment.TabBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知 详情页 TabLayout 两个tab页面适配器
 */
public class ReplysDetailTabAdapter extends FragmentPagerAdapter {
    private String[] mTabTitle;
    private List<Fragment> fragments;
    private ArrayList<YNoticeDetails.DataBean.ReplysBean> replysBeanList;
    private ArrayList<YNoticeDetails.DataBean.NotReadsBean> notReadsBeanList;

    public ReplysDetailTabAdapter(FragmentManager fm, int noticeType, List<YNoticeDetails.DataBean.ReplysBean> replysBeans, List<YNoticeDetails.DataBean.NotReadsBean> notReadsBeans) {
        super(fm);
        // Guava copies each input list, so later changes to the caller's lists do not reach the
        // fragments; a null list fails here.
        this.replysBeanList = Lists.newArrayList(replysBeans);
        this.notReadsBeanList = Lists.newArrayList(notReadsBeans);
        // The unread count is fixed at construction, so 3 entries give the title "未查看(3)".
        mTabTitle = new String[]{"家长回复", "未查看("+notReadsBeanList.size()+")"};
        fragments = Lists.newArrayList(
                ReplysFragment.newInstance(noticeType, replysBeanList),
                TabBaseFragment.newInstance(noticeType, notReadsBeanList)
        );
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The title array and the fragment list both have two entries, so this count also bounds
        // getItem.
        return mTabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle[position];
    }
}
