/*
 * Shows the paged results of a homework search built from the content, start and end extras, and
 * lets a listed homework be deleted through a small menu dialog. The presenter drives the screen:
 * onCreate attaches it, which calls initUI to build the list and fire the first search, and its
 * callbacks fill the adapter, switch the empty view and spinner, and record deletions. The scroll
 * listener asks for the next page when the last row is fully visible, more pages are expected and
 * no request is running. On back or click the activity hands the last deleted item or a finished
 * homework id back to its caller.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.searchhomework.detail.adapter.SearchHomeworkResultAdapter;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.stickyheadersrecyclerview.JStickyRecyclerHeadersDecoration;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class SearchHomeworkDetailActivity extends JBaseHeaderActivity implements
        SearchHomeworkDetailView {

    private SearchHomeworkDetailPresenter mPresenter;

    private SearchHomeworkResultAdapter mAdapter;

    private StickyRecyclerHeadersDecoration headersDecoration;
    private RecyclerView.AdapterDataObserver headersObserver;

    private JSafeLinearLayoutManager layoutManager;

    private String mContent;
    private String mStartTime;
    private String mEndTime;

    /**
     * mPosition and mHomeworkID keep their -1 and "-1" sentinels until a deletion succeeds, and a
     * deletion result is returned only when both have changed.
     */
    private int mPosition = -1;
    private String mHomeworkID = "-1";

    /**
     * True once a later page has been appended since the last reset; it gates the end-of-list
     * toast so it is not shown when the whole result fit in the first page.
     */
    private boolean hasAdd;

    /**
     * Set by the presenter after each page, and true only when that page held a full 20 items.
     */
    private boolean mCanLoadMore;

    private Dialog deleteDialog;

    /**
     * Id received in onActivityResult, returned as "list_id" when no deletion has been recorded.
     */
    private String sHomeworkID;

    @BindView(R.id.rcl_search_result)
    RecyclerView rclSearchResult;

    @BindView(R.id.tv_result_empty)
    TextView tvResultEmpty;

    @BindView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefresh;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_search_homework_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // attachView calls initUI, which dereferences the bound views, so it has to come after
        // super.onCreate.
        mPresenter = new SearchHomeworkDetailPresenterImpl(this);
        mPresenter.attachView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void initUI() {
        mContent = getIntent().getStringExtra("content");
        mStartTime = getIntent().getStringExtra("start");
        mEndTime = getIntent().getStringExtra("end");

        // Dates are reformatted only when present, so an empty or missing extra reaches the search
        // unchanged.
        if (!TextUtils.isEmpty(mStartTime)) {
            mStartTime = YTimeUtils.transferTimeFormat(mStartTime);
        }

        if (!TextUtils.isEmpty(mEndTime)) {
            mEndTime = YTimeUtils.transferTimeFormat(mEndTime);
        }

        // Pull-to-refresh is turned off, so the layout serves only as the loading spinner driven
        // by setRefresh. Its refreshing state is what the scroll listener checks to avoid
        // overlapping page loads.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));

        mAdapter = new SearchHomeworkResultAdapter(this);

        rclSearchResult.setAdapter(mAdapter);

        rclSearchResult.setLayoutManager((layoutManager = new JSafeLinearLayoutManager(this)));
        rclSearchResult.setItemAnimator(new DefaultItemAnimator());

        headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rclSearchResult.addItemDecoration(headersDecoration);
        rclSearchResult.addItemDecoration(
                new JStickyRecyclerHeadersDecoration(this, LinearLayoutManager.VERTICAL, mAdapter).setPaddingLeft(
                        getResources().getDimensionPixelSize(R.dimen.dp20)));

        rclSearchResult.addOnScrollListener(scrollListener);

        // The sticky header decoration keeps built headers, so a full data change must clear them
        // or headers would show stale groups; only onChanged notifications do so here.
        mAdapter.registerAdapterDataObserver(
                (headersObserver = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        headersDecoration.invalidateHeaders();
                    }
                }));

        mPresenter.doSearchHomework(true, mContent, mStartTime, mEndTime);
    }

    @Override
    public void releaseUI() {
        mAdapter.unregisterAdapterDataObserver(headersObserver);
        rclSearchResult.removeOnScrollListener(scrollListener);
    }

    @Override
    public void resetHomeworkResult(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
        // A reset clears hasAdd so the end-of-list toast waits until another page has been
        // appended.
        hasAdd = false;
        mAdapter.resetHomeWorks(homeWorks);
    }

    @Override
    public void addHomeworkResult(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
        hasAdd = true;
        mAdapter.addHomeWorks(homeWorks);
    }

    @Override
    public void removeHomework(int position, String homeworkId) {
        // Only the most recent deletion is remembered; an earlier one is overwritten.
        mAdapter.deleteHomeWork(position);
        this.mPosition = position;
        this.mHomeworkID = homeworkId;
    }

    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            swipeRefresh.setVisibility(View.GONE);
            tvResultEmpty.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            tvResultEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        swipeRefresh.setRefreshing(refresh);
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
    }

    @Override
    public void showDeleteDialog() {
        // The dialog is kept so hideDeleteDialog can dismiss it; the presenter calls that on both
        // success and failure of the delete.
        deleteDialog = JDialogUtils.showLoadDialog(this, "正在删除中");
    }

    @Override
    public void hideDeleteDialog() {
        deleteDialog.dismiss();
    }

    // Loads the next page once the last item is fully visible
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int lastVisibleItemPos =
                    layoutManager.findLastCompletelyVisibleItemPosition();

            // Example: with 20 items and last fully visible position 19, 19 >= 19 gives true; with
            // no fully visible row the -1 result also counts as the bottom.
            boolean atBottom = lastVisibleItemPos >= mAdapter.getItemCount() - 1;

            // isRefreshing stays true from the request start until it completes or fails, so
            // scrolling during a load does not ask for the same next page twice.
            if (!swipeRefresh.isRefreshing() && atBottom && mCanLoadMore) {
                mPresenter.doSearchHomework(false, mContent, mStartTime, mEndTime);
            }

            // Shown only after at least one appended page and once the presenter has reported a
            // short last page.
            if (hasAdd && !mCanLoadMore) {
                if(atBottom) {
                    JToastUtils.show("没有更多数据了！");
                }
            }

        }
    };

    /**
     * Builds a centered menu dialog, 250dp wide, whose delete entry dismisses it and asks the
     * presenter to delete the homework at position; success comes back through removeHomework.
     */
    public void showDeleteDialog(final int position, final String homeworkID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.JDialog_Transparent);
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_teacher_homework_menu, null);
        final AlertDialog dialog = builder.create();

        view1.findViewById(R.id.txt_delete_homework).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                mPresenter.doDeleteHomework(position, homeworkID);

            }
        });

        // show() comes before setContentView so the custom view replaces the layout the
        // AlertDialog sets up when first shown.
        dialog.show();

        dialog.setContentView(view1);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getResources().getDimensionPixelSize(R.dimen.dp250);
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * onClick and onBackPressed share one rule: a recorded deletion wins and returns its id and
     * index, otherwise a finished homework id is returned as "list_id", otherwise the base
     * behaviour runs.
     */
    @Override
    public void onClick(View v) {
        if(!TextUtils.equals("-1", mHomeworkID) && mPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("id", mHomeworkID);
            intent.putExtra("index", mPosition);
            setResult(RESULT_OK, intent);
            finish();
        }  else if(!TextUtils.isEmpty(sHomeworkID)) {
            Intent intent = new Intent();
            intent.putExtra("list_id", sHomeworkID);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        if(!TextUtils.equals("-1", mHomeworkID) && mPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("id", mHomeworkID);
            intent.putExtra("index", mPosition);
            setResult(RESULT_OK, intent);
            finish();
        }   else if(!TextUtils.isEmpty(sHomeworkID)) {
            Intent intent = new Intent();
            intent.putExtra("list_id", sHomeworkID);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished-homework result for the student homework request is handled; other
        // results are left to the superclass.
        if(resultCode == JConstants.RESULT_HOMEWORK_FINISH && requestCode==JConstants.REQUEST_STUDENT_HOMEWORK) {
            sHomeworkID = data.getStringExtra("homeWorkId");
            mAdapter.updateHomeWorkId(sHomeworkID);
        }
    }
}
