/*
 * Searches resources by keyword and shows the results as a paged list, with a preview action and a
 * share action on each row. Two paths send the same request. Text typed into the edit field waits
 * for a 500 ms debounce and then loads page 1 through switchMap. Pull-to-refresh, Enter and
 * scrolling to the bottom go through searchResource, which either resets to page 1 or appends the
 * next page. Both paths share keyword, pageIndex and mCanLoadMore, and the refresh spinner also
 * marks a request in flight, so the scroll listener checks it before loading more.
 */
package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudyFragment2;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Rows asked for per page. A page that returns fewer rows than this turns load-more off; for
     * example, 7 rows sets mCanLoadMore to false.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * These four views are assigned by SearchActivity_ViewBinding, and onCreate uses them right
     * after super.onCreate, so they must already be bound by then.
     */
    View statusbar;
    EditText mEditText;

    SuperSwipeRefreshLayout mRefreshLayout;
    RecyclerView mRsRecyclerView;

    //adapter
    StudyFragment2.ElementRsAdapter mRsAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Only the debounced text-change path sets this field, so refresh and load-more reuse the last
     * debounced text. Enter passes its text directly and leaves this field unchanged.
     */
    String keyword;
    /**
     * The 1-based page last requested. searchResource restores the previous value if a request
     * fails.
     */
    int pageIndex;
    /**
     * Starts true. It becomes false when a page returns no rows or fewer than PAGE_SIZE rows.
     * scrollListener reads it to decide between loading more and showing the "no more data" toast.
     */
    boolean mCanLoadMore = true;

    @Override
    protected int requestLayout() {
        return R.layout.activity_search_studyhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the action bar hidden, the statusbar view below is sized to the status bar height
        // so the content starts beneath the status bar.
        setActionBarVisible(false);

        int statusHeight = JSystemUtils.getStatusHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        statusbar.setLayoutParams(layoutParams);

        mRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        mRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 for the stored keyword.
                searchResource(true, keyword);
            }
        });

        layoutManager =new LinearLayoutManager(this);
        mRsRecyclerView.setLayoutManager(layoutManager);
        mRsRecyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).hideLastDivider(true));
        // Rows come from StudyFragment2's adapter. Their content_layout and add children are the
        // clicks handled in onItemChildClick.
        mRsRecyclerView.setAdapter(mRsAdapter = new StudyFragment2.ElementRsAdapter());
        mRsRecyclerView.addOnScrollListener(scrollListener);
        mRsAdapter.setOnItemChildClickListener(this);
        mRsAdapter.setEmptyView(getEmptyView());

        initEdittext();

        // The spinner shows from the start. RxTextView.textChanges emits the current text when
        // subscribed, so the first debounced search in initEdittext clears the spinner.
        mRefreshLayout.setRefreshing(true);
    }

    private void initEdittext() {
        // 使用rxBinding防抖
        RxTextView.textChanges(mEditText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<CharSequence, Observable<ElementRsBean>>() {
                    @Override
                    public Observable<ElementRsBean> call(CharSequence charSequence) {
                        // 执行搜索操作
                        // 1. 网格请求搜索结果
                        mRefreshLayout.setRefreshing(true);
                        // Storing the keyword and resetting the page here lets later refresh and
                        // load-more calls continue from this search.
                        keyword = charSequence.toString();
                        pageIndex = 1;
                        // Because this sits inside switchMap, new text unsubscribes the request
                        // still running for the older text, so a slow earlier response can't
                        // replace the newer results.
                        return JRetrofitHelper.searchResource(keyword, pageIndex, PAGE_SIZE)
                                .compose(JRxUtils.<ElementRsBean>rxRetrofitHelper(SearchActivity.this, "搜索失败"))
                                .onErrorResumeNext(new Func1<Throwable, Observable<ElementRsBean>>() {
                                    @Override
                                    public Observable<ElementRsBean> call(Throwable throwable) {
                                        mRefreshLayout.setRefreshing(false);
                                        JLogUtils.i("search", "搜索失败：" + JThrowableUtils.toMessage(throwable));
                                        // The error becomes an empty stream inside switchMap.
                                        // Without this, a failed request would terminate the outer
                                        // text-change subscription, and typing would stop
                                        // triggering searches.
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .subscribe(new Action1<ElementRsBean>() {
                    @Override
                    public void call(ElementRsBean elementRsBean) {
                        mRefreshLayout.setRefreshing(false);
                        if (elementRsBean.getData() != null && elementRsBean.getData().size() > 0) {
                            mRsAdapter.setNewData(elementRsBean.getData());
                            // A full page may have more behind it. For example, 10 rows gives true
                            // and 9 rows gives false.
                            mCanLoadMore = elementRsBean.getData().size() >= PAGE_SIZE ? true : false;
                        } else {
                            // Passing null clears the list so the adapter's empty view appears.
                            mRsAdapter.setNewData(null);
                            mCanLoadMore = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only for errors outside the inner request. After one, the
                        // subscription has ended and text changes no longer search.
                        mRefreshLayout.setRefreshing(false);
                        JLogUtils.i("search", "搜索失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches immediately instead of waiting for the debounce.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//回车
                    // 提交搜索
                    searchResource(true, mEditText.getText().toString());
                }
                // Returning false lets the EditText still handle the key normally.
                return false;
            }
        });
    }

    /**
     * Bound to the cancel view's click in SearchActivity_ViewBinding. It hides the keyboard before
     * closing the screen.
     */
    void onCancle() {
        JSystemUtils.hideSoftwareKeyboard(this);
        finish();
    }

    private void searchResource(boolean isReset, String keyword) {
        // Setting the spinner first makes scrollListener's isRefreshing check block another
        // load-more while this request runs.
        mRefreshLayout.setRefreshing(true);

        // Saved so the error handler can roll back the page. For example, going from page 2 to 3
        // fails, pageIndex returns to 2, and the next scroll to the bottom asks for page 3 again.
        final int lastPageIndex = pageIndex;
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }

        JRetrofitHelper.searchResource(keyword, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.<ElementRsBean>rxRetrofitHelper(SearchActivity.this, "搜索失败"))
                .subscribe(new Action1<ElementRsBean>() {
                    @Override
                    public void call(ElementRsBean elementRsBean) {
                        mRefreshLayout.setRefreshing(false);
                        if (elementRsBean.getData() != null && elementRsBean.getData().size() > 0) {
                            if (isReset) {
                                mRsAdapter.setNewData(elementRsBean.getData());
                            } else {
                                mRsAdapter.addData(elementRsBean.getData());
                            }
                            mCanLoadMore = elementRsBean.getData().size() >= PAGE_SIZE ? true : false;
                        } else if (isReset) {
                            mRsAdapter.setNewData(null);
                            mCanLoadMore = false;
                        } else {
                            // 加载更多时没有新数据，保留已有结果
                            mCanLoadMore = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRefreshLayout.setRefreshing(false);
                        pageIndex = lastPageIndex;
                        JLogUtils.i("search", "搜索失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 滚动监听RecyclerView
    ///////////////////////////////////////////////////////////////////////////
    /**
     * RecyclerView已经滚动到最底部的监听器
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // True when the last adapter position is fully on screen. For example, with 10 items,
            // a last visible position of 9 gives 9 >= 9.
            boolean isLastItemCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition() >= (mRsAdapter.getItemCount() - 1);

            // 未在刷新 && 此时滑动到底部 && 可以加载数据
            if (!mRefreshLayout.isRefreshing() && isLastItemCompletelyVisible && mCanLoadMore) {
                // Loads the next page for the stored keyword, which searchResource does not
                // change.
                searchResource(false, keyword);
            }

            // 滑动到底部
            if (!mCanLoadMore && isLastItemCompletelyVisible) {
                // Once paging has stopped, reaching the bottom shows this notice instead of
                // sending a request.
                JToastUtils.show("没有更多数据了！");
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // EmptyView
    ///////////////////////////////////////////////////////////////////////////
    private View getEmptyView() {

        // Inflated without a parent. The adapter shows it when its data is null or empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(emptyView, R.id.empty_view);
        textView.setText("暂无搜索结果");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);

        return emptyView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.content_layout:
                // 查看资源元素信息，预览资源
                if (adapter instanceof StudyFragment2.ElementRsAdapter) {
                    ElementRsBean.DataBean dataBean = ((StudyFragment2.ElementRsAdapter) adapter).getItem(position);

                    // Every preview click is recorded in browsing history before anything opens,
                    // with the resource type passed as a string.
                    FilePreviewUtils filePreviewUtils = FilePreviewUtils.getIntence(this)
                            .add2BrowsingHistory(dataBean.getId(), dataBean.getResourceType() + "");//记录到浏览历史

                    // An empty supplier ID picks the platform path, which sends video formats to
                    // VideoDetailActivity and every other format to FilePreviewUtils. Any other ID
                    // opens JWebViewActivity on the filePreview URL.
                    if (TextUtils.isEmpty(dataBean.getSupplierID())) {
                        // 中小学云平台
                        if (JAttachUtils.isVideo(dataBean.getFormat())) {
                            // mp4,音频
                            VideoDetailActivity.launch(SearchActivity.this, dataBean);
                        } else {
                            // 其它调用webview预览
                            filePreviewUtils.preview(dataBean.getFilePath(), dataBean.getFormat(), dataBean.getFilePreview(), String.valueOf(dataBean.getIsConverted()), dataBean.getFileImgPath(), dataBean.getCustomFileName());
                        }
                    } else {
                        // 第三方
                        Intent intent = new Intent(SearchActivity.this, JWebViewActivity.class);
                        if (dataBean.getResourceType() == 1) {
                            // 第三方视频
                            intent.putExtra("supplier_video", true);
                        }
                        intent.putExtra("url", dataBean.getFilePreview());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.add:
                // 显示分享弹框
                if (adapter instanceof StudyFragment2.ElementRsAdapter) {
                    ElementRsBean.DataBean dataBean = ((StudyFragment2.ElementRsAdapter) adapter).getItem(position);

                    // The share chooser takes an RsBean, so the listed fields are copied across
                    // one by one. Fields not listed keep their defaults.
                    StuReceivedRsBean.DataBean.RsBean rsBean = new StuReceivedRsBean.DataBean.RsBean();
                    rsBean.setId(dataBean.getId());
                    rsBean.setFileName(dataBean.getFileName());
                    rsBean.setCustomFileName(dataBean.getCustomFileName());
                    rsBean.setFilePath(dataBean.getFilePath());
                    rsBean.setFilePreview(dataBean.getFilePreview());
                    rsBean.setFileImgPath(dataBean.getFileImgPath());
                    rsBean.setIsConverted(dataBean.getIsConverted());
                    rsBean.setReleaseTime(dataBean.getReleaseTime());
                    rsBean.setSize(dataBean.getSize());
                    rsBean.setFormat(dataBean.getFormat());
                    rsBean.setKeyWord(dataBean.getKeyWord());

                    ShareUtils.showPushedReourceShareChooser(SearchActivity.this, rsBean);
                }
                break;
            default:
                break;
        }
    }
}
