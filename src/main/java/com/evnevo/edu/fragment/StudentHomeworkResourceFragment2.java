/*
 * Shows study resources pushed to the student as a paged list of groups, each row holding its own
 * inner list of resources, and opens them when tapped. onViewCreated sets up the list and loads
 * page 1; swipe, reaching the bottom and the EduMsgUtils refresh callback call loadData, which
 * shares page and canLoadMore with the scroll listener: reset on refresh, incremented on
 * load-more, stepped back on failure. Taps on inner items reach onItemChildClick, which opens a
 * video screen, previews a file, opens a web page or shows a share chooser. Tapping a content item
 * registers this fragment with FilePreviewUtils so onBrowseNumChange can update the browse count
 * shown in a visible row.
 */
package com.evnevo.edu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.StudyResourceAdapter2;
import com.evnevo.edu.fragment.base.StudentHomeworkBasePageFragment;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.resourcepush.VideoDetailActivity;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.stickyheadersrecyclerview.JStickyRecyclerHeadersDecoration;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import butterknife.BindView;
import rx.functions.Action1;

/**
 * 作业布置学习资源列表
 */

public class StudentHomeworkResourceFragment2 extends StudentHomeworkBasePageFragment implements EduMsgUtils.StudyResourceRefreshListener, BaseQuickAdapter.OnItemChildClickListener, FilePreviewUtils.BrowseNumRefreshListener {

    /**
     * Argument key under which newInstance stores the course.
     */
    protected static final String EXTRA_DEFAULT_COURSE = "default_course";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    TextView emptyView;

    StudyResourceAdapter2 mAdapter;
    /**
     * 1-based page number sent with the request; incremented before each load-more.
     */
    private int page = 1;
    /**
     * Requested page size; a response with fewer groups than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private JSafeLinearLayoutManager layoutManager;
    private boolean canLoadMore = true;

    /**
     * Kept so the data observer can invalidate headers when the adapter reports a full change.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;

    private final static String TAG = StudentHomeworkResourceFragment2.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_student_homework_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new StudyResourceAdapter2(this);
        recyclerView.setAdapter(mAdapter);
        // The layout manager is stored for the bottom check in the scroll listener and for finding
        // row views in onBrowseNumChange.
        recyclerView.setLayoutManager(layoutManager = new JSafeLinearLayoutManager(getActivity()));
        headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.addItemDecoration(new JStickyRecyclerHeadersDecoration(getActivity(), LinearLayoutManager.VERTICAL, mAdapter).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        // Loads the first page as soon as the view is ready; the request takes no course values.
        loadData(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Receives the EduMsgUtils refresh callback; cleared again in onDestroyView.
        EduMsgUtils.getIntences().setStudyResourceRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the view is torn down so later callbacks do not reach
        // this fragment.
        EduMsgUtils.getIntences().setStudyResourceRefreshListener(null);
        super.onDestroyView();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // True when the last item is fully visible; with 40 items, position 39 >= 40 - 1.
            boolean bottomReach = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            // loadData turns the spinner on first, so isRefreshing keeps a second request from
            // starting while one is running.
            if (!refreshLayout.isRefreshing() && bottomReach && canLoadMore) {
                loadData(false);
            }
            // Shows the no-more-data toast on every scroll event at the bottom once more than one
            // page has been fetched and paging has ended.
            if (page > 1 && !canLoadMore && bottomReach) {
                JToastUtils.show("没有更多数据了");
            }
        }
    };

    @Override
    public void notifyCourseChanged(JAnnualCourseBean.JCourseBean course) {
        super.notifyCourseChanged(course);
        onCourseChanged();
    }

    /**
     * Empty, so a course change passed through notifyCourseChanged does not reload this list.
     */
    private void onCourseChanged() {

    }

    public static StudentHomeworkResourceFragment2 newInstance(JAnnualCourseBean.JCourseBean course) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DEFAULT_COURSE, course);
        StudentHomeworkResourceFragment2 fragment = new StudentHomeworkResourceFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refresh() {
        loadData(true);
    }

    /**
     * Loads one page; isRefresh selects whether the result replaces the adapter's data or is
     * appended after it.
     */
    public void loadData(final boolean isRefresh) {
        refreshLayout.setRefreshing(true);
        if (isRefresh) {
            page = 1;
            canLoadMore = true;
        } else {
            page++;
        }

        // Only page and page size are sent; nothing from the course is part of this request.
        JRetrofitHelper.searchStudyResource(page, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<StuReceivedRsBean>() {
                    @Override
                    public void call(StuReceivedRsBean data) {
                        // This pipeline has no terminate hook, so the success and error handlers
                        // each clear the spinner themselves.
                        refreshLayout.setRefreshing(false);
                        if (isRefresh) {
                            mAdapter.setDatas(data.getData());
                        } else {
                            mAdapter.addDatas(data.getData());
                        }
                        // True only for a full page: 20 groups keeps paging on, 7 ends it.
                        canLoadMore = data.getData().size() >= PAGE_SIZE;
                        // The empty view depends on the adapter's total, so an empty load-more
                        // page leaves already loaded rows visible.
                        if (mAdapter.getDatas().size() <= 0) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshLayout.setRefreshing(false);
                        // Stepping back lets the next bottom scroll retry the same page; a failed
                        // page 2 returns page to 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        // Failures are only logged here.
                        JLogUtils.e(TAG, "查询推送给学生的资源数据失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks from a nested RsContentAdapter are handled; position is an index into that
        // inner adapter, not the outer list.
        if (adapter instanceof StudyResourceAdapter2.RsContentAdapter) {
            StuReceivedRsBean.DataBean.RsBean item = ((StudyResourceAdapter2.RsContentAdapter) adapter).getItem(position);
            switch (view.getId()) {
                case R.id.content_layout:
                    // Every content tap first records a browsing-history entry with the item's id
                    // and type as a string and registers this fragment for browse-count updates.
                    FilePreviewUtils filePreviewUtils = FilePreviewUtils.getIntence(getActivity())
                            .addBrowseNumRefreshListener(this)
                            .add2BrowsingHistory(item.getId(), item.getType() + "");
                    // An empty supplier id means the item's own file is opened; otherwise the item
                    // is shown in a web view.
                    if (TextUtils.isEmpty(item.getSupplierID())) {
                        String fileFormat = item.getFormat();
                        if (JAttachUtils.isVideo(fileFormat)) {
                            // Video details take an ElementRsBean.DataBean, so the needed fields
                            // are copied across one by one.
                            ElementRsBean.DataBean bean = new ElementRsBean.DataBean();
                            bean.setId(item.getId());
                            bean.setBrowseNum(item.getBrowseNum());
                            bean.setUserID(item.getUserID());
                            bean.setEmpName(item.getEmpName());
                            bean.setCustomFileName(item.getCustomFileName());
                            bean.setFilePath(item.getFilePath());
                            bean.setFileImgPath(item.getFileImgPath());
                            bean.setFilePreview(item.getFilePreview());
                            bean.setReleaseTime(item.getReleaseTime());
                            bean.setIntroduction(item.getIntroduction());
                            bean.setIsConverted(item.getIsConverted());
                            bean.setUnitID(item.getUnitID());
                            bean.setType(item.getType());
                            bean.setUnitName(item.getUnitName());
                            VideoDetailActivity.launch(this, bean);
                        } else {
                            // Non-video files go to the previewer with path, format, preview
                            // address, conversion flag as a string, image path and display name.
                            filePreviewUtils.preview(item.getFilePath(), item.getFormat(),
                                    item.getFilePreview(), item.getIsConverted() + "",
                                    item.getFileImgPath(), item.getCustomFileName());
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
                        // resourcesType 1 adds the supplier_video flag; the item's filePreview
                        // value is passed as the page address either way.
                        if (item.getResourcesType() == 1) {
                            intent.putExtra("supplier_video", true);
                        }
                        intent.putExtra("url", item.getFilePreview());
                        startActivity(intent);
                    }
                    break;
                case R.id.add:
                    // The add button opens the share chooser for this pushed item.
                    ShareUtils.showPushedReourceShareChooser(getActivity(), item);
                    break;
            }
        }
    }

    @Override
    public void onBrowseNumChange(int browseNum, String rsId) {
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            for (int k = 0; k < mAdapter.getDatas().get(i).getRsList().size(); k++) {
                if (TextUtils.equals(rsId, mAdapter.getDatas().get(i).getRsList().get(k).getId())) {
                    View childAt = layoutManager.findViewByPosition(i);
                    if (childAt == null) {
                        return;
                    }
                    RecyclerView contentRecy = (RecyclerView) childAt.findViewById(R.id.recyclerView);
                    if (contentRecy == null) {
                        return;
                    }
                    StudyResourceAdapter2.RsContentAdapter adapter = (StudyResourceAdapter2.RsContentAdapter) contentRecy.getAdapter();
                    adapter.updateState(k, browseNum);
                }
            }
        }
    }

}
