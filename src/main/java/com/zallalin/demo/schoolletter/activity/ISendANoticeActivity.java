/*
 * Shows the user's sent notices as a paged list, first from a locally saved copy and then from the
 * server. loadData fetches pages of PAGE_SIZE rows. It restarts at page 1 on pull-to-refresh, at
 * startup or after the send screen returns OK, and appends the next page when the scroll listener
 * sees the bottom of the list. The page and canLoadMore fields are shared by the scroll listener
 * and the request callbacks. hasDelete records a deletion so that leaving the screen reports it to
 * the caller.
 */
package com.zallalin.demo.schoolletter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallalin.demo.schoolletter.activity.adapter.JISendNotifyAdapter;
import com.zallalin.demo.schoolletter.activity.entity.JISendNotify;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.JSafeLinearLayoutManager;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 已发通知
 */

public class ISendANoticeActivity extends JBaseHeaderActivity {
    /**
     * Rows requested per page; any reply with a different count ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based number of the page last requested; loadData moves it before each fetch, and the
     * error handler restores it if a load-more fails.
     */
    private int page = 1;
    private boolean canLoadMore = true;
    /**
     * Set once a notice is deleted from this list; onBackPressed then returns RESULT_DELETE_MSG.
     */
    private boolean hasDelete = false;

    SuperSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RelativeLayout noNoticeView;

    private JISendNotifyAdapter adapter;
    private JSafeLinearLayoutManager layoutManager;


    @Override
    protected int requestLayout() {
        return com.evnevo.edu.R.layout.activity_isendanotice;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        adapter = new JISendNotifyAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new JSafeLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL));


        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);

        // The saved copy of the last non-empty first page shows at once, before the network reload
        // below replaces it.
        JISendNotify json = JDBUtils.get(JDBUtils.getISendNotice(), JISendNotify.class);
        if (json != null) {
            resetISendNotice(json);
        }
        loadData(true);
    }

    private void resetISendNotice(JISendNotify iSendNotifyDatas) {
        List<JISendNotify.DataBean> iSendNotifyDataList = iSendNotifyDatas.getData();
        adapter.resetISendNotify(iSendNotifyDataList);
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // True when the last fully visible row is the adapter's last row, for example position
            // 19 of 20 items; an empty adapter also counts, since -1 >= -1.
            boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1;
            // Checking isRefreshing keeps a second request from starting while one is in flight,
            // because loadData turns refreshing on at its start.
            if (!refreshLayout.isRefreshing() && isBottom && canLoadMore) {
                loadData(false);
            }
            // Once the final page is loaded, every scroll event at the bottom shows the
            // no-more-data toast.
            if (page > 1 && !canLoadMore && isBottom) {
                JToastUtils.show("没有更多数据了");
            }
        }
    };


    private void loadData(final boolean reset) {
        // The spinner also serves as the in-flight flag read by the scroll listener; doOnTerminate
        // turns it off after success or error.
        refreshLayout.setRefreshing(true);
        if (reset) {
            page = 1;
            canLoadMore = true;
        } else {
            page++;
        }

        JRetrofitHelper.fetchISendNotify(String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(JRxUtils.<JISendNotify>rxRetrofitHelper(this, "数据加载失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<JISendNotify>() {
                    @Override
                    public void call(JISendNotify jiSendNotify) {
                        List<JISendNotify.DataBean> iSendNotifyDataList = jiSendNotify.getData();
                        // An empty first page swaps the list for the empty-state view and leaves
                        // the saved copy untouched.
                        if (page == 1 && iSendNotifyDataList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            noNoticeView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            noNoticeView.setVisibility(View.GONE);
                            if (reset) {
                                // Only non-empty reset loads are saved, so the saved copy that
                                // initView reads holds a first page.
                                JDBUtils.save(JDBUtils.getISendNotice(), jiSendNotify);
                                resetISendNotice(jiSendNotify);
                            } else {
                                adapter.addISendNotify(iSendNotifyDataList);
                            }
                            // A short page means there is nothing further; for example, 20 rows
                            // then 7 stops paging after page 2. A full last page leaves paging on,
                            // so one more fetch returns 0 rows and stops it.
                            if (iSendNotifyDataList.size() != PAGE_SIZE)
                                canLoadMore = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!reset) {
                            // Undoing the increment lets the next scroll retry the same page; a
                            // failed reset leaves page at 1.
                            page--;
                        }
                    }
                });
    }

    public void onClicked() {
        Intent intent = new Intent();
        intent.setClass(this, SendNotifiActivity.class);
        // The request code is matched in onActivityResult to reload the list after sending.
        startActivityForResult(intent, JConstants.REQUEST_I_SEND_NOTICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled send, leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case JConstants.REQUEST_DELETE_NOTICE:
                    hasDelete = true;
                    // The deleted notice's id arrives as the "id" extra and is removed from the
                    // adapter; if that empties the list, the empty-state view is shown.
                    String id = data.getStringExtra("id");
                    adapter.updateList(id);
                    if (adapter.getiSendNotify().size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        noNoticeView.setVisibility(View.VISIBLE);
                    }
                    break;
                case JConstants.REQUEST_I_SEND_NOTICE://SendNotifiActivity发布通知回调
                    loadData(true);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops scroll events from starting loads once the activity is
        // destroyed.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View v) {
        // Clicks handled here go through onBackPressed, so the deletion result is still set before
        // finishing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (hasDelete) {
            // Without a deletion no result is set, so the caller receives RESULT_CANCELED.
            setResult(JConstants.RESULT_DELETE_MSG);
        }
        finish();
    }
}
