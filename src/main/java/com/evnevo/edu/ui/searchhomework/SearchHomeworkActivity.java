/*
 * Searches homework on the server as the user types and shows the results, 20 per page, in a list
 * with sticky headers, with a dialog for deleting one entry. Text edits and the first load ask for
 * page 1; scrolling to the bottom asks for the next page through searchHomework. Both paths end in
 * attch2UI, which reads the shared reset flag to choose between replacing and appending, sets
 * mCanLoadMore from the page size and clears the refresh indicator. That indicator's refreshing
 * state is what stops the scroll listener from requesting a page while another is still loading.
 */
package com.evnevo.edu.ui.searchhomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.searchhomework.nav.SearchHomeworkResultAdapter;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.stickyheadersrecyclerview.JStickyRecyclerHeadersDecoration;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchHomeworkActivity extends JBaseHeaderActivity {
    @BindView(R.id.edit_search_homework)
    EditText editSearchHomework;
    @BindView(R.id.rcl_search_result)
    RecyclerView rclSearchResult;
    @BindView(R.id.tv_result_empty)
    TextView tvResultEmpty;
    @BindView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefresh;

    private SearchHomeworkResultAdapter mAdapter;

    private JSafeLinearLayoutManager layoutManager;

    private StickyRecyclerHeadersDecoration headersDecoration;
    private RecyclerView.AdapterDataObserver headersObserver;
    /**
     * True once a later page has been appended since the last first-page result, so the
     * end-of-list toast appears only after the user has paged, not when a short first page simply
     * fits on screen.
     */
    private boolean hasAdd;
    /**
     * The 1-based page last requested; searchHomework moves it before each request and steps it
     * back when a next-page request fails.
     */
    private int pageIndex = 1;
    private String mContent;
    /**
     * Set by whichever request started last; attch2UI replaces the list when true and appends when
     * false.
     */
    boolean reset;
    /**
     * Position and id of the last removed homework, left at -1 and "-1" until deleteHomework
     * succeeds or removeHomework runs.
     */
    private int mPosition = -1;
    private String mHomeworkID = "-1";
    /**
     * Homework id returned by the finished-homework screen, passed on to the adapter.
     */
    private String sHomeworkID;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // True when the last fully shown position reaches the adapter's last position, e.g.
            // position 19 with a count of 20.
            boolean checkBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            // Loads the next page only at the bottom, while no request is showing the indicator
            // and the last page was a full one.
            if (!swipeRefresh.isRefreshing() && checkBottom && mCanLoadMore) {
                searchHomework(false, mContent, "", "");
            }
            if (hasAdd && !mCanLoadMore) {
                if (checkBottom) {
                    JToastUtils.show("没有更多数据了！");
                }
            }
        }
    };
    /**
     * Set by attch2UI: true only after a page of exactly 20 or more items.
     */
    private boolean mCanLoadMore;
    private Dialog deleteDialog;

    @Override
    protected int requestLayout() {
        return R.layout.activity_search_homework_attch;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        tvResultEmpty.setText("未搜索到符合的作业");
        mContent = editSearchHomework.getText().toString();
        // Every edit restarts a 500 ms wait, and switchMap drops the previous search when a newer
        // query arrives, so only the latest text's results reach attch2UI. Each query starts on the
        // main thread, where the scroll listener reads the same fields.
        RxTextView.textChanges(editSearchHomework)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<CharSequence, Observable<JHomeWorkBean>>() {
                    @Override
                    public Observable<JHomeWorkBean> call(CharSequence query) {
                        // The indicator is the paging guard: no page is appended while the query's
                        // first page is on its way.
                        setRefresh(true);
                        reset = true;
                        // a new query always starts from the first page
                        pageIndex = 1;
                        mContent = query.toString();
                        return JRetrofitHelper.fetchSearchHomeWorks(String.valueOf(pageIndex), "20", "", "", mContent)
                                .compose(JRxUtils.<JHomeWorkBean>rxRetrofitHelper("数据加载失败"))
                                .onErrorResumeNext(new Func1<Throwable, Observable<JHomeWorkBean>>() {
                                    @Override
                                    public Observable<JHomeWorkBean> call(Throwable throwable) {
                                        // A failed search ends only itself; later edits search again.
                                        setRefresh(false);
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (!swipeRefresh.isRefreshing())
                            setRefresh(true);
                    }
                })
                .subscribe(new Action1<JHomeWorkBean>() {
                    @Override
                    public void call(JHomeWorkBean homeWorkBean) {
                        attch2UI(homeWorkBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setRefresh(false);
                    }
                });
        // Pulling is disabled; the indicator only appears through setRefresh.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        mAdapter = new SearchHomeworkResultAdapter(this);
        rclSearchResult.setAdapter(mAdapter);
        layoutManager = new JSafeLinearLayoutManager(this);
        rclSearchResult.setLayoutManager(layoutManager);
        rclSearchResult.setItemAnimator(new DefaultItemAnimator());
        // The decoration caches headers, so the observer below clears that cache whenever the
        // adapter reports a full data change.
        headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rclSearchResult.addItemDecoration(headersDecoration);
        rclSearchResult.addItemDecoration(new JStickyRecyclerHeadersDecoration(this, LinearLayoutManager.VERTICAL, mAdapter)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp20)));
        rclSearchResult.addOnScrollListener(scrollListener);
        headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        };
        mAdapter.registerAdapterDataObserver(headersObserver);
        // Loads page 1 for whatever text the field holds at start-up.
        searchHomework(true, mContent, "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Offers a delete menu for one list entry; choosing it closes the dialog before the server
     * delete starts.
     */
    public void showDeleteDialog(final int position, final String homeworkID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.JDialog_Transparent);
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_teacher_homework_menu, null);
        final AlertDialog dialog = builder.create();
        View delete = dialogContent.findViewById(R.id.txt_delete_homework);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteHomework(position, homeworkID);
            }
        });
        // The content view is set after show(), once the alert's own layout has been installed, so
        // this layout replaces it; the window is then centred and 250dp wide.
        dialog.show();
        dialog.setContentView(dialogContent);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getResources().getDimensionPixelSize(R.dimen.dp250);
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished-homework result from the student homework screen updates the adapter;
        // other results are ignored.
        if (resultCode == JConstants.RESULT_HOMEWORK_FINISH && requestCode == JConstants.REQUEST_STUDENT_HOMEWORK) {
            sHomeworkID = data.getStringExtra("homeWorkId");
            mAdapter.updateHomeWorkId(sHomeworkID);
        }
    }

    /**
     * Fetches one page of 20 for the given name, scope and freedom; flag true restarts at page 1
     * and replaces the list, false fetches the page after the current one and appends it.
     */
    public void searchHomework(final boolean flag, String name, String scope, String freedom) {
        reset = flag;
        if (flag)
            pageIndex = 1;
        else
            pageIndex++;
        // Captured so the error handler can tell whether a newer request has moved pageIndex since
        // this one started.
        final int requestedPage = pageIndex;
        JRetrofitHelper.fetchSearchHomeWorks(String.valueOf(pageIndex), "20", scope, freedom, name)
                .compose(JRxUtils.<JHomeWorkBean>rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (!swipeRefresh.isRefreshing())
                            setRefresh(true);
                    }
                })
                .map(new Func1<JHomeWorkBean, List<JHomeWorkBean.JHomeWorkItemBean>>() {
                    @Override
                    public List<JHomeWorkBean.JHomeWorkItemBean> call(JHomeWorkBean homeWorkBean) {
                        return homeWorkBean.getData();
                    }
                })
                .subscribe(new Action1<List<JHomeWorkBean.JHomeWorkItemBean>>() {
                    @Override
                    public void call(List<JHomeWorkBean.JHomeWorkItemBean> list) {
                        attch2UI(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Undoes only this request's own step, so the failed page is asked for
                        // again on the next scroll; e.g. page 3 fails, pageIndex returns to 2 and
                        // the next scroll requests 3.
                        if (!flag && pageIndex == requestedPage)
                            pageIndex--;
                        setRefresh(false);
                    }
                });
    }

    private void deleteHomework(final int position, final String homeworkID) {
        // Shows a loading dialog while the server deletes the homework; the dialog is dismissed on
        // both success and failure.
        JRetrofitHelper.fetchDeleteHomeWork(String.valueOf(homeworkID)).compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper("删除失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        deleteDialog = JDialogUtils.showLoadDialog(SearchHomeworkActivity.this, "正在删除中");
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        deleteDialog.dismiss();
                        // The row leaves the list only after the server reports success.
                        mAdapter.deleteHomeWork(position);
                        mPosition = position;
                        mHomeworkID = homeworkID;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        deleteDialog.dismiss();
                    }
                });
    }

    /**
     * Applies a fetched page to the list. A null first page changes nothing but the indicator; an
     * empty one shows the empty text and stops paging.
     */
    private void attch2UI(List<JHomeWorkBean.JHomeWorkItemBean> list) {
        if (reset) {
            if (list != null) {
                if (list.size() == 0) {
                    setCanLoadMore(false);
                    showEmptyView(true);
                } else {
                    // A first page shorter than the page size of 20 is the last one; e.g. 13 items
                    // stop paging, while 20 allow the scroll listener to ask for page 2.
                    if (list.size() < 20)
                        setCanLoadMore(false);
                    else
                        setCanLoadMore(true);
                    showEmptyView(false);
                    resetHomeworkResult(list);
                }
            }
        } else {
            // A later page without data ends the list, as an empty one does.
            if (list == null || list.size() < 20)
                setCanLoadMore(false);
            else
                setCanLoadMore(true);
            if (list == null || list.size() == 0)
                JToastUtils.show("没有更多数据了！");
            else
                addHomeworkResult(list);
        }
        // Runs for every outcome, which lets the scroll listener request pages again.
        setRefresh(false);
    }

    public void showEmptyView(boolean flag) {
        if (flag) {
            rclSearchResult.setVisibility(View.GONE);
            tvResultEmpty.setVisibility(View.VISIBLE);
        } else {
            rclSearchResult.setVisibility(View.VISIBLE);
            tvResultEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The refreshing state also serves as the busy flag that the scroll listener checks.
     */
    public void setRefresh(boolean flag) {
        swipeRefresh.setRefreshing(flag);
    }

    public void setCanLoadMore(boolean b) {
        mCanLoadMore = b;
    }

    public void addHomeworkResult(List<JHomeWorkBean.JHomeWorkItemBean> list) {
        hasAdd = true;
        mAdapter.addHomeWorks(list);
    }

    /**
     * Does the same list and bookkeeping update as a successful delete, without calling the
     * server.
     */
    public void removeHomework(int position, String homeworkID) {
        mAdapter.deleteHomeWork(position);
        mPosition = position;
        mHomeworkID = homeworkID;
    }

    public void resetHomeworkResult(List<JHomeWorkBean.JHomeWorkItemBean> list) {
        hasAdd = false;
        mAdapter.resetHomeWorks(list);
    }
}
