/*
 * Shows pages of receipts in a pull-to-refresh list and sends the options chosen in a row as
 * feedback. onCreate routes the refresh and load-more callbacks to loadReceipts, and every call
 * shares pageIndex: a reset starts again at page 1, while load-more moves one page ahead and steps
 * back if the request fails. A tap on a row's submit button reaches onItemChildClick, which joins
 * the row's chosen option ids, posts them and, on success, tells the adapter to mark the row as
 * submitted. The two static launch methods start the screen from a fragment or an activity.
 */
package com.evnevo.edu.ui.bulletin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.ReceiptBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.bulletin.nav.ReceiptListAdapter;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 回执列表（学生/家长）：查看老师发布的回执，选择选项后提交反馈
 * Reached from the school message list (receipt row), a receipt push and a receipt link.
 */

public class ReceiptListActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Rows asked for per request, and also the load-more threshold: only a full page of 10 leaves
     * load-more enabled.
     */
    private static final int PAGE_SIZE = 10;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    ReceiptListAdapter mAdapter;

    /**
     * 1-based number of the page most recently requested; loadReceipts moves it before each
     * request.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the refreshLayout and recyclerView fields are used below, because the
        // fields are null until it runs.
        bindViews();
        setTitle("回执");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                loadReceipts(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadReceipts(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReceiptListAdapter(R.layout.item_receipt_list);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The first page is loaded as a reset, so finishRefresh, not finishLoadmore, ends it.
        loadReceipts(true);
        // The message list reloads its unread counts when this screen closes.
        setResult(RESULT_OK);
    }

    /**
     * isReset true replaces the list with page 1; false appends the next page to the rows already
     * shown.
     */
    private void loadReceipts(final boolean isReset) {
        if (isReset) {
            pageIndex = 1;
        } else {
            // The page moves ahead before the request, and the error handler steps it back.
            // Example: after pages 1 and 2 are shown pageIndex is 2, load-more asks for 3, and a
            // failure restores 2, so the next load-more asks for 3 again.
            pageIndex += 1;
        }
        JRetrofitHelper.searchReceipt(pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .doAfterTerminate(new Action0() {
                    // doAfterTerminate runs after success and after error alike, so the header or
                    // footer stops spinning either way; the empty view shows only while the
                    // adapter has no rows.
                    @Override
                    public void call() {
                        mAdapter.setEmptyView(getEmptyView());
                        if (isReset) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                })
                .subscribe(new Action1<ReceiptBean>() {
                    @Override
                    public void call(ReceiptBean receiptBean) {
                        // A null page is treated as an empty list, so a reset clears the rows and
                        // the size check below does not fail.
                        List<ReceiptBean.DataBean> data = receiptBean.getData() == null
                                ? Lists.<ReceiptBean.DataBean>newArrayList() : receiptBean.getData();
                        if (isReset) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // A short page ends paging. Seven rows turn load-more off; exactly 10 keep
                        // it on, even if the next page turns out to be empty.
                        refreshLayout.setEnableLoadmore(data.size() >= PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only load-more moved pageIndex forward, so only load-more rolls it back;
                        // a failed reset leaves it at 1.
                        if (!isReset) {
                            pageIndex -= 1;
                        }

                    }
                });
    }

    /**
     * The submit button of a row: the feedback names the receipt only by its options' ids, so it
     * needs at least one chosen option.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The other child views of the row are ignored here.
        if (view.getId() != R.id.btn_submit) {
            return;
        }
        // The chosen options are copied into a new list, so the list sent to updateSubmitState is
        // a snapshot taken at the tap. A null result counts as nothing chosen.
        final List<ReceiptBean.DataBean.ItemsBean> selected = mAdapter.getSelectedItem(position) == null
                ? Lists.<ReceiptBean.DataBean.ItemsBean>newArrayList()
                : Lists.newArrayList(mAdapter.getSelectedItem(position));
        if (selected.isEmpty()) {
            JToastUtils.show("请选择回执选项");
            return;
        }
        // Builds a comma-separated id list: options with ids 3 and 8 give "3,8". The comma goes
        // only before the second and later ids.
        StringBuilder itemIDs = new StringBuilder();
        for (ReceiptBean.DataBean.ItemsBean itemsBean : selected) {
            if (itemIDs.length() > 0) {
                itemIDs.append(",");
            }
            itemIDs.append(itemsBean.getId());
        }
        // The remark is the empty string; the same value goes to the request and to the row
        // update.
        final String remark = "";
        JRetrofitHelper.receiptFeedback(itemIDs.toString(), remark)
                .compose(JRxUtils.rxRetrofitHelper(this, "提交失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        JToastUtils.show("提交成功");
                        // position is the one captured when the button was tapped, and the row is
                        // marked with the options that were actually sent.
                        mAdapter.updateSubmitState(position, selected, remark);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Builds a new empty view on each call; every finished load replaces the adapter's empty view
     * with a fresh one.
     */
    private View getEmptyView() {
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(empty, R.id.empty_view);
        textView.setText("暂无回执");
        // Puts the icon above the text as its top drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        return empty;
    }

    /**
     * This screen has no generated view binding: its views are looked up here.
     */
    private void bindViews() {
        // The casts expect activity_operation to hold these ids with these view types.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected int requestLayout() {
        // This layout must contain refresh_layout and recycler_view for bindViews to find.
        return R.layout.activity_operation;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * isForResult starts it with REQUEST_RECEIPT_LIST, so the message list reloads when it closes.
     */
    public static void launch(Fragment fragment, boolean isForResult) {
        // With isForResult, the result is delivered to the fragment's onActivityResult under
        // REQUEST_RECEIPT_LIST.
        Intent intent = new Intent(fragment.getActivity(), ReceiptListActivity.class);
        if (isForResult) {
            fragment.startActivityForResult(intent, JConstants.REQUEST_RECEIPT_LIST);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * Same as the fragment version, but the result goes to the activity's onActivityResult.
     */
    public static void launch(Activity activity, boolean isForResult) {
        Intent intent = new Intent(activity, ReceiptListActivity.class);
        if (isForResult) {
            activity.startActivityForResult(intent, JConstants.REQUEST_RECEIPT_LIST);
        } else {
            activity.startActivity(intent);
        }
    }
}
