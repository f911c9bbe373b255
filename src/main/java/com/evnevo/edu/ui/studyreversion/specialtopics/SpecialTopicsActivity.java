/*
 * Lists the resources of one special topic and loads them page by page as the user scrolls.
 * onCreate reads the topic id and creates the presenter, whose attachView calls back into initUI.
 * initUI builds the list and requests page 1. Each request goes through loadData to the presenter
 * and model, and the result arrives in showSpecialTopicView, showErrorView or showLoadingView. The
 * refresh spinner serves only as a busy flag and indicator, and the pull gesture is disabled.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SpecialTopicsBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.studyreversion.specialtopics.nav.SpeciaTopicHolder;
import com.evnevo.edu.ui.studyreversion.specialtopics.nav.SpecialTopicAdapter;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.MItemDecoration;

import java.util.List;

public class SpecialTopicsActivity extends JBaseHeaderActivity implements SpecialTopicsView,
        SpeciaTopicHolder.SpeciaTopicItemClickListener {
    SpecialTopicsPresenter mPresenter;
    SpecialTopicAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    ImageView emptyView;

    /**
     * Topic id taken from the "data" extra; it must be set before attachView, because initUI loads
     * right away.
     */
    private String sptID;
    LinearLayoutManager linearLayoutManager;
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE items, and is reset to true by a
     * reload.
     */
    private boolean isCanLoadMore = true;
    private int pageIndex = 1;
    /**
     * Remembers whether the request in flight is a reload (true) or a next page (false), so the
     * result is either set or appended.
     */
    private boolean reset;

    @Override
    protected boolean requestNavigationIcon() { return true; }

    @Override
    protected int requestLayout() { return R.layout.activity_specialtopics; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sptID = getIntent().getStringExtra("data");
        mPresenter = new SpecialTopicsPresenterImpl(this);
        // Calls initUI synchronously, so mPresenter and sptID must already be set at this point.
        mPresenter.attachView();
    }

    @Override
    public void initUI() {
        setTitle(getIntent().getStringExtra("title"));
        // Disables only the pull gesture; setRefreshing is still used to show and guard loading.
        superSwipeRefreshLayout.setEnabled(false);
        linearLayoutManager = new LinearLayoutManager(SpecialTopicsActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SpecialTopicAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(MItemDecoration.getInstance().setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp5)).setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp10)).setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp10)).setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp5)));
        superSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // Example: with 20 rows, the bottom is reached when row 19 is fully visible.
                boolean isBottom = lastVisibleItem >= totalItemCount - 1;
                // While a request is running the spinner is on, so further scroll events start no
                // duplicate request.
                if (!superSwipeRefreshLayout.isRefreshing() && isBottom) {
                    if (isCanLoadMore) {
                        loadData(false);
                    } else {
                        // The end-of-list toast appears only while the user is actively scrolling
                        // and not upward.
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE  && dy >= 0) {
                            JToastUtils.show("没有更多数据了");
                        }
                    }
                }
            }
        });
        loadData(true);
    }

    @Override
    public void releaseUI() {

    }

    /**
     * A reload goes back to page 1 and re-enables paging; otherwise the page number is advanced
     * before the request. Example: after page 2, the next call asks for page 3.
     */
    private void loadData(boolean getDataByServer){
        superSwipeRefreshLayout.setRefreshing(true);
        reset = getDataByServer;//是重置还是加载更多
        if (getDataByServer) {
            pageIndex = 1;
            isCanLoadMore = true;
        } else {
            pageIndex++;
        }
        mPresenter.getResourcesBySpt(sptID,pageIndex);
    }

    @Override
    public void onItemClick(final View v, int position,final SpecialTopicsBean.DataBean thematicActicvitiesBean) {
        // Records the view and opens the preview. Count updates go to the adapter together with
        // the clicked position.
        FilePreviewUtils.getIntence(this).add2BrowsingHistory(thematicActicvitiesBean.getId(),thematicActicvitiesBean.getType()).addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
            @Override
            public void onBrowseNumChange(int browseNum, String fileID) {
                mAdapter.refreshBrowseNum(browseNum, fileID, position);
            }
        }).preview(thematicActicvitiesBean.getFilePath(), thematicActicvitiesBean.getFormat(), thematicActicvitiesBean.getFilePreview(),
                thematicActicvitiesBean.getIsConverted(), thematicActicvitiesBean.getImagePath(), thematicActicvitiesBean.getCustomFileName());
    }

    @Override
    public void showLoadingView() {
        superSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showSpecialTopicView(List<SpecialTopicsBean.DataBean> list) {
        superSwipeRefreshLayout.setRefreshing(false);
        // A reload either shows the empty view or replaces the rows, while a next page only
        // appends.
        if (reset) {
            if (list.size() <= 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
                mAdapter.setDatas(list);
            }
        } else {
            mAdapter.addDatas(list);
        }
        // Example with PAGE_SIZE 20: a page of 7 stops paging. A page of exactly 20 allows one
        // more request, and if that one comes back empty paging stops.
        if (list.size() < SpecialTopicsModel.PAGE_SIZE) {
            isCanLoadMore = false;
        }
    }

    @Override
    public void showErrorView() {
        // The spinner stops and a failed next page is stepped back. isCanLoadMore is unchanged, so
        // reaching the bottom again asks for that page again.
        if (!reset)
            pageIndex--;
        superSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // Shows exactly one of the two: the list container or the empty image.
        if (isEmpty) {
            superSwipeRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            superSwipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
