package com.evnevo.edu.ui.office.workapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.NewbieGuide;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.module.bean.NonWorkAttendanceLogBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.service.AlarmReceiver;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.activity.OfficeAppActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.ui.office.workapp.nav.AdHeaderImagViewHolder;
import com.evnevo.edu.ui.office.workapp.nav.WorkAppAdapter;
import com.evnevo.edu.ui.workattendance.MonthlyCalendarActivity;
import com.evnevo.edu.ui.workattendance.NonWorkAttendanceView;
import com.evnevo.edu.ui.workattendance.WorkAttendanceGradualChangView;
import com.evnevo.edu.utils.ApiHelperUtils;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class WorkAppFragment extends JBaseTabFragment implements WorkAppFragmentView,
        EduMsgUtils.OnMsgChangeListener,
        SuperSwipeRefreshLayout.OnRefreshListener,
        EduMsgUtils.OnOfficeMsgChangeListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.app_recycleviewid)
    RecyclerView menuRecycleView;
    @BindView(R.id.app_swiperefreshlayoutid)
    SuperSwipeRefreshLayout appSwipeRefreshLayout;
    @BindView(R.id.titleView)
    RelativeLayout mTitle;
    @BindView(R.id.attendance_menu)
    ImageView mAttendanceMenu;
    @BindView(R.id.tv_right)
    TextView mRightMenu;
    @BindView(R.id.nonWorkAttendanceView)
    NonWorkAttendanceView nonWorkAttendanceView;
    private static final String EXTRA_PARENT_MENU_ID = "parent_menu_id";
    private WorkAppAdapter adapter;

    /**
     * 当前顶级菜单的ID标识, 默认空
     */
    private String parentMenuId = "";


    /**
     * 全局保存本次请求的数据，避免和加号跳转来回传数据
     */
    WorkAppWrappedData workAppWrappedData;


    private int unReadCount = -1;
    private WorkAttendanceGradualChangView workAttendanceView;
    private ConvenientBanner header;

    @Override
    public RxFragment getRxFragment() {
        return this;
    }

    @Override
    public void onMsgChange(int count) {
        // The navigation icon is cleared only while the shared flag is false, which
        // updateParentActivityHeader sets at 146.
        if (!EduMsgUtils.getIntences().getFlag()) {
            clearNavigationIcon();
        }
    }

    @Override
    public void releaseUI() {

    }

    @Override
    public void updateParentActivityHeader() {
        setTitle("办公应用");
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        clearNavigationIcon();
        setActionBarVisible(false);
        EduMsgUtils.getIntences().setFlag(false);
        setStatusBarBackgroundAlpha(0.1f);
        setActionBarBackgroundAlpha(0.0f);
        if (TextUtils.equals("1.5.0.1", "v1.3.5")) {
            NewbieGuide.with(getActivity())
                    .setLabel("atten")
                    .setLayoutRes(R.layout.guide_app_home_for_atten)
                    .asPage()
                    .fullScreen(true)
                    .show();

        }
        if (TextUtils.equals("1.5.0.1", "1.3.4")) {
            if (workAppWrappedData != null &&
                    workAppWrappedData.iconMenu != null && workAppWrappedData.iconMenu.size() > 0) {
                mRightMenu.setVisibility(View.VISIBLE);

                NewbieGuide.with(getActivity())
                        .setLabel(WorkAppFragment.class.getSimpleName())
                        .addHighLight(mRightMenu)
                        .setLayoutRes(R.layout.guide_app_home)
                        .asPage()
                        .addHighLight(mRightMenu)
                        .setLayoutRes(R.layout.guide_sort_apphome)
                        .asPage()
                        .fullScreen(true)
                        .show();
            } else {
                mRightMenu.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, so the fragment has to be created through getInstance;
        // constructed directly, getArguments() is null and this line throws.
        parentMenuId = getArguments().getString(EXTRA_PARENT_MENU_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workapp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_right)
    void onRightMenuClick() {

        // The cast requires iconMenu to be an ArrayList at runtime; with no data yet, an empty
        // list is passed instead.
        FunctionEditorActivity.launch(this, true, workAppWrappedData != null
                ? (ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean>) workAppWrappedData.iconMenu
                : Lists.<MWorkAppMenuBean.DataBean.IconMenuBean>newArrayList());
    }

    @OnClick(R.id.attendance_menu)
    void onForAttendance() {

        MonthlyCalendarActivity.launch(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so office counts only arrive while the
        // fragment is started.
        EduMsgUtils.getIntences().registerOfficeMsgListener(this);

    }

    @Override
    public void onStop() {
        EduMsgUtils.getIntences().unregisterOfficeMsgListener(this);
        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (JSDKUtils.hasKitkat()) {
            //当前有状态栏的空间存在，那么此时如果要实现沉浸式，而且当前页签中自己设置了mTitle，那么必须要在布局中补偿一个高度，让位给状态栏的高度
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
            params.topMargin = JSystemUtils.getStatusHeight(getActivity());
            mTitle.setLayoutParams(params);
        }
        initUI();

        // Any String posted as "APP refresh" on the bus reloads the page. The subscription ends at
        // DESTROY, so no reload reaches a destroyed fragment.
        JRxBus
                .getInstance()
                .toObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .ofType(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        if (TextUtils.equals("APP refresh", event)) {
                            onRefresh();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Released before super so the attendance view's own work stops while the view hierarchy
        // still exists.
        if (workAttendanceView != null) {
            workAttendanceView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void initUI() {

        appSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        appSwipeRefreshLayout.setOnRefreshListener(this);

        /**
         * 设置列表的Decoration
         */
        final JItemDecoration jItemDecoration = new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        jItemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp15)).setDividerColor(Color.TRANSPARENT);
        menuRecycleView.addItemDecoration(jItemDecoration);

        // Menu icons are laid out four per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        menuRecycleView.setLayoutManager(mGridLayoutManager);
        adapter = new WorkAppAdapter(this, null);
        // Keeps header and footer visible together with the empty view, so the banner and
        // attendance cards stay when no menus exist.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setOnItemChildClickListener(this);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(menuRecycleView);

        // Items are dragged by the view with id content after a long press; the touch helper must
        // already be attached at 277.
        adapter.enableDragItem(itemTouchHelper, R.id.content, true);
        menuRecycleView.setAdapter(adapter);
        header = new ConvenientBanner(getActivity());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp180));
        header.setLayoutParams(params);
        if (RoleUtils.isEducationBureau() || RoleUtils.isStudentAccount()) {
            mAttendanceMenu.setVisibility(View.GONE);
        } else {
            mAttendanceMenu.setVisibility(View.VISIBLE);
        }

        //对于有工作考勤的用户，加载完成工作考勤的缓存
        loadAttendanceCache();
        // Shows the spinner before the first load, because onRefresh itself never turns it on.
        appSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    /**
     * onActivity result，辅助逻辑
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_APP_WEB_REFRESH is the code onItemChildClick opens MAppWebViewActivity with, so
        // returning OK reloads the menu. FunctionEditorActivity.REQUEST_CODE returns an edited menu
        // list under the "data" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == JConstants.REQUEST_APP_WEB_REFRESH) {
            onRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == FunctionEditorActivity.REQUEST_CODE) {
            if (data != null) {
                ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean> newMenu = data.getParcelableArrayListExtra("data");
                //菜单数据发生了变更修改
                if (newMenu != null) {
                    // Lists are compared index by index with equals, so a pure reorder also counts
                    // as a change and triggers the "edited" toast.
                    if (isFunctionChanged(newMenu)) {
                        // Mutates the same list object that refresh passed to adapter.setNewData,
                        // so notifyDataSetChanged sees the new items without another setNewData
                        // call.
                        workAppWrappedData.iconMenu.clear();
                        workAppWrappedData.iconMenu.addAll(newMenu);
                        adapter.notifyDataSetChanged();
                        JToastUtils.show("编辑成功");
                    }
                }
            }
            if (workAppWrappedData.iconMenu.size() > 0) {
                mRightMenu.setText("编辑");
            } else {
                mRightMenu.setText("添加");
            }
            mRightMenu.setVisibility(View.VISIBLE);
        } else if (resultCode == Activity.RESULT_OK && requestCode == JConstants.REQUEST_WORK_ATTENDANCE) {
            onRefresh();
        }
    }


    /**
     * 从本地缓存中获取上次的接口访问情况来加速页面打开时间
     */
    private void loadAttendanceCache() {
        // Seeds the wrapper with empty menus and the cached attendance config, so the first frame
        // can decide whether to show check-in before the network answers.
        WorkAttendanceConfigBean attendance = JDBUtils.get(JDBUtils.getAttendance(), WorkAttendanceConfigBean.class);
        if (attendance != null) {
            workAppWrappedData = new WorkAppWrappedData(Lists.<MWorkAppMenuBean.DataBean.IconMenuBean>newArrayList(),
                    Lists.<MWorkAppMenuBean.DataBean.ImageUrlsBean>newArrayList(),
                    attendance);
        }
    }

    /**
     * 根据最新的菜单和上次请求菜单的对比，用户是否修改了
     */
    private boolean isFunctionChanged(List<MWorkAppMenuBean.DataBean.IconMenuBean> newMenu) {
        if (workAppWrappedData.iconMenu.size() != newMenu.size()) {

            return true;
        }
        for (int i = 0; i < newMenu.size(); i++) {
            if (!workAppWrappedData.iconMenu.get(i).equals(newMenu.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showLoading() {
        appSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showMenuList(List<MWorkAppMenuBean.DataBean.IconMenuBean> menus, List<MWorkAppMenuBean.DataBean.ImageUrlsBean> imageUrls) {
        // Builds the banner header only when images exist; with none, any previously added header
        // is left as is.
        if (imageUrls != null && imageUrls.size() > 0) {
            adapter.setHeaderView(header);
            header.setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.covenient_binner_icon_normal, R.drawable.covenient_binner_icon_press})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPages(new CBViewHolderCreator<AdHeaderImagViewHolder>() {

                        @Override
                        public AdHeaderImagViewHolder createHolder() {
                            return new AdHeaderImagViewHolder();
                        }
                    }, imageUrls);

            // Auto-paging every 5000 ms and looping only make sense with more than one banner
            // image; a single image stays still.
            if (imageUrls.size() > 1) {
                header.startTurning(5000)
                        .setCanLoop(true);
            }
        }
        appSwipeRefreshLayout.setRefreshing(false);
        adapter.setNewData(menus);
        // Reset before summing so repeated loads do not accumulate.
        unReadCount = 0;
        for (MWorkAppMenuBean.DataBean.IconMenuBean m : menus) {
            // Sums every item's unread badge, treating null or blank as zero and trimming spaces,
            // so "2", " 3 " and "" give 5. Any other non-numeric text makes Integer.parseInt throw
            // NumberFormatException.
            unReadCount += Integer.parseInt(TextUtils.isEmpty(m.getIsUnReadNum()) ? "0" : m.getIsUnReadNum().trim());
        }
        // The shared office count is only updated when hosted by MainActivity, so other hosts do
        // not overwrite the main tab badge.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            EduMsgUtils.getIntences().setOfficeCount(unReadCount);
        }
    }

    @Override
    public void showErrorView() {
        appSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        RoleUtils.getUserId();
        JRetrofitHelper
                .fetchOfficeMenu(this.parentMenuId).map(new Func1<MWorkAppMenuBean, MWorkAppMenuBean>() {
                    @Override
                    public MWorkAppMenuBean call(MWorkAppMenuBean mWorkAppMenuBean) {
                        // Error code 0 means success. Any other code is rethrown with the server
                        // message, so the zip fails and only the error handler runs: empty view
                        // set, spinner stopped.
                        if (mWorkAppMenuBean.getError() == 0) {
                            return mWorkAppMenuBean;
                        }
                        throw Exceptions.propagate(new Throwable(mWorkAppMenuBean.getMessage()));
                    }
                })
                .zipWith(!TextUtils.isEmpty(parentMenuId) ?
                                Observable.just(new WorkAttendanceConfigBean()) :
                                JRetrofitHelper.fetchWorkAttendanceConfig(""),
                        new Func2<MWorkAppMenuBean, WorkAttendanceConfigBean, WorkAppWrappedData>() {

                            @Override
                            public WorkAppWrappedData call(MWorkAppMenuBean app, WorkAttendanceConfigBean attendance) {
                                //进行按钮的缓存，进行缓存，否则下次访问时，如果存在工作考勤的用户，那么第一次进入的时候，是否显示应该是明确的
                                JDBUtils.save(JDBUtils.getAttendance(), attendance);

                                // Assigned inside the zip function, before the subscriber runs.
                                // getEmptyView at 504 therefore sees non-null data and offers
                                // "add" rather than "retry".
                                workAppWrappedData = new WorkAppWrappedData(app.getData().getIconMenu(), app.getData().getImageUrls(), attendance);
                                return workAppWrappedData;
                            }
                        })
                .compose(JRxUtils.<WorkAppWrappedData>rxRetrofitHelper(this, "办公应用数据加载失败", ""))
                .subscribe(new Action1<WorkAppWrappedData>() {
                    @Override
                    public void call(WorkAppWrappedData wrappedData) {
                        if (wrappedData.iconMenu.size() > 0) {
                            mRightMenu.setText("编辑");
                        } else {
                            mRightMenu.setText("添加");
                        }
                        if (wrappedData.imageUrls != null && wrappedData.imageUrls.size() > 0) {
                            adapter.setHeaderView(header);
                            header.setPointViewVisible(true)
                                    .setPageIndicator(new int[]{R.drawable.covenient_binner_icon_normal, R.drawable.covenient_binner_icon_press})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setPages(new CBViewHolderCreator<AdHeaderImagViewHolder>() {

                                        @Override
                                        public AdHeaderImagViewHolder createHolder() {
                                            return new AdHeaderImagViewHolder();
                                        }
                                    }, wrappedData.imageUrls);

                            if (wrappedData.imageUrls.size() > 1) {
                                header.startTurning(5000)
                                        .setCanLoop(true);
                            }
                        }
                        //如果存在，肯定需要展示签到打卡
                        WorkAttendanceConfigBean workAttendanceConfig = wrappedData.workAttendanceConfig;
                        if (workAttendanceConfig != null && workAttendanceConfig.getData() != null) {
                            WorkAttendanceConfigBean.DataBean dataBean = wrappedData.workAttendanceConfig.getData();
                            List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> timeDatas = wrappedData.workAttendanceConfig
                                    .getData().getTimeDatas();

                            //如果不存在时间段预览,以及存在圆形范围的数据
                            if (dataBean.getRadius() > 0
                                    && dataBean.getLongitude() > 0
                                    && dataBean.getLatitude() > 0
                                    && (timeDatas == null || timeDatas.size() == 0)) {

                                initNonWorkAttView(dataBean);
                            } else {
                                // Switching to scheduled attendance drops the temporary view and
                                // nulls the field, so initNonWorkAttView later builds a fresh one.
                                if (nonWorkAttendanceView != null) {
                                    adapter.removeHeaderView(nonWorkAttendanceView);
                                    nonWorkAttendanceView = null;
                                }
                                if (workAttendanceView == null) {
                                    workAttendanceView = new WorkAttendanceGradualChangView(getContext());
                                    workAttendanceView.bindFragment(WorkAppFragment.this);
                                }
                                workAttendanceView.setDataBean(wrappedData.workAttendanceConfig.getData());

                                // Adds the scheduled attendance view only when the header holds at
                                // most one child, for example just the banner. With banner plus
                                // attendance view (two children), a refresh only updates the
                                // existing view through setDataBean.
                                if (adapter.getHeaderLayout() == null) {
                                    adapter.addHeaderView(workAttendanceView);
                                } else if (adapter.getHeaderLayout().getChildCount() <= 1) {
                                    adapter.addHeaderView(workAttendanceView);
                                }
                            }

                        } else {
                            // With no attendance config, the attendance header that exists is
                            // detached so a stale check-in card does not remain.
                            if (workAttendanceView != null) {
                                adapter.removeHeaderView(workAttendanceView);
                                workAttendanceView = null;
                            } else if (nonWorkAttendanceView != null) {
                                adapter.removeHeaderView(nonWorkAttendanceView);
                                nonWorkAttendanceView = null;
                            }
                        }
                        adapter.setNewData(wrappedData.iconMenu);
                        unReadCount = 0;
                        for (MWorkAppMenuBean.DataBean.IconMenuBean m : wrappedData.iconMenu) {
                            unReadCount += Integer.parseInt(TextUtils.isEmpty(m.getIsUnReadNum()) ? "0" : m.getIsUnReadNum().trim());
                        }
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            EduMsgUtils.getIntences().setOfficeCount(unReadCount);
                        }
                        // Set after the data so the empty text matches the current state of
                        // workAppWrappedData.
                        adapter.setEmptyView(getEmptyView());
                        appSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        adapter.setEmptyView(getEmptyView());
                        appSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    public void initNonWorkAttView(final WorkAttendanceConfigBean.DataBean attendanceBean) {
        // Repeats the condition from 463, so calling this with time slots or non-positive
        // coordinates or radius adds no header.
        if ((attendanceBean.getTimeDatas() != null && attendanceBean.getTimeDatas().size() > 0) ||
                attendanceBean.getLatitude() <= 0 || attendanceBean.getLongitude() <= 0 ||
                attendanceBean.getRadius() <= 0) {
            return;  //不显示零时签到

        }


        // Only one attendance header is kept: the scheduled view is removed before the temporary
        // one is loaded.
        if (workAttendanceView != null) {

            adapter.removeHeaderView(workAttendanceView);
            workAttendanceView = null;
        }

        // getDateTime is read as epoch milliseconds and reduced to a day string such as
        // "2020-01-31" for the log query.
        String time = YTimeUtils.getTimeByDate(new Date(attendanceBean.getDateTime()), "yyyy-MM-dd");
        JRetrofitHelper.searchNonWorkAttLog(time)
                .compose(JRxUtils.<NonWorkAttendanceLogBean>rxRetrofitHelper(this, ""))
                .subscribe(new Action1<NonWorkAttendanceLogBean>() {
                    @Override
                    public void call(NonWorkAttendanceLogBean logBean) {
                        // The view is created lazily because it may have been removed and nulled
                        // at 472 on an earlier refresh.
                        if (nonWorkAttendanceView == null) {
                            nonWorkAttendanceView = new NonWorkAttendanceView(getContext());
                            nonWorkAttendanceView.bindFragment(WorkAppFragment.this);
                        }
                        nonWorkAttendanceView.setBaseConfig(attendanceBean);
                        nonWorkAttendanceView.setDateBean(logBean.getData());
                        adapter.addHeaderView(nonWorkAttendanceView);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }


    @Override
    public void onOfficeMsgChange(int count, String msg) {
        // unReadCount starts at -1 and is only reset to a real sum after a successful load. So the
        // first notification, even one carrying 0, triggers a reload; after that, only a differing
        // count does.
        if (count != unReadCount) {
            onRefresh();
        }
    }

    public static WorkAppFragment getInstance(String menuId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PARENT_MENU_ID, menuId);
        WorkAppFragment fragment = new WorkAppFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MWorkAppMenuBean.DataBean.IconMenuBean iconMenuBean = this.adapter.getData().get(position);
        //统计点击次数
        ApiHelperUtils.fetchUpdateModuleClicks(iconMenuBean.getId(), this);
        //如果有子列表,只考虑了原生的展示
        if (iconMenuBean.isHasChild()) {
            OfficeAppActivity.startInstance(getContext(), iconMenuBean);
        } else {
            // Type 0 opens the in-app web page with REQUEST_APP_WEB_REFRESH so its result reloads
            // the menu. Types 1 and 2 open the general web view, titled from the URL. Any other
            // type does nothing.
            if (iconMenuBean.getMobileType() == 0) {
                Intent intent = new Intent(getContext(), MAppWebViewActivity.class);
                intent.putExtra("url", iconMenuBean.getNavigateUrl());
                intent.putExtra("title", iconMenuBean.getFullName());
                startActivityForResult(intent, JConstants.REQUEST_APP_WEB_REFRESH);
            } else if (iconMenuBean.getMobileType() == 1 || iconMenuBean.getMobileType() == 2) {
                Intent intent = new Intent(getContext(), JWebViewActivity.class);
                intent.putExtra("url", iconMenuBean.getNavigateUrl());
                intent.putExtra("title", MStringUtils.getUrlTitle(iconMenuBean.getNavigateUrl()));

                //固定标题的应用
                if (TextUtils.equals("1", MStringUtils.getUrlmodelType(iconMenuBean.getNavigateUrl()))) {
                    intent.putExtra("fix_title", MStringUtils.getUrlTitle(iconMenuBean.getNavigateUrl()));

                }
                startActivity(intent);
            }
        }
    }


    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView emptyText = ButterKnife.findById(emptyView, R.id.empty_view);
        // Null means neither cache nor network produced data, so the text offers a tap to retry
        // instead of the editor.
        if (workAppWrappedData == null) {
            emptyText.setText("未获取到办公应用数据，点击刷新");
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        } else {
            SpannableString ss = new SpannableString("应用都空了，快去添加吧！");
            final ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Launched with the current list, which is empty when this text shows; the
                    // same ArrayList cast rule as at 198 applies.
                    FunctionEditorActivity.launch(WorkAppFragment.this, true,
                            (ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean>) workAppWrappedData.iconMenu);
                }
            }, 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Indices 8 to 10 with an exclusive end cover the two characters before 吧 in the
            // twelve-character text. The colour and the click span must use the same range, so
            // change both together with the text.
            ss.setSpan(linkColorSpan, 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            emptyText.setMovementMethod(LinkMovementMethod.getInstance());
            emptyText.setText(ss);
        }

        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);

        return emptyView;
    }

    /**
     * 保存用户排序
     */
    public void saveAppSort(List<MWorkAppMenuBean.DataBean.IconMenuBean> datas) {

        // Ids are joined with a trailing comma: ids 3 and 7 give "3,7,", and an empty list sends
        // "".
        StringBuilder builder = new StringBuilder();
        for (MWorkAppMenuBean.DataBean.IconMenuBean bean : datas) {
            builder.append(bean.getId()).append(",");
        }
        JRetrofitHelper.saveAppSort(builder.toString())
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper("保存排序失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {

                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("APP", "保存排序失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }


    private void setReminder(boolean isCheck, long time) {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Date date = new Date(time);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0,
                intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dateINt = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        JLogUtils.e("REMInder", "year = " + year + " , month = " + month + " , dateINt = " + dateINt
                + " , hour = " + hour + " , mon = " + minute);
        calendar.set(year, month, dateINt, hour, minute);
        JLogUtils.e("REMInder",
                "current= " + Calendar.getInstance().getTimeInMillis() + " ,," + calendar.getTimeInMillis());

        if (isCheck) {
            JLogUtils.e("REMInder", "true");
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            JLogUtils.e("REMInder", "false");
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Holds one load's menus, banner images and attendance config, so the menu editor and empty
     * view read the last result without passing data back and forth.
     */
    private static class WorkAppWrappedData {
        final List<MWorkAppMenuBean.DataBean.IconMenuBean> iconMenu;
        final List<MWorkAppMenuBean.DataBean.ImageUrlsBean> imageUrls;
        final WorkAttendanceConfigBean workAttendanceConfig;

        WorkAppWrappedData(List<MWorkAppMenuBean.DataBean.IconMenuBean> iconMenu,
                           List<MWorkAppMenuBean.DataBean.ImageUrlsBean> imageUrls,
                           WorkAttendanceConfigBean workAttendanceConfig) {
            this.iconMenu = iconMenu;
            this.imageUrls = imageUrls;
            this.workAttendanceConfig = workAttendanceConfig;
        }
    }
}
