/*
 * Shows one special topic. It reads the topic id and keyword from the launching intent, fetches
 * the topic's chapter catalogue and selected articles in one request, and fills a four-column grid
 * and a vertical list from the result. Both the first onCreate pass and pull-to-refresh go through
 * loadCourse, which turns the spinner on and off around the request and hides each section whose
 * list comes back null or empty. YSpecialTopicRsActivity_ViewBinding fills the view fields and
 * routes the search box and the see-all link to gotoSearch, which hands the same id and keyword to
 * YSpecialTopicRsSearchActivity.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.YStudySTRCatalogueAdapter;
import com.evnevo.edu.adapter.YStudySTRSelectedArticlesAdapter;
import com.evnevo.edu.module.bean.YSpecialTopicRsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class YSpecialTopicRsActivity extends JBaseHeaderActivity {

    /**
     * Views set by YSpecialTopicRsActivity_ViewBinding; onCreate dereferences them right after
     * super.onCreate, so they must be bound by then.
     */
    LinearLayout mSearchBg;
    AppCompatTextView mSearch;
    RecyclerView mCatalogue;
    RecyclerView mSelectedArticles;
    SuperSwipeRefreshLayout refreshLayout;
    LinearLayout llCatalogue;
    LinearLayout llSelectedArticles;
    AppBarLayout mAppBar;
    View mLine;


    /**
     * Both come from the launching intent and gotoSearch passes them on unchanged; an empty id
     * makes loadCourse do nothing.
     */
    private String specialTopicID;
    private String searchKeyWord;

    private YStudySTRCatalogueAdapter mSTRAdapter;
    private YStudySTRSelectedArticlesAdapter mSTRSelectedArticlesAdapter;
    /**
     * Gathers the chapter lists of each successful load; the catalogue adapter is fed from the
     * response itself, not from this list.
     */
    private List<YSpecialTopicRsBean.DataBean.ChapterListBean> chapterListBeen;

    @Override
    protected int requestLayout() {
        return R.layout.activity_special_topic_rs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialTopicID = getIntent().getStringExtra("id");
        searchKeyWord = getIntent().getStringExtra("key_word");

        // With no keyword, the title and the search placeholder keep whatever the layout or base
        // class set.
        if (!TextUtils.isEmpty(searchKeyWord)) {
            setTitle(searchKeyWord);
            mSearch.setText("输入" + searchKeyWord + "标题");
        }
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourse();
            }
        });

        // Catalogue chapters are laid out four per row.
        mCatalogue.setLayoutManager(new GridLayoutManager(this, 4));
        mSTRAdapter = new YStudySTRCatalogueAdapter(this, specialTopicID);
        mCatalogue.setAdapter(mSTRAdapter);

        mSelectedArticles.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are inset 16dp from the left, and none is drawn after the last article.
        mSelectedArticles.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).hideLastDivider(true)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp16)));
        mSTRSelectedArticlesAdapter = new YStudySTRSelectedArticlesAdapter(this);
        mSelectedArticles.setAdapter(mSTRSelectedArticlesAdapter);

        chapterListBeen = Lists.newArrayList();
        // The offset is 0 when the app bar is fully expanded and negative as it collapses, so
        // pull-to-refresh works only at the top; otherwise a downward drag on a collapsed bar
        // would start a refresh instead of expanding it.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                refreshLayout.setEnabled(i >= 0);
            }
        });

        //搜索背景和工具栏背景一致
        int color = JThemeUtils.getPrimaryColor(this);
        // Masks off the alpha byte and rebuilds the colour fully opaque, e.g. 0x80336699 becomes
        // 0xFF336699, so a translucent primary colour still paints a solid search bar.
        mSearchBg.setBackgroundColor(Color.argb(0xFF, (color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, (color & 0xFF)));
        // Initial load; refresh gestures call the same method.
        loadCourse();
    }


    private void loadCourse() {
        // 获取课程列表
        if (!TextUtils.isEmpty(specialTopicID)) {
            // The spinner is turned on here and off in doAfterTerminate, which runs after success
            // or error, so it stops once the request ends either way.
            refreshLayout.setRefreshing(true);
            JRetrofitHelper.fetchSpecialTopicRs(specialTopicID, "15")
                    .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                    .map(new Func1<YSpecialTopicRsBean, YSpecialTopicRsBean.DataBean>() {
                        @Override
                        public YSpecialTopicRsBean.DataBean call(YSpecialTopicRsBean response) {
                            // Only the data payload reaches the subscriber; the outer response
                            // wrapper is dropped here.
                            return response.getData();
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .subscribe(new Action1<YSpecialTopicRsBean.DataBean>() {
                        @Override
                        public void call(YSpecialTopicRsBean.DataBean courseList) {
                            // A null list and an empty list are treated alike and hide the
                            // catalogue. The adapter only receives non-empty lists, so after an
                            // empty response it still holds the earlier chapters, just out of
                            // sight.
                            if (courseList.getChapterList() != null) {
                                chapterListBeen.addAll(courseList.getChapterList());
                                if (courseList.getChapterList().size() > 0) {
                                    llCatalogue.setVisibility(View.VISIBLE);
                                    mSTRAdapter.setBeen(courseList.getChapterList());
                                } else {
                                    llCatalogue.setVisibility(View.GONE);
                                }
                            } else {
                                llCatalogue.setVisibility(View.GONE);
                            }

                            // The selected-articles title, the list and the divider line are shown
                            // or hidden together, by the same null-or-empty rule as the catalogue.
                            if (courseList.getChaptRsList() != null) {
                                if (courseList.getChaptRsList().size() > 0) {
                                    llSelectedArticles.setVisibility(View.VISIBLE);
                                    mSelectedArticles.setVisibility(View.VISIBLE);
                                    mLine.setVisibility(View.VISIBLE);
                                    mSTRSelectedArticlesAdapter.setListBeen(courseList.getChaptRsList());
                                } else {
                                    mLine.setVisibility(View.GONE);
                                    llSelectedArticles.setVisibility(View.GONE);
                                    mSelectedArticles.setVisibility(View.GONE);
                                }
                            } else {
                                mLine.setVisibility(View.GONE);
                                llSelectedArticles.setVisibility(View.GONE);
                                mSelectedArticles.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors stop here with no further action; the spinner is still cleared by
                        // doAfterTerminate.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Opens the search screen for this topic, carrying the keyword and topic id; list_id is sent
     * as an empty string, which the search screen forwards as its catalogue list id.
     */
    void gotoSearch() {
        Intent intent = new Intent();
        intent.putExtra("key_word", searchKeyWord);
        intent.putExtra("id", specialTopicID);
        intent.putExtra("list_id", "");
        intent.setClass(this, YSpecialTopicRsSearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Handler for the see-all link; it opens the same search screen as the search box.
     */
    public void onClick() {
        gotoSearch();
    }
}
