/*
 * Runs the attachment search screen. Text typed into the search box fetches page 1 straight from
 * the network after a 500 ms pause, and scrolling to the bottom of the list asks the presenter for
 * the next page of the same text. Both paths report back through the presenter's request
 * callbacks, which set the spinner, the empty view and the load-more flag on this activity. Before
 * each first-page fetch, setReset(true) replaces the presenter's model, so later pages count on
 * from page 1. mContent, mCanLoadMore and the spinner state are shared by the two paths.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.searchhomework.searchattchfile.nav.MSearchAttchFileResultAdapter;
import com.evnevo.edu.ui.searchhomework.searchattchfile.nav.MSearchAttchFileResultHolder;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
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

/**
 * @Description: 搜索作业附件列表
 */

public class MSearchAttchFileActivity extends JBaseHeaderActivity implements MSearchAttchFileView, MSearchAttchFileResultHolder.OnAttchFileCLickListener {
    @Override
    protected int requestLayout() {
        return R.layout.activity_search_homework_attch;
    }

    /**
     * Filled from the layout by MSearchAttchFileActivity_ViewBinding, and set back to null when it
     * unbinds.
     */
    EditText editSearchHomework;
    RecyclerView rclSearchResult;
    TextView tvResultEmpty;
    SuperSwipeRefreshLayout swipeRefresh;

    private JSafeLinearLayoutManager layoutManager;
    private MSearchAttchFileResultAdapter mAdapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Starts true. The presenter clears it when a page holds fewer than pageSize items or none
     * (for example 13 items where 20 fit a page), which stops scroll paging until a full page
     * arrives.
     */
    private boolean mCanLoadMore = true;
    MSearchAttchFilePresenter mSearchAttchFilePresenter;

    /**
     * The last searched text, kept so that scroll paging asks for further pages of the same query.
     */
    String mContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be assigned before attachView, because attachView calls initUI, and
        // initUI subscribes to the search box and calls this presenter at once.
        mSearchAttchFilePresenter = new MSearchAttchFilePresenterImpl(this);
        mSearchAttchFilePresenter.attachView();
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    public void initUI() {
        setTitle("作业附件");
        tvResultEmpty.setText("未搜索到附件资源");
        editSearchHomework.setHint("请输入要搜索的附件资源");
        // Pull-to-refresh is off, so this layout serves only as the loading spinner, whose
        // refreshing state the scroll listener checks.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));

        layoutManager = new JSafeLinearLayoutManager(this);
        rclSearchResult.setLayoutManager(layoutManager);
        mAdapter = new MSearchAttchFileResultAdapter(this);
        rclSearchResult.setAdapter(mAdapter);
        // Kept in a field so the observer below can invalidate its cached headers whenever the
        // adapter reports a full data change.
        headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rclSearchResult.addItemDecoration(headersDecoration);
        // 添加分割线
        rclSearchResult.addItemDecoration(new JStickyRecyclerHeadersDecoration(this, LinearLayoutManager.VERTICAL, mAdapter).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp90)));
        // 监听滚动，实现分页加载数据
        rclSearchResult.addOnScrollListener(scrollListener);

        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        // 监听搜索框输入变化
        // Each search starts on the main thread, where the scroll listener reads the same state.
        RxTextView.textChangeEvents(editSearchHomework)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<TextViewTextChangeEvent, Observable<MSearchAttchResourceBean>>() {
                    @Override
                    public Observable<MSearchAttchResourceBean> call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // The spinner keeps the scroll listener from paging while this first page
                        // is on its way.
                        ((BaseModel.OnRequestStateListener) mSearchAttchFilePresenter).onRequestStart();
                        // Stored before the request, so a later scroll page uses the text of this
                        // search.
                        mContent = textViewTextChangeEvent.text().toString();
                        ((MSearchAttchFilePresenterImpl) mSearchAttchFilePresenter).setReset(true);
                        // Page 1 is requested here directly, not through the model. switchMap
                        // unsubscribes the previous edit's request when a new edit arrives, so a
                        // slow older response cannot replace newer results.
                        return JRetrofitHelper.searchAllHomeworkAttchResource(mContent, 1, MSearchAttchFileModel.pageSize)
                                .compose(JRxUtils.<MSearchAttchResourceBean>rxRetrofitHelper("数据加载失败"))
                                .onErrorResumeNext(new Func1<Throwable, Observable<MSearchAttchResourceBean>>() {
                                    @Override
                                    public Observable<MSearchAttchResourceBean> call(Throwable throwable) {
                                        // A failed search ends only itself; later edits search again.
                                        ((BaseModel.OnRequestStateListener) mSearchAttchFilePresenter).onRequestFailed();
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Runs when initUI subscribes, so the spinner shows at once. RxBinding's
                    // textChangeEvents also emits the box's current text on subscription, so one
                    // search runs at start.
                    @Override
                    public void call() {
                        ((BaseModel.OnRequestStateListener) mSearchAttchFilePresenter).onRequestStart();
                    }
                })
                .subscribe(new Action1<MSearchAttchResourceBean>() {
                    // Each page-1 response reaches the presenter with reset already true, so it
                    // replaces the list instead of appending to it.
                    @Override
                    public void call(MSearchAttchResourceBean data) {
                        ((BaseModel.OnRequestStateListener) mSearchAttchFilePresenter).onRequestComplete(data);
                    }
                }, new Action1<Throwable>() {
                    // Only errors from outside the inner request get here, since each request's
                    // own failure has already been turned into an empty stream.
                    @Override
                    public void call(Throwable throwable) {
                        ((BaseModel.OnRequestStateListener) mSearchAttchFilePresenter).onRequestFailed();
                    }
                });
    }

    /**
     * Asks for the next page when four things hold: the last item is fully visible, the spinner is
     * off, more pages are allowed, and the list is moving. For example, with 20 rows, last fully
     * visible position 19 >= 19 starts a request. The model's request then turns the spinner on,
     * which blocks repeat calls until the response arrives.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            if (!swipeRefresh.isRefreshing() && isBottom && mCanLoadMore && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                // Passing false makes the model advance its page index and makes the presenter
                // append the results.
                mSearchAttchFilePresenter.searchAttchResource(false, mContent);
            }
        }
    };

    @Override
    public void showLoading(boolean isShow) {
        if (isShow)
            swipeRefresh.setRefreshing(true);
        else
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showSetResultView(List<MSearchAttchResourceBean.DataBean> data) {
        mAdapter.setResults(data);
    }

    @Override
    public void showAddResultView(List<MSearchAttchResourceBean.DataBean> data) {
        mAdapter.addResults(data);
    }

    /**
     * Shows exactly one of the two: the result list or the empty message.
     */
    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            rclSearchResult.setVisibility(View.GONE);
            tvResultEmpty.setVisibility(View.VISIBLE);
        } else {
            rclSearchResult.setVisibility(View.VISIBLE);
            tvResultEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCanLoadmore(boolean canLoadmore) {
        mCanLoadMore = canLoadmore;
    }

    /**
     * A failed request keeps any results already shown. The empty message appears only when the
     * adapter holds nothing, for example when the first search fails.
     */
    @Override
    public void showErrorView() {
        if (mAdapter.getItemCount() <= 0)
            showEmptyView(true);
        else
            showEmptyView(false);
    }

    /**
     * Hands the clicked item's path, format, preview path, conversion flag (as text) and file name
     * to FilePreviewUtils to open a preview.
     */
    @Override
    public void onAttchFileClick(int position, MSearchAttchResourceBean.DataBean dataBean) {
        FilePreviewUtils.getIntence(this).preview(dataBean.getPath(),
                dataBean.getFormat(),
                dataBean.getFilePreview(),
                String.valueOf(dataBean.getIsConverted()),
                "",
                dataBean.getFileName());
    }

    @Override
    public void releaseUI() {

    }
}
