/*
 * Shows attendance anomalies page by page, inside a SmartRefreshLayout with a classic header and
 * footer. A pull-down calls loadData(true) and a pull-up calls loadData(false). The first load
 * comes from autoRefresh at the end of initView, which goes through the same onRefresh callback.
 * After each request, loadData sets the adapter's empty view and closes whichever animation
 * started it. Whether load-more stays enabled depends on whether the last page was full.
 */
package com.evnevo.edu.ui.checkingin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UnusualAttendanceBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.checkingin.nav.UnusualAttendanceAdapter;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

public class UnusualAttendanceActivity extends JBaseHeaderActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    UnusualAttendanceAdapter mAdapter;
    //==============================分页数据===============================
    //当前页码,从1开始
    int pageIndex = 1;
    //每页的条数
    private static final int PAGE_SIZE = 10;


    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_unusual_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * A reset goes back to page 1. A load-more moves to the next page before the request and steps
     * back if that request fails.
     */
    private void loadData(boolean isReset) {
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        JRetrofitHelper
                .searchAttAnomaly(pageIndex, PAGE_SIZE)
                .compose(JRxUtils.<UnusualAttendanceBean>rxRetrofitHelper(this, "获取数据失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate runs after the data or error callback, so the empty
                        // view is set each time, once the data has been placed.
                        mAdapter.setEmptyView(getEmptyView());
                        // A load-more request closes the footer animation. A reset closes the header.
                        if (!isReset) {
                            refreshLayout.finishLoadmore();
                        } else {
                            // 关闭动画
                            refreshLayout.finishRefresh();
                        }
                    }
                }).subscribe(new Action1<UnusualAttendanceBean>() {
            @Override
            public void call(UnusualAttendanceBean datas) {
                if (isReset) {
                    // setNewData replaces the whole list for a reset; addData appends a later
                    // page.
                    mAdapter.setNewData(datas.getData());
                } else {
                    mAdapter.addData(datas.getData());
                }
                // With PAGE_SIZE 10, a full page of 10 keeps the footer's load-more enabled, while
                // 7 items or null data turn it off. It comes back only when a later reset returns
                // a full page.
                refreshLayout.setEnableLoadmore(datas.getData() != null && datas.getData().size() >= PAGE_SIZE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isReset) {
                    // Rolls back the increment so the next pull-up asks for the same page again.
                    pageIndex--;
                }
            }
        });

    }

    private void initView() {
        setTitle("考勤异常");

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 20dp in the line colour, and none is drawn after the last item.
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).hideLastDivider(true).setDividerColor(getResources().getColor(R.color.line)).setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp20)));
        recyclerView.setAdapter(mAdapter = new UnusualAttendanceAdapter(R.layout.item_unusual_attendance));
        // Runs after the listener and adapter are in place, because the refresh it triggers calls
        // loadData(true), which uses mAdapter.
        refreshLayout.autoRefresh();
    }


    private View getEmptyView() {
        // A new empty view is inflated on every call, with no parent, and filled with this
        // screen's text and icon.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView emptyView = ButterKnife.findById(inflate, R.id.empty_view);
        emptyView.setText("暂无考勤异常记录");
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_empty_unusual_attendance, 0, 0);
        return inflate;
    }
}
