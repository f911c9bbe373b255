/*
 * Shows the home tab's school-message list. It first paints the list from the locally cached
 * main-page data, then fetches fresh data, saves it back to the cache and resets the adapter. That
 * fetch runs again when a child screen returns, a message listener fires or the bus posts the
 * refresh string. After a load, a handler polls every 100 ms to show a one-time guide and then a
 * popup for the list item whose data type is 3, gated by global flags and that item's read flag.
 * The menu depends on the account role, while swipe-delete, conversation callbacks and screen
 * results patch single rows and write the adapter's list back to the cache.
 */
package com.evnevo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.ISendANoticeActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.evnevo.edu.Changepassword;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.adapter.JSchoolMsgAdapter;
import com.evnevo.edu.app.IMConstants;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.InfoConfirmationBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.module.bean.SchoolNoticeRightBean;
import com.evnevo.edu.module.bean.TemplateDataBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JEduMomentActivity;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.checkingin.CheckingInActivity;
import com.evnevo.edu.ui.leaveapplication.LeaveApplicationActivity;
import com.evnevo.edu.ui.metrocard.MetroCardGuide1Activity;
import com.evnevo.edu.ui.moudle_im.nav.TargetInfo;
import com.evnevo.edu.ui.qr_scan.QRScanActivity;
import com.evnevo.edu.ui.reset.account.InfoConfirmationActivity;
import com.evnevo.edu.ui.schooltop.SchoolTopDialogActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.IMMessageReceiveUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.swipeMenuView.Closeable;
import com.evnevo.edu.view.swipeMenuView.OnSwipeMenuItemClickListener;
import com.evnevo.edu.view.swipeMenuView.SwipeMenu;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuCreator;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuItem;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuRecyclerView;
import com.evnevo.edu.view.tourguide.guider.HighLightGuideView;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The listener interfaces are wired to EduMsgUtils and IMMessageReceiveUtils in onViewCreated and
 * unwired in onDestroyView. The callbacks below therefore touch the adapter and views that exist
 * between those two calls.
 */
public class SchoolMsgFragment extends JBaseTabFragment implements View.OnClickListener,EduMsgUtils.OnMsgChangeListener, EduMsgUtils.OnNoticeChangeListener,
        EduMsgUtils.SchoolTopMsgClearListener, EduMsgUtils.HWReadStatusChangeListener, EduMsgUtils.AttendanceRefreshListener,
        CameraPermissionCompatUtils.OnCameraPermissionListener, IMMessageReceiveUtils.OnDBConversationChangeListener, IMMessageReceiveUtils.OnMYConversationChangeListener {
    private static final String TAG = "SchoolMsgFragment";
    /**
     * These ids serve as both the options-menu item ids and the switch cases in
     * onOptionsItemSelected, so they must stay distinct. The value 3 is also reused as a handler
     * message code.
     */
    private static final int ACTION_SEND_NOTICE = 1;//发校信
    private static final int ACTION_SEND_GRADE_NOTICE = 2;//发全校校信
    private static final int ACTION_MY_NOTICE = 3;//我发的校信
    private static final int ACTION_SCAN = 4;
    private static final int ACTION_ATTENDANCE = 5;
    private static final int ACTION_SERVICE = 6;
    private static final int ACTION_LEAVE = 7;

    /**
     * Created in onViewCreated before initCacheData, which needs it to paint the cached rows.
     */
    private JSchoolMsgAdapter adapter;
    @BindView(R.id.tv_alert)
    TextView mTvAlert;
    @BindView(R.id.layout_alert)
    RelativeLayout mLayoutAlert;
    @BindView(R.id.sMsgSwipeRefreshLayout)
    SuperSwipeRefreshLayout sMsgSwipeRefreshLayout;
    @BindView(R.id.sMsgRecyclerView)
    SwipeMenuRecyclerView sMsgRecyclerView;
    @BindView(R.id.btn_finish_alert)
    ImageView mBtnFinishAlert;
    /**
     * Set as the last step of onViewCreated. lazyLoad and refreshData check it so they never run
     * before the bound views and adapter exist.
     */
    private boolean isPrepared;
    /**
     * Set by updateParentActivityHeader, so lazyLoad sets up the toolbar only the first time this
     * tab becomes visible.
     */
    private boolean mHasLoadedOnce;
    /**
     * True from the start of loadCourse until its doAfterTerminate. The list's touch listener
     * returns it, so touches are consumed while a load is running.
     */
    private boolean mIsRefreshing;
    /**
     * Set by pull-to-refresh and refreshData. After that load ends, it makes loadCourse post
     * message 3 once, and the flag is then cleared.
     */
    private boolean refresh2Show = false;
    /**
     * Holds the snapshot last read from the database. checkIsShowSchoolTop re-reads it before the
     * new response is saved, so at comparison time it is the previous data.
     */
    JSearchSMMainPageBean cacheBean;
    /**
     * Stays null until the first successful load. It is replaced on each successful load and set
     * back to null in onDestroyView.
     */
    SchoolTopHandler handler;
    /**
     * Lets the guide chain (message 1) start at most once per fragment instance. If this tab is
     * not current when a load ends, the flag stays true and the next load tries again.
     */
    private boolean isFirstShcoolTopShow = true;
    /**
     * Turned on by loadSchoolMsgSetting when the server grants the right, and never turned off.
     * onCreateOptionsMenu reads it to add the whole-school notice item.
     */
    boolean isHaveGradeNotice = false;
    /**
     * Set after the first reply from getConfirmData, whatever its state type. A failed request
     * leaves it false, so the next load asks again.
     */
    boolean isInfoConfirmed = false;


    /**
     * Static, and holding the fragment only through a WeakReference, so delayed messages do not
     * keep the fragment reachable. It is bound to the looper of the thread that constructs it.
     * Message 0 shows the popup once the global check flags are set, message 1 drives the
     * first-run guide, and message 3 shows the popup after a manual refresh.
     */
    private static class SchoolTopHandler extends Handler {

        WeakReference<SchoolMsgFragment> mActivityReference;
        /**
         * The last data-type-3 row found by loadCourse. It stays null when the list has no such
         * row.
         */
        JSearchSMMainPageBean.DataBean schoolTopData;

        public void setSchoolTopData(JSearchSMMainPageBean.DataBean schoolTopData) {
            this.schoolTopData = schoolTopData;
        }

        SchoolTopHandler(SchoolMsgFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 first drops any pending message 1 so the guide polling stops. With both
            // global flags set, an unread row ("0") shows the popup and a read row ("1") just
            // stops. A null row or any other value re-posts in 100 ms. Without both flags, only a
            // read row stops the polling. A missing row therefore keeps polling until
            // onDestroyView clears the queue.
            switch (msg.what) {
                case 0:
                    removeMessages(1);
                    if (JConstants.IS_CHECKTOKEN_FINISH && JConstants.IS_UPDATA_FINISH) {
                        if (schoolTopData != null && TextUtils.equals(schoolTopData.getIsRead(), "0")) {
                            // Dropping queued duplicates of message 0 before showing keeps the
                            // popup from opening twice in one chain.
                            removeMessages(0);
                            mActivityReference.get().showSchoolTop(schoolTopData);
                        } else if (schoolTopData != null && TextUtils.equals(schoolTopData.getIsRead(), "1")) {
                            removeMessages(0);
                        } else {
                            sendEmptyMessageDelayed(0, 100);
                        }
                    } else {
                        if (schoolTopData != null && TextUtils.equals(schoolTopData.getIsRead(), "1")) {
                            removeMessages(0);
                        } else {
                            sendEmptyMessageDelayed(0, 100);
                        }
                    }
                    break;
                // Message 1 covers the first-run guide. While the guide is still due, it waits for
                // the student metro-card guide (in the version that loadCourse opens it), the
                // update flag and this tab being current. Once the guide has been seen, or when
                // this version shows none, control passes to message 0.
                case 1:
                    if (JSharedPreferenceUtils.getSchoolTopHomeFirstShow()) {
                        if (RoleUtils.isStudentAccount()&&JSharedPreferenceUtils.getMetroCard1FirstShow()&&TextUtils.equals("1.3.0", "1.5.0.1")||!JConstants.IS_UPDATA_FINISH){
                            //如果是学生，需要等待地铁模式引导页完成
                            sendEmptyMessageDelayed(1, 100);
                        }else if(mActivityReference.get()!=null && mActivityReference.get().getActivity()!=null){
                            // The host is cast to MainActivity here and below, so hosting this
                            // fragment in any other activity throws ClassCastException.
                            ImageView guideIv = ButterKnife.findById(LayoutInflater.from(mActivityReference.get().getActivity()).inflate(R.layout.layout_tip_image,
                                    null, false), R.id.tip_image);
                            guideIv.setImageResource(R.mipmap.gudie_schooltop_home);

                            boolean b = false;
                            if (mActivityReference.get() != null){
                                b = true;
                            }
                            // The guide only appears while this tab is the current fragment.
                            // Otherwise the else branch below retries every 100 ms until the user
                            // switches to this tab.
                            if (((MainActivity) mActivityReference.get().getActivity()).getCurrentFragment() instanceof SchoolMsgFragment & b) {
                                if (schoolTopData != null) {
                                    if (TextUtils.equals("1.2.8", "1.5.0.1")) {
                                        HighLightGuideView.builder(mActivityReference.get().getActivity())
                                                .setOnDismissListener(new HighLightGuideView.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        // Clearing the first-show preference before chaining
                                                        // to message 0 makes later runs skip the guide and
                                                        // go straight to the popup check.
                                                        JSharedPreferenceUtils.setSchoolTopHomeFirstShow(false);
                                                        sendEmptyMessageDelayed(0, 100);
                                                    }
                                                })
                                                .setTouchOutsideDismiss(true)
                                                .addHighLightGuidView(((MainActivity) mActivityReference.get().getActivity()).lytTabSchoolMsg,
                                                        R.mipmap.gudie_schooltop_home)
                                                .setHighLightStyle(1)
                                                .show();
                                    } else {
                                        // This version has no guide: the popup goes on at once.
                                        sendEmptyMessageDelayed(0, 100);
                                    }
                                } else {
                                    // With no type-3 row there is nothing to point the guide at,
                                    // so polling ends without starting message 0.
                                    removeMessages(1);
                                }
                            } else {
                                sendEmptyMessageDelayed(1, 100);
                            }
                        }
                    } else {
                        removeMessages(1);
                        sendEmptyMessageDelayed(0, 100);
                    }
                    break;
                // The value 3 is used here as a plain message code. Unlike message 0, it ignores
                // the token and update flags and null-checks the fragment, so a refresh shows the
                // popup without waiting. It re-posts every 100 ms while the row is missing or its
                // read flag is neither "0" nor "1".
                case ACTION_MY_NOTICE:
                    if (mActivityReference.get() != null && schoolTopData != null
                            && TextUtils.equals(schoolTopData.getIsRead(), "0")) {
                        removeMessages(3);
                        mActivityReference.get().showSchoolTop(schoolTopData);
                    } else if (schoolTopData != null && TextUtils.equals(schoolTopData.getIsRead(), "1")) {
                        removeMessages(3);
                    } else {
                        sendEmptyMessageDelayed(3, 100);
                    }
                    break;
            }
        }
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order of steps matters. Listeners are registered first, then the list view is configured
     * and the adapter is created. Next the cached rows are painted, the network loads start, and
     * isPrepared is set last, just before lazyLoad checks it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EduMsgUtils.getIntences().registerListener(this);
        EduMsgUtils.getIntences().registerNoticeListener(this);
        EduMsgUtils.getIntences().registerSchoolTopMsgClearListener(this);
        EduMsgUtils.getIntences().registHWReadStatusChangeListener(this);
        EduMsgUtils.getIntences().setAttendanceRefreshListener(this);
        IMMessageReceiveUtils.getIntences().registDBConversationChangeListenr(this);
        super.onActivityCreated(savedInstanceState);
        // The banner's visibility comes from a preference. The close button both hides the banner
        // and stores false, so it stays hidden on later launches.
        if (JSharedPreferenceUtils.isShowAlertOnHomePage()) {
            mLayoutAlert.setVisibility(View.VISIBLE);
        } else {
            mLayoutAlert.setVisibility(View.GONE);
        }
        mBtnFinishAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutAlert.setVisibility(View.GONE);
                JSharedPreferenceUtils.setAlertOnHomePage(false);
            }
        });
        sMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sMsgRecyclerView.setHasFixedSize(true);
        sMsgRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置菜单创建器。
        sMsgRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        sMsgRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The adapter is given MainActivity's schoolMsgCount, so the host must be MainActivity.
        adapter = new JSchoolMsgAdapter(getActivity(), this, ((MainActivity) getActivity()).schoolMsgCount);
        sMsgRecyclerView.setAdapter(adapter);
        sMsgRecyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));
        // Returning true consumes the event. While mIsRefreshing is set, scrolling and row taps
        // are blocked, and once the load ends touches pass through normally.
        sMsgRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        sMsgSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        // Setting refresh2Show makes this pull-to-refresh load end with a message-3 popup check.
        sMsgSwipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh2Show = true;
                loadCourse();
            }
        });
        initCacheData();
        // Only non-student accounts ask for the whole-school notice right, since the student menu
        // never shows that item.
        if (!RoleUtils.isStudentAccount()) {
            loadSchoolMsgSetting();
        }
        loadCourse();
        loadHomeworkUnReadCount();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Subscribes to the app bus, keeping only String events. The subscription lasts until the
     * fragment's DESTROY event, and only the exact string "APP refresh" triggers a reload.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        JRxBus.getInstance().toObservable().compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .ofType(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (TextUtils.equals("APP refresh", s)) {
                    loadCourse();
                }
            }
        });
    }

    /**
     * Passes the returned count to MainActivity's unread-homework badge. A null response is
     * skipped, and a failure is only logged, leaving the badge unchanged.
     */
    private void loadHomeworkUnReadCount() {
        JRetrofitHelper.fetchHomeWorks("1", "1")
                .compose(JRxUtils.<JHomeWorkBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<JHomeWorkBean>() {
                    @Override
                    public void call(JHomeWorkBean jHomeWorkBean) {
                        if (jHomeWorkBean != null) {
                            ((MainActivity) getActivity()).updataUnreadHomeworkCount(jHomeWorkBean.getCount());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "信息获取失败2：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * With no cached snapshot, the list stays empty until loadCourse's response arrives.
     */
    private void initCacheData() {
        cacheBean = JDBUtils.get(JDBUtils.getSchoolMsg(), JSearchSMMainPageBean.class);
        if (cacheBean != null) {
            adapter.resetSchoolMsg(cacheBean.getData());
        }
    }

    /**
     * Sets up the toolbar once, and only when the view is prepared, the tab is visible and the
     * header has not been set yet. onViewCreated calls this after setting isPrepared.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            updateParentActivityHeader();
        }
    }

    /**
     * A hasRight value of 1 turns the flag on and calls invalidateOptionsMenu so the menu is
     * rebuilt with the extra item. Any other value or a failure leaves the menu as it is.
     */
    private void loadSchoolMsgSetting() {
        JRetrofitHelper.checkRight()
                .compose(JRxUtils.<SchoolNoticeRightBean>rxRetrofitHelper(this, "检查全校校信权限失败"))
                .subscribe(new Action1<SchoolNoticeRightBean>() {
                    @Override
                    public void call(SchoolNoticeRightBean schoolNoticeRightBean) {
                        if (schoolNoticeRightBean.getData().getHasRight() == 1) {
                            isHaveGradeNotice = true;
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * A successful delete reloads the whole list from the server rather than removing the row
     * locally, so the row goes away only if the server no longer returns it.
     */
    private void loadDeleteNotice(String id) {
        JRetrofitHelper.fetchDeleteNotice(id).compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "删除失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        JToastUtils.show("删除成功");
                        loadCourse();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * This is the main refresh path. The spinner and touch block go on before the request. The map
     * step decides whether to show the popup, saves the response and merges rows. doAfterTerminate
     * runs after both success and failure to undo the busy state and start the popup chains. The
     * success path rebuilds the handler, resets the adapter and checks student info.
     */
    private void loadCourse() {
        sMsgSwipeRefreshLayout.setRefreshing(true);
        mIsRefreshing = true;
        JRetrofitHelper.fetchSearchSMMainPage()
                .compose(JRxUtils.<JSearchSMMainPageBean>rxRetrofitHelper(this, "数据加载失败"))
                .map(new Func1<JSearchSMMainPageBean, List<JSearchSMMainPageBean.DataBean>>() {
                    @Override
                    public List<JSearchSMMainPageBean.DataBean> call(JSearchSMMainPageBean jSearchSMMainPageBean) {
                        // This must run before the save on the next line: it reads the old cache
                        // to compare. Swapped, it would compare the new data with itself and
                        // return false whenever a type-3 row exists.
                        JConstants.SCHOOLTOP_SHOULD_SHOW = checkIsShowSchoolTop(jSearchSMMainPageBean);
                        JDBUtils.save(JDBUtils.getSchoolMsg(), jSearchSMMainPageBean);
                        List<JSearchSMMainPageBean.DataBean> dataBeanList = jSearchSMMainPageBean.getData();
                        // A null data list becomes an empty one so the template rows can still be
                        // appended. For example, 4 data rows plus 2 model rows give 6 list rows,
                        // with the converted template rows last.
                        if (dataBeanList == null) {
                            dataBeanList = Lists.newArrayList();
                        }
                        List<TemplateDataBean> templateDataBeanList = jSearchSMMainPageBean.getModelData();
                        for (int i = 0; templateDataBeanList != null && i < templateDataBeanList.size(); i++) {
                            dataBeanList.add(JSearchSMMainPageBean.modelData2DataBean(templateDataBeanList.get(i)));
                        }
                        return dataBeanList;
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        sMsgSwipeRefreshLayout.setRefreshing(false);
                        mIsRefreshing = false;
                        // The handler exists only after a successful load, so after a failure
                        // neither chain starts. The first-show chain needs this tab to be current
                        // at that moment; otherwise the flag stays true for the next load.
                        if (handler != null && ((MainActivity) getActivity()).getCurrentFragment() instanceof SchoolMsgFragment &&
                                isFirstShcoolTopShow) {
                            handler.sendEmptyMessage(1);
                            isFirstShcoolTopShow = false;
                        }
                        // refresh2Show is cleared even when there is no handler, so a failed
                        // refresh does not carry the popup check over to a later load.
                        if (refresh2Show) {
                            refresh2Show = false;
                            if (handler != null) {
                                handler.sendEmptyMessage(ACTION_MY_NOTICE);
                            }
                        }
                    }
                })
                .subscribe(new Action1<List<JSearchSMMainPageBean.DataBean>>() {
                    @Override
                    public void call(final List<JSearchSMMainPageBean.DataBean> dataBeanList) {
                        if (RoleUtils.isStudentAccount() && JSharedPreferenceUtils.getMetroCard1FirstShow()
                                && TextUtils.equals("1.3.0", "1.5.0.1")) {
                            CheckedTextView mTabMy = ((MainActivity) getActivity()).mTabMy;
                            FrameLayout mTabMyLayout = ((MainActivity) getActivity()).mTabMyLayout;
                            int startValue = (mTabMyLayout.getRight() - mTabMyLayout.getLeft() - mTabMy.getRight()) / 2;
                            startActivity(new Intent(getActivity(), MetroCardGuide1Activity.class)
                                    .putExtra("data", startValue));
                        }
                        // A fresh handler is made on each success. When several rows have data
                        // type 3, the loop keeps the last one.
                        handler = new SchoolTopHandler(SchoolMsgFragment.this);
                        for (JSearchSMMainPageBean.DataBean dataBean : dataBeanList) {
                            if (dataBean.getDataType() == 3) {
                                handler.setSchoolTopData(dataBean);
                            }
                        }
                        adapter.resetSchoolMsg(dataBeanList);
                        getConfirmData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Runs only for student accounts and only until one reply has arrived. A state type of 0 opens
     * the confirmation screen. Null data or any other state just marks the check done.
     */
    private void getConfirmData() {
        if (!RoleUtils.isStudentAccount()) {
            return;
        }
        if (isInfoConfirmed) {
            return;
        }
        JRetrofitHelper.getConfirmData(RoleUtils.getUserId())
                .compose(JRxUtils.<InfoConfirmationBean>rxRetrofitHelper(this, ""))
                .subscribe(new Action1<InfoConfirmationBean>() {
                    @Override
                    public void call(InfoConfirmationBean infoConfirmationBean) {
                        if (infoConfirmationBean.getData() != null && infoConfirmationBean.getData().getStateType() == 0) {
                            InfoConfirmationActivity.launch(SchoolMsgFragment.this, infoConfirmationBean);
                        }
                        isInfoConfirmed = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "孩子信息获取失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Decides whether the popup may show. It returns true when the cache has no type-3 row,
     * including when there is no cache at all. Otherwise it returns true only if the new data has
     * a type-3 row with a different id. For example, old id "a" and new id "b" give true, new id
     * "a" gives false, and no new row gives false.
     */
    private boolean checkIsShowSchoolTop(JSearchSMMainPageBean newBean) {
        JSearchSMMainPageBean.DataBean oldData = null;
        JSearchSMMainPageBean.DataBean newData = null;
        cacheBean = JDBUtils.get(JDBUtils.getSchoolMsg(), JSearchSMMainPageBean.class);
        if (cacheBean != null && cacheBean.getData() != null) {
            for (JSearchSMMainPageBean.DataBean dataBean : cacheBean.getData()) {
                if (dataBean.getDataType() == 3) {
                    oldData = dataBean;
                }
            }
        }
        if (newBean != null && newBean.getData() != null) {
            for (JSearchSMMainPageBean.DataBean dataBean : newBean.getData()) {
                if (dataBean.getDataType() == 3) {
                    newData = dataBean;
                }
            }
        }
        if (oldData == null) {
            return true;
        } else {
            return (newData != null && !TextUtils.equals(oldData.getId(), newData.getId()));
        }
    }

    /**
     * The popup opens only when the row has a non-empty photo path and the flag loadCourse
     * computed is set. The photo path goes in as the "url" extra and the row's link as "data".
     */
    private void showSchoolTop(JSearchSMMainPageBean.DataBean bean) {
        if (!TextUtils.isEmpty(bean.getPhotoPath()) && JConstants.SCHOOLTOP_SHOULD_SHOW) {
            Intent intent = new Intent(getActivity(), SchoolTopDialogActivity.class);
            intent.putExtra("url", bean.getPhotoPath());
            intent.putExtra("data", bean.getUrl());
            startActivity(intent);
        }
    }

    /**
     * The menu is cleared first because invalidateOptionsMenu calls this again and items would
     * otherwise stack up. Customer service is always shown. Bureau accounts get a top-level scan
     * item. Other accounts get a submenu shown as the add icon: students see leave and scan, and
     * everyone else sees send, optional whole-school send, my notices and scan.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        menu.clear();
        menu.add(Menu.NONE, ACTION_SERVICE, Menu.NONE, "客服中心")
                .setIcon(R.mipmap.icon_customer_service).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        if (RoleUtils.isEducationBureau()) {
            menu.add(Menu.NONE, ACTION_SCAN, Menu.NONE, "扫一扫").setIcon(R.mipmap.scan_icon_white)
                    .setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        } else {
            SubMenu popupMenu = menu.addSubMenu("更多");
            if (RoleUtils.isStudentAccount()) {
                popupMenu.add(Menu.NONE, ACTION_LEAVE, Menu.NONE, "请假").setIcon(R.mipmap.icon_leave_application);
                popupMenu.add(Menu.NONE, ACTION_SCAN, Menu.NONE, "扫一扫").setIcon(R.mipmap.scan_icon);
            } else {
                popupMenu.add(Menu.NONE, ACTION_SEND_NOTICE, Menu.NONE, "发校信").setIcon(R.mipmap.notice_icon);
                if (isHaveGradeNotice) {
                    popupMenu.add(Menu.NONE, ACTION_SEND_GRADE_NOTICE, Menu.NONE, "发全校校信").setIcon(R.mipmap.notice_icon);
                }
                popupMenu.add(Menu.NONE, ACTION_MY_NOTICE, Menu.NONE, "我发的校信").setIcon(R.mipmap.isendanotice);
                popupMenu.add(Menu.NONE, ACTION_SCAN, Menu.NONE, "扫一扫").setIcon(R.mipmap.scan_icon);
            }
            MenuItem actionPopup = popupMenu.getItem();
            actionPopup.setIcon(R.mipmap.add_icon);
            actionPopup.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Items are dispatched by role, so an id only acts in the branch that can create it, and
     * unmatched ids fall through to super. Bureau accounts take the non-student branch. The two
     * send actions use startActivityForResult with REQUEST_SEND_MSG so that onActivityResult
     * reloads the list afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!RoleUtils.isStudentAccount()) {
            switch (item.getItemId()) {
                case ACTION_SEND_NOTICE: {
                    SaveOperationLogUtils.addOperationLogData("fp003");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SendNotifiActivity.class);
                    intent.putExtra("key_word", 0);
                    startActivityForResult(intent, JConstants.REQUEST_SEND_MSG);
                    return true;
                }
                case ACTION_SEND_GRADE_NOTICE: {
                    SaveOperationLogUtils.addOperationLogData("fp004");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SendNotifiActivity.class);
                    intent.putExtra("key_word", 1);
                    startActivityForResult(intent, JConstants.REQUEST_SEND_MSG);
                    return true;
                }
                case ACTION_MY_NOTICE: {
                    SaveOperationLogUtils.addOperationLogData("fp005");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ISendANoticeActivity.class);
                    startActivity(intent);
                    return true;
                }
                case ACTION_SCAN:
                    SaveOperationLogUtils.addOperationLogData("fp006");
                    // The scan screen is not opened here. The permission helper reports back
                    // through onGrantResult, which launches it only when the camera permission is
                    // granted.
                    CameraPermissionCompatUtils.checkCameraPermission(getActivity(), this);
                    return true;
                case ACTION_ATTENDANCE: {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CheckingInActivity.class);
                    startActivity(intent);
                    return true;
                }
                case ACTION_SERVICE: {
                    SaveOperationLogUtils.addOperationLogData("fp002");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), JWebViewActivity.class);
                    intent.putExtra("url", "https://service.example/Api/ContactUs/index.html");
                    startActivity(intent);
                    return true;
                }
            }
        } else {
            switch (item.getItemId()) {
                case ACTION_SCAN:
                    SaveOperationLogUtils.addOperationLogData("fp006");
                    CameraPermissionCompatUtils.checkCameraPermission(getActivity(), this);
                    return true;
                case ACTION_SERVICE: {
                    SaveOperationLogUtils.addOperationLogData("fp002");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), JWebViewActivity.class);
                    intent.putExtra("url", "https://service.example/Api/ContactUs/index.html");
                    startActivity(intent);
                    return true;
                }
                case ACTION_LEAVE:{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LeaveApplicationActivity.class);
                    startActivity(intent);
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the toolbar for this tab and marks the header as loaded. Bureau accounts get no
     * navigation icon. Other accounts get the moment icon, with a red dot when the stored
     * new-count flag is set.
     */
    @Override
    public void updateParentActivityHeader() {
        clearNavigationIcon();
        getTitle().setVisibility(View.VISIBLE);
        setTitle("首页");
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(true);
        mHasLoadedOnce = true;
        if (!RoleUtils.isEducationBureau()) {
            setNavigationIcon(R.mipmap.ic_edu_moment, this);
            EduMsgUtils.getIntences().setFlag(true);
            if (JSharedPreferenceUtils.getEDUNewCount()) {
                Drawable icon = RedPointUtils.getRedPoint(getActivity(), R.mipmap.ic_edu_moment);
                // The red-dot drawable is given bounds equal to its minimum size so it has a
                // drawing size when set as the icon.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                setNavigationIcon(icon, this);
            } else {
                setNavigationIcon(R.mipmap.ic_edu_moment, this);
            }
        }
        setStatusBarBackgroundAlpha(1);
        setActionBarBackgroundAlpha(1);

    }


    /***********************************监听器*************************************************/

    @Override
    public void onClick(View v) {
        Toolbar toolbar = ((MainActivity) getActivity()).getToolbar();

        if (TextUtils.equals("1.5.0.1", "1.3.3")) {
            NewbieGuide.with(this).setEveryWhereCancelable(true).setOnGuideChangedListener(new OnGuideChangedListener() {
                @Override
                public void onShowed(Controller controller) {
                    isEQShowed = true;
                }

                @Override
                public void onRemoved(Controller controller) {
                    isEQShowed = false;
                    SaveOperationLogUtils.addOperationLogData("fp001");
                    startActivity(new Intent(getActivity(), JEduMomentActivity.class));
                }
            }).setLabel(SchoolMsgFragment.class.getSimpleName()).addHighLight(toolbar.getChildCount() > 2 ? toolbar.getChildAt(1) : null)
                    .fullScreen(true)
                    .setLayoutRes(R.layout.guide_errot_requst).show();

        }
        if (isEQShowed) {
            return;
        }
        SaveOperationLogUtils.addOperationLogData("fp001");
        startActivity(new Intent(getActivity(), JEduMomentActivity.class));
    }

    /**
     * Tapping the alert text logs the action and opens the change-password screen.
     */
    @OnClick(R.id.tv_alert)
    void onSimplePassAlertClick() {
        SaveOperationLogUtils.addOperationLogData("my014");
        UIHelper.jump(getActivity(), Changepassword.class, true);
    }


    /**
     * Reload branches fetch the whole list again. Patch branches update one row in the adapter and
     * then write the adapter's list into the cached bean, so the next cold start shows the change.
     * The patch is skipped when there is no cache. Results whose code matches no branch do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK and the custom result code RESULT_DELETE_REFRESH take effect here. Every
            // other result is ignored.
            if (requestCode == JConstants.REQUEST_SCHOOL_MSG || requestCode == JConstants.REQUEST_SEND_MSG) {
                loadCourse();

            } else if (requestCode == JConstants.REQUEST_LITTLE_HELP_SCHOOL_MSG && data == null) {
                loadCourse();
            } else if (requestCode == JConstants.REQUEST_LITTLE_HELP_SCHOOL_MSG || requestCode == JConstants.REQUEST_CLASS_BULLETIN) {
                String mID = data.getStringExtra("id");
                adapter.updateMsg(mID);
                // A new cached bean is read here instead of the field, and only its data list is
                // replaced before it is saved back.
                JSearchSMMainPageBean cacheBean = JDBUtils.get(JDBUtils.getSchoolMsg(), JSearchSMMainPageBean.class);
                if (cacheBean != null) {
                    cacheBean.setData(adapter.getSchoolMsg());
                    JDBUtils.save(JDBUtils.getSchoolMsg(), cacheBean);
                }
            } else if (requestCode == JConstants.REQUEST_STUDENT_SCHOOL_MSG) {
                String mID = data.getStringExtra("id");
                adapter.updateSendUserMsg(mID);
                JSearchSMMainPageBean cacheBean = JDBUtils.get(JDBUtils.getSchoolMsg(), JSearchSMMainPageBean.class);
                if (cacheBean != null) {
                    cacheBean.setData(adapter.getSchoolMsg());
                    JDBUtils.save(JDBUtils.getSchoolMsg(), cacheBean);
                }
            } else if (requestCode == JConstants.REQUEST_SCHOOLTOP_RESULT || requestCode == JConstants.REQUEST_FEED_BACK) {
                adapter.updateSchoolTopMsg();
                JSearchSMMainPageBean cacheBean = JDBUtils.get(JDBUtils.getSchoolMsg(), JSearchSMMainPageBean.class);
                if (cacheBean != null) {
                    cacheBean.setData(adapter.getSchoolMsg());
                    JDBUtils.save(JDBUtils.getSchoolMsg(), cacheBean);
                }
            } else if (requestCode == JConstants.REQUEST_STUDENT_HOMEWORK) {
                // Homework status rows are patched only for student accounts, and other accounts
                // ignore this result.
                if (RoleUtils.isStudentAccount()) {
                    String homeWorkId = data.getStringExtra("homeWorkId");
                    adapter.updateStuHomeworkStatus(homeWorkId);
                    JSearchSMMainPageBean cacheBean = JDBUtils.get(JDBUtils.getSchoolMsg(), JSearchSMMainPageBean.class);
                    if (cacheBean != null) {
                        cacheBean.setData(adapter.getSchoolMsg());
                        JDBUtils.save(JDBUtils.getSchoolMsg(), cacheBean);
                    }
                }
            } else if (requestCode == JConstants.REQUEST_RECEIPT_LIST) {
                if (RoleUtils.isStudentAccount()) {
                    loadCourse();
                }
            } else if (requestCode == 145) {
                loadCourse();
            } else if (requestCode == JConstants.REQUEST_WORK_ATTENDANCE_APPROVL_APPLY) {
                loadCourse();
            } else if (requestCode == JConstants.REQUEST_CONVERSATION) {
                if (data != null) {
                    Object object = data.getExtras() == null ? null : data.getExtras().get("data");
                    // A "delete" string redraws the whole list. A TargetInfo updates only its
                    // conversation row, and only while the list is idle and not computing layout;
                    // otherwise the update is dropped.
                    if (object instanceof String && TextUtils.equals("delete", (String) object)) {
                        adapter.notifyDataSetChanged();
                    } else if (object instanceof TargetInfo) {
                        if (sMsgRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                                !sMsgRecyclerView.isComputingLayout()) {
                            adapter.updateConversationByID(((TargetInfo) object).getTargetID());
                        }
                    }
                }
            }
        } else if (resultCode == JConstants.RESULT_DELETE_REFRESH) {
            loadCourse();

        }
    }


    /**
     * Pending handler messages are removed and the handler is set to null so queued polls stop
     * once the view is gone. The unregister calls mirror the registrations in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EduMsgUtils.getIntences().unregisterListener(this);
        EduMsgUtils.getIntences().unregisterNoticeListener(this);
        EduMsgUtils.getIntences().unregisterSchoolTopMsgClearListener(this);
        EduMsgUtils.getIntences().unregistHWReadStatusChangeListener(this);
        EduMsgUtils.getIntences().unRegistAttendanceRefreshListener();
        IMMessageReceiveUtils.getIntences().unregistDBConversationChangeListenr();

    }


    /**
     * Bureau accounts show no moment icon, so they ignore this. A non-zero count shows the red-dot
     * icon and 0 restores the plain one.
     */
    @Override
    public void onMsgChange(int count) {
        if (RoleUtils.isEducationBureau()) {
            return;
        }
        if (count != 0) {
            Drawable icon = RedPointUtils.getRedPoint(getActivity(), R.mipmap.ic_edu_moment);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            setNavigationIcon(icon, this);
        } else {
            setNavigationIcon(R.mipmap.ic_edu_moment, this);
        }
    }

    /**
     * A count of 0 means nothing new, so the list reloads only for a non-zero count.
     */
    @Override
    public void onNoticeChange(int count) {
        if (count != 0) {
            loadCourse();
        }
    }

    /**
     * MobclickAgent page start and end are paired in onResume and onPause under the same page
     * name, timing how long this tab is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SchoolMsgFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SchoolMsgFragment");
    }


    /**
     * Reloads without setting refresh2Show, so unlike refreshData no popup check follows, and it
     * does not check isPrepared.
     */
    public void updateSchoolMsg() {
        loadCourse();
    }

    /**
     * The adapter is null-checked because this callback may fire before onViewCreated has created
     * it.
     */
    @Override
    public void clearSTMsg() {
        if (adapter != null) {
            adapter.updateSchoolTopMsg();
        }
    }

    /**
     * Both the homework status and its resource status are updated for the same id.
     */
    @Override
    public void hwReadStatusChange(String homeworkId) {
        adapter.updateStuHomeworkStatus(homeworkId);
        adapter.updateStuHomeworkResourceStatus(homeworkId);
    }

    @Override
    public void attendanceMsgrefresh() {
        loadCourse();
    }

    /**
     * When the camera permission is granted the QR scanner opens, and otherwise a toast asks the
     * user to allow the camera.
     */
    @Override
    public void onGrantResult(boolean isGranted) {
        if (isGranted) {
            QRScanActivity.launch(this, false, true);
        } else {
            JToastUtils.show("无法获取相机数据，请允许使用相机后重试");
        }
    }

    /**
     * True while the guide is on screen. onClick checks it to avoid opening the moment screen
     * twice.
     */
    boolean isEQShowed = false;

    /**
     * Only rows of view type 1 get a menu: a single delete item, 100 dp wide and full height, on
     * the right side.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                 int viewType) {
            if (viewType == 1) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp100);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.drawable.selector_purple)
                        .setText("删除") // 文字。
                        .setTextColor(Color.WHITE) // 文字的颜色。
                        .setTextSize(getResources().getInteger(R.integer.swipe_menu_item_text_size)) // 文字的大小。
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }

        }
    };

    /**
     * Item点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {//Position是索引
            // The menu is closed before acting. adapterPosition indexes the adapter's own list, so
            // that list must match the displayed order.
            closeable.smoothCloseMenu();
            String userID = adapter.getSchoolMsg().get(adapterPosition).getSendUserID();
            // The delete item is the only menu item, added only to the right menu. So the right
            // direction with menu position 0 is the only delete trigger.
            if (direction == SwipeMenu.RIGHT_DIRECTION && menuPosition == 0) {
                loadDeleteNotice(userID);
                return;
            }
        }
    };


    /**
     * Does nothing until onViewCreated has finished. Once prepared, it reloads and asks for a
     * popup check when the load ends.
     */
    public void refreshData() {
        if (isPrepared) {
            refresh2Show = true;
            loadCourse();
        }
    }

    /**
     * Each change is applied only while the list is idle and not computing layout, since changing
     * adapter data during layout or scrolling makes RecyclerView throw. A skipped change is not
     * queued; it shows up on the next full reload.
     */
    @Override
    public void onDBConversationChange(String conversationID, int change) {

        JLogUtils.e("RONGIM", "targetID =" + conversationID + " --- " + change);
        switch (change) {
            case IMConstants.CHANGE_TYPE_UPDATE://更新会话的时间跟未读数量而已
                if (sMsgRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                        !sMsgRecyclerView.isComputingLayout()) {
                    adapter.updateConversationByID(conversationID);
                }
                break;
            case IMConstants.CHANGE_TYPE_DELETE://移除一个会话
                if (sMsgRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                        !sMsgRecyclerView.isComputingLayout()) {
                    adapter.deleteConversation(conversationID);
                }


                break;
            case IMConstants.CHANGE_TYPE_ADD://增加一个会话
                if (sMsgRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                        !sMsgRecyclerView.isComputingLayout()) {
                    adapter.addConversation(conversationID);
                }
                break;
        }
    }

    /**
     * Implemented as a no-op, so conversation changes of this kind leave the list untouched.
     */
    @Override
    public void onMYConversationChange(String conversationID, int change) {

    }
}
