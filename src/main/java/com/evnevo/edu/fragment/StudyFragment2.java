/*
 * Runs the student study home screen: grade label, subject tabs, a horizontal row of units
 * (catalogs) for the chosen subject, an ad banner, and a paged resource list with pull-to-refresh
 * and load-more. On first visible lazy load, cached page data is shown at once and the network
 * copy replaces it. The flow is initHeaderUI → initTab → onTabSelected → initElementUI →
 * searchStuMainPageRs. baseInfoData, currentTabPosition, currentElementPositin, pageIndex and
 * rsRequestSeq are shared by all steps. Picking a grade in the drawer's StuElementFragment leads
 * back through confirm2ColseDrawer and searchSubjectCatalog to initHeaderUI.
 */
package com.evnevo.edu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.resourcepush.OutdoorsActivity;
import com.evnevo.edu.ui.resourcepush.SearchActivity;
import com.evnevo.edu.ui.resourcepush.StuElementFragment;
import com.evnevo.edu.ui.resourcepush.VideoDetailActivity;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.GradeResaultData;
import com.evnevo.edu.ui.resourcepush.bean.StuPageDefaultDataBean;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.ui.resourcepush.bean.SubjectCatalogResaultBean;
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
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;

import rx.functions.Action1;

public class StudyFragment2 extends JBaseTabFragment implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.headerTab)
    TabLayout mTablayout;
    @BindView(R.id.headerLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.element_recyclerview)
    RecyclerView mElementRecyclerview;
    /**
     * Created in initView. It holds the catalogs of the selected subject, and its isSelect flags
     * drive which unit is drawn as selected.
     */
    ElementAdapter mEleAdapter;//单元适配器

    @BindView(R.id.rightmenu_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.header_layout)
    LinearLayout mTabLayout;

    @BindView(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rs_recyclerview)
    RecyclerView mRsRecyclerView;
    private static final String TAG = StudyFragment2.class.getSimpleName();
    private ElementRsAdapter mRsAdapter;
    /**
     * Page size sent with each resource request. A page shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.tab_layout)
    FrameLayout mParentTablayout;//学科Tab父容器

    @BindView(R.id.search_layout)
    FrameLayout mSearchLayout;// 搜索框及按钮

    /**
     * Shown only when the grade has no subjects. It then carries the clickable "refresh" link
     * built in initTab.
     */
    @BindView(R.id.empty_view)
    TextView btnCourseRefreshv;
    @BindView(R.id.grade_info)
    TextView mGradeTv;
    @BindView(R.id.btn_outdoors)
    TextView btnOutdoors;//野外课按钮
    @BindView(R.id.status_bar)
    View statusbar;

    CBViewHolderCreator mCreator;

    /**
     * 1-based page of the latest resource request. Refresh resets it to 1, load-more increments
     * it, and a failure of the latest request restores the previous value.
     */
    private int pageIndex = 1; //单元资源起始页
    /**
     * Incremented once per resource request. A response whose captured number no longer matches is
     * stale: it only ends its refresh or load-more animation and changes no data.
     */
    private int rsRequestSeq;//单元资源请求序号
    private Dialog loadingDialog;
    /**
     * Set after initView has configured adapters and listeners, so lazyLoad never fetches into
     * unconfigured views.
     */
    private boolean isPrepared;
    /**
     * Set by initHeaderUI, so after the header has been built once, later lazyLoad calls do
     * nothing.
     */
    private boolean mHasLoadedOnce;
    /**
     * Index into the current grade's subject list. It stays -1 until initTab picks a tab.
     */
    private int currentTabPosition = -1;//当前学科
    /**
     * Index into the selected subject's catalogs. It is used both for drawing the selection and
     * for picking the catalog id sent with resource requests.
     */
    private int currentElementPositin = -1;//当前单元

    /**
     * Used by onItemChildClick to centre a tapped unit horizontally.
     */
    int mScreenWidth;//屏幕宽度
    /**
     * Page data from the cache or the server. It is changed in place by tab, unit and grade
     * choices, and written back through JDBUtils so the choice survives a relaunch.
     */
    private StuPageDefaultDataBean baseInfoData;
    /**
     * Grade chooser in the right-hand drawer, looked up from the child fragment manager in
     * initView.
     */
    StuElementFragment menuFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_renew, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sizes the status-bar placeholder view to the real status-bar height and records the
        // screen width in pixels for unit centring.
        super.onViewCreated(view, savedInstanceState);
        setActionBarVisible(false);
        int statusHeight = JSystemUtils.getStatusHeight(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        statusbar.setLayoutParams(params);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must finish before isPrepared becomes true, because lazyLoad relies on the
        // adapters and refresh listeners being in place.
        super.onActivityCreated(savedInstanceState);
        initView();
        isPrepared = true;
    }

    /**
     * Hides every element of the host activity's header, since this screen draws its own header.
     */
    @Override public void updateParentActivityHeader() {
        super.updateParentActivityHeader();
        clearNavigationIcon();
        getTitle().setVisibility(View.GONE);
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(false);
    }

    /**
     * The cached data is drawn first for an immediate screen, then the network fetch overwrites
     * it. Both run only when the view is prepared, the fragment is visible, and no header has been
     * built yet.
     */
    @Override protected void lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initCacheDate();
            fetchStuMainPageDefaultData();
        }
    }

    @OnClick(R.id.tv_chengji)
    void onGradeClick() {
        // Acts as a toggle. An open drawer is closed; otherwise the grade list is fetched and the
        // drawer opens only after it arrives.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            //获取年级
            JRetrofitHelper.searchGradeData().compose(JRxUtils.rxRetrofitHelper(this, "获取年级信息失败"))
                    .subscribe(new Action1<GradeResaultData>() {
                        @Override
                        public void call(GradeResaultData resaultData) {
                            // Without page data there is no current grade to pass, so the drawer
                            // stays closed.
                            if (baseInfoData == null) {
                                return;
                            }
                            // The chooser receives the available grades, the grade now shown, and
                            // the current subject tab.
                            menuFragment.update(resaultData.getData(), baseInfoData.getData().getGradeData(), currentTabPosition);
                            mDrawerLayout.openDrawer(GravityCompat.END);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            JToastUtils.show("暂无更多年级信息");
                            JLogUtils.i(TAG, "获取年级信息失败 ：" + JThrowableUtils.toMessage(throwable));
                        }
                    });
        }

    }

    /**
     * Opens the outdoor-lesson screen for the current grade, section and subject tab.
     */
    @OnClick(R.id.btn_outdoors)
    void onOutdoorsClick() {
        if (baseInfoData == null) {
            return;
        }
        StuPageDefaultDataBean.DataBean.GradeDataBean gradeData = baseInfoData.getData().getGradeData();
        if (gradeData == null) {
            return;
        }
        // Stays empty when the grade has no subjects. Otherwise the code of the subject under the
        // current tab is used.
        String subjectCode = "";
        if (gradeData.getSubjectList() != null && gradeData.getSubjectList().size() > 0) {
            subjectCode = gradeData.getSubjectList().get(currentTabPosition).getSubjectCode();
        }
        OutdoorsActivity
                .launch(this, baseInfoData.getData().getGradeData().getGradeCode(), baseInfoData.getData().getGradeData().getSectionCode(), subjectCode);
    }

    @OnClick(R.id.search_layout)
    void toSearch() {
        // From Lollipop on, the search box is a shared element named "searchView" and animates
        // into SearchActivity. Older versions start the activity plainly.
        if (JSDKUtils.hasLollipop()) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mSearchLayout,
                    "searchView");
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        } else {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    @OnClick(R.id.resource_search_tv)
    void editTextClick() {
        toSearch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // All child clicks from both adapters land here and are told apart by view id plus adapter
        // type.
        switch (view.getId()) {
            case R.id.element_layout://单元项目
                if (adapter instanceof ElementAdapter) {
                    // Horizontal offset that would centre the tapped unit. Example: screen 1080 px
                    // and item 200 px wide give left 440. An item now at x 700 is scrolled by 260
                    // so it lands at 440.
                    int left = ((mScreenWidth - view.getMeasuredWidth()) / 2);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    mElementRecyclerview.scrollBy(location[0] - left, 0);
                    // The old index is still in currentElementPositin when the flags are switched,
                    // so it must be updated only afterwards. Then the first page of the new unit
                    // is requested.
                    mEleAdapter.changeStatues(currentElementPositin, position);
                    currentElementPositin = position;
                    searchStuMainPageRs(true);
                }
                break;
            case R.id.content_layout:// 文件信息
                if (adapter instanceof ElementRsAdapter) {
                    // Records the open in browsing history. When the helper reports a new browse
                    // count, the matching rows are updated in place.
                    final ElementRsBean.DataBean bean = ((ElementRsAdapter) adapter).getItem(position);
                    FilePreviewUtils filePreviewUtils = FilePreviewUtils.
                            getIntence(getActivity()).addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
                                @Override public void onBrowseNumChange(int update, String id) {
                                    mRsAdapter.updateBrowseNum(update, id);
                                }
                            }).add2BrowsingHistory(bean.getId(), bean.getType() + "");
                    // An empty supplier id means the file is hosted by this system: videos open
                    // the video screen and other files go through the previewer.
                    if (TextUtils.isEmpty(bean.getSupplierID())) {
                        if (JAttachUtils.isVideo(bean.getFormat())) {
                            VideoDetailActivity.launch(this, bean);
                        } else {
                            filePreviewUtils.preview(bean.getFilePath(), bean.getFormat(), bean.getFilePreview(),
                                    String.valueOf(bean.getIsConverted()), bean.getFileImgPath(), bean.getCustomFileName());
                        }
                    } else {//厂商资源
                        // Supplier resources open in the web view at their preview URL, titled
                        // with the file name. resourceType 1 is flagged as a supplier video.
                        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
                        if (bean.getResourceType() == 1) {
                            intent.putExtra("supplier_video", true);//标记为厂商插件视频
                        }
                        intent.putExtra("url", bean.getFilePreview());
                        intent.putExtra("fix_title", bean.getFileName());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.add:
                if (adapter instanceof ElementRsAdapter) {
                    ElementRsBean.DataBean dataBean = ((ElementRsAdapter) adapter).getItem(position);
                    // The share chooser takes the pushed-resource bean, so the fields of the list
                    // item are copied across one by one.
                    StuReceivedRsBean.DataBean.RsBean rsBean = new StuReceivedRsBean.DataBean.RsBean();
                    rsBean.setId(dataBean.getId());
                    rsBean.setFileName(dataBean.getFileName());//文件名称
                    rsBean.setCustomFileName(dataBean.getCustomFileName());
                    rsBean.setFilePath(dataBean.getFilePath());//文件路径
                    rsBean.setFilePreview(dataBean.getFilePreview());
                    rsBean.setFileImgPath(dataBean.getFileImgPath());
                    rsBean.setIsConverted(dataBean.getIsConverted());
                    rsBean.setReleaseTime(dataBean.getReleaseTime());
                    rsBean.setSize(dataBean.getSize());
                    rsBean.setFormat(dataBean.getFormat());
                    rsBean.setKeyWord(dataBean.getKeyWord());
                    ShareUtils.showPushedReourceShareChooser(getActivity(), rsBean);
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The unit index is re-derived from the stored isSelect flags of the newly chosen subject.
        currentTabPosition = tab.getPosition();
        checkDefaultPosiFormSubject();
        // The unit row is rebuilt only when the subject has catalogs. Otherwise the row and the
        // resource list keep what they showed before.
        if (baseInfoData != null && baseInfoData.getData().getGradeData() != null &&
                baseInfoData.getData().getGradeData().getSubjectList() != null &&
                baseInfoData.getData().getGradeData().getSubjectList().size() > 0
                && baseInfoData.getData().getGradeData().getSubjectList().get(currentTabPosition).getCatalogs() != null
                && baseInfoData.getData().getGradeData().getSubjectList().get(currentTabPosition).getCatalogs().size() > 0) {
            initElementUI(baseInfoData.getData().getGradeData().getSubjectList().get(currentTabPosition).getCatalogs(), currentElementPositin);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 读取缓存的首页数据
     */
    private void initCacheDate() {
        // A null result means nothing has been saved yet, and the screen waits for the network
        // load.
        StuPageDefaultDataBean dataBean = JDBUtils.get(JDBUtils.getStuMainPageBaseData(), StuPageDefaultDataBean.class);
        baseInfoData = dataBean;
        if (dataBean != null) {
            initHeaderUI(baseInfoData.getData(), -1);
        }
    }

    /**
     * 获取主页面默认数据，包括头部信息，中部单元信息
     */
    private void fetchStuMainPageDefaultData() {
        // The loading dialog is dismissed on both success and failure. On failure, any cached
        // display stays as it is.
        loadingDialog = JDialogUtils.showLoadDialog(getContext(), "");
        JRetrofitHelper.fetchStuMainPageDefaultData().compose(JRxUtils.rxRetrofitHelper(this, "读取基础数据失败"))
                .subscribe(
                        new Action1<StuPageDefaultDataBean>() {
                            @Override public void call(StuPageDefaultDataBean dataBean) {
                                loadingDialog.dismiss();
                                baseInfoData = dataBean;
                                // Saving before building the UI keeps the cache equal to what is
                                // shown. Tab and unit choices are later saved into this same
                                // record.
                                JDBUtils.save(JDBUtils.getStuMainPageBaseData(), baseInfoData);//保存数据
                                initAdUI(dataBean.getData().getAdUrls());//初始化ad
                                initHeaderUI(dataBean.getData(), -1);
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                loadingDialog.dismiss();
                                JLogUtils.i(TAG, "读取基础数据失败:" + JThrowableUtils.toMessage(throwable));
                            }
                        });
    }

    /**
     * 获取主页面单元项目资源
     *
     * @param refreshIfTrueLoadmoreIfFalse true刷新，false加载更多
     */
    private void searchStuMainPageRs(final boolean refreshIfTrueLoadmoreIfFalse) {
        if (baseInfoData == null) {
            return;
        }
        StuPageDefaultDataBean.DataBean.GradeDataBean gradeData = baseInfoData.getData().getGradeData();
        final StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean bean = baseInfoData.getData().getGradeData().getSubjectList().get(currentTabPosition);
        // With no units there is nothing to query, so both refresh and load-more animations are
        // stopped to release the pull gesture.
        if (bean == null || bean.getCatalogs() == null || bean.getCatalogs().size() <= 0) {//单元数据为空
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            return;
        }
        final StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean item = bean.getCatalogs().get(currentElementPositin);
        if (item == null) {
            return;
        }
        // Example: page 3 is shown and load-more sets pageIndex to 4. If that request fails and is
        // still the latest, pageIndex goes back to 3, so the next load-more asks for page 4 again.
        final int previousPageIndex = pageIndex;
        final int requestSeq = ++rsRequestSeq;
        if (refreshIfTrueLoadmoreIfFalse) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        JRetrofitHelper.searchStuMainPageRs(bean.getSubjectCode(),
                bean.getSubjectName(),
                bean.getMaterialCode(),
                gradeData.getSectionCode(),
                gradeData.getBooksCode(),
                gradeData.getBooksName(),
                item.getIsBSCatalog(),
                item.getId(),
                pageIndex,
                PAGE_SIZE).compose(JRxUtils.<ElementRsBean>rxRetrofitHelper(this, "首页资源数据读取失败"))
                .subscribe(new Action1<ElementRsBean>() {
                    @Override public void call(ElementRsBean dataBean) {
                        // Example: tapping unit B while unit A's request 5 is pending raises the
                        // sequence to 6. A's late reply then fails this check and cannot overwrite
                        // B's list.
                        if (requestSeq != rsRequestSeq) {//已有更新的请求
                            if (refreshIfTrueLoadmoreIfFalse) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadmore();
                            }
                            return;
                        }
                        StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean itemData = baseInfoData.getData()
                                .getGradeData()
                                .getSubjectList()
                                .get(currentTabPosition);
                        // Marks only the current unit of this subject as selected and saves the
                        // page data. The next cache load of initTab or checkDefaultPosiFormSubject
                        // then reselects the same unit.
                        for (int j = 0; j < baseInfoData.getData().getGradeData().getSubjectList().get(currentTabPosition).getCatalogs().size(); j++) {
                            StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean catalogsBean = baseInfoData.getData()
                                    .getGradeData()
                                    .getSubjectList()
                                    .get(currentTabPosition)
                                    .getCatalogs()
                                    .get(j);
                            if (j == currentElementPositin) {
                                catalogsBean.setIsSelect(1); //标记当前选中的单元
                            } else {
                                catalogsBean.setIsSelect(0);
                            }
                            baseInfoData.getData()
                                    .getGradeData()
                                    .getSubjectList()
                                    .get(currentTabPosition)
                                    .getCatalogs()
                                    .set(j, catalogsBean);
                        }
                        JDBUtils.save(JDBUtils.getStuMainPageBaseData(), baseInfoData);
                        if (refreshIfTrueLoadmoreIfFalse) {
                            mRsAdapter.setNewData(dataBean.getData());
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRsAdapter.addData(dataBean.getData());
                            mRefreshLayout.finishLoadmore();
                        }
                        // 判断是否完成加载(是否所有数据加载完毕)
                        mRefreshLayout.setEnableLoadmore(dataBean.getData().size() >= PAGE_SIZE ? true : false);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "首页资源数据读取失败:" + JThrowableUtils.toMessage(throwable));
                        if (refreshIfTrueLoadmoreIfFalse) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                        // Only the latest request may roll the page back. A stale failure must not
                        // overwrite the page index of a newer request.
                        if (requestSeq == rsRequestSeq) {
                            pageIndex = previousPageIndex;
                        }
                    }
                });
    }

    /**
     * Replaces the current grade's subject list with the server's list and rebuilds the header
     * from it. Used by the "refresh" link and by the drawer confirm. It needs baseInfoData to be
     * loaded.
     */
    public void searchSubjectCatalog(String gradeAdjustId, String sectionCode, String booksCode) {
        JRetrofitHelper.searchSubjectCatalog(gradeAdjustId, sectionCode, booksCode)
                .compose(JRxUtils.rxRetrofitHelper(this, "获取科目信息失败"))
                .subscribe(new Action1<SubjectCatalogResaultBean>() {
                    @Override
                    public void call(final SubjectCatalogResaultBean resaultBean) {
                        baseInfoData.getData().getGradeData().setSubjectList(resaultBean.getData());
                        initHeaderUI(baseInfoData.getData(), -1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "获取科目信息失败 : " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * @brief 寻找当前默认选中的项
     */
    private void checkDefaultPosiFormSubject() {
        // Sets currentElementPositin to the first catalog of the current subject flagged isSelect
        // 1, or to 0 when none is flagged. Example: flags [0,0,1,0] give 2, flags [0,0] give 0.
        // With no catalogs the previous index is left unchanged.
        if (baseInfoData == null || baseInfoData.getData().getGradeData() == null ||
                baseInfoData.getData().getGradeData().getSubjectList() == null ||
                baseInfoData.getData().getGradeData().getSubjectList().size() <= 0) {
            JLogUtils.i(TAG, "checkDefaultPosiFormSubject() 出错");
            return;
        }
        StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean item = baseInfoData.getData()
                .getGradeData()
                .getSubjectList()
                .get(currentTabPosition);
        for (int i = 0; item.getCatalogs() != null && i < item.getCatalogs().size(); i++) {
            currentElementPositin = i;
            StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean catalogsBean = item.getCatalogs().get(i);
            if (catalogsBean.getIsSelect() == 1) {
                break;
            }
            if (i == item.getCatalogs().size() - 1) {
                currentElementPositin = 0;
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The drawer's chooser fragment is declared in the layout and fetched here once.
        menuFragment = ((StuElementFragment) getChildFragmentManager().findFragmentById(R.id.element_fragment));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-down refresh reloads page 1 of the current unit, and pull-up loads the next page.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                searchStuMainPageRs(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchStuMainPageRs(true);
            }
        });

        // Units scroll horizontally, and child clicks on them come back to onItemChildClick.
        mElementRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mElementRecyclerview.setAdapter(mEleAdapter = new ElementAdapter());
        mEleAdapter.setOnItemChildClickListener(this);
        setEmptyView(mEleAdapter);

        mRsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Resources list vertically with dividers between rows but none after the last row.
        mRsRecyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).hideLastDivider(true));
        mRsRecyclerView.setAdapter(mRsAdapter = new ElementRsAdapter());
        mRsAdapter.setOnItemChildClickListener(this);
        setEmptyView(mRsAdapter);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        // Inflated separately for each adapter, since one view can have only one parent.
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView emptyTextView = (TextView) ButterKnife.findById(emptyView, R.id.empty_view);
        if (adapter instanceof ElementAdapter) {
            emptyTextView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.dp40)));
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setText("暂无章节信息");
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (adapter instanceof ElementRsAdapter) {
            // The resource empty view is sized after the first layout pass to the drawer height
            // minus the app bar height, so it fills the space below the header. The listener
            // removes itself after that one run. Before Jelly Bean only the older removal method
            // exists.
            mDrawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    int parentHeight = mDrawerLayout.getHeight();
                    int headerHeight = mAppBarLayout.getHeight();
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    layoutParams.height = parentHeight - headerHeight;
                    emptyView.setLayoutParams(layoutParams);
                    ViewTreeObserver obs = mDrawerLayout.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                }
            });
            emptyTextView.setText("暂无资源");
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        } else {
            // Other adapter types get no empty view.
            return;
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * 根据首页数据，构建首页标题栏
     *
     * @param data 首页数据
     */
    private void initHeaderUI(StuPageDefaultDataBean.DataBean data, int defalutTabPosi) {
        // Set even when building from cache, so later lazyLoad calls do nothing more.
        mHasLoadedOnce = true;
        // Grade name and book name are joined into one label. The label is hidden when the result
        // is empty.
        String grade = data.getGradeData().getGradeName() + data.getGradeData().getBooksName();
        if (TextUtils.isEmpty(grade)) {
            mGradeTv.setVisibility(View.GONE);
        } else {
            mGradeTv.setVisibility(View.VISIBLE);
            mGradeTv.setText(grade);
        }
        initTab(data.getGradeData().getSubjectList(), defalutTabPosi);
    }

    /**
     * 构建广告
     *
     * @param adUrls
     */
    private void initAdUI(final List<StuPageDefaultDataBean.DataBean.AdUrlsBean> adUrls) {
        mCreator = new HeaderADHolderCreator();
        // The click listener and the turning are set up only when there are ads; otherwise the
        // banner is hidden.
        if (adUrls != null && adUrls.size() > 0) {//广告不为空
            mConvenientBanner.setVisibility(View.VISIBLE);
            mConvenientBanner.setPageIndicator(new int[] { R.drawable.covenient_binner_icon_normal, R.drawable.covenient_binner_icon_press })
                    .setPages(mCreator, adUrls);
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String linkUrl = adUrls.get(position).getLinkUrl();
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
                        intent.putExtra("url", linkUrl);
                        getActivity().startActivity(intent);
                    }
                }
            });
            // Auto-paging every 4000 ms with looping starts only for two or more ads, and is not
            // restarted if the banner is already turning.
            if (!mConvenientBanner.isTurning() && adUrls.size() > 1) {
                mConvenientBanner.startTurning(4000).setCanLoop(true);
            }
        } else {
            mConvenientBanner.setVisibility(View.GONE);
        }
    }

    /**
     * @param data            科目数据
     * @param defalutTabPosi 期望的选中的Tab位置
     */
    private void initTab(List<StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean> data, int defalutTabPosi) {
        // Every view is first put back into its normal state, so a later call with real data
        // undoes the empty-state layout.
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mElementRecyclerview.setVisibility(View.VISIBLE);
        mTablayout.setVisibility(View.VISIBLE);
        btnOutdoors.setVisibility(View.VISIBLE);
        btnCourseRefreshv.setVisibility(View.GONE);
        // With no subjects the tabs and units are hidden, paging is disabled, the resource list is
        // cleared, and a retry text is shown.
        if (data == null || data.size() <= 0) {//无数据
            mTablayout.setVisibility(View.GONE);
            mElementRecyclerview.setVisibility(View.GONE);
            btnCourseRefreshv.setVisibility(View.VISIBLE);
            adjustSubjectTab(0);
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableRefresh(false);
            mRsAdapter.setNewData(null);
            SpannableString spannableString = new SpannableString("暂无学科信息数据，刷新看看");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    searchSubjectCatalog(baseInfoData.getData().getGradeData().getGradeAdjustID(),
                            baseInfoData.getData().getGradeData().getSectionCode(),
                            baseInfoData.getData().getGradeData().getBooksCode());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(true);
                }

            }, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnCourseRefreshv.setMovementMethod(LinkMovementMethod.getInstance());
            btnCourseRefreshv.setText(spannableString);
            return;
        }

        //tab数目判定
        if (data.size() < 4) {
            mTablayout.setTabMode(TabLayout.MODE_FIXED);
            adjustSubjectTab(data.size());
        } else {
            mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            adjustSubjectTab(data.size());
        }
        mTablayout.removeAllTabs();
        mTablayout.addOnTabSelectedListener(this);
        for (StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean item : data) {
            mTablayout.addTab(mTablayout.newTab().setText(item.getSubjectName()));
        }

        // A negative position means: use the first subject that has a unit flagged isSelect 1,
        // together with that unit. If no subject has one, tab 0 is used.
        if (defalutTabPosi < 0) {//主动选择第一个有效选项
            subjectLoop:
            for (int i = 0; i < data.size(); i++) {
                currentTabPosition = i;
                StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean item = data.get(i);
                for (int j = 0; item.getCatalogs() != null && j < item.getCatalogs().size(); j++) {
                    StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean catalogsBean = item.getCatalogs().get(j);
                    currentElementPositin = j;
                    if (catalogsBean.getIsSelect() == 1) {
                        break subjectLoop;
                    }
                    if (j == item.getCatalogs().size() - 1) {
                        currentElementPositin = 0;
                    }
                }
                if (i == data.size() - 1) {// 所有学科都没有选中的单元，则默认选中第一个tab
                    currentTabPosition = 0;
                }
            }
        } else {
            // An explicit position is used as given. Only the unit is searched, defaulting to the
            // first unit.
            currentTabPosition = defalutTabPosi;
            StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean item = data.get(currentTabPosition);
            for (int i = 0; item.getCatalogs() != null && i < item.getCatalogs().size(); i++) {
                currentElementPositin = i;
                StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean catalogsBean = item.getCatalogs().get(i);
                if (catalogsBean.getIsSelect() == 1) {
                    break;
                }
                if (i == item.getCatalogs().size() - 1) {// 没有选中的单元，则默认选中第一个单元
                    currentElementPositin = 0;
                }
            }
        }
        // Selecting the chosen tab lets the tab listener build the unit row for it.
        mTablayout.getTabAt(this.currentTabPosition).select();
    }

    /**
     * 构建单元选择列表，目前有简单的空判定
     *
     * @param data
     * @param defalutPosi
     */
    private void initElementUI(List<StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean> data, int defalutPosi) {
        //range判定是为了规避完全动态数据源变化导致崩溃
        if (currentElementPositin < 0 || currentElementPositin > data.size() - 1) {
            JLogUtils.e(TAG, "已选中的单元索引于数据源不匹配");
            mElementRecyclerview.setVisibility(View.GONE);
            return;//容错
        }
        mElementRecyclerview.setVisibility(View.VISIBLE);
        mEleAdapter.setNewData(data);
        mElementRecyclerview.scrollToPosition(defalutPosi);
        // The item's view exists only if it is already laid out. If it does, it is handed to
        // onItemChildClick as a simulated tap, which centres it. changeStatues is then called with
        // the same old and new index, which leaves that unit selected.
        View firstVisibleView = ((LinearLayoutManager) mElementRecyclerview.getLayoutManager()).findViewByPosition(defalutPosi);
        if (firstVisibleView != null) {
            onItemChildClick(mEleAdapter, firstVisibleView, defalutPosi);//链式触发
        }
        // When the simulated tap has already requested page 1, this second request raises
        // rsRequestSeq, so the first reply is discarded as stale.
        searchStuMainPageRs(true);//获取单元对应的子项目资源数据
    }

    /**
     * 动态调整Tab父容器权重
     *
     * @param size Tab数
     */
    private void adjustSubjectTab(int size) {
        // 获取父容器的布局参数
        LinearLayout.LayoutParams layoutParamsTabParent = (LinearLayout.LayoutParams) mParentTablayout.getLayoutParams();
        // 设置父容器权重
        if (size <= 0) {// 总权重值 4，Tab父容器占3份，标题栏占1份
            mTabLayout.setWeightSum(4);
            layoutParamsTabParent.weight = 3;
        } else if (size >= 3) {//总权重值 4，Tab父容器占3份，标题栏占1份
            mTabLayout.setWeightSum(4);
            layoutParamsTabParent.weight = 3;
        } else {//总权重值 size+1，Tab父容器占size份，标题栏占1份
            mTabLayout.setWeightSum(size + 1);
            layoutParamsTabParent.weight = size;
        }
        // 设置父容器布局参数
        mParentTablayout.setLayoutParams(layoutParamsTabParent);
    }

    /**
     * 关闭学期抽屉
     */
    public void cancel2ColseDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 确认选择项触发，关闭抽屉+刷新数据
     */
    public void confirm2ColseDrawer(StuPageDefaultDataBean.DataBean.GradeDataBean selectedGrade) {
        mDrawerLayout.closeDrawer(GravityCompat.END);
        baseInfoData.getData().setGradeData(selectedGrade);
        searchSubjectCatalog(selectedGrade.getGradeAdjustID(), selectedGrade.getSectionCode(), selectedGrade.getBooksCode());
    }

    /**
     * Resource rows. Both the row body and the menu icon report taps through the child click
     * listener.
     */
    public static class ElementRsAdapter extends BaseQuickAdapter<ElementRsBean.DataBean, BaseViewHolder> {
        public ElementRsAdapter() {
            super(R.layout.item_content_resourcepush);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ElementRsBean.DataBean bean) {
            helper.addOnClickListener(R.id.content_layout);
            helper.addOnClickListener(R.id.add);
            helper.setVisible(R.id.add, true);
            helper.setImageResource(R.id.add, R.mipmap.icon_item_menu_resourcepush);
            helper.setText(R.id.title, bean.getCustomFileName())
                    .setText(R.id.from, bean.getEmpName())
                    .setText(R.id.attention, bean.getBrowseNum() + "人已学习");

            helper.setVisible(R.id.icon_flag, JAttachUtils.isVideo(bean.getFormat()));
            // Placeholder and error image are the same: a video icon for supplier videos
            // (resourceType 1) or video formats, otherwise the default icon for the file format.
            Glide.with(mContext)
                    .load(bean.getFileImgPath())
                    .placeholder(bean.getResourceType() == 1 || JAttachUtils.isVideo(bean.getFormat()) ?
                            R.mipmap.icon_format_video_default : FilePreviewUtils.defaultFileIconRange(bean.getFormat()))
                    .error(bean.getResourceType() == 1 || JAttachUtils.isVideo(bean.getFormat()) ?
                            R.mipmap.icon_format_video_default : FilePreviewUtils.defaultFileIconRange(bean.getFormat()))
                    .into((ImageView) helper.getView(R.id.icon));
        }

        /**
         * Sets the new count on every row whose id matches, then redraws the whole list, since
         * positions are not tracked.
         */
        public void updateBrowseNum(int updateNum, String updateId) {
            List<ElementRsBean.DataBean> datas = this.mData;
            for (ElementRsBean.DataBean data : datas) {
                if (TextUtils.equals(updateId, data.getId())) {
                    data.setBrowseNum(updateNum);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unit chips. isSelect 1 gives a filled background, white text and a visible triangle.
     * Otherwise the triangle is INVISIBLE, which keeps its space so the chips do not change size.
     */
    public static class ElementAdapter extends BaseQuickAdapter<StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean, BaseViewHolder> {
        public ElementAdapter() {
            super(R.layout.fragment_element_resourcepush);
        }

        @Override
        protected void convert(BaseViewHolder helper, StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean.CatalogsBean item) {
            helper.addOnClickListener(R.id.element_layout);
            CheckedTextView mTitleTv = ((CheckedTextView) helper.getView(R.id.title));
            ImageView mTriangleImage = ((ImageView) helper.getView(R.id.iv_reverse_triangle));
            mTitleTv.setText(item.getCatalogName());
            if (item.getIsSelect() == 1) {
                mTitleTv.setBackgroundResource(R.drawable.round_drawable);
                mTitleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                mTriangleImage.setVisibility(View.VISIBLE);
            } else {
                mTitleTv.setTextColor(mContext.getResources().getColor(R.color.ccc));
                mTitleTv.setBackgroundResource(R.drawable.round_drawable_white);
                mTriangleImage.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * 单元与单元之间选中状态flag切换
         *
         * @param oldPosition
         * @param currentPosition
         */
        public void changeStatues(int oldPosition, int currentPosition) {
            mData.get(oldPosition).setIsSelect(0);
            mData.get(currentPosition).setIsSelect(1);
            notifyItemChanged(oldPosition);
            notifyItemChanged(currentPosition);
        }

    }

    /**
     * 构建创建View的holder
     */
    private static class HeaderADHolderCreator implements CBViewHolderCreator {
        @Override
        public Object createHolder() {
            return new MStudyHeaderAdHolder();
        }
    }

    /**
     * 广告UI
     */
    public static class MStudyHeaderAdHolder implements Holder<StuPageDefaultDataBean.DataBean.AdUrlsBean> {
        private AppCompatImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new AppCompatImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, StuPageDefaultDataBean.DataBean.AdUrlsBean data) {
            Glide.with(context).load(data.getPicUrl()).error(R.drawable.edu_moment_pic_default).placeholder(R.drawable.edu_moment_pic_default).into(imageView);
        }
    }
}
