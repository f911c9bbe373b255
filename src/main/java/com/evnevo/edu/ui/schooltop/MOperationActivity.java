/*
 * Shows school headlines as a paged list. A pull-down reloads page 1 and a pull-up appends the
 * next page. onCreate binds the views, builds the adapter, loads page 1 and sets the result.
 * loadSchoolTop moves pageIndex before each request and moves it back if a load-more fails, so the
 * next attempt asks for the same page again. The adapter draws one card per push with a row per
 * article, and each row calls openArticle.
 */
package com.evnevo.edu.ui.schooltop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SchoolTopBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 校园头条：按推送时间分组的文章列表，点击文章打开网页
 * Opened from the school message list (headline row, for result 133) and from a headline push.
 * Leaving it sets RESULT_OK, so the message list clears the headline row's unread count.
 */

public class MOperationActivity extends JBaseHeaderActivity {
    /**
     * A page shorter than this is the last one and turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * bindViews sets refreshLayout and recyclerView, and onCreate calls it before initView;
     * reversing those two calls would make initView use null fields.
     */
    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Created in initView; loadSchoolTop's callbacks replace, append to, and set the empty view on
     * it.
     */
    SchoolTopAdapter mAdapter;

    /**
     * Page numbers start at 1; a refresh goes back to 1.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initView();
        loadSchoolTop(true);
        // 进入即视为已读
        setResult(RESULT_OK);
    }

    private void initView() {
        setTitle("校园头条");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A pull-down restarts from page 1 and a pull-up requests the following page.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                loadSchoolTop(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadSchoolTop(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SchoolTopAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * When isReset is true, page 1 replaces the list. Otherwise the next page is appended.
     */
    private void loadSchoolTop(final boolean isReset) {
        // Example: after pages 1 and 2 are shown, pageIndex is 2. A load-more asks for page 3, and
        // if that fails the error handler puts pageIndex back to 2.
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        // The failure message is passed, along with this activity, to JRxUtils.rxRetrofitHelper.
        JRetrofitHelper.fetchSchoolTopList(pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate runs after both success and failure, so the spinner of
                        // the gesture that started the load is stopped either way, and a newly
                        // inflated empty view is set after every load.
                        mAdapter.setEmptyView(getEmptyView());
                        if (isReset) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                })
                .subscribe(new Action1<SchoolTopBean>() {
                    @Override
                    public void call(SchoolTopBean schoolTopBean) {
                        // A null data list becomes an empty one, so a reset with no data clears
                        // the list and the size check below turns load-more off.
                        List<SchoolTopBean.DataBean> data = schoolTopBean.getData() == null
                                ? Lists.<SchoolTopBean.DataBean>newArrayList() : schoolTopBean.getData();
                        if (isReset) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // Example with PAGE_SIZE 10: a page of 10 keeps load-more on and a page of
                        // 7 turns it off. A full last page leaves it on, so the next load-more
                        // returns 0 items and only then turns it off.
                        refreshLayout.setEnableLoadmore(data.size() >= PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed refresh needs no undo, because pageIndex is already 1.
                        if (!isReset) {
                            pageIndex -= 1;
                        }
                    }
                });
    }

    /**
     * Opens one article in the app's web page.
     */
    void openArticle(SchoolTopBean.DataBean.ContentsBean article) {
        Intent intent = new Intent(this, JWebViewActivity.class);
        // The title and url keys are the same extras that SchoolTopDialogActivity passes to
        // JWebViewActivity.
        intent.putExtra("title", article.getTitle());
        intent.putExtra("url", article.getUrl());
        startActivity(intent);
    }

    private View getEmptyView() {
        // Inflated without a parent, so each call makes a new view.
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(empty, R.id.empty_view);
        textView.setText("暂无校园头条");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        return empty;
    }

    /**
     * This screen has no generated view binding: its views are looked up here.
     */
    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_operation;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * One push: its time, then one row per article (cover and title).
     */
    private class SchoolTopAdapter extends BaseQuickAdapter<SchoolTopBean.DataBean, BaseViewHolder> {

        SchoolTopAdapter() {
            super(R.layout.item_school_top);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolTopBean.DataBean item) {
            helper.setText(R.id.tv_push_time, YTimeUtils.getTimeUtils(item.getPushTime()));
            android.widget.LinearLayout contentsLayout = helper.getView(R.id.ll_contents);
            // Rows are recycled, so the article rows from the push this row last showed are
            // removed before this push's are added; without this step, articles from earlier
            // pushes would pile up.
            contentsLayout.removeAllViews();
            // A push with null contents shows only its time.
            if (item.getContents() == null) {
                return;
            }
            for (final SchoolTopBean.DataBean.ContentsBean article : item.getContents()) {
                // Inflated against contentsLayout so the row gets that container's layout params,
                // but it is not attached yet; addView below attaches it.
                View row = LayoutInflater.from(mContext).inflate(R.layout.item_school_top_content, contentsLayout, false);
                TextView title = ButterKnife.findById(row, R.id.tv_title);
                ImageView cover = ButterKnife.findById(row, R.id.iv_cover);
                title.setText(article.getTitle());
                Glide.with(mContext).load(article.getCover()).into(cover);
                // article is a new final variable on each loop turn, so each row's listener opens
                // its own article.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openArticle(article);
                    }
                });
                contentsLayout.addView(row);
            }
        }
    }
}
