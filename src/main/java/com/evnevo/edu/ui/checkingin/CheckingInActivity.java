/*
 * Shows the user's attendance history as a paged list with pull-to-refresh. Page 1 is loaded on
 * create, on a new intent and on each pull. The next page is loaded when the list is scrolled to
 * its last item. loadAttendanceRecords keeps pageIndex and canLoadMore in step with what the
 * server returned, and either replaces or appends the adapter's data. The refresh spinner also
 * acts as the busy flag: the scroll listener starts no new load while it is showing.
 */
package com.evnevo.edu.ui.checkingin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AttendanceRecordsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.checkingin.nav.CheckingInAdapter;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class CheckingInActivity extends JBaseHeaderActivity {
    private static final String TAG = "CheckingInActivity";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout_check_in)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    TextView emptyView;
    LinearLayoutManager linearLayoutManager;

    /**
     * Set true by every reset. Set false once a page comes back null or with fewer than PAGE_SIZE
     * items. While false, reaching the bottom shows a toast instead of sending a request.
     */
    private boolean canLoadMore;
    /**
     * 1-based number of the last requested page. A load-more raises it before the request and
     * lowers it again if that request fails.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 20;

    CheckingInAdapter adapter;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_checking_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the first load, because loadAttendanceRecords uses refreshLayout and
        // adapter, which initView sets up.
        initView();
        loadAttendanceRecords(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadAttendanceRecords(true);
    }

    /**
     * 加载考勤列表信息
     */
    private void loadAttendanceRecords(boolean reset) {
        // The spinner goes on before the request so that the scroll listener's isRefreshing check
        // blocks a second, overlapping load.
        refreshLayout.setRefreshing(true);
        if (reset) {
            canLoadMore = true;
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        JRetrofitHelper.searchAttendanceRecords(pageIndex, PAGE_SIZE)
                .compose(JRxUtils.<AttendanceRecordsBean>rxRetrofitHelper(this, "获取考勤列表失败"))
                .map(new Func1<AttendanceRecordsBean, AttendanceRecordsBean>() {
                    @Override
                    public AttendanceRecordsBean call(AttendanceRecordsBean attendanceRecordsBean) {
                        // A non-zero error code from the server becomes an error: propagate wraps
                        // it in a RuntimeException, so the error callback runs and not the data
                        // callback.
                        if (attendanceRecordsBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(attendanceRecordsBean.getMessage()));
                        }
                        return attendanceRecordsBean;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<AttendanceRecordsBean>() {
                    @Override
                    public void call(AttendanceRecordsBean attendanceRecordsBean) {
                        if (reset) {
                            // On a reset with null or empty data, only the empty state is shown.
                            // setDatas isn't called, so the adapter keeps its earlier rows.
                            if (attendanceRecordsBean.getData() != null && attendanceRecordsBean.getData().size() > 0) {
                                adapter.setDatas(attendanceRecordsBean.getData());
                                showEmptyView(false);
                            } else {
                                showEmptyView(true);
                            }

                        } else {
                            adapter.addDatas(attendanceRecordsBean.getData());
                        }
                        // With PAGE_SIZE 20, a page of 13 items sets canLoadMore false, so later
                        // scrolls to the bottom only toast. A full page of 20 leaves it true.
                        if (attendanceRecordsBean.getData() == null || attendanceRecordsBean.getData().size() < PAGE_SIZE) {
                            canLoadMore = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Undoes the increment so the next load-more asks for the same page again:
                        // a failed page 3 sets pageIndex back to 2, and the retry requests 3.
                        if (!reset) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * 显示空白界面
     */
    private void showEmptyView(boolean isEmptyView) {
        // Hides or shows the refresh layout itself. emptyView's own visibility isn't changed here.
        if (isEmptyView) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        setTitle("历史考勤");
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAttendanceRecords(true);
            }
        });

        // Kept in a field because the scroll listener asks it for the last completely visible
        // position.
        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp15)));
        recyclerView.setAdapter(adapter = new CheckingInAdapter(this));
        recyclerView.addOnScrollListener(attendanceRecordsListScrollListener);
    }

    /**
     * 到了底部，且canLoadMore = true，加载更多。
     */
    private RecyclerView.OnScrollListener attendanceRecordsListScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // With an empty adapter the threshold is -1, and findLastCompletelyVisibleItemPosition
            // returns NO_POSITION (-1), so an empty list also counts as being at the bottom.
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            boolean isBottom = lastVisibleItem >= adapter.getItemCount() - 1;
            if (!refreshLayout.isRefreshing() && isBottom) {
                if (canLoadMore) {
                    loadAttendanceRecords(false);
                } else {
                    // The toast is skipped while emptyView is visible.
                    if (emptyView.getVisibility() != View.VISIBLE)
                        JToastUtils.show("没有更多内容了");
                }
            }
        }
    };
}
