/*
 * Shows download and upload task lists as two tabs, a ViewPager paired with a TabLayout. The
 * select_type extra decides the starting tab. It is read in onCreate for a fresh start and again
 * in onNewIntent when an existing instance receives a new intent.
 */
package com.evnevo.edu.ui.networkdisk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

import java.util.List;

/**
 * desc:传输列表界面。
 */

public class NetServerTransportEnumActivity extends JBaseHeaderActivity {
    /**
     * A value of 0 or a missing extra selects tab 0 (downloads); any other value selects tab 1.
     * FileUploadActivity, for example, passes 1.
     */
    public static final String EXTRA_SELECT_TYPE = "select_type";

    TabLayout tabLayout;
    ViewPager viewPager;

    private int selectType;

    @Override
    protected int requestLayout() {
        return R.layout.activity_upload_download;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        selectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0);
        viewPager.setCurrentItem(selectType == 0 ? 0 : 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectType = intent.getIntExtra(EXTRA_SELECT_TYPE, 0);
        // Repeats the tab choice so a reused screen switches tabs instead of staying on the old
        // one.
        viewPager.setCurrentItem(selectType == 0 ? 0 : 1);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by the same position as fragments, so the order of the two arrays must stay
         * aligned.
         */
        private String[] titles = {"下载列表", "上传列表"};
        /**
         * Both fragments are built when the adapter is created; FragmentPagerAdapter calls getItem
         * only when the FragmentManager has no fragment for that page yet.
         */
        private List<DiskFileTransportFragment> fragments = Lists.newArrayList(
                DiskFileTransportFragment.newInstance(true),
                DiskFileTransportFragment.newInstance(false));

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
