/*
 * Lists topic and ad items in a two-column grid with pull to refresh. onCreate builds the
 * presenter, whose attachView calls back into initUI. initUI sets up the list and fires the first
 * request. The presenter later answers with showContentView, showEmptyView or showErrorView. Each
 * pull to refresh sends the same request again through onRefresh.
 */
package com.evnevo.edu.ui.hotdiscussion;

import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HotDiscussionBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.hotdiscussion.nav.ContentAdapter;
import com.evnevo.edu.ui.hotdiscussion.nav.ContentItemDecoration;
import com.evnevo.edu.utils.JThemeUtils;

import java.util.List;

public class MWinterVacationActivity extends JBaseHeaderActivity implements MWinterVacationView, SuperSwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.vacation_SwipeRefreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.vacation_RecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.txt_empty)
    TextView emptyVIew;

    ContentAdapter adapter;

    MWinterVacationPresenterImpl mPresenter;

    @Override
    protected int requestLayout() {
        return R.layout.activity_vacation;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before attachView runs, because attachView is what calls
        // initUI, and initUI already uses mPresenter.
        mPresenter = new MWinterVacationPresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    public void initUI() {
        // The title comes from the intent's "title" extra.
        setTitle(getIntent().getStringExtra("title"));
        mRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        // The spinner is switched on here so the first load shows progress without a pull. Every
        // answer from the presenter switches it off again.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new ContentAdapter(this);
        ContentItemDecoration mContentItemDecoration = new ContentItemDecoration();
        mContentItemDecoration.setSize(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp10));
        mRecyclerView.addItemDecoration(mContentItemDecoration);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Called after setLayoutManager, so the adapter receives the same grid manager the list
        // uses.
        adapter.setStaggeredItemSpanCount(manager);

        mPresenter.searchHolidaySpt();
    }

    @Override
    public void releaseUI() {

    }

    @Override
    public void showEmptyView(boolean isInit) {
        mRefreshLayout.setRefreshing(false);
        // The refresh layout is hidden in both cases; only the empty text depends on isInit.
        mRefreshLayout.setVisibility(View.GONE);
        if (isInit) {
            emptyVIew.setVisibility(View.VISIBLE);
        } else {
            emptyVIew.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentView(List<HotDiscussionBean.DataBean.SpecialTopicBean> specialTopic, List<HotDiscussionBean.DataBean.AdhodBean> adList) {
        emptyVIew.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // Ads are set before the topic list.
        adapter.setADDatas(adList);
        adapter.setDatas(specialTopic);
    }

    @Override
    public void showErrorView() {
        // Only stops the spinner, so whatever the list showed before stays on screen.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.searchHolidaySpt();
    }

    /**
     * The presenter hands this activity to the model with each request.
     */
    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }
}
