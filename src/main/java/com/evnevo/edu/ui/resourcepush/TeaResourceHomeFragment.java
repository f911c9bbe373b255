/*
 * Shows a teacher's resource home screen: a header with the user's name, level, score and rank; a
 * horizontal strip of units for the chosen grade, subject and book; and a paged, pull-to-refresh
 * list of resources for the selected unit. Data loads in two stages. fetchTchMainPageBaseData gets
 * the base catalog data and saves it with JDBUtils, and initBaseUI then picks the selected unit
 * and calls searchTchMainPageRs, which fills ElementRsAdapter one page at a time. The fields
 * curCatalogDatasBean, curCatalogsBean and currentChileEle hold the current selection and are
 * shared by unit clicks, the drawer's confirm callback and paging, so they must be set before any
 * non-reset search. Resources the user adds go into pushList, fly toward the push badge in an
 * animation, and are handed to ResourcePushActivity, whose result replaces pushList and may open a
 * success dialog.
 */
package com.evnevo.edu.ui.resourcepush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.NewbieGuide;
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
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.PushResultBean;
import com.evnevo.edu.ui.resourcepush.bean.TchMainPageBaseBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JCircleImageView;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Both adapters send their child clicks to this fragment. onItemChildClick tells them apart by the
 * clicked view id and the adapter type.
 */
public class TeaResourceHomeFragment extends JBaseTabFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = TeaResourceHomeFragment.class.getSimpleName();
    /**
     * Number of resources asked for per page. A page that returns fewer items than this turns
     * load-more off.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Its height is set to the status bar height in onViewCreated, so the header sits below the
     * status bar.
     */
    @BindView(R.id.status_bar)
    View statusbar;

    //选择推送资源中心
    @BindView(R.id.notifityLayout)
    FrameLayout notifityLayout;
    /**
     * Badge showing pushList.size(). It is hidden when the list is empty.
     */
    @BindView(R.id.notifity_text)
    TextView notifityText;
    @BindView(R.id.notifity_layout_icon)
    ImageView notifityLayoutIcon;

    /**
     * Retry button in the empty layout that appears when the base fetch fails. Tapping it runs the
     * base fetch again.
     */
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;

    /**
     * Filter drawer that opens from the END edge. The whole drawer is hidden by
     * showEmptyView(true) when the base fetch fails.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    /**
     * Its height is subtracted from the drawer height to size the resource list's empty view.
     */
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;

    /**
     * Header views from here down to rankingBtn are filled by initBaseUI from RoleUtils and the
     * base data.
     */
    @BindView(R.id.img_profile)
    JCircleImageView imgProfile;
    @BindView(R.id.img_profile_text)
    TextView imgProfileText;
    @BindView(R.id.emp_name)
    TextView empNameTv;
    @BindView(R.id.rank)
    TextView rankTv;
    @BindView(R.id.score)
    TextView scoreTv;
    @BindView(R.id.ranking_btn)
    TextView rankingBtn;

    //年级分类
    @BindView(R.id.gradeSub_name)
    TextView gradeSubNameTv;

    //排序筛选
    @BindView(R.id.btn_sort)
    ImageView btnSort;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.empty_view)
    TextView emptyTextView;

    //内容
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Horizontal strip of units, bound to mEleAdapter.
     */
    @BindView(R.id.element_recyclerview)
    RecyclerView mElementRecyclerview;
    /**
     * Vertical resource list, bound to mAdapter and driven by refreshLayout.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    //筛选界面
    ElementFragment elementFragment;
    //内容适配器
    private ElementRsAdapter mAdapter;
    /**
     * Inner, non-static adapter, because its convert method reads colors through the fragment's
     * getResources().
     */
    private ElementAdapter mEleAdapter;

    //初始化标志
    private boolean isPrepared;
    /**
     * Set in updateParentActivityHeader, not by the load itself. Together with isPrepared and
     * isVisible it lets lazyLoad start loading only once.
     */
    private boolean mHasLoadedOnce;
    //动画载体
    private ViewGroup anim_mask_layout;
    //选中智推的课程列表
    private ArrayList<ElementRsBean.DataBean> pushList = Lists.newArrayList();
    //顶部固定信息
    TchMainPageBaseBean.DataBean infoDataBean;
    //当前选中信息
    TchMainPageBaseBean.DataBean.CatalogDatasBean curCatalogDatasBean;
    /**
     * Catalog whose child list fills the unit strip. currentChileEle is an index into that child
     * list.
     */
    TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean curCatalogsBean;

    //屏幕属性信息
    int mScreenWidth;
    /**
     * Screen size read in onViewCreated. The width is used to centre a tapped unit in the strip.
     */
    int mScreenHeight;
    //当前选中的年级科目
    int gradeSubIndex = 0;
    //当前选中的单元下标组
    int elementIndex = 0;
    //当前选中的单元下标
    int currentChileEle = 0;

    //翻页
    int pageIndex = 1;

    /**
     * Replaced on every fetchTchMainPageBaseData call and dismissed in both its success and error
     * callbacks.
     */
    Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_resource_home, container, false);
        // Binds every @BindView field and @OnClick method. initView runs later, in
        // onActivityCreated, and relies on these bindings.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the placeholder view to the real status bar height.
        int statusBarHeight = JSystemUtils.getStatusHeight(getActivity());
        LinearLayout.LayoutParams statusbarParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusbar.setLayoutParams(statusbarParam);

        // Reads the full display metrics for the screen size fields.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
        // Marks the views as bound so lazyLoad may touch them.
        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Runs only on the first visible load. Cached base data is drawn first so the header and
        // list fill at once, and the network fetch then redraws them with fresh data.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initCacheDate();
            fetchTchMainPageBaseData();
        }
    }

    @Override
    public void updateParentActivityHeader() {
        super.updateParentActivityHeader();
        // Loading happens only while this flag is false, so setting it here stops later lazyLoad
        // calls from fetching again.
        mHasLoadedOnce = true;
        // The fragment draws its own header, so the host activity's navigation icon, title and
        // action bar are hidden.
        clearNavigationIcon();
        getTitle().setVisibility(View.GONE);
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, and once the child ElementFragment declared
        // in the layout can be found.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_PUSH_RESOURCE is the request code onPushListEditor uses to start
            // ResourcePushActivity.
            if (requestCode == JConstants.REQUEST_PUSH_RESOURCE) {
                // The returned list replaces pushList entirely, so items removed in
                // ResourcePushActivity disappear here as well.
                ArrayList<ElementRsBean.DataBean> list = data.getParcelableArrayListExtra("data");
                JLogUtils.w(TAG, "onActivityResult =" + list);
                pushList = list;

                // Same badge update as at the end of the add animation: the count is shown when
                // the list is non-empty and hidden otherwise.
                if (pushList.size() > 0) {
                    notifityText.setVisibility(View.VISIBLE);
                    notifityText.setText(String.valueOf(pushList.size()));
                } else {
                    notifityText.setVisibility(View.GONE);
                }

                // A PushResultBean under "attch" is shown as the success dialog. Nothing is shown
                // when it is absent.
                PushResultBean result = data.getParcelableExtra("attch");
                if (result != null) {
                    showResPushSucceedDialog(result);
                }
            }
        }
    }

    private void initView() {
        // Child fragment inside the drawer. initBaseUI hands it the catalog data, and it reports
        // the user's choice through confirm2ColseDrawer or cancel2ColseDrawer.
        elementFragment = (ElementFragment) getChildFragmentManager().findFragmentById(R.id.element_fragment);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Both callbacks reuse the current selection through the one-argument search. Refresh
        // resets to page 1, while load-more asks for the next page.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchTchMainPageRs(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchTchMainPageRs(true);
            }
        });


        // Empty layout shown by showEmptyView(true) when the base data cannot be fetched.
        emptyTextView.setText("暂无数据");
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole first stage, which runs the resource search again if it
                // succeeds.
                fetchTchMainPageBaseData();
            }
        });

        // Horizontal layout, so scrollBy in onItemChildClick moves the unit strip sideways.
        mElementRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mElementRecyclerview.setAdapter(mEleAdapter = new ElementAdapter());
        mEleAdapter.setOnItemChildClickListener(this);
        // setEmptyView gives each adapter its own empty view, chosen by the adapter's type.
        setEmptyView(mEleAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider between resource rows, with none after the last row.
        recyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).hideLastDivider(true));
        recyclerView.setAdapter(mAdapter = new ElementRsAdapter());
        mAdapter.setOnItemChildClickListener(this);
        setEmptyView(mAdapter);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // element_layout comes only from ElementAdapter, while add and content_layout come from
        // ElementRsAdapter. The instanceof checks guard each case.
        switch (view.getId()) {
            case R.id.element_layout:
                if (adapter instanceof ElementAdapter) {
                    //单元点击-切换到已选中状态
                    int halfWidth = (mScreenWidth - view.getMeasuredWidth()) / 2;//View距离屏幕的边距
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    mElementRecyclerview.scrollBy(location[0] - halfWidth, 0);
                    // changeStatues clears the old index and selects the new one. It must run
                    // before currentChileEle is overwritten, because it needs the old value.
                    mEleAdapter.changeStatues(currentChileEle, position);
                    currentChileEle = position;

                    // position indexes the same child list that initElementUI gave the adapter, so
                    // the tapped unit is taken from curCatalogsBean.
                    TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean.ChildCatalogsBean childCatalogs = curCatalogsBean.getChildCatalogs().get(position);
                    //动态刷新资源列表
                    searchTchMainPageRs(true,
                            curCatalogDatasBean.getSubjectCode(),
                            curCatalogDatasBean.getSubjectName(),
                            curCatalogDatasBean.getSectionCode(),
                            curCatalogDatasBean.getBooksCode(),
                            curCatalogDatasBean.getBooksName(),
                            curCatalogDatasBean.getMaterialCode(),
                            childCatalogs.getIsBSCatalog(),
                            childCatalogs.getId());
                }
                break;
            case R.id.add:
                if (adapter instanceof ElementRsAdapter) {
                    /**
                     * 智推
                     */
                    ElementRsBean.DataBean rsBeanEle = ((ElementRsAdapter) adapter).getItem(position);
                    // Duplicates are found through DataBean.equals via contains, so tapping a
                    // resource that is already in the list shows a toast and adds nothing.
                    if (pushList.contains(rsBeanEle)) {
                        JToastUtils.show("该资源已添加，快去看看别的吧~");
                        return;
                    }
                    // icon_layout is a sibling of the add button in the same row. A snapshot of it
                    // becomes the flying image.
                    View iconLayout = ((View) view.getParent()).findViewById(R.id.icon_layout);
                    startAdd2PushAnim(iconLayout);

                    // The item is added after the animation starts. The badge count is only
                    // redrawn when the animation ends, and it reads pushList.size() at that
                    // moment.
                    pushList.add(rsBeanEle);
                }
                break;
            case R.id.content_layout:
                /**
                 * 预览、点击视频跳转视频详情
                 */
                if (adapter instanceof ElementRsAdapter) {
                    ElementRsBean.DataBean rsBeanEle = ((ElementRsAdapter) adapter).getItem(position);

                    // An empty supplier ID marks the app's own file. Its view is recorded in
                    // browsing history, and a video opens VideoDetailActivity while any other file
                    // gets a preview. A supplier resource opens its filePreview URL in the web
                    // view instead.
                    if (TextUtils.isEmpty(rsBeanEle.getSupplierID())) {
                        // The listener is added to the shared preview helper before the history
                        // call, so a new browse count can be written back into the visible row.
                        FilePreviewUtils instance = FilePreviewUtils.getIntence(getActivity())
                                .addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
                                    @Override
                                    public void onBrowseNumChange(int num, String id) {
                                        // Updates the count on every row with a matching id and
                                        // redraws the list.
                                        mAdapter.updateBrowseNum(num, id);
                                    }
                                })
                                .add2BrowsingHistory(rsBeanEle.getId(), rsBeanEle.getType() + "");

                        if (JAttachUtils.isVideo(rsBeanEle.getFormat())) {
                            VideoDetailActivity.launch(this, rsBeanEle);
                        } else {
                            instance.preview(rsBeanEle.getFilePath(), rsBeanEle.getFormat(), rsBeanEle.getFilePreview(), String.valueOf(rsBeanEle.getIsConverted()), rsBeanEle.getFileImgPath(), rsBeanEle.getCustomFileName());
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
                        //智推视频
                        if (rsBeanEle.getResourceType() == 1) {
                            // A resourceType of 1 marks a supplier video, so the web view gets the
                            // supplier_video flag.
                            intent.putExtra("supplier_video", true);
                        }
                        intent.putExtra("url", rsBeanEle.getFilePreview());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 历史记录
     */
    @OnClick(R.id.pushRecord)
    void historySelecte() {
        // Opens the push history screen.
        ResPushHistoryActivity.launch(this);
    }


    /**
     * 年级科目筛选
     */
    @OnClick(R.id.btn_sort)
    void sortClick() {
        // Toggles the filter drawer at the END edge. sortGradeSubClick does exactly the same for
        // the grade label and its arrow.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END))
            mDrawerLayout.closeDrawer(GravityCompat.END);
        else
            mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * 年级科目筛选
     */
    @OnClick({R.id.gradeSub_layout, R.id.sort_layout_arrow})
    void sortGradeSubClick() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END))
            mDrawerLayout.closeDrawer(GravityCompat.END);
        else
            mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * 排名
     */
    @OnClick(R.id.layout_anchor1)
    void click2Ranking() {
        // infoDataBean is set only by a successful network fetch, not from the cache, so until
        // then this shows a toast and does nothing.
        if (infoDataBean == null) {
            JToastUtils.show("未查询到信息");
            return;
        }
        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
        intent.putExtra("url", infoDataBean.getRankUrl());
        startActivity(intent);
    }

    /**
     * 选中推送资源中心
     */
    @OnClick(R.id.notifityLayout)
    void onPushListEditor() {
        // Both branches send pushList under "data" and use REQUEST_PUSH_RESOURCE, which
        // onActivityResult handles. On Lollipop and later, the badge icon also becomes a shared
        // element under the name "push_resource".
        if (pushList != null && pushList.size() > 0) {
            if (JSDKUtils.hasLollipop()) {
                Intent intent = new Intent(getActivity(), ResourcePushActivity.class);
                intent.putParcelableArrayListExtra("data", pushList);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), notifityLayoutIcon, "push_resource");
                startActivityForResult(intent, JConstants.REQUEST_PUSH_RESOURCE, options.toBundle());
            } else {
                Intent intent = new Intent(getActivity(), ResourcePushActivity.class);
                intent.putParcelableArrayListExtra("data", pushList);
                startActivityForResult(intent, JConstants.REQUEST_PUSH_RESOURCE);
            }
        } else {
            JToastUtils.show("请选择推送的资源");
        }
    }

    /**
     * 获取缓存
     */
    private void initCacheDate() {
        // Reads the saved base data under the same key that the success callback writes to.
        // Nothing happens when no cache exists.
        TchMainPageBaseBean cache = JDBUtils.get(JDBUtils.getTchMainPageBaseData(), TchMainPageBaseBean.class);
        if (cache != null) {
            initBaseUI(cache.getData());
        }
    }

    /**
     * 第一阶段获取基本数据
     */
    private void fetchTchMainPageBaseData() {
        // Blocking loading dialog, kept in a field so both callbacks can dismiss it.
        loadingDialog = JDialogUtils.showLoadDialog(getActivity(), "");

        JRetrofitHelper.fetchTchMainPageBaseData()
                .compose(JRxUtils.<TchMainPageBaseBean>rxRetrofitHelper(this, "基础数据获取失败"))
                .subscribe(new Action1<TchMainPageBaseBean>() {
                    @Override
                    public void call(TchMainPageBaseBean baseBean) {
                        // On success the content is revealed and the data saved for the next
                        // start. infoDataBean is stored for later ranking and drawer use, and
                        // initBaseUI then starts the resource search.
                        loadingDialog.dismiss();
                        showEmptyView(false);
                        //保存数据
                        JDBUtils.save(JDBUtils.getTchMainPageBaseData(), baseBean);
                        infoDataBean = baseBean.getData();
                        initBaseUI(infoDataBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        // On failure the drawer, and with it all content, is swapped for the empty
                        // layout and its retry button.
                        showEmptyView(true);
                        JLogUtils.d(TAG, "基础数据读取失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * 第二阶段获取资源数据
     */
    private void searchTchMainPageRs(boolean isReset) {
        // With no selection yet, there is nothing to search. The base fetch runs instead, and it
        // searches on success.
        if (curCatalogDatasBean == null) {
            fetchTchMainPageBaseData();
        } else {
            // Unit id and its BS flag come from the child at currentChileEle in curCatalogsBean,
            // the same child the strip shows as selected.
            searchTchMainPageRs(isReset,
                    curCatalogDatasBean.getSubjectCode(),
                    curCatalogDatasBean.getSubjectName(),
                    curCatalogDatasBean.getSectionCode(),
                    curCatalogDatasBean.getBooksCode(),
                    curCatalogDatasBean.getBooksName(),
                    curCatalogDatasBean.getMaterialCode(),
                    curCatalogsBean.getChildCatalogs().get(currentChileEle).getIsBSCatalog(),
                    curCatalogsBean.getChildCatalogs().get(currentChileEle).getId());
        }
    }

    /**
     * 第二阶段获取资源数据
     */
    private void searchTchMainPageRs(final boolean isReset, String subjectCode, String subjectName, String sectionCode,
                                     String booksCode, String booksName, String materialCode,
                                     int isBsChapter, String catalogId) {
        // Page number goes to 1 on reset and is incremented before the request otherwise. Example:
        // after pages 1 and 2, a load-more asks for page 3.
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        JRetrofitHelper.searchTchMainPageRs(subjectCode, subjectName, sectionCode, booksCode, booksName, materialCode, isBsChapter, catalogId, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.<ElementRsBean>rxRetrofitHelper(this, "基础数据获取失败"))
                .subscribe(new Action1<ElementRsBean>() {
                    @Override
                    public void call(ElementRsBean infoBean) {
                        // Reset replaces the list and ends the refresh animation. Load-more
                        // appends and ends the footer animation.
                        if (isReset) {
                            mAdapter.setNewData(infoBean.getData());
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(infoBean.getData());
                            refreshLayout.finishLoadmore();
                        }
                        // Example: with PAGE_SIZE 20, a page of 20 keeps load-more on, while a
                        // page of 13 means no more pages and turns it off.
                        refreshLayout.setEnableLoadmore(infoBean.getData().size() >= PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.d(TAG, "资源数据读取失败：" + JThrowableUtils.toMessage(throwable));
                        // A failed load-more rolls pageIndex back, so the next pull asks for the
                        // same page again. Example: page 3 fails, pageIndex returns to 2, and the
                        // retry requests 3.
                        if (isReset) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            pageIndex--;
                        }
                    }
                });
    }


    /**
     * Swaps the whole drawer, including header and lists, with the empty layout, or swaps it back.
     */
    private void showEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            mDrawerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mDrawerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 配置基础UI
     *
     * @param infoBean
     */
    private void initBaseUI(TchMainPageBaseBean.DataBean infoBean) {
        if (!RoleUtils.isStudentAccount() && !RoleUtils.isEducationBureau()) {

            if (TextUtils.equals("1.3.6", "1.5.0.1")) {
            NewbieGuide.with(this)
                    .setLabel(TeaResourceHomeFragment.class.getSimpleName())
                    .setLayoutRes(R.layout.layout_guide_resource_push)
                    .fullScreen(true)
                    .show();
        }
        }
        // Header photo uses a 40dp thumbnail URL. RedPointUtils also receives the name and a text
        // view.
        RedPointUtils.setHeaderPhoto(getActivity(), MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoPath(), getResources().getDimensionPixelSize(R.dimen.dp40), getResources().getDimensionPixelSize(R.dimen.dp40)), RoleUtils.getEmpName(), imgProfile, imgProfileText);
        empNameTv.setText(RoleUtils.getEmpName());
        rankTv.setText(infoBean.getLevel());
        // Total score shown as plain text.
        scoreTv.setText(String.valueOf(infoBean.getTotalScore()) + "");
        rankingBtn.setText("排名" + String.valueOf(infoBean.getRank()));

        //目录信息
        if (infoBean.getCatalogDatas().size() <= 0) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            notifityLayout.setVisibility(View.GONE);
            mElementRecyclerview.setVisibility(View.GONE);
            btnSort.setVisibility(View.GONE);
            gradeSubNameTv.setText("暂无可选目录数据");
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadmore(true);
            notifityLayout.setVisibility(View.VISIBLE);
            mElementRecyclerview.setVisibility(View.VISIBLE);
            btnSort.setVisibility(View.VISIBLE);

            // Filled only when a selected unit is found. In the fallback case the grade label is
            // set to empty text.
            StringBuilder name = new StringBuilder();
            // Scans grade, then catalog, then child, writing the indices and cur fields at every
            // step. The labelled break stops all three loops at the first child with isSelect 1.
            // Example: if only grade 1, catalog 1, child 2 is selected, the result is
            // gradeSubIndex 1, elementIndex 1, currentChileEle 2.
            flag:
            for (int gradeIndex = 0; gradeIndex < infoBean.getCatalogDatas().size(); gradeIndex++) {
                gradeSubIndex = gradeIndex;
                curCatalogDatasBean = infoBean.getCatalogDatas().get(gradeIndex);
                for (int catalogIndex = 0; catalogIndex < curCatalogDatasBean.getCatalogs().size(); catalogIndex++) {
                    elementIndex = catalogIndex;
                    curCatalogsBean = curCatalogDatasBean.getCatalogs().get(catalogIndex);
                    for (int childIndex = 0; childIndex < curCatalogsBean.getChildCatalogs().size(); childIndex++) {
                        currentChileEle = childIndex;
                        if (curCatalogsBean.getChildCatalogs().get(childIndex).getIsSelect() == 1) {
                            name.append(curCatalogDatasBean.getGradeName())
                                    .append(curCatalogDatasBean.getSubjectName())
                                    .append(curCatalogDatasBean.getBooksName());

                            // The strip shows the chosen catalog's units, scrolled to the selected
                            // one, before its resources are searched.
                            initElementUI(curCatalogsBean.getChildCatalogs(), currentChileEle);

                            searchTchMainPageRs(true,
                                    curCatalogDatasBean.getSubjectCode(),
                                    curCatalogDatasBean.getSubjectName(),
                                    curCatalogDatasBean.getSectionCode(),
                                    curCatalogDatasBean.getBooksCode(),
                                    curCatalogDatasBean.getBooksName(),
                                    curCatalogDatasBean.getMaterialCode(),
                                    curCatalogsBean.getChildCatalogs().get(childIndex).getIsBSCatalog(),
                                    curCatalogsBean.getChildCatalogs().get(childIndex).getId()
                            );
                            // Leaves every loop, so the cur fields keep pointing at the selected
                            // unit.
                            break flag;
                        } else if (childIndex == curCatalogsBean.getChildCatalogs().size() - 1
                                && catalogIndex == curCatalogDatasBean.getCatalogs().size() - 1
                                && gradeIndex == infoBean.getCatalogDatas().size() - 1) {
                            //全没选中，取第一个，刷新列表
                            currentChileEle = 0;
                            // Reached only at the very last child of the last catalog of the last
                            // grade. That catalog's first unit is marked selected, and the
                            // one-argument search reads the cur fields left at that position.
                            curCatalogsBean.getChildCatalogs().get(0).setIsSelect(1);
                            initElementUI(curCatalogsBean.getChildCatalogs(), currentChileEle);

                            searchTchMainPageRs(true);
                        }
                    }
                }
            }
            // Label is grade, subject and book names joined with no separator.
            gradeSubNameTv.setText(name.toString());
        }
        // Runs in both branches, so the drawer always receives the data and the indices the scan
        // left behind.
        elementFragment.update(infoBean, gradeSubIndex, elementIndex);
    }

    /**
     * 初始化单元信息，已选中的单元列表
     *
     * @param index
     */
    private void initElementUI(List<TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean.ChildCatalogsBean> elements, int index) {
        // Valid index: the strip gets the list and scrolls to the index. If that item already has
        // a laid-out view, a tap on it is simulated to centre it.
        if (index >= 0 && index <= elements.size() - 1) {
            mElementRecyclerview.setVisibility(View.VISIBLE);
            mEleAdapter.setNewData(elements);
            mElementRecyclerview.scrollToPosition(index);
            LinearLayoutManager lm = (LinearLayoutManager) mElementRecyclerview.getLayoutManager();
            // Returns null when the item has no laid-out view yet. No tap is simulated in that
            // case.
            View childAt = lm.findViewByPosition(index);
            if (childAt != null) {
                onItemChildClick(mEleAdapter, childAt, index);
            }
        } else {
            // An out-of-range index, including any index into an empty list, hides the strip.
            JLogUtils.e(TAG, "已选中的单元索引于数据源不匹配");
            mElementRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * 推送成功Dialog
     */
    public void showResPushSucceedDialog(PushResultBean result) {
        // Dialog layout inflated without a parent, and the AlertDialog is built around it with the
        // BottomDialog style.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_resourcepush_succeed, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(dialogView)
                .create();
        View closeView = dialogView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView obtainIntegral = dialogView.findViewById(R.id.obtainIntegral);
        TextView currentIntegral = dialogView.findViewById(R.id.currentIntegral);
        TextView nextLevel = dialogView.findViewById(R.id.nextLevel);
        TextView extraMessage = dialogView.findViewById(R.id.extraMessage);

        //rank
        TextView rankTv = dialogView.findViewById(R.id.rankTv);
        LinearLayout rankLayout = dialogView.findViewById(R.id.rank_Layout);

        //base
        obtainIntegral.setText("+" + result.getData().getObtainIntegral());
        // Current points followed by a unit suffix.
        currentIntegral.setText("当前：" + result.getData().getCurrentIntegral() + "分");
        // The next-level line is hidden when no points remain, meaning zero or less.
        if (result.getData().getNextLevelIntegral() <= 0) {
            nextLevel.setVisibility(View.GONE);
        } else {
            nextLevel.setVisibility(View.VISIBLE);
            SpannableString string = new SpannableString("距离晋级 " + result.getData().getNextLevel() + " 还差" + result.getData().getNextLevelIntegral() + "分哦~");
            ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.jtoolbar_color));
            // The prefix before the level name is five characters, four plus a space, so the
            // colour span runs from 5 to 5 plus the name length. Example: the level name "B2" is
            // coloured at characters 5 to 7.
            string.setSpan(color, 5, result.getData().getNextLevel().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nextLevel.setText(string);
        }
        // Extra message line appears only when the text is non-empty.
        if (TextUtils.isEmpty(result.getData().getExtraMessage())) {
            extraMessage.setVisibility(View.GONE);
        } else {
            extraMessage.setVisibility(View.VISIBLE);
            extraMessage.setText(result.getData().getExtraMessage());
        }

        //rank
        if (result.getData().getRank() == null || result.getData().getRank().size() <= 0) {
            // Null or empty rank data hides only the rank title. The empty row layout stays.
            rankTv.setVisibility(View.GONE);
        } else {
            rankTv.setVisibility(View.VISIBLE);

            // Clears the row before one cell is added per ranked user.
            rankLayout.removeAllViews();
            for (PushResultBean.DataBean.RankBean item : result.getData().getRank()) {
                View rankInfo = LayoutInflater.from(getActivity()).inflate(R.layout.item_resourcepush_resault_rank, null);
                // Zero width with weight 1 splits the row equally between all ranked users.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                rankInfo.setLayoutParams(params);

                // Each cell gets a 50dp portrait thumbnail plus the user's name and total score.
                RedPointUtils.setPortrait(getActivity(),
                        MStringUtils.createThumbOSSUrl(item.getPhotoPath(),
                                getResources().getDimensionPixelSize(R.dimen.dp50),
                                getResources().getDimensionPixelSize(R.dimen.dp50)),
                        item.getEmpName(),
                        (ImageView) rankInfo.findViewById(R.id.img_profile),
                        (TextView) rankInfo.findViewById(R.id.img_profile_text));

                ((TextView) rankInfo.findViewById(R.id.empname)).setText(item.getEmpName());
                ((TextView) rankInfo.findViewById(R.id.totalScore)).setText(String.valueOf(item.getTotalScore()));
                rankLayout.addView(rankInfo);
            }
        }

        // Background, a fixed 280dp by 400dp size and centre gravity are applied to the window
        // after show().
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.dialog_teacher_homework_menu_border);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp280);
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp400);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    /**
     * 移动动画
     *
     * @param view
     */
    private void startAdd2PushAnim(View view) {
        //获取当前点击的View位置
        final int[] beginLocation = new int[2];
        // Start point in window coordinates, matching the margins used on the overlay.
        view.getLocationInWindow(beginLocation);

        // The drawing cache supplies a bitmap snapshot of the icon, which the flying ImageView
        // displays.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        final ImageView ballView = new ImageView(getActivity());
        ballView.setImageBitmap(bitmap);

        // Each add creates a new full-screen overlay on the decor view, and the snapshot is placed
        // on it.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(ballView);
        // Positions the snapshot at the start point through its layout margins.
        View ball = addViewToAnimLayout(anim_mask_layout, ballView, beginLocation);

        //获取恰当位置坐标
        final int[] endLocation = new int[2];
        // Target is the badge's position. If either coordinate is 0, the target becomes the bottom
        // centre of the screen, moved left by a third of the bitmap width. Example: a 1080 px
        // screen and a 120 px bitmap give x = 540 - 40 = 500.
        notifityLayout.getLocationInWindow(endLocation);
        if (endLocation[0] == 0 || endLocation[1] == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            endLocation[0] = metrics.widthPixels / 2 - bitmap.getWidth() / 3;
            endLocation[1] = metrics.heightPixels;
        }
        ///////////////////位移动画/////////////////////////////
        //x坐标-切线运动，y坐标-抛物线运动

        int moveX, moveY;
        // Distances to travel. X moves at a steady rate while Y accelerates, so together the image
        // follows a curve.
        moveX = endLocation[0] - beginLocation[0];
        moveY = endLocation[1] - beginLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, moveX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, moveY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationY.setFillAfter(true);
        //////////////////////缩放动画///////////////////////////////
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        /////////////////动画集合//////////////////
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(700);

        ball.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ballView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the snapshot and redraws the badge from the current pushList size.
                ballView.setVisibility(View.GONE);
                if (pushList.size() > 0) {
                    notifityText.setVisibility(View.VISIBLE);
                    notifityText.setText(String.valueOf(pushList.size()));
                } else {
                    notifityText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * @创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Overlay is attached to the window's decor view, so it covers the whole screen.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        // Transparent background, so the screen stays visible under the flying image.
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将View添加到动画层.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // Window coordinates become the left and top margins inside the overlay LinearLayout.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    /**
     * 取消关闭筛选层
     */
    public void cancel2ColseDrawer() {
        // Closes the drawer and leaves the selection unchanged.
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 确认关闭筛选层
     */
    public void confirm2ColseDrawer(int gradeSubIndex, int elementIndex) {
        // Called with the indices picked in the drawer. They are stored, the cur fields are
        // resolved from infoDataBean, and the label is rebuilt with the catalog name added.
        this.gradeSubIndex = gradeSubIndex;
        this.elementIndex = elementIndex;

        mDrawerLayout.closeDrawer(GravityCompat.END);

        curCatalogDatasBean = infoDataBean.getCatalogDatas().get(gradeSubIndex);
        curCatalogsBean = curCatalogDatasBean.getCatalogs().get(elementIndex);
        gradeSubNameTv.setText(curCatalogDatasBean.getGradeName() + curCatalogDatasBean.getSubjectName() + curCatalogDatasBean.getBooksName() + curCatalogsBean.getCatalogName());

        JLogUtils.i(TAG, "单元信息 ：" + curCatalogsBean.getChildCatalogs().toString());
        //单元信息
        for (int i = 0; i < curCatalogsBean.getChildCatalogs().size(); i++) {
            if (curCatalogsBean.getChildCatalogs().get(i).getIsSelect() == 1) {
                currentChileEle = i;

                initElementUI(curCatalogsBean.getChildCatalogs(), currentChileEle);

                //动态刷新资源列表
                searchTchMainPageRs(true);
                JLogUtils.i(TAG, "gradeSubIndex= " + gradeSubIndex + "， elementIndex= " + elementIndex + "， currentChileEle= " + currentChileEle);
                break;
            } else if (i == curCatalogsBean.getChildCatalogs().size() - 1) {
                // No unit was selected, so index 0 becomes the selected one.
                currentChileEle = 0;
                curCatalogsBean.getChildCatalogs().get(0).setIsSelect(1);

                initElementUI(curCatalogsBean.getChildCatalogs(), currentChileEle);

                //全没选中，取第一个，刷新列表
                searchTchMainPageRs(true);
            }
        }
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }


    /**
     * Reports whether the filter drawer at the END edge is open.
     */
    public boolean getIsDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * Static, so it can be created without this fragment. convert checks whether its context is a
     * VideoDetailActivity.
     */
    public static class ElementRsAdapter extends BaseQuickAdapter<ElementRsBean.DataBean, BaseViewHolder> {

        public ElementRsAdapter() {
            super(R.layout.item_content_resourcepush);
        }

        /**
         * Updates every item whose id matches, then redraws the whole list.
         */
        public void updateBrowseNum(int num, String id) {
            for (ElementRsBean.DataBean item : mData) {
                if (TextUtils.equals(id, item.getId())) {
                    item.setBrowseNum(num);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, ElementRsBean.DataBean item) {
            // Registers the row and add-button clicks that onItemChildClick handles.
            helper.addOnClickListener(R.id.content_layout)
                    .addOnClickListener(R.id.add);

            //video特殊处理
            helper.setVisible(R.id.add, true);
            if (mContext instanceof VideoDetailActivity)
                helper.setVisible(R.id.add, false);

            helper.setText(R.id.title, item.getCustomFileName())
                    .setText(R.id.from, item.getEmpName())
                    .setText(R.id.attention, item.getBrowseNum() + "人已学习");
            // Video badge appears only for video formats.
            helper.setVisible(R.id.icon_flag, JAttachUtils.isVideo(item.getFormat()));

            // The same fallback icon is used as placeholder and error image: the video icon when
            // resourceType is 1 or the format is video, otherwise an icon chosen from the format.
            Glide.with(mContext).load(item.getFileImgPath())
                    .placeholder((item.getResourceType() == 1 || JAttachUtils.isVideo(item.getFormat())) ? R.mipmap.icon_format_video_default : FilePreviewUtils.defaultFileIconRange(item.getFormat()))
                    .error((item.getResourceType() == 1 || JAttachUtils.isVideo(item.getFormat())) ? R.mipmap.icon_format_video_default : FilePreviewUtils.defaultFileIconRange(item.getFormat()))
                    .into((ImageView) helper.getView(R.id.icon));
        }
    }

    /**
     * 单元
     */
    public class ElementAdapter extends BaseQuickAdapter<TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean.ChildCatalogsBean, BaseViewHolder> {

        public ElementAdapter() {
            super(R.layout.fragment_element_resourcepush);
        }

        @Override
        protected void convert(BaseViewHolder helper, TchMainPageBaseBean.DataBean.CatalogDatasBean.CatalogsBean.ChildCatalogsBean item) {
            // Unit taps come back as element_layout clicks.
            helper.addOnClickListener(R.id.element_layout);

            CheckedTextView titleTV = helper.getView(R.id.title);
            ImageView indicator = helper.getView(R.id.iv_reverse_triangle);
            titleTV.setText(item.getCatalogName());
            // isSelect 1 gets the filled style and the visible arrow. Other units get the white
            // style, with the arrow INVISIBLE so it keeps its space.
            if (item.getIsSelect() == 1) {
                titleTV.setBackgroundResource(R.drawable.round_drawable);
                titleTV.setTextColor(getResources().getColor(R.color.white));
                indicator.setVisibility(View.VISIBLE);
            } else {
                titleTV.setTextColor(getResources().getColor(R.color.ccc));
                titleTV.setBackgroundResource(R.drawable.round_drawable_white);
                indicator.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 切变目录状态
         *
         * @param lastIndex
         * @param currentIndex
         */
        public void changeStatues(int lastIndex, int currentIndex) {
            // Both indices must lie within mData. When both are equal, the item stays selected,
            // because 1 is written after 0.
            mData.get(lastIndex).setIsSelect(0);
            mData.get(currentIndex).setIsSelect(1);

            notifyItemChanged(lastIndex);
            notifyItemChanged(currentIndex);
        }
    }

    /**
     * Builds an empty view that suits the adapter's type. Adapters of any other type return early
     * with no empty view.
     */
    private void setEmptyView(final BaseQuickAdapter adapter) {
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        View emptyTv = ButterKnife.findById(emptyView, R.id.empty_view);
        if (adapter instanceof ElementAdapter) {
            // The unit strip's empty view fills the strip with centred text and no icon.
            emptyTv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) emptyTv).setGravity(Gravity.CENTER);
            ((TextView) emptyTv).setText("暂无章节信息");
            ((TextView) emptyTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (adapter instanceof ElementRsAdapter) {
            // Height is known only after layout, so it is set at the first global layout. The
            // listener then removes itself, using the older method name below API 16.
            mDrawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int h = mDrawerLayout.getHeight();
                            int appbarHeight = mAppBarLayout.getHeight();
                            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                            // Empty view height is the drawer height minus the app bar height.
                            // Example: 1600 - 400 = 1200 px.
                            params.height = h - appbarHeight;
                            emptyView.setLayoutParams(params);

                            ViewTreeObserver obsever = mDrawerLayout.getViewTreeObserver();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                obsever.removeGlobalOnLayoutListener(this);
                            } else {
                                obsever.removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
            ((TextView) emptyTv).setText("暂无资源");
            ((TextView) emptyTv).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        } else return;
        // Reached only for the two known adapter types.
        adapter.setEmptyView(emptyView);
    }

}
