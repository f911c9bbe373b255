/*
 * Shows outdoor-topic content as tabs. On create it reads the grade, section and subject codes
 * from the launch intent, fetches the category list once, and builds one CategoryContentFragment
 * per category, each given all three codes. A failed fetch is handled like an empty list, so only
 * the empty text shows. Tabs and pager are linked by setupWithViewPager, so the tab titles come
 * from the adapter's page titles.
 */
package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.resourcepush.bean.CategoryBean;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 野外课：课外专题按分类分页显示，每个分类一个标签页（CategoryContentFragment），
 * 内容按学生当前的年级、学段、学科筛选。
 */
public class OutdoorsActivity extends JBaseHeaderActivity {

    private static final String TAG = OutdoorsActivity.class.getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.empty_view)
    TextView mEmptyView;

    String gradeCode;//年级code
    String sectionCode;//学段code
    String subjectCode;//学科code，年级无学科时为空

    /**
     * Opens the screen from a tab page with the student's grade, section and current subject.
     */
    public static void launch(Fragment fragment, String gradeCode, String sectionCode, String subjectCode) {
        // The fragment's activity serves as the context, so the fragment must be attached when
        // this runs.
        Intent intent = new Intent(fragment.getActivity(), OutdoorsActivity.class);
        intent.putExtra("gradeCode", gradeCode);
        intent.putExtra("sectionCode", sectionCode);
        intent.putExtra("subjectCode", subjectCode);
        // Started without a request code, so no result comes back.
        fragment.startActivity(intent);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_outdoors;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("野外课");
        gradeCode = getIntent().getStringExtra("gradeCode");
        sectionCode = getIntent().getStringExtra("sectionCode");
        subjectCode = getIntent().getStringExtra("subjectCode");
        // Runs after the codes are read, because showCategories passes them to each fragment.
        fetchCategory();
    }

    /**
     * 获取专题分类，每个分类一页
     */
    private void fetchCategory() {
        JRetrofitHelper.getSptCategory()
                .compose(JRxUtils.<CategoryBean>rxRetrofitHelper(this, "获取课外专题分类失败"))
                .subscribe(new Action1<CategoryBean>() {
                    @Override
                    public void call(CategoryBean categoryBean) {
                        // getData may be null; showCategories treats null and an empty list alike.
                        showCategories(categoryBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "获取课外专题分类失败：" + JThrowableUtils.toMessage(throwable));
                        // Passing null leads to the empty branch, so a failure looks the same as
                        // having no categories.
                        showCategories(null);
                    }
                });
    }

    private void showCategories(final List<CategoryBean.DataBean> categories) {
        // No category: only the empty text shows.
        if (categories == null || categories.isEmpty()) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText("暂无资源数据");
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);

        // The first page loads at once; the others load when their tab is first shown.
        final List<Fragment> fragments = Lists.newArrayList();
        for (int i = 0; i < categories.size(); i++) {
            // The first argument is false only for index 0; every page gets the same three codes
            // and its own category.
            fragments.add(CategoryContentFragment.newInstance(i != 0, categories.get(i), gradeCode, sectionCode, subjectCode));
        }
        // FragmentPagerAdapter reuses a page's fragment once the fragment manager holds it, so
        // getItem supplies each page only the first time it is needed.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Titles are read by index from the same list as the fragments, so both lists must
                // keep the same order and size.
                return categories.get(position).getCategoryName();
            }
        });
        // Called after setAdapter, because the tabs are built from the adapter's count and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
