/*
 * Loads a contact directory of groups and people and shows it as one mixed list with
 * swipe-to-refresh. onViewCreated binds the views with ButterKnife, registers this fragment as the
 * refresh listener and installs a NewMailListAdapter. onActivityCreated then calls onRefresh for
 * the first load. onRefresh requests the list for the type and id fields, flattens the response
 * into NewMailListHelpBean rows with all groups first and users after, and replaces the adapter
 * data. The spinner is turned on at the start and off once the request ends.
 */
package com.evnevo.edu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.NewMailListAdapter;
import com.evnevo.edu.fragment.bean.NewMailListHelpBean;
import com.evnevo.edu.module.bean.NewMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewMailListChildFragment extends RxFragment implements SuperSwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.app_menu)
    RecyclerView menuRecycleView;
    @BindView(R.id.app_SwipeRefreshLayout)
    SuperSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These private fields are set only here, so every onRefresh sends the same pair of query
     * values.
     */
    private String type = "";
    private String id = "";

    /**
     * Held so that onDestroy can release the ButterKnife bindings made in onViewCreated.
     */
    private Unbinder bind;
    private NewMailListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static NewMailListChildFragment newInstance() {
        Bundle args = new Bundle();
        NewMailListChildFragment fragment = new NewMailListChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the next lines use mSwipeRefreshLayout and
        // menuRecycleView.
        bind = ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        menuRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is created before onActivityCreated triggers onRefresh, whose result goes
        // into mAdapter.
        mAdapter = new NewMailListAdapter();
        menuRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the views and the adapter exist.
        onRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workapp, container, false);
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on explicitly because onRefresh is also called directly, not
        // only from a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        JRetrofitHelper.fetchSearchNewMailList(type, id)
                .compose(JRxUtils.<NewMailListBean>rxRetrofitHelper(this, "获取信息失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
                .map(new Func1<NewMailListBean, NewMailListBean.DataBean>() {
                    @Override
                    public NewMailListBean.DataBean call(NewMailListBean bean) {
                        return bean.getData();
                    }
                })
                .map(new Func1<NewMailListBean.DataBean, List<NewMailListHelpBean>>() {
                    @Override
                    public List<NewMailListHelpBean> call(NewMailListBean.DataBean bean) {
                        List<NewMailListHelpBean> list = Lists.newArrayList();
                        if (bean.getGroups().size() > 0) {
                            for (NewMailListBean.DataBean.GroupsBean gBean : bean.getGroups()) {
                                // Group rows fill only the group fields and leave the user fields
                                // at their defaults, and CHILD rows do the reverse, so any reader
                                // of a row has to go by its type.
                                NewMailListHelpBean helpBean = new NewMailListHelpBean();
                                helpBean.type = NewMailListAdapter.GROUP;
                                helpBean.id = gBean.getId();
                                helpBean.groupName = gBean.getGroupName();
                                helpBean.userCount = gBean.getUserCount();
                                helpBean.groupType = gBean.getGroupType();
                                helpBean.typeName = gBean.getTypeName();
                                list.add(helpBean);
                            }
                        }
                        if (bean.getUserList().size() > 0) {
                            for (NewMailListBean.DataBean.UserListBean uBean : bean.getUserList()) {
                                NewMailListHelpBean helpBean = new NewMailListHelpBean();
                                helpBean.type = NewMailListAdapter.CHILD;
                                helpBean.userID = uBean.getUserID();
                                helpBean.userType = uBean.getUserType();
                                helpBean.isAppFamilyDetailShow = uBean.getIsAppFamilyDetailShow();
                                helpBean.employeeName = uBean.getEmployeeName();
                                helpBean.userPhoto = uBean.getUserPhoto();
                                helpBean.mobile = uBean.getMobile();
                                helpBean.conner = uBean.getConner();
                                helpBean.genderName = uBean.getGenderName();
                                helpBean.departName = uBean.getDepartName();
                                helpBean.guardian = uBean.getGuardian();
                                helpBean.relationship = uBean.getRelationship();
                                helpBean.email = uBean.getEmail();
                                helpBean.addres = uBean.getAddres();
                                list.add(helpBean);
                            }
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<List<NewMailListHelpBean>>() {
                    @Override
                    public void call(List<NewMailListHelpBean> dataBeen) {
                        // setNewData replaces the rows, so a refresh shows the latest result
                        // without duplicates.
                        mAdapter.setNewData(dataBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                });
    }
}
