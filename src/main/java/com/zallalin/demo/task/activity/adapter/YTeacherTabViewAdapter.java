/*
 * Builds a two-tab pager of students for one homework, with tab 0 for those who completed it and
 * tab 1 for those who did not. The constructor flattens the user lists of every details bean,
 * splits them by completion flag, and creates the two fragments and their titles. Because the
 * source is an in-memory list with no scheduler, the RxJava chain runs to completion before the
 * constructor returns, so getItem, getCount and getPageTitle read fully built lists.
 */
package com.zallalin.demo.task.activity.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.fragment.TeacherTabBaseFragment;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.utils.JLogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class YTeacherTabViewAdapter extends FragmentPagerAdapter {

    private static final String TAG = "YTeacherTabViewAdapter";

    private ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean> handList = Lists.newArrayList();
    private ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean> noHandList = Lists.newArrayList();
    private String[] mTabTitle;

    private List<TeacherTabBaseFragment> fragments = Lists.newArrayList();

    public YTeacherTabViewAdapter(FragmentManager fm, List<JHomeWorkDetailsBean> userListBeans, final String homeWorkId) {
        super(fm);
        // Iterates over a copy of the caller's list, so later changes to that list do not affect
        // this pass.
        Observable.from(Lists.newArrayList(userListBeans))
                .flatMap(new Func1<JHomeWorkDetailsBean, Observable<JHomeWorkDetailsBean.DataBean.UserListBean>>() {
                    @Override
                    public Observable<JHomeWorkDetailsBean.DataBean.UserListBean> call(JHomeWorkDetailsBean userListBean) {
                        return Observable.from(userListBean.getData().getUserList());
                    }
                })
                .toList()
                .subscribe(new Action1<List<JHomeWorkDetailsBean.DataBean.UserListBean>>() {
                    @Override
                    public void call(List<JHomeWorkDetailsBean.DataBean.UserListBean> userListBeans) {
                        for (int i = 0; i < userListBeans.size(); i++) {
                            // A flag of 0 means not completed; any other value counts as
                            // completed.
                            if (userListBeans.get(i).getIsComplete() == 0) {
                                noHandList.add(userListBeans.get(i));
                            } else {
                                handList.add(userListBeans.get(i));
                            }
                        }
                        // Titles carry the counts, so 3 completed and 2 not give "已完成(3)" and
                        // "未完成(2)".
                        mTabTitle = new String[]{"已完成(" + handList.size() +")", "未完成("+ noHandList.size() +")" };
                        fragments.add(TeacherTabBaseFragment.newInstance(0,handList,homeWorkId));
                        fragments.add(TeacherTabBaseFragment.newInstance(1,noHandList,homeWorkId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error this logs and leaves no tabs, so the adapter shows no pages.
                        mTabTitle = new String[0];
                        JLogUtils.e(TAG, "loadData", throwable);
                    }
                });

    }

    @Override
    public TeacherTabBaseFragment getItem(int position) {
        // Index 0 is the completed list and index 1 the incomplete one, matching the title order.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The tab count comes from the titles, which are empty after an error, so getItem is not
        // asked for missing fragments.
        return mTabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle[position];
    }
}
