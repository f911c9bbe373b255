/*
 * Shows the student homework screen, with a course picker in the title bar and two tabbed pages in
 * a ViewPager that follow the picked course. On creation it reads this user's cached homework bean
 * and passes its count to MainActivity. lazyLoad fetches the course list once. It then saves the
 * list, builds the popup from it and only then builds the pager adapter, because the adapter's
 * pages are created from the popup's selected item. Choosing another course in the popup updates
 * the title and sends the course to both pages, and a "more" submenu opens one of two search
 * activities.
 */
package com.evnevo.edu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.zallalin.demo.view.MtitlePopupWindow;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.fragment.base.StudentHomeworkBasePageFragment;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.searchhomework.SearchHomeworkActivity;
import com.evnevo.edu.ui.searchhomework.searchattchfile.MSearchAttchFileActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class StudentHomeworkMainFragment extends JBaseTabFragment implements MtitlePopupWindow.OnPopupWindowClickListener {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    private MtitlePopupWindow mtitlePopupWindow;
    private TabPagerAdapter adapter;
    /**
     * Index into the popup's flattened course list; it starts at 0, so the pages open on the first
     * course until the user picks another.
     */
    private int selectedCoursePos;
    /**
     * Set before the request starts so that repeated lazyLoad calls do not start a second fetch.
     */
    private boolean lazyLoadHit;
    /**
     * When true the pager opens on page 1 (the second page in the adapter list) instead of page 0.
     */
    private boolean showStudyInfo;
    /**
     * Item ids for the two submenu entries, matched again in onOptionsItemSelected.
     */
    private static final int ACTION_SEARCH_HOMEWORK = 1;
    private static final int ACTION_SEARCH_ATTCH_FILE = 2;

    public StudentHomeworkMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Missing arguments count as false.
        showStudyInfo = getArguments() != null && getArguments().getBoolean("show_study_info");
        // The cache key is the user id plus a fixed suffix; a cached bean here only updates
        // MainActivity's unread badge, and the cast requires this fragment to be hosted by
        // MainActivity.
        JHomeWorkBean cache = JDBUtils.get(RoleUtils.getUserId() + "HomeWork-1", JHomeWorkBean.class);
        if (cache != null) {
            ((MainActivity) getActivity()).updataUnreadHomeworkCount(cache.getCount());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_homework_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only this fragment's submenu is
        // shown.
        menu.clear();
        SubMenu subMenu = menu.addSubMenu("更多");
        subMenu.add(Menu.NONE, ACTION_SEARCH_HOMEWORK, Menu.NONE, "搜索作业").setIcon(R.mipmap.search_submenu);
        subMenu.add(Menu.NONE, ACTION_SEARCH_ATTCH_FILE, Menu.NONE, "作业附件").setIcon(R.mipmap.attch_file_submenu);
        // getItem returns the submenu's own parent item, which gets the add icon and always sits
        // in the action bar as the way into the submenu.
        MenuItem item = subMenu.getItem();
        item.setIcon(R.mipmap.add_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case ACTION_SEARCH_HOMEWORK:
                //搜索作业
                SaveOperationLogUtils.addOperationLogData("hw004");
                intent = new Intent();
                intent.setClass(getActivity(), SearchHomeworkActivity.class);
                intent = new Intent(intent);
                startActivityForResult(intent, JConstants.REQUEST_SEARCH_HOMEWORK);
                return true;
            case ACTION_SEARCH_ATTCH_FILE:
                SaveOperationLogUtils.addOperationLogData("hw005");
                intent = new Intent();
                intent.setClass(getActivity(), MSearchAttchFileActivity.class);
                intent = new Intent(intent);
                startActivityForResult(intent, JConstants.REQUEST_SEARCH_HOMEWORK);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void lazyLoad() {
        if (lazyLoadHit) return;

        lazyLoadHit = true;

        // doOnTerminate hides the progress bar after both success and failure. On success the bean
        // is saved under the homework title key, then the popup and then the tabs are built, in
        // that order, because the adapter's field initializer reads mtitlePopupWindow.
        JRetrofitHelper.fetchAnnualCourses()
                .compose(JRxUtils.<JAnnualCourseBean>rxRetrofitHelper(this, "数据加载失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressBar.setVisibility(View.GONE);
                    }
                }).subscribe(new Action1<JAnnualCourseBean>() {
            @Override
            public void call(JAnnualCourseBean courseBean) {
                JDBUtils.save(JDBUtils.getHomeWorkTitle(), courseBean);
                initHomeWorkTitle(courseBean);
                initTabLayout();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Clearing the flag lets a later lazyLoad call retry after a failed fetch.
                lazyLoadHit = false;
            }
        });
    }

    @Override
    public void updateParentActivityHeader() {
        // Before the fetch completes there is no popup, so the title falls back to "全部作业", the
        // arrow stays hidden and clicks on the title do nothing.
        getTitle().setVisibility(View.VISIBLE);
        if (mtitlePopupWindow == null) {
            setTitle("全部作业");
        } else {
            setTitle(mtitlePopupWindow.getTitle(selectedCoursePos));
        }
        setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mtitlePopupWindow != null && mtitlePopupWindow.isHasCourse())
                    mtitlePopupWindow.showAsDropDown(v);
            }
        });
        setTitleArrowVisible(mtitlePopupWindow != null && mtitlePopupWindow.isHasCourse());
        setActionBarVisible(true);
        clearNavigationIcon();
        setStatusBarBackgroundAlpha(1f);
        setActionBarBackgroundAlpha(1f);
    }

    private void initHomeWorkTitle(final JAnnualCourseBean courseBean) {
        // Flattens the courses of every year into one list, and a null data list gives an empty
        // popup. Example: years with 3 and 2 courses give 5 entries, so selectedCoursePos ranges
        // over 0 to 4.
        final List<JAnnualCourseBean.JAnnualBean> data = courseBean.getData();
        List<JAnnualCourseBean.JCourseBean> tempList = Lists.newArrayList();
        for (int i = 0; data != null && i < data.size(); i++) {
            tempList.addAll(data.get(i).getCourses());
        }
        mtitlePopupWindow = new MtitlePopupWindow(getActivity(), tempList);
        mtitlePopupWindow.setOnPopupWindowClickListener(this);
        // The arrow is shown only when the flattened list has at least one course.
        setTitleArrowVisible(mtitlePopupWindow.isHasCourse());
    }

    private void initTabLayout() {
        // The adapter must be created after initHomeWorkTitle; its pages are built at construction
        // time from the popup's current item.
        adapter = new TabPagerAdapter(this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator straight to the newly selected page.
                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(showStudyInfo ? 1 : 0);
    }

    /**
     * Can be called before the view or the pager exists; the flag is then applied later by
     * initTabLayout. Only a true flag moves the pager, and false leaves the current page as it is.
     */
    public void setStudyInfoFlag(boolean studyInfoFlag) {
        showStudyInfo = studyInfoFlag;
        if (showStudyInfo && viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPopupWindowItemClick(int selectedPos) {
        // Picking the course that is already selected does nothing, so the pages reload only on a
        // real change.
        if (selectedCoursePos != selectedPos) {
            selectedCoursePos = selectedPos;
            setTitle(mtitlePopupWindow.getTitle(selectedPos));
            adapter.notifyCourseChanged(mtitlePopupWindow.getItem(selectedCoursePos));
        }
    }

    /**
     * Returns the page instance held in the adapter's list for the visible position, so it needs
     * initTabLayout to have run.
     */
    public Fragment getCurrentFragment() {
        return adapter.getItem(viewPager.getCurrentItem());
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both pages are created as soon as the adapter is, using the course at selectedCoursePos.
         * Their list order fixes the "my" page at position 0 and the resource page at position 1.
         */
        private List<StudentHomeworkBasePageFragment> fragments = Lists.<StudentHomeworkBasePageFragment>newArrayList(
                StudentHomeworkMyFragment.newInstance(mtitlePopupWindow.getItem(selectedCoursePos)),
                StudentHomeworkResourceFragment2.newInstance(mtitlePopupWindow.getItem(selectedCoursePos))
        );

        TabPagerAdapter(StudentHomeworkMainFragment fragment) {
            // Uses the child fragment manager, so the pages are owned by this fragment rather than
            // by the activity.
            super(fragment.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from each page's own getTitle.
            return fragments.get(position).getTitle();
        }

        /**
         * Sends the new course to every page, not only the visible one, so the other tab is
         * already current when the user swipes to it.
         */
        void notifyCourseChanged(JAnnualCourseBean.JCourseBean newCourse) {
            for (StudentHomeworkBasePageFragment fragment : fragments) {
                fragment.notifyCourseChanged(newCourse);
            }
        }
    }
}
