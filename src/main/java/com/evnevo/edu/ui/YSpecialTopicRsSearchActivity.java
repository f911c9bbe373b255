/*
 * Searches the articles of one special topic and shows the results in a paged list. Two paths feed
 * the adapter: each text change in the search box runs a page-1 query through switchMap, and
 * loadCourse serves the initial load and each scroll-to-bottom page, appending the results. Both
 * share the page counter and the canLoadMore flag, which the scroll listener reads to decide
 * whether to fetch the next page or say there is no more data. loadCourse drops responses whose
 * keyword no longer matches the box, and the close button empties the box, which triggers a fresh
 * unfiltered query.
 */
package com.evnevo.edu.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.YSearchSTRSelectedArticlesAdapter;
import com.evnevo.edu.module.bean.YSearchSpecialTopicRsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class YSpecialTopicRsSearchActivity extends JBaseHeaderActivity implements TextWatcher {

    /**
     * Results per request; a page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    LinearLayout mSearchBg;
    AppCompatEditText etSearch;
    RecyclerView rlvStrSearch;
    SuperSwipeRefreshLayout refreshLayout;
    AppCompatImageView mSearchIcon;
    AppCompatImageView mSearchClose;


    private String specialTopicID;
    /**
     * Catalogue list id from the intent; YSpecialTopicRsActivity sends it as an empty string.
     */
    private String catalogListID;

    private YSearchSTRSelectedArticlesAdapter mAdapter;

    /**
     * Number of the last page requested; loadCourse increments it before a next-page request and
     * rolls it back on failure.
     */
    private int page = 1;
    /**
     * Stays true while the last page came back full: 20 results keep paging open, 13 close it.
     */
    private boolean canLoadMore = true;

    @Override
    protected int requestLayout() {
        return R.layout.activity_special_topic_rs_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialTopicID = getIntent().getStringExtra("id");
        catalogListID = getIntent().getStringExtra("list_id");
        String searchKeyWord = getIntent().getStringExtra("key_word");
        if (!TextUtils.isEmpty(searchKeyWord)) {
            setTitle(searchKeyWord);
            etSearch.setHint("输入" + searchKeyWord + "标题");
        }

        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Send or Enter only hides the keyboard and consumes the event; the query already
                // runs on every text change.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    JSystemUtils.hideSoftwareKeyboard(YSpecialTopicRsSearchActivity.this);
                    return true;
                }
                return false;
            }
        });

        // switchMap drops the previous query when new text arrives, so only the latest keyword's
        // response reaches the adapter. RxBinding also emits the box's current text on subscribe,
        // so an empty-keyword query starts here too.
        RxTextView.textChangeEvents(etSearch)
                .switchMap(new Func1<TextViewTextChangeEvent, Observable<YSearchSpecialTopicRsBean>>() {
                    @Override
                    public Observable<YSearchSpecialTopicRsBean> call(TextViewTextChangeEvent changeEvent) {
                        String keyWord = changeEvent.text().toString();
                        return JRetrofitHelper.fetchSpecialTopicRsSearch(specialTopicID, catalogListID, keyWord, String.valueOf(1), String.valueOf(PAGE_SIZE))
                                .compose(JRxUtils.rxRetrofitHelper(YSpecialTopicRsSearchActivity.this, "数据加载失败"))
                                .onErrorResumeNext(Observable.<YSearchSpecialTopicRsBean>empty())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        page = 1;
                                    }
                                });
                    }
                })
                .map(new Func1<YSearchSpecialTopicRsBean, YSearchSpecialTopicRsBean.DataBean>() {
                    @Override
                    public YSearchSpecialTopicRsBean.DataBean call(YSearchSpecialTopicRsBean response) {
                        return response.getData();
                    }
                })
                .subscribe(new Action1<YSearchSpecialTopicRsBean.DataBean>() {
                    @Override
                    public void call(YSearchSpecialTopicRsBean.DataBean data) {
                        // Unlike loadCourse, this path always replaces the list and never touches
                        // the refresh spinner.
                        mAdapter.setListBeen(data.getChaptRsList());
                        canLoadMore = (data.getChaptRsList().size() < PAGE_SIZE) ? false : true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                });


        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        // The layout serves only as a busy indicator here; the pull gesture is disabled.
        refreshLayout.setEnabled(false);

        rlvStrSearch.setLayoutManager(new LinearLayoutManager(this));
        rlvStrSearch.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp16)));
        mAdapter = new YSearchSTRSelectedArticlesAdapter(this);
        rlvStrSearch.setAdapter(mAdapter);
        // Removed again in onDestroy.
        rlvStrSearch.addOnScrollListener(onScrollListener);

        //搜索背景和工具栏背景一致
        int color = JThemeUtils.getPrimaryColor(this);
        mSearchBg.setBackgroundColor(Color.argb(0xFF, (color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, (color & 0xFF)));
        // Initial unfiltered first page.
        loadCourse(true,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rlvStrSearch.removeOnScrollListener(onScrollListener);
        etSearch.removeTextChangedListener(this);
    }

    /**
     * Runs after scrolls and layout passes; reaching the last item loads the next page for the
     * current box text.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // True when the last item is fully on screen; with an empty adapter both sides are -1,
            // so the check also holds then.
            boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            // isRefreshing stays true while a loadCourse request is in flight, which stops a
            // second page being requested by further scroll events.
            if (!refreshLayout.isRefreshing() && isBottom && canLoadMore) {

                // Both branches pass the box's current text; an empty box sends an empty keyword.
                if(!TextUtils.isEmpty(etSearch.getText().toString())){
                    loadCourse(false, etSearch.getText().toString());
                }else{
                    loadCourse(false,"");
                }
            }
            // Limited to downward scrolls after paging has begun, so the end-of-data toast does
            // not appear on the first page or on layout passes.
            if (page > 1 && !canLoadMore && isBottom && dy > 0) {
                JToastUtils.show("没有更多数据了！");
            }
        }
    };

    /**
     * When isFirstPage is true, paging is reset and the adapter contents are replaced; otherwise
     * the next page is requested and appended. keyWord must still match the box text when the
     * response arrives, or the result is ignored.
     */
    private void loadCourse(boolean isFirstPage, String keyWord) {
        // 获取课程列表
        if (!TextUtils.isEmpty(specialTopicID)) {
            refreshLayout.setRefreshing(true);
            if (isFirstPage) {
                page = 1;
                canLoadMore = true;
            } else {
                // Incremented before the request so the next page number is sent; the error
                // handler undoes it.
                page++;
            }
            JRetrofitHelper.fetchSpecialTopicRsSearch(specialTopicID, catalogListID, keyWord, String.valueOf(page), String.valueOf(PAGE_SIZE))
                    .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                    .map(new Func1<YSearchSpecialTopicRsBean, YSearchSpecialTopicRsBean.DataBean>() {
                        @Override
                        public YSearchSpecialTopicRsBean.DataBean call(YSearchSpecialTopicRsBean response) {
                            return response.getData();
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .subscribe(new Action1<YSearchSpecialTopicRsBean.DataBean>() {
                        @Override
                        public void call(YSearchSpecialTopicRsBean.DataBean data) {
                            // If the user typed while this request was running, e.g. page 2 for
                            // "a" returns after the box reads "ab", the result is dropped so it
                            // cannot mix with the newer search.
                            if (!keyWord.equals(etSearch.getText().toString())) return;
                            if (isFirstPage) {
                                mAdapter.setListBeen(data.getChaptRsList());
                            } else {
                                mAdapter.addListBeen(data.getChaptRsList());
                            }

                            if (data.getChaptRsList().size() < PAGE_SIZE) {
                                // An empty page after the first means the previous page held
                                // exactly PAGE_SIZE items; the toast tells the user nothing more
                                // exists.
                                if (data.getChaptRsList().size()==0&&page>1){
                                    JToastUtils.show("没有更多数据了！");
                                }
                                canLoadMore = false;
                            }else {
                                canLoadMore = true;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Rolls back the increment so the same page is retried on the next
                            // scroll; skipped when the keyword has changed, because the
                            // text-change query already reset page to 1.
                            if (!isFirstPage && keyWord.equals(etSearch.getText().toString())) page--;
                        }
                    });
        } else {
            // With no topic id, no request is made and a no-data toast is shown.
            JToastUtils.show("暂无数据");
        }
    }

    /**
     * Setting empty text fires the text-change stream, which reloads the unfiltered first page,
     * and afterTextChanged swaps the close button back to the search icon.
     */
    void clearText() {
        etSearch.setText("");
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the clear button only while the box has text.
        if (etSearch.getText().toString().length() > 0) {
            mSearchIcon.setVisibility(View.GONE);
            mSearchClose.setVisibility(View.VISIBLE);
        } else {
            mSearchIcon.setVisibility(View.VISIBLE);
            mSearchClose.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
