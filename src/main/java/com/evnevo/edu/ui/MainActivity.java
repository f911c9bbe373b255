package com.evnevo.edu.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.HomeWorkFragment;
import com.evnevo.edu.fragment.JMyFragment;
import com.evnevo.edu.fragment.NewMailListFragment;
import com.evnevo.edu.fragment.SchoolMsgFragment;
import com.evnevo.edu.fragment.StudentHomeworkMainFragment;
import com.evnevo.edu.fragment.StudyFragment;
import com.evnevo.edu.fragment.StudyFragment2;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.office.workapp.WorkAppFragment;
import com.evnevo.edu.ui.resourcepush.TeaResourceHomeFragment;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.YNoScrollViewPager;

import java.util.List;

/**
 * The main screen: a pager of tab pages under a bottom tab bar. The tabs follow the role: a
 * student (or parent) account has home, homework, study, the resources pushed to the student and
 * my page; other accounts have home, homework, contacts, office apps, the resource push page
 * (where the account may see teaching resources) and my page. Home and homework are always the first two pages.
 */
public class MainActivity extends JBaseHeaderActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "MainActivity";

    public FrameLayout lytTabSchoolMsg;
    CheckedTextView mTabSchoolMsg;
    CheckedTextView mTabMailList;
    CheckedTextView mTabOffice;
    CheckedTextView mTabHomework;
    View mViewLytStudy;
    View mViewLytMail;
    View mViewLytHomework;
    CheckedTextView mTabStudy;
    public CheckedTextView mTabMy;
    public FrameLayout mTabMyLayout;
    FrameLayout mTabResourcepushLayout;
    CheckedTextView mTabResourcepush;
    public YNoScrollViewPager mViewPager;
    FrameLayout mLytTabOffice;
    AppCompatTextView tabNotifyApp;
    public AppCompatTextView schoolMsgCount;
    AppCompatTextView homeworkMsgCount;

    private List<Fragment> mFragments;
    /**
     * The tab of each page, in page order.
     */
    private List<CheckedTextView> mTabs;

    @Override
    protected int requestLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabs();
        // The update check of the start: the token check and the home page's school-top popup wait for it.
        ApkUpdateUtils.getUpgardingInfo(this);
    }

    private void initTabs() {
        mFragments = Lists.newArrayList();
        mTabs = Lists.newArrayList();
        addTab(new SchoolMsgFragment(), mTabSchoolMsg, lytTabSchoolMsg);
        if (RoleUtils.isStudentAccount()) {
            addTab(new StudentHomeworkMainFragment(), mTabHomework, mViewLytHomework);
            addTab(new StudyFragment(), mTabStudy, mViewLytStudy);
            addTab(new StudyFragment2(), mTabResourcepush, mTabResourcepushLayout);
            mViewLytMail.setVisibility(View.GONE);
            mLytTabOffice.setVisibility(View.GONE);
        } else {
            addTab(new HomeWorkFragment(), mTabHomework, mViewLytHomework);
            addTab(NewMailListFragment.newInstance(this, 0, "", "", "", "", "", true), mTabMailList, mViewLytMail);
            addTab(WorkAppFragment.getInstance(""), mTabOffice, mLytTabOffice);
            if (RoleUtils.getIsShowTchResource()) {
                addTab(new TeaResourceHomeFragment(), mTabResourcepush, mTabResourcepushLayout);
            } else {
                mTabResourcepushLayout.setVisibility(View.GONE);
            }
            mViewLytStudy.setVisibility(View.GONE);
        }
        addTab(new JMyFragment(), mTabMy, mTabMyLayout);

        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(this);
        selectTab(0);
        // The first page gets no page-selected callback, so its header is set once it is shown.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                updateHeader(0);
            }
        });
    }

    private void addTab(Fragment fragment, CheckedTextView tab, View tabLayout) {
        mFragments.add(fragment);
        mTabs.add(tab);
        tabLayout.setVisibility(View.VISIBLE);
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setChecked(i == position);
        }
    }

    /**
     * Selects the page of the given tab; a tab the role doesn't have is ignored.
     */
    private void selectTab(CheckedTextView tab) {
        int position = mTabs.indexOf(tab);
        if (position >= 0) {
            selectTab(position);
        }
    }

    private void updateHeader(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof JBaseTabFragment && fragment.isAdded()) {
            ((JBaseTabFragment) fragment).updateParentActivityHeader();
        }
    }

    void onSchoolMsgClicked() {
        selectTab(mTabSchoolMsg);
    }

    void onSchoolWorkClicked() {
        selectTab(mTabHomework);
    }

    void onMailClicked() {
        selectTab(mTabMailList);
    }

    void onAppsClicked() {
        selectTab(mTabOffice);
    }

    void onResourcePushClicked() {
        selectTab(mTabResourcepush);
    }

    void onTabFourClicked() {
        selectTab(mTabStudy);
    }

    void onAccountClicked() {
        selectTab(mTabMy);
    }

    /**
     * Opens the homework tab.
     */
    public void gotoHomeWork() {
        selectTab(mTabHomework);
    }

    /**
     * Returns to the page at position; a non-empty title replaces the page's own, and refresh
     * reloads the home page's messages.
     */
    public void backToHome(int position, String title, boolean refresh) {
        if (position < 0 || position >= mFragments.size()) {
            return;
        }
        selectTab(position);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (refresh) {
            updateSchoolMsg();
        }
    }

    /**
     * Reloads the home page's school messages.
     */
    public void updateSchoolMsg() {
        Fragment fragment = mFragments.get(0);
        if (fragment instanceof SchoolMsgFragment && fragment.isAdded()) {
            ((SchoolMsgFragment) fragment).refreshData();
        }
    }

    /**
     * Shows the number of unread homework on the homework tab; none hides the badge.
     */
    public void updataUnreadHomeworkCount(int count) {
        JLogUtils.d(TAG, "Unread homework: " + count);
        if (count > 0) {
            homeworkMsgCount.setText(count > 99 ? "99+" : String.valueOf(count));
            homeworkMsgCount.setVisibility(View.VISIBLE);
        } else {
            homeworkMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        updateHeader(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
