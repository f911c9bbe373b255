/*
 * Shows a swipeable pager of homework resource previews, with one fragment for each entry of the
 * "data" list in the intent, and opens on the "index" page. Either launch overload builds that
 * intent. onCreate turns the list into prebuilt fragments, and init hands them to a
 * FragmentStatePagerAdapter. The previous and next buttons and the page-selection callback all
 * read or write defaultIndex, so it follows the visible page whether the user taps or swipes.
 */
package com.evnevo.edu.ui.homeworkresource2preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.StudentHomeworkResourceFragment;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.YNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeworkResourcePreviewActivity extends JBaseHeaderActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    YNoScrollViewPager mViewPager;

    private FragmentStatePagerAdapter mAdapter;

    /**
     * Built once in onCreate, and the adapter serves these same instances. It stays empty when the
     * intent carries no list, which leaves the pager with zero pages.
     */
    private List<Fragment> mFragments = Lists.newArrayList();

    /**
     * Page the buttons step from. It starts at the intent's "index" and follows the page the pager
     * selects.
     */
    private int defaultIndex;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_homework_resource_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<StudyResourceBean.DataBean> list = getIntent().getParcelableArrayListExtra("data");

        defaultIndex = getIntent().getIntExtra("index", 0);


        // With no list and the default index 0, both buttons only show their toast, because 0 > 0
        // and 0 < -1 are both false.
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first entry gets true as its second argument, and every later entry
                // gets false.
                if (i == 0) {
                    mFragments.add(HomeworkResourcePreviewFragment.newInstance(list.get(i), true));
                } else {
                    mFragments.add(HomeworkResourcePreviewFragment.newInstance(list.get(i), false));
                }
            }
        }

        init();

    }

    @OnClick(R.id.pro)
    void proClick() {
        // The prefix decrement updates the field before the pager moves, and onPageSelected then
        // writes the same value back. For example, with three pages and page 1 showing, the field
        // becomes 0 and page 0 shows; a further tap only shows the toast.
        if (defaultIndex > 0) {
            mViewPager.setCurrentItem(--defaultIndex);
        } else {
            JToastUtils.show("当前已是第一篇文档");
        }

    }

    @OnClick(R.id.next)
    void nextClick() {
        // The last valid position is size - 1, so with three pages a tap from page 2 shows the
        // toast instead of moving.
        if (defaultIndex < mFragments.size() - 1) {
            mViewPager.setCurrentItem(++defaultIndex);
        } else {
            JToastUtils.show("当前已是最后一篇文档");
        }
    }

    private void init() {
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // A limit equal to the page count keeps every page alive around the current one, so the
        // adapter does not tear down and rebuild their views while paging.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setNoScroll(false);
        // This runs after setAdapter because the pager can only move to a page once it has an
        // adapter. The index from the intent is not checked against the page count here.
        mViewPager.setCurrentItem(defaultIndex);
    }


    /**
     * With isForResult true, the result comes back to the activity under REQUEST_PREVIEW.
     */
    public static void launch(final Activity activity, boolean isForResult, ArrayList<StudyResourceBean.DataBean> mHomeworkResourceData, int index) {
        // The extra keys "data" and "index" must match the keys onCreate reads.
        Intent intent = new Intent(activity, HomeworkResourcePreviewActivity.class);
        intent.putParcelableArrayListExtra("data", mHomeworkResourceData);
        intent.putExtra("index", index);
        if (isForResult) {
            activity.startActivityForResult(intent, JConstants.REQUEST_PREVIEW);
        } else {
            activity.startActivity(intent);
        }

    }

    /**
     * Here the fragment starts the preview, so a result with REQUEST_PREVIEW returns to that
     * fragment's onActivityResult.
     */
    public static void launch(StudentHomeworkResourceFragment f, boolean isForResult, ArrayList<StudyResourceBean.DataBean> mHomeworkResourceData, int index) {
        Intent intent = new Intent(f.getActivity(), HomeworkResourcePreviewActivity.class);
        intent.putParcelableArrayListExtra("data", mHomeworkResourceData);
        intent.putExtra("index", index);
        if (isForResult) {
            f.startActivityForResult(intent, JConstants.REQUEST_PREVIEW);
        } else {
            f.startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the buttons in step with swipes. After a swipe to page 2, a next tap steps to page
        // 3.
        defaultIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
