/*
 * Shows a study screen: a header with an ad banner, a grade label and course tabs over a 3-column
 * keyword grid, and below it a paged list of resources. Loading runs lazyLoad, then initCacheData,
 * which draws cached data, then loadGrade, loadResource, initUI and getHeaderView, whose first-tab
 * selection calls loadStudyRS. Pull-to-refresh re-enters at loadGrade, a grade pick re-enters at
 * loadResource, and scrolling to the end requests the next page. The methods share mGradeDataBean,
 * jsonString, pageIndex, canLoadMore, currentPosition and oldTabPosition, and they toggle the
 * refreshLayout spinner between them.
 */
package com.evnevo.edu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.MGradeChoiceAdater2;
import com.evnevo.edu.adapter.MStudyCouresItemAdapter2;
import com.evnevo.edu.adapter.StudyAdapter;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.fragment.bean.NewStudyRSBean;
import com.evnevo.edu.holder.MGradeChoiceHolder;
import com.evnevo.edu.holder.MStudyCouresItemHolder;
import com.evnevo.edu.holder.MStudyHeaderAdHolder;
import com.evnevo.edu.module.bean.GradeBean;
import com.evnevo.edu.module.bean.StudyReversionHomeBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.studyreversion.courestab.MCouresResourceActivity;
import com.evnevo.edu.ui.studyreversion.extracurricular.MExtracurricularActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.MItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements both listener interfaces so that keyword clicks from the header grid and grade picks
 * from the bottom-sheet dialog both come back to this fragment.
 */
public class StudyFragment extends JBaseTabFragment implements MStudyCouresItemHolder.ItemClickListener, MGradeChoiceHolder.OnGradeHolderClickListener {
    private static final String TAG = "StudyFragment";
    /**
     * Set to true in updateParentActivityHeader, and lazyLoad returns early when it is true, so
     * lazyLoad only does work when it runs before the header update.
     */
    private boolean mHasLoadedOnce;
    /**
     * Becomes true at the end of view setup in onActivityCreated, so lazyLoad and the bar logic
     * wait until the list and adapter exist.
     */
    private boolean isPrepared;
    RecyclerView recyclerview;
    RelativeLayout allDataErrorView;
    TextView emptyViewTv;
    SuperSwipeRefreshLayout refreshLayout;
    TextView gradeTV;
    TabLayout tabLayout;
    ConvenientBanner convenientBanner;
    CBViewHolderCreator creator;
    /**
     * Latest home response, taken from the cache or from the network, and written back under
     * JDBUtils.getStudyReversion2().
     */
    StudyReversionHomeBean studyReversionHomeBean;
    StudyReversionHomeBean.DataBean cachData;
    GradeBean cacheGradeBean;
    StudyAdapter mAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Gson JSON of the selected course tab, sent as the query of every resource page request;
     * onTabSelected sets it before it calls loadStudyRS.
     */
    private String jsonString;
    /**
     * Selected grade, found by scanning for isCurrentGrade or taken from a dialog pick.
     */
    GradeBean.DataBean mGradeDataBean;
    /**
     * Page numbers start at 1, and each page asks for 20 items.
     */
    private int pageIndex = 1;
    /**
     * True when the last page came back full, which means more pages may exist.
     */
    private boolean canLoadMore = true;
    /**
     * Index of the selected tab, written by onTabSelected and read by loadStudyRS to decide
     * whether to cache the first page.
     */
    private int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_re, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh reruns the whole chain from the grade request, so the header and the
        // list are both rebuilt.
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGrade();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        // The outer list hides the header divider and uses 10dp left, right and top spacing with
        // 5dp bottom spacing.
        recyclerview.addItemDecoration(MItemDecoration.getInstance().hideHeaderDivider(true).setDividerLeftSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp10)).setDividerRightSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp10)).setDividerBottomSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp5)).setDividerTopSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp10)));
        mAdapter = new StudyAdapter(this, R.layout.recy_item_studyversion_content);
        recyclerview.setAdapter(mAdapter);
        // Set only after the adapter is attached, because lazyLoad relies on this flag before it
        // touches mAdapter.
        isPrepared = true;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                final NewStudyRSBean.DataBean dataBean = mAdapter.getData().get(position);
                // Records the item in browsing history, then opens a preview; the listener
                // receives the new browse count for that resource id.
                FilePreviewUtils.getIntence(getActivity())
                        .add2BrowsingHistory(dataBean.getId(), dataBean.getType())
                        .addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
                            @Override
                            public void onBrowseNumChange(int browseNum, String rsId) {
                                // Updates the count in the clicked row, then saves the home bean
                                // again under the same key that initCacheData reads.
                                mAdapter.refreshBrowseNum(browseNum, rsId, position);
                                JDBUtils.save(JDBUtils.getStudyReversion2(), studyReversionHomeBean);
                            }
                        })
                        .preview(dataBean.getFilePath(), dataBean.getFormat(), dataBean.getFilePreview()
                                , dataBean.getIsConverted(), dataBean.getImagePath()
                                , dataBean.getCustomFileName());
            }
        });

        // Registered here and removed in onDestroyView, so each view instance has the listener
        // exactly once.
        recyclerview.addOnScrollListener(scrollListener);
    }

    @Override
    public void updateParentActivityHeader() {
        clearNavigationIcon();
        getTitle().setVisibility(View.VISIBLE);
        setTitle("学习");
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        // After this runs, lazyLoad no longer loads anything.
        mHasLoadedOnce = true;
        setActionBarVisible(false);
        setStatusBarBackgroundAlpha(0f);
        setActionBarBackgroundAlpha(0f);
        // With a visible banner the bars stay transparent over it; with no banner the action bar
        // is shown opaque. getHeaderView applies the same rule when the header is rebuilt.
        if (convenientBanner != null && isPrepared) {
            if (convenientBanner.getVisibility() == View.VISIBLE) {
                setActionBarVisible(false);
                setStatusBarBackgroundAlpha(0f);
                setActionBarBackgroundAlpha(0f);
            } else {
                setActionBarVisible(true);
                setStatusBarBackgroundAlpha(1f);
                setActionBarBackgroundAlpha(1f);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only after the view is ready and the tab is visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Draws cached content first, then refreshes it from the network.
        initCacheData();
        loadGrade();
    }

    void onError2Refresh() {
        loadGrade();
    }

    /**
     * Draws the cache only when both the home bean and the grade list are stored; otherwise it
     * leaves the screen to loadGrade.
     */
    private void initCacheData() {
        studyReversionHomeBean = JDBUtils.get(JDBUtils.getStudyReversion2(), StudyReversionHomeBean.class);
        if (null != studyReversionHomeBean) {
            cachData = studyReversionHomeBean.getData();
            cacheGradeBean = JDBUtils.get(JDBUtils.getGradeBean(), GradeBean.class);
            if (null != cacheGradeBean) {
                // The loop does not break, so the last grade flagged current wins: with B and C
                // both flagged, mGradeDataBean becomes C.
                for (GradeBean.DataBean dataBean : cacheGradeBean.getData()) {
                    if (dataBean.isCurrentGrade()) {
                        mGradeDataBean = dataBean;
                    }
                }
            } else {
                return;
            }
            if (null == studyReversionHomeBean || null == cacheGradeBean) {
                return;
            }
            initUI(cachData);
        }
    }

    /**
     * 加载年级data
     */
    private void loadGrade() {
        // The spinner starts here and is stopped on error, in initUI when there are no courses, or
        // by loadStudyRS when its request ends.
        refreshLayout.setRefreshing(true);
        JRetrofitHelper.getGradeByUser()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<GradeBean>() {
                    @Override
                    public void call(GradeBean gradeBean) {
                        // Kept so the grade dialog and the keyword click extras can use this list.
                        cacheGradeBean = gradeBean;
                        if (gradeBean != null) {
                            for (GradeBean.DataBean gradeBeanItem : gradeBean.getData()) {
                                if (gradeBeanItem.isCurrentGrade()) {
                                    mGradeDataBean = gradeBeanItem;
                                }
                            }
                        }
                        // mGradeDataBean is never reset before the scan, so a grade chosen earlier
                        // survives a response that flags none; it stays null only when no grade
                        // was ever found.
                        if (mGradeDataBean == null) {
                            refreshLayout.setRefreshing(false);
                            showErrorView(true);
                            return;
                        }
                        showErrorView(false);
                        // The grade list is now known, so the page content is requested for that
                        // grade's id.
                        loadResource(mGradeDataBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshLayout.setRefreshing(false);
                        showErrorView(true);
                    }
                });
    }

    private void loadResource(GradeBean.DataBean gradeBean) {
        JRetrofitHelper.studyMainPage2(gradeBean.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<StudyReversionHomeBean>() {
                    @Override
                    public void call(StudyReversionHomeBean studyReversionHomeBean) {
                        // This parameter shadows the field of the same name, so the field is
                        // set explicitly. The save uses the key that initCacheData reads.
                        StudyFragment.this.studyReversionHomeBean = studyReversionHomeBean;
                        JDBUtils.save(JDBUtils.getStudyReversion2(), studyReversionHomeBean);
                        //设置header
                        cachData = studyReversionHomeBean.getData();
                        // The header is rebuilt from the new data; the resource list reloads
                        // through the tab selection inside it.
                        initUI(studyReversionHomeBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshLayout.setRefreshing(false);
                        showErrorView(true);
                    }
                });
    }

    private void initUI(StudyReversionHomeBean.DataBean dataBean) {
        // With no data the header is left unchanged and only the spinner stops.
        if (null == dataBean) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Removes the old header so that repeated loads replace the header instead of stacking new
        // ones.
        mAdapter.removeAllHeaderView();
        mAdapter.addHeaderView(getHeaderView(dataBean));
        // With no courses no tab is selected, so loadStudyRS never runs and cannot stop the
        // spinner; initUI stops it here instead.
        if (null == dataBean.getSynClassCourses() || dataBean.getSynClassCourses().isEmpty()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获得headview
     */
    private View getHeaderView(final StudyReversionHomeBean.DataBean data) {
        // Each call inflates a new header, and the fields are pointed at its views so that
        // updateParentActivityHeader checks the current banner.
        View headView = View.inflate(getActivity(), R.layout.fragment_studyrevision_header, null);
        convenientBanner = ButterKnife.findById(headView, R.id.convenientBanner);
        RecyclerView t_rv_course = ButterKnife.findById(headView, R.id.header_recyclerView);
        tabLayout = ButterKnife.findById(headView, R.id.tablayout);
        gradeTV = ButterKnife.findById(headView, R.id.grade);
        creator = new HeaderADHolderCreator();
        // The banner is shown whenever there is at least one ad and hidden otherwise, which in
        // turn decides how the bars look.
        if (null != data.getAdUrls() && data.getAdUrls().size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            convenientBanner.setPageIndicator(new int[]{R.drawable.covenient_binner_icon_normal, R.drawable.covenient_binner_icon_press})
                    .setPages(creator, data.getAdUrls());
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String linkUrl = data.getAdUrls().get(position).getLinkUrl();
                    // An ad with an empty link does nothing when clicked; any other link opens in
                    // the web view activity.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
                        intent.putExtra("url", linkUrl);
                        getActivity().startActivity(intent);
                    }
                }
            });
            // Pages turn every 4000 ms, only when there are two or more ads and the banner is not
            // already turning.
            if (!convenientBanner.isTurning() && data.getAdUrls().size() > 1) {
                convenientBanner.startTurning(4000).setCanLoop(true);
            }
        } else {
            convenientBanner.setVisibility(View.GONE);
        }

        // Changes the shared bars only while this tab is visible, so a hidden tab doesn't restyle
        // them.
        if (isVisible && convenientBanner != null) {
            if (convenientBanner.getVisibility() == View.VISIBLE) {
                setActionBarVisible(false);
                setStatusBarBackgroundAlpha(0f);
                setActionBarBackgroundAlpha(0f);
            } else {
                setActionBarVisible(true);
                setStatusBarBackgroundAlpha(1f);
                setActionBarBackgroundAlpha(1f);
            }
        }
        // Three columns, with vertical scrolling disabled so the grid doesn't scroll on its own
        // inside the header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        t_rv_course.setLayoutManager(gridLayoutManager);
        t_rv_course.addItemDecoration(MItemDecoration.getInstance().setDividerLeftSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp10)).setDividerBottomSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp5)).setDividerRightSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp10)).setDividerTopSize(getActivity().getResources().getDimensionPixelSize(R.dimen.dp5)));
        MStudyCouresItemAdapter2 mStudyCouresItemAdapter = new MStudyCouresItemAdapter2(this);
        t_rv_course.setAdapter(mStudyCouresItemAdapter);
        if (null != data.getSynClassCourses() && data.getSynClassCourses().size() > 0) {
            tabLayout.removeAllTabs();
            // Five or more courses make the tabs scrollable; four or fewer share the width in
            // fixed mode.
            if (data.getSynClassCourses().size() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            for (StudyReversionHomeBean.DataBean.SynClassCoursesBean courseBean : data.getSynClassCourses()) {
                tabLayout.addTab(tabLayout.newTab().setText(courseBean.getName()));
            }
            // The tabs exist before the listener is added, so their first selection is not
            // reported to it; the listener is therefore run by hand for tab 0 to load its keywords
            // and resources.
            StudyTabSelectedListener listener = new StudyTabSelectedListener(tabLayout, data, mStudyCouresItemAdapter);
            tabLayout.addOnTabSelectedListener(listener);
            listener.onTabSelected(tabLayout.getTabAt(0));
            tabLayout.getTabAt(0).select();
        }
        gradeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradeChoiceDialog();
            }
        });
        // The label shows the grade name and is hidden when there is no grade or no name.
        if (null != mGradeDataBean && !TextUtils.isEmpty(mGradeDataBean.getGradeName())) {
            gradeTV.setVisibility(View.VISIBLE);
            gradeTV.setText(mGradeDataBean.getGradeName());
        } else {
            gradeTV.setVisibility(View.GONE);
        }
        return headView;
    }

    /**
     * 选择年级点击事件
     */
    @Override
    public void onCourseHolderClick(View view, int position, GradeBean.DataBean dataBean) {
        // Reloads only when the pick differs from the current grade, compared null-safely with
        // equals; the grade list itself is not fetched again.
        if (!Objects.equal(mGradeDataBean, dataBean)) {
            mGradeDataBean = dataBean;
            loadResource(mGradeDataBean);
        }
    }

    /**
     * Each header build creates one of these, holding that build's data, tabs and keyword adapter.
     */
    private class StudyTabSelectedListener implements TabLayout.OnTabSelectedListener {
        StudyReversionHomeBean.DataBean data;
        MStudyCouresItemAdapter2 adapter;
        TabLayout tabLayout;

        StudyTabSelectedListener(TabLayout tabLayout, StudyReversionHomeBean.DataBean data, MStudyCouresItemAdapter2 adapter) {
            this.data = data;
            this.adapter = adapter;
            this.tabLayout = tabLayout;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Set before the type check, so it follows every selection, including the bounce-back
            // case below.
            currentPosition = tab.getPosition();
            if (null != data && null != data.getSynClassCourses() && data.getSynClassCourses().size() > 0) {
                // A type 1 tab opens the extracurricular screen and does not stay selected: the
                // last ordinary tab is selected again, which also reloads its content.
                if (data.getSynClassCourses().get(currentPosition).getType() == 1) {
                    tabLayout.getTabAt(oldTabPosition).select();
                    Intent intent = new Intent(getActivity(), MExtracurricularActivity.class);
                    startActivity(intent);
                } else {
                    // Fills the keyword grid with the selected course's keywords.
                    adapter.setDatas(data.getSynClassCourses().get(currentPosition).getKeywords());
                    if (null != data.getSynClassCourses() && data.getSynClassCourses().size() > 0) {
                        // The whole course bean becomes the search query for loadStudyRS.
                        jsonString = new Gson().toJson(data.getSynClassCourses().get(currentPosition));
                        JLogUtils.d(TAG, "Search RS Json = " + jsonString);
                        mAdapter.setCourseName(data.getSynClassCourses().get(tab.getPosition()).getName());
                        // The list and footer are cleared first, so results from the previous tab
                        // don't show while the new one loads.
                        mAdapter.removeAllFooterView();
                        mAdapter.setNewData(null);
                        // For the first tab of the current grade, the list saved by loadStudyRS is
                        // shown at once, or an empty footer if that cache is empty, until the
                        // network answers.
                        if (currentPosition == 0 && mGradeDataBean.isCurrentGrade()) {
                            NewStudyRSBean localRS = JDBUtils.get(JDBUtils.getMainStudyRS(), NewStudyRSBean.class);
                            if (null != localRS && localRS.getData() != null && localRS.getData().size() > 0) {
                                mAdapter.setNewData(localRS.getData());
                            } else {
                                mAdapter.setFooterView(getFootEmptyView());
                            }
                        }
                        loadStudyRS(true);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setFooterView(getFootEmptyView());
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Remembers only ordinary tabs, so a type 1 tab always bounces back to real content.
            if (null != data && data.getSynClassCourses().get(tab.getPosition()).getType() != 1)
                oldTabPosition = tab.getPosition();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting a type 1 tab also bounces back and opens the extracurricular screen.
            if (null != data && data.getSynClassCourses().get(tab.getPosition()).getType() == 1) {
                tabLayout.getTabAt(oldTabPosition).select();
                Intent intent = new Intent(getActivity(), MExtracurricularActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Each banner page is created as an MStudyHeaderAdHolder.
     */
    private static class HeaderADHolderCreator implements CBViewHolderCreator {

        @Override
        public Object createHolder() {
            return new MStudyHeaderAdHolder();
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The end counts as reached when the last fully visible position is at least the item
            // count minus one; with 22 items, position 21 qualifies.
            boolean isSlideToBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            // doOnSubscribe in loadStudyRS turns on refreshing, so this check also blocks a second
            // page request while one is in flight.
            if (isSlideToBottom && !refreshLayout.isRefreshing()) {
                if (canLoadMore) {
                    loadStudyRS(false);
                } else {
                    // The toast shows only after more than one page has loaded and only while
                    // scrolling down.
                    if (pageIndex > 1 && dy > 0) {
                        JToastUtils.show("没有更多数据了");
                    }
                }
            }
        }
    };

    /**
     * 加载知识点List
     */
    private void loadStudyRS(final boolean isFirstPage) {
        // A tab change or a new grade starts again at page 1; a scroll to the end moves to the
        // next page number before the request.
        if (isFirstPage) {
            pageIndex = 1;
            canLoadMore = true;
        } else {
            pageIndex++;
        }
        //切换年级,切换Tab  isFirstPage=true
        JRetrofitHelper.fetchSearchMainPageRs(pageIndex, 20, jsonString)
                .compose(JRxUtils.<NewStudyRSBean>rxRetrofitHelper(this, "数据加载失败"))
                .doOnSubscribe(new Action0() {
                    // The spinner is turned on when the request subscribes and turned off when it
                    // completes or fails.
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(true);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<NewStudyRSBean>() {
                    @Override
                    public void call(NewStudyRSBean bean) {
                        // Caches only the first page of the first tab for the current grade, which
                        // is the same key and case that onTabSelected reads.
                        if (currentPosition == 0 && mGradeDataBean.isCurrentGrade() && isFirstPage) {
                            JDBUtils.save(JDBUtils.getMainStudyRS(), bean);
                        }
                        // On the first page, a result replaces the list; an empty result shows the
                        // empty footer.
                        if (isFirstPage) {
                            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                mAdapter.removeAllFooterView();
                                mAdapter.setNewData(bean.getData());
                            } else {
                                mAdapter.setNewData(null);
                                mAdapter.setFooterView(getFootEmptyView());
                            }
                        } else {
                            // Later pages are appended; an empty page just shows the toast.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mAdapter.addData(bean.getData());
                            } else {
                                JToastUtils.show("没有更多数据了");
                            }
                        }
                        // Only a full page of 20 allows another request: 20 items leave it true,
                        // while 7 items make it false, so the next scroll to the end shows the
                        // toast instead.
                        canLoadMore = bean != null && bean.getData() != null && bean.getData().size() == 20;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is swapped for the error view.
                        showErrorView(true);
                    }
                });
    }

    /**
     * Starts at 0, so a type 1 tab bounces to the first tab until an ordinary tab has been
     * unselected.
     */
    private int oldTabPosition;

    /**
     * 选择年级
     */
    private void showGradeChoiceDialog() {
        // Needs the grade list from the network or the cache; without it the click does nothing.
        if (null == cacheGradeBean) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_course_choice, null);
        ((TextView) ButterKnife.findById(view, R.id.title)).setText("请选择年级");
        RecyclerView listRecyclerView = ButterKnife.findById(view, R.id.list);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRecyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter gets this fragment and the dialog; a pick comes back through
        // onCourseHolderClick.
        listRecyclerView.setAdapter(new MGradeChoiceAdater2(this, dialog, cacheGradeBean.getData()));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Item Click
     */
    @Override
    public void onItemClick(View view, int position, StudyReversionHomeBean.DataBean.SynClassCoursesBean.KeywordsBean keywordsBean) {
        Intent intent = new Intent(getActivity(), MCouresResourceActivity.class);
        intent.putExtra("title", keywordsBean.getKeyword());
        intent.putExtra("data", keywordsBean.getId());
        // Passes the whole grade list plus the index of the selected grade; indexOf uses equals
        // and returns -1 when the grade is not in the list.
        intent.putExtra("attch", cacheGradeBean);
        intent.putExtra("index", cacheGradeBean.getData().indexOf(mGradeDataBean));
        int currentPosition = tabLayout.getSelectedTabPosition();
        // The tab name is read from the tab that is selected now, not from currentPosition.
        intent.putExtra("name", tabLayout.getTabAt(currentPosition).getText());
        getActivity().startActivity(intent);
    }

    private ImageView getFootEmptyView() {
        // Each call makes a new view, so the view is not shared between footers.
        ImageView emptyView = new ImageView(getActivity());
        emptyView.setImageResource(R.mipmap.icon_empty);
        return emptyView;
    }

    private void showErrorView(boolean isError) {
        // Hides the list and shows the error view with the no-resources text; false brings the
        // list back.
        if (isError) {
            recyclerview.setVisibility(View.GONE);
            allDataErrorView.setVisibility(View.VISIBLE);
            emptyViewTv.setText("暂无学习资源");
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            allDataErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the addOnScrollListener call in onActivityCreated.
        recyclerview.removeOnScrollListener(scrollListener);
    }
}
