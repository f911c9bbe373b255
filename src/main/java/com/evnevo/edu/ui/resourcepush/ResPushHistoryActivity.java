/*
 * Lists the teacher's resource pushes one page at a time inside a pull-to-refresh layout. The
 * first load and a pull down both call searchPushRecords(true), which asks for page 1 and replaces
 * the rows; a pull up calls it with false to fetch the next page and append it. pageIndex is the
 * state shared between calls: it moves before each request and is put back if the request fails.
 * Load-more stays on only while the last page came back full.
 */
package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.resourcepush.bean.PushHistoryBean;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 资源推送历史记录：老师推送过的资源，按页加载，每条显示推送时间、资源和推送对象。
 */
public class ResPushHistoryActivity extends JBaseHeaderActivity {

    private static final String TAG = ResPushHistoryActivity.class.getSimpleName();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreate; every reply either replaces or appends its rows.
     */
    HistoryAdapter mAdapter;

    /**
     * Also the load-more threshold: a page shorter than this is the last one.
     */
    private static final int PAGE_SIZE = 10;//每页10条
    /**
     * Page numbers start at 1, and the value changes before each request, not after the reply.
     */
    int pageIndex = 1;//当前页

    public static void launch(Fragment fragment) {
        // Passes no extras; everything shown comes from the server.
        fragment.startActivity(new Intent(fragment.getActivity(), ResPushHistoryActivity.class));
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_res_push_history;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推送记录");

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Both gestures go through searchPushRecords, and only the flag differs.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchPushRecords(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchPushRecords(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new HistoryAdapter());
        // The empty view shows whenever the adapter has no rows, including after a refresh that
        // returns none.
        mAdapter.setEmptyView(getEmptyView());

        // The first load is a reset, so it starts from page 1.
        searchPushRecords(true);
    }

    private View getEmptyView() { //获取空视图
        // Inflated without a parent, because the adapter attaches it itself.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView text = ButterKnife.findById(emptyView, R.id.empty_view);
        text.setText("暂无推送记录");
        return emptyView;
    }

    /**
     * A refresh asks for page 1 and replaces the list; a load-more asks for the next page and
     * appends it.
     */
    private void searchPushRecords(final boolean isReset) {
        // Saved so a failed request can restore the page number. Example: on page 3 a load-more
        // sets pageIndex to 4; if that call fails it goes back to 3, and the next load-more asks
        // for 4 again.
        final int lastPageIndex = pageIndex;
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        JRetrofitHelper.searchPushRecords(pageIndex, PAGE_SIZE)
                .compose(JRxUtils.<PushHistoryBean>rxRetrofitHelper(this, "获取推送记录失败"))
                .subscribe(new Action1<PushHistoryBean>() {
                    @Override
                    public void call(PushHistoryBean historyBean) {
                        List<PushHistoryBean.DataBean> data = historyBean.getData();
                        // A reply without data counts as an empty page.
                        if (data == null) {
                            data = Lists.newArrayList();
                        }
                        if (isReset) {
                            mAdapter.setNewData(data);
                            mRefreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(data);
                            mRefreshLayout.finishLoadmore();
                        }
                        // With PAGE_SIZE 10, a page of 7 turns load-more off, while a full page of
                        // 10 leaves it on even if it was the last; the next load-more then returns
                        // 0 rows and turns it off.
                        mRefreshLayout.setEnableLoadmore(data.size() >= PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failed page is asked for again on the next load-more.
                        pageIndex = lastPageIndex;
                        // Both indicators are stopped as failed, whichever gesture made the
                        // request.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadmore(false);
                        JLogUtils.i(TAG, "获取推送记录失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * One row per push: when, the resources' names and the groups they went to.
     */
    static class HistoryAdapter extends BaseQuickAdapter<PushHistoryBean.DataBean, BaseViewHolder> {
        HistoryAdapter() {
            super(R.layout.item_res_push_history);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushHistoryBean.DataBean item) {
            // Missing file or group lists become empty lists, so the joins give empty text instead
            // of failing.
            List<String> files = Lists.newArrayList();
            if (item.getFiles() != null) {
                for (PushHistoryBean.DataBean.FilesBean file : item.getFiles()) {
                    files.add(file.getCustomFileName());
                }
            }
            List<String> groups = Lists.newArrayList();
            if (item.getGroups() != null) {
                for (PushHistoryBean.DataBean.GroupsBean group : item.getGroups()) {
                    groups.add(group.getName());
                }
            }
            // Names are joined with 、; a push with no groups still shows the 推送给： prefix with
            // nothing after it.
            helper.setText(R.id.push_date, item.getPushDate())
                    .setText(R.id.push_files, TextUtils.join("、", files))
                    .setText(R.id.push_groups, "推送给：" + TextUtils.join("、", groups));
        }
    }
}
