/*
 * Shows the current user's chat groups in a pull-to-refresh list fetched from the server.
 * onViewCreated configures the refresh layout and registers this fragment as its listener.
 * onActivityCreated then builds the list and adapter and calls autoRefresh, which fires onRefresh
 * and so getGroupList. Each successful load records every group's type through MIMDBUtils before
 * it replaces the adapter data, and both success and failure end the refresh animation. Returning
 * from a conversation screen with RESULT_OK triggers the same reload.
 */
package com.evnevo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.MaiBaseFragment;
import com.evnevo.edu.module.bean.GroupInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

//群组
public class GroupListFragment extends MaiBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    private static final int ACTION_SEARCH_ADD = 0x0001;

    public static GroupListFragment newInstance() {
        Bundle args = new Bundle();
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Row adapter that reuses the contact child item layout: it hides the text avatar slot, shows
     * the group name, and registers the row container so taps on it reach onItemChildClick.
     */
    public static class GroupAdapter extends BaseQuickAdapter<GroupInfoBean.DataBean, BaseViewHolder> {

        public GroupAdapter() {
            super(R.layout.contact_child_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupInfoBean.DataBean item) {
            helper.setVisible(R.id.img_profile_text, false);
            helper.setText(R.id.name_child, item.getName());
            helper.addOnClickListener(R.id.rl_address_list);
        }
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;

    GroupAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableLoadmore(false);//不允许上拉加载
        // The listener is set here, before onActivityCreated calls autoRefresh, so the first
        // automatic refresh already has a handler.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The layout manager and adapter are created here and must exist before autoRefresh,
        // because the loaded data goes into mAdapter.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .hideLastDivider(true)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp10)));
        mAdapter = new GroupAdapter();
        mAdapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(mAdapter);

        // autoRefresh shows the header animation and fires onRefresh, which starts the first
        // getGroupList call.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with REQUEST_CONVERSATION reloads the list. Any other result
        // leaves it unchanged.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == JConstants.REQUEST_CONVERSATION){
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Loads the groups for RoleUtils.getUserId(). The rxRetrofitHelper transformer is given a
     * failure message, and the two subscriber actions handle success and error separately.
     */
    public void getGroupList() {
        JRetrofitHelper.getIMGroupList(RoleUtils.getUserId())
                .compose(JRxUtils.<GroupInfoBean>rxRetrofitHelper("获取群组列表失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        mAdapter.setEmptyView(getEmptyView());
                    }
                })
                .subscribe(new Action1<GroupInfoBean>() {
                    @Override
                    public void call(GroupInfoBean groupInfoBean) {
                        // Each group's type is written to the local conversation records before
                        // the list is shown. For example, three groups mean three
                        // changeConversationGroupType calls, each keyed by the group's id.
                        for (GroupInfoBean.DataBean bean : groupInfoBean.getData()) {
                            MIMDBUtils.changeConversationGroupType(bean.getId(),bean.getGroupType());
                        }
                        // setNewData replaces the previous rows rather than appending to them, so
                        // a refresh never duplicates groups.
                        mAdapter.setNewData(groupInfoBean.getData());
                        refreshLayout.finishRefresh();
                        JLogUtils.w("RONGIM","从服务器获取群 ："+groupInfoBean.getData().toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // On failure the adapter is left untouched, so the rows from the last
                        // successful load stay visible.
                        refreshLayout.finishRefresh(false);//传入false表示刷新失败
                        JLogUtils.w("RONGIM","从服务器获取群失败 ："+JThrowableUtils.toMessage(e));
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_address_list:
                GroupInfoBean.DataBean bean = (GroupInfoBean.DataBean) adapter.getItem(position);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getGroupList();
    }

    @Override
    public String getTitle() {
        return "群组";
    }

    /**
     * Builds a fresh empty-state view on each call, with a fixed message and an icon drawn above
     * the text.
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(emptyView, R.id.empty_view);
        textView.setText("暂无群组信息");
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_leave_request_empty);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return emptyView;
    }
}
