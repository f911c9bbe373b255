/*
 * Shows a paged list of study resources for one keyword id and grade, with a search box, endless
 * scrolling and file preview on tap. onCreate reads the intent and then calls the presenter's
 * attachView, which calls back into initUI. initUI wires a debounced search stream and a scroll
 * listener, then fires the first load. Two request paths feed the list: loadData goes through the
 * presenter's callback methods, while typed searches subscribe to an Observable here. Both paths
 * share pageIndex, reset, isCanLoadMore and the refresh spinner, which showResource and
 * showErrorView update.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.MGradeChoiceHolder;
import com.evnevo.edu.module.bean.GradeBean;
import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.studyreversion.courestab.nav.ResourceAdapter;
import com.evnevo.edu.ui.studyreversion.courestab.nav.ResourceHolder;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.MItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the presenter's view, the grade-click listener and the resource-row click listener.
 */
public class MCouresResourceActivity extends JBaseHeaderActivity implements MCouresResourceView, MGradeChoiceHolder.OnGradeHolderClickListener, ResourceHolder.ResourceClickLIstener {

    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.iv_search_icon)
    AppCompatImageView ivSearchIcon;
    @BindView(R.id.iv_search_close)
    AppCompatImageView ivSearchClose;
    @BindView(R.id.iv_no_search_result)
    AppCompatImageView ivNoSearchResult;
    @BindView(R.id.ll_study_search_bg)
    LinearLayout searchLayot;
    @BindView(R.id.recyclerView_resource)
    RecyclerView recyclerView;
    @BindView(R.id.superSwipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * True while the pending response replaces the list from page 1. False for a load-more, whose
     * response is appended and whose failure rolls pageIndex back.
     */
    private boolean reset;
    /**
     * Page number sent to the server as start, counting from 1. It is raised before a load-more
     * and lowered again if that load fails.
     */
    private int pageIndex = 1;
    /**
     * Position in gradeBean's data list taken from the intent; 0 when the extra is missing.
     */
    private int gradeIndex = 0;
    /**
     * Cleared by a short page in showResource and set again by every reset. While it is false, the
     * scroll listener only shows the no-more-data toast.
     */
    private boolean isCanLoadMore = true;
    private String couresName;
    private ResourceAdapter mAdapter;
    MCouresResourcePresenter mPresenter;
    String keywordID;
    /**
     * Current text of the search box, sent with every request; it is still null for the first
     * loadData call.
     */
    String searchWord;
    GradeBean gradeBean;
    GradeBean.DataBean gradeDataBean;

    @Override
    protected int requestLayout() {
        return R.layout.activity_couresresource;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before attachView at the end of onCreate, because attachView calls initUI,
        // which uses mPresenter.
        mPresenter = new MCouresResourcePresenterImpl(this);
        gradeBean=getIntent().getParcelableExtra("attch");
        gradeIndex=getIntent().getIntExtra("index",0);
        couresName=getIntent().getStringExtra("name");
        // Throws if the "attch" extra is missing or index is outside its data list. Every request
        // sends this grade's id and name.
        gradeDataBean= gradeBean.getData().get(gradeIndex);
        keywordID=getIntent().getStringExtra("data");
        mPresenter.attachView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initUI() {
        setTitle(getIntent().getStringExtra("title"));
        // The 500 ms debounce emits on RxJava's computation scheduler; each keyword is then taken
        // on the main thread, where the scroll listener reads the same fields. switchMap drops an
        // unfinished search when newer text arrives, so only results for the latest keyword reach
        // showResource.
        RxTextView.textChangeEvents(etSearch)
                //搜索限制延迟500ms
                .debounce(500 , TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<TextViewTextChangeEvent, Observable<MStudyResourceBean>>() {
                    @Override
                    public Observable<MStudyResourceBean> call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // A changed keyword always restarts at page 1 and replaces the list. The
                        // spinner keeps the scroll listener from loading more until its page comes.
                        superSwipeRefreshLayout.setRefreshing(true);
                        reset = true;
                        pageIndex = 1;
                        isCanLoadMore = true;
                        // RxTextView also emits the box's current text on subscribe, so a search
                        // for that text runs about 500 ms after initUI, besides the loadData(true)
                        // request.
                        searchWord = textViewTextChangeEvent.text().toString();
                        // This callback runs on the main thread, so the icons change at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Empty text shows the search icon; any text swaps it for the
                                // close icon, whose click clears the box.
                                if (TextUtils.isEmpty(searchWord)) {
                                    ivSearchIcon.setVisibility(View.VISIBLE);
                                    ivSearchClose.setVisibility(View.GONE);
                                } else {
                                    ivSearchClose.setVisibility(View.VISIBLE);
                                    ivSearchIcon.setVisibility(View.GONE);
                                }
                            }
                        });
                        // The page here is always 1. This path skips the presenter's callbacks, so
                        // results reach showResource only through the subscriber below.
                        return mPresenter.searchResource2(keywordID, searchWord,gradeDataBean.getId(),gradeDataBean.getGradeName(), pageIndex)
                                .onErrorResumeNext(new Func1<Throwable, Observable<MStudyResourceBean>>() {
                                    @Override
                                    public Observable<MStudyResourceBean> call(Throwable throwable) {
                                        // A failed search ends only itself; later edits search again.
                                        showErrorView();
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain is subscribed during initUI, so the spinner shows
                        // before the first debounced event.
                        superSwipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribe(new Action1<MStudyResourceBean>() {
                    @Override
                    public void call(MStudyResourceBean mStudyResourceBean) {
                        showResource(mStudyResourceBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only by an error outside the per-search handler. That error ends
                        // the stream, so later typing no longer searches.
                        showErrorView();
                    }
                });
        // The layout manager is kept in a field for the scroll listener's last-visible check.
        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        mAdapter = new ResourceAdapter(this,couresName);
        recyclerView.setAdapter(mAdapter);
        //分割线
        recyclerView.addItemDecoration(MItemDecoration.getInstance()
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp10)));
        superSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        // Pull-to-refresh is off, so the layout only acts as a spinner. Its isRefreshing state
        // also serves as the in-flight check for load-more.
        superSwipeRefreshLayout.setEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the last item is fully visible. With 20 items, position 19 gives 19 <
                // 19, which is false, so canLoadMore is true. An empty list gives -1 < -1, which
                // is also true.
                boolean canLoadMore = linearLayoutManager.findLastCompletelyVisibleItemPosition() < mAdapter.getItemCount() - 1 ? false : true;
                // While the spinner shows, a page request is running, so the listener starts no
                // second one.
                if (!superSwipeRefreshLayout.isRefreshing() && canLoadMore) {
                    if (isCanLoadMore)
                        loadData(false);
                    else if (ivNoSearchResult.getVisibility() != View.VISIBLE) {
                        // When no more pages exist, the toast appears only during a drag or fling,
                        // not for layout-driven onScrolled calls. It also stays off while the
                        // no-result image shows.
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            // Scrolling up shows nothing; a dy of zero or more shows the
                            // no-more-data toast.
                            if (dy < 0) {
                            } else
                                JToastUtils.show("没有更多数据了");
                        }
                    }
                }
            }
        });
        // First page with no keyword, because searchWord is still null here.
        loadData(true);
    }

    @OnClick(R.id.iv_search_close)
    void searchCloseClick() {
        // Clearing the text fires a text event, so after the debounce the list reloads from page 1
        // with an empty keyword.
        etSearch.setText("");
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    @Override
    public void releaseUI() {

    }

    @Override
    public void showLoadingView() {
        // Called by the presenter when a loadData request starts.
        superSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            ivNoSearchResult.setVisibility(View.VISIBLE);
            // With no keyword, an empty result hides the search bar. With a keyword, the bar stays
            // shown.
            if (TextUtils.isEmpty(searchWord)) {
                searchLayot.setVisibility(View.GONE);
            } else
                searchLayot.setVisibility(View.VISIBLE);
        } else {
            // Only this branch makes the list visible; the empty branch leaves the list's
            // visibility as it was.
            recyclerView.setVisibility(View.VISIBLE);
            ivNoSearchResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        // Failures are shown as the empty-result state. A failed load-more asks for the same page
        // again next time.
        superSwipeRefreshLayout.setRefreshing(false);
        // Example: a load-more for page 3 fails, pageIndex goes back to 2, and the next scroll
        // asks for page 3 again.
        if (!reset)
            pageIndex--;
        showEmptyView(true);
    }

    @Override
    public void showResource(List<MStudyResourceBean.DataBean> list) {
        superSwipeRefreshLayout.setRefreshing(false);
        // A reset replaces the adapter data even with a null or empty list, after choosing between
        // the empty view and the list.
        if (reset) {
            if (list == null || list.size() <= 0) showEmptyView(true);
            else showEmptyView(false);
            mAdapter.setDatas(list);
        } else if (list != null)
            mAdapter.addDatas(list);

        // A short page marks the end; for example, 7 of 20, or a page without data. A full page of
        // 20 allows one more request, which may come back empty.
        if (list == null || list.size() < MCouresResourceModel.PAGE_SIZE)
            isCanLoadMore = false;
    }

    /**
     * Grade clicks are not handled on this screen.
     */
    @Override
    public void onCourseHolderClick(View view, int position, GradeBean.DataBean data) {

    }

    /**
     * Records the item in browsing history and opens its file preview with the item's path, format
     * and conversion fields. The new view count is written back into the row at position.
     */
    @Override
    public void onClick(View view, final int position, MStudyResourceBean.DataBean data) {
        FilePreviewUtils.getIntence(this).add2BrowsingHistory(data.getId(),data.getType())
                .addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
                    @Override
                    public void onBrowseNumChange(int browseNum, String browseNumText) {
                        // position is the row index at click time, captured as final for this
                        // listener.
                        mAdapter.refreshBrowseNum(browseNum,browseNumText,position);
                    }
                })
                .preview(data.getFilePath(),data.getFormat(),data.getFilePreview(),data.getIsConverted(),data.getImagePath(),data.getCustomFileName());
    }

    /**
     * Callback-path request. true restarts at page 1 and turns load-more back on; false asks for
     * the next page. Results come back through the presenter in showResource or showErrorView.
     */
    private void loadData(boolean isReset) {
        // Set before the request goes out, so the scroll listener cannot start another load while
        // this one runs.
        superSwipeRefreshLayout.setRefreshing(true);
        reset = isReset;
        if (isReset) {
            pageIndex = 1;
            isCanLoadMore = true;
        } else
            pageIndex++;

        mPresenter.searchResource(keywordID, searchWord,gradeDataBean.getId(),gradeDataBean.getGradeName(), pageIndex);
    }
}
