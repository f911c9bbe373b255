/*
 * Shows one day's attendance time slots as a collapsible list and submits punches, either
 * automatically when an active slot's window opens or manually when the user taps a slot's
 * description. setDataBean passes the config's slots to GroupAdapter, which reads them as
 * start/end pairs and reveals later pairs as time passes; each group row hosts a nested
 * ContentAdapter, and only the last group can hold active rows. While the view is attached, a
 * minute-tick broadcast calls refreshByTime, which rebuilds the groups once a deadline passes.
 * Both punch paths share one locationManager, check the fix's distance against the config's center
 * and radius, then post to the save endpoint and rebuild GroupAdapter from the updated beans.
 * bindFragment and setDataBean must run before any tick, tap or bind, because those paths read
 * fragment, config and mGAdapter.
 */
package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.model.LatLng;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.common.collect.Lists;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.Wrapper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.location.JAMapLocationManager;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.bean.WorkAttendanceResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.PermissionIntentUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the location listener for manual punches started from punchCard; automatic punches use
 * their own listener inside ContentAdapter.
 */
public class WorkAttendanceGradualChangView extends FrameLayout implements JAMapLocationManager.OnLocationListener {

    ImageView ivArrow;
    TextView tvExpandDesc;
    RecyclerView recyclerView;
    Wrapper permisson4M;
    TextView tvDate;

    /**
     * Starts false, so the toggle call in init leaves the list expanded.
     */
    private boolean isExpanded;
    /**
     * Ties request lifetimes to the host fragment and is the launch origin for the apply, approval
     * and map screens; it is null until bindFragment.
     */
    private RxFragment fragment;
    /**
     * Created only by onLocationStart, which runs on the manual path, so every dismissal checks it
     * for null.
     */
    private Dialog loadDialog;
    /**
     * At most one live location session; release stops, destroys and clears it, and punchCard
     * treats a non-null value as a fix already in progress.
     */
    private JAMapLocationManager locationManager;
    /**
     * True from subscription until termination of an automatic save request, so a second fix that
     * arrives meanwhile does not submit again.
     */
    private boolean isAutoRunning;
    /**
     * Replaced after each successful save so the pairs are recomputed from the updated beans; tick
     * refreshes and manual punches read it.
     */
    private GroupAdapter mGAdapter;

    /**
     * Holds the day's slots and the attendance center and radius that every distance check
     * compares against.
     */
    private WorkAttendanceConfigBean.DataBean config;
    private static final String TAG = "WorkAttendanceGradualChangView";

    public WorkAttendanceGradualChangView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_attendance_gradual_chang, this);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // isExpanded is still false here, so this call shows the list and sets the arrow and label
        // for the expanded state.
        toggleExpandOrCollapse();
    }

    public void bindFragment(RxFragment fragment) {
        this.fragment = fragment;
        permisson4M = Permissions4M.get(fragment);
    }

    public void setDataBean(WorkAttendanceConfigBean.DataBean config) {
        this.config = config;
        // Colors the first four characters of the formatted date; YTimeUtils decides what those
        // characters are.
        SpannableString spannableDateString = new SpannableString(YTimeUtils.getWorkAttendanceDateFormat(config.getDateTime()));
        spannableDateString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF17A6E6")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDate.setText(spannableDateString);
        // Calling this again replaces the whole group list and drops any description text held by
        // the previous adapter.
        recyclerView.setAdapter(mGAdapter = new GroupAdapter(config.getTimeDatas()));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered at runtime,
        // so the receiver is registered here and unregistered on detach.
        getContext().registerReceiver(timeTickReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws, so this call must stay paired
        // with the registration made on attach.
        getContext().unregisterReceiver(timeTickReceiver);
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs every minute while attached and needs mGAdapter to have been created by
            // setDataBean.
            timeRereesh();
        }
    };

    @OnClick({R.id.tvExpandDesc, R.id.ivArrow})
    void toggleExpandOrCollapse() {
        if (isExpanded) {
            ivArrow.setImageResource(R.mipmap.disk_arrow_up);
            tvExpandDesc.setText("展开打卡");
            recyclerView.setVisibility(GONE);
            isExpanded = false;
        } else {
            ivArrow.setImageResource(R.mipmap.disk_arrow_down);
            tvExpandDesc.setText("收起");
            recyclerView.setVisibility(VISIBLE);
            isExpanded = true;
        }
    }

    @Override
    public void onLocationStart(Object data) {
        loadDialog = JDialogUtils.showLoadDialog(getContext(), "正在打卡，请稍后...");
    }

    @Override
    public void onLocationSucceed(Object data, String address, String city, double longitude, double latitude) {
        // The session is released on the first fix, so one tap yields at most one submission.
        release();
        final DPoint startPoint = new DPoint();
        startPoint.setLongitude(longitude);
        startPoint.setLatitude(latitude);

        DPoint endPoint = new DPoint();
        endPoint.setLongitude(config.getLongitude());
        endPoint.setLatitude(config.getLatitude());
        float distance = CoordinateConverter.calculateLineDistance(startPoint, endPoint);
        JLogUtils.i(TAG, "Real distance is " + distance + ", and target distance is " + config.getRadius());

        // Example: with radius 200 and a computed distance of 250, the dialog is dismissed, a
        // toast is shown and the active rows get the retry text; at a distance of 150 the save
        // request is sent.
        if (distance > config.getRadius()) {
            if (loadDialog != null) loadDialog.dismiss();
            JToastUtils.show("您未进入打卡区域，无法进行打卡！");
            if (mGAdapter != null)
                mGAdapter.updateDescription("未进入考勤范围,请重新定位");
            return;
        }

        // data is the slot bean that punchCard gave to the location manager, so the cast recovers
        // the tapped slot; the first attempt sends an empty confirm flag.
        fetchWorkAttendanceSaveResult((WorkAttendanceConfigBean.DataBean.TimeDatasBean) data, "");
    }

    @Override
    public void onLocationFailed(Object data, String errorMessage) {
        // Besides the toast, the retry text goes to GroupAdapter, and the active rows turn its
        // last four characters into a link.
        JLogUtils.i(TAG, "onLocationFailed_view " + errorMessage);
        if (loadDialog != null) loadDialog.dismiss();
        release();
        JToastUtils.show("打卡失败，定位异常");
        if (mGAdapter != null)
            mGAdapter.updateDescription("打卡失败，定位异常,请重新定位");
    }

    /**
     * Posts a manual punch for timeData; confirm is empty on the first try and "1" once the user
     * accepts the server's prompt. The map step turns any non-zero error into a thrown exception,
     * so only error 0 reaches the success callback, while the error callback only dismisses the
     * loading dialog.
     */
    private void fetchWorkAttendanceSaveResult(final WorkAttendanceConfigBean.DataBean.TimeDatasBean timeData, String confirm) {
        JRetrofitHelper.fetchWorkAttendanceSaveResult(timeData.getId(), timeData.getType(), confirm)
                .compose(JRxUtils.<WorkAttendanceResultBean>rxRetrofitHelper(fragment, "打卡失败，请检查网络是否正常", ""))
                .map(new Func1<WorkAttendanceResultBean, WorkAttendanceResultBean>() {
                    @Override
                    public WorkAttendanceResultBean call(final WorkAttendanceResultBean t) {
                        // On error 3 the server message is shown as a yes/no dialog, and choosing
                        // yes resends the same slot with confirm "1". The throw still ends this
                        // attempt, so the loading dialog is dismissed right away.
                        if (t.getError() == 3) {
                            new AlertDialog.Builder(fragment.getActivity())
                                    .setMessage(t.getMessage())
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            fetchWorkAttendanceSaveResult(timeData, "1");
                                        }
                                    })
                                    .setNegativeButton("否", null).create().show();
                            // Exceptions.propagate wraps the Throwable in a RuntimeException so it
                            // can leave call and reach the error callback.
                            throw Exceptions.propagate(new Throwable(t.getMessage()));
                        }
                        if (t.getError() != 0) {
                            JToastUtils.show(t.getMessage());
                            throw Exceptions.propagate(new Throwable(t.getMessage()));
                        }
                        return t;
                    }
                })
                .subscribe(new Action1<WorkAttendanceResultBean>() {
                    @Override
                    public void call(WorkAttendanceResultBean resultBean) {
                        if (loadDialog != null) loadDialog.dismiss();

                        // Copies the result into the shared slot bean; the state string is
                        // replaced only when the response carries a non-empty one.
                        timeData.setAttTime(resultBean.getData().getAttTime());
                        if (!TextUtils.isEmpty(resultBean.getData().getState())) {
                            timeData.setState(resultBean.getData().getState());
                        }
                        timeData.setStateType(resultBean.getData().getStateType());
                        // A new GroupAdapter rebuilds usableList from baseList, whose beans were
                        // just updated, so the punched row re-renders and the next pair may
                        // appear.
                        mGAdapter = new GroupAdapter(mGAdapter.baseList);
                        recyclerView.setAdapter(mGAdapter);
                        // Posts the updated slot on the app's bus so its subscribers see the new
                        // punch.
                        JRxBus.getInstance().post(timeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadDialog != null) loadDialog.dismiss();
                    }
                });
    }

    /**
     * Calling it when no session exists does nothing. Clearing the field is what lets punchCard
     * and the auto path start a new session.
     */
    public void release() {
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
            locationManager = null;
        }
    }

    private void timeRereesh() {
        // Delegates the deadline checks to the adapter, which rebuilds only when the last group's
        // state has changed.
        mGAdapter.refreshByTime();
    }

    /**
     * Fetches the approver list before opening the apply screen, and shows the contact dialog when
     * the list is null or empty. The mode argument is 2 only for a slot with type 1 and state type
     * 1; a type 0 slot with state type 1, for example, gets 1. Failures are only logged.
     */
    private void getAttAdminUserList(final WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
        JRetrofitHelper.getAttAdminUserList()
                .compose(JRxUtils.<AttAdminUserListBean>rxRetrofitHelper("数据获取失败"))
                .subscribe(new Action1<AttAdminUserListBean>() {
                    @Override
                    public void call(AttAdminUserListBean t) {
                        if (t.getUserList() != null && t.getUserList().size() > 0) {
                            WorkAttendanceApplyActivity.launch(fragment, item, t,
                                    (item.getType() == 1 && item.getStateType() == 1) ? 2 : 1, false, "");
                        } else {
                            JDialogUtils.showContactUsDialog(fragment.getActivity());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "获取审核人列表失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * One group row; its content is a nested list of one pair's slots.
     */
    class GroupHolder extends RecyclerView.ViewHolder {

        RecyclerView groupRecyclerview;

        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Top-level adapter with one row per revealed pair. baseList keeps all slots in config order
     * and usableList keeps the pairs shown so far; descStr is handed to each group's
     * ContentAdapter.
     */
    class GroupAdapter extends RecyclerView.Adapter<GroupHolder> {

        private List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> baseList;
        List<List<WorkAttendanceConfigBean.DataBean.TimeDatasBean>> usableList;
        /**
         * Clock reading taken at the last rebuild; every pair in one rebuild is tested against
         * this same instant.
         */
        private long currentTimeMils;
        String descStr;

        public GroupAdapter(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> baseList) {
            this.baseList = baseList;
            usableList = Lists.newArrayList();
            updateUsableList();
        }

        /**
         * Rebinds every group, and each bind creates a new ContentAdapter that carries the new
         * text.
         */
        public void updateDescription(String descStr) {
            this.descStr = descStr;
            notifyDataSetChanged();
        }

        /**
         * baseList is read as start/end pairs, so it needs at least two entries and an even count.
         * The first pair is always shown. Each later pair is tested against the end slot of the
         * last pair shown: with lastTime 0 the pair appears once now passes its own startTime,
         * otherwise once now passes that end slot's lastTime.
         */
        private void updateUsableList() {
            currentTimeMils = System.currentTimeMillis();
            // 添加早晨打卡数据
            usableList.clear();
            usableList.add(Lists.newArrayList(baseList.get(0), baseList.get(1)));
            for (int i = 2; i < baseList.size(); i += 2) {
                // Always the end slot of the most recently added group, so a pair that fails the
                // test leaves the comparison slot unchanged for the pairs after it.
                WorkAttendanceConfigBean.DataBean.TimeDatasBean noonStartItemNow = usableList.get(usableList.size() - 1).get(1);
                WorkAttendanceConfigBean.DataBean.TimeDatasBean noonStartItemNext = baseList.get(i);
                WorkAttendanceConfigBean.DataBean.TimeDatasBean noonEndItemNext = baseList.get(i + 1);
                // 上一项没有截止时间
                if (noonStartItemNow.getLastTime() == 0) {
                    // Example: the morning end slot has lastTime 0 and the next start slot begins
                    // at 13:00; at 12:59 only the morning group shows, and the first tick after
                    // 13:00 adds the next group.
                    if (currentTimeMils > noonStartItemNext.getStartTime()) {
                        // 符合条件，可以开始打卡了
                        usableList.add(Lists.newArrayList(noonStartItemNext, noonEndItemNext));
                    }
                } else {
                    // 上一项已过截止时间
                    if (currentTimeMils > noonStartItemNow.getLastTime()) {
                        // Example: the morning end slot has lastTime 12:00; at 12:30 the next pair
                        // is added, even if its own startTime is later.
                        usableList.add(Lists.newArrayList(noonStartItemNext, noonEndItemNext));
                    }
                }
            }
        }

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_workattendance_gradualchange_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, int position) {
            // A new ContentAdapter is built on every bind, so its descStr comes from this adapter
            // again each time the groups rebind.
            holder.groupRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            // Only the last group is marked active, so only its rows can become ActiveHolders and
            // start automatic punching. A null descStr is passed on as empty so ContentAdapter can
            // call contains on it.
            ContentAdapter adapter = new ContentAdapter(usableList.get(position),
                    position == getItemCount() - 1, TextUtils.isEmpty(descStr) ? "" : descStr);
            holder.groupRecyclerview.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return usableList.size();
        }

        public void notifyTimeChanged() {
            // Recomputes the pairs from the current clock before rebinding, so newly revealed
            // groups appear and the rows re-evaluate their active state.
            updateUsableList();
            notifyDataSetChanged();
        }

        /**
         * Checks only the last group, the one that can still change. It rebuilds when the group's
         * first slot is past its deadline, when the second slot has no deadline and the next slot
         * in baseList has started, or when the second slot is past its deadline.
         */
        public void refreshByTime() {
            long currentTimeMillis = System.currentTimeMillis();
            WorkAttendanceConfigBean.DataBean.TimeDatasBean firstItem = usableList.get(getItemCount() - 1).get(0);
            WorkAttendanceConfigBean.DataBean.TimeDatasBean secondItem = usableList.get(getItemCount() - 1).get(1);
            // A first item whose lastTime is 0 has no deadline, so it is skipped by this test.
            if (firstItem.getLastTime() > 0 && currentTimeMillis > firstItem.getLastTime()) {
                // 第一个打卡截止时间已过，刷新
                notifyTimeChanged();
                return;
            }
            // Example: four slots where the second has lastTime 0 and the third starts at 13:00;
            // the first tick after 13:00 rebuilds. When the second slot is the last in baseList,
            // nothing happens.
            if (secondItem.getLastTime() == 0) {
                // 第二个打卡项没有截止时间，看下一项是否已开始
                int secondItemIndex = baseList.indexOf(secondItem);
                if (secondItemIndex + 1 < baseList.size()) {
                    WorkAttendanceConfigBean.DataBean.TimeDatasBean thirdItem = baseList.get(secondItemIndex + 1);
                    if (thirdItem.getStartTime() < currentTimeMillis) {
                        notifyTimeChanged();
                    }
                }
            } else {
                // 第二个打卡截止时间已过
                if (currentTimeMillis > secondItem.getLastTime()) {
                    // These tests stay true once passed, so each later tick rebuilds again, which
                    // rebinds the active rows and reruns their auto-punch check.
                    notifyTimeChanged();
                }
            }
        }
    }

    /**
     * Rows for one pair of slots. isContentActive is true only for the last group, and descStr
     * holds the active rows' description text, which the automatic location callbacks replace.
     */
    class ContentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> timeDatasBeanList;
        boolean isContentActive;
        String descStr;

        public ContentAdapter(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> baseList, boolean isContentActive, String descStr) {
            this.timeDatasBeanList = baseList;
            this.isContentActive = isContentActive;
            this.descStr = descStr;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so onCreateViewHolder can choose active or
            // inactive per position, and the timeline line is set up with the row's position.
            return position;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The choice is made when the holder is created, using isItemActive at that moment.
            if (isItemActive(viewType))
                return new ActiveHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.row_item_work_attendance_active, parent, false), viewType);
            else
                return new InactiveHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.row_item_work_attendance_inactive, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
            long currentTimeMillis = System.currentTimeMillis();
            final WorkAttendanceConfigBean.DataBean.TimeDatasBean item = timeDatasBeanList.get(position);

            // Even positions, the first slot of a pair, and odd positions get different markers.
            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(getContext(), position % 2 == 0 ?
                    R.mipmap.ic_work_attendance_morning : R.mipmap.ic_work_attendance_afternoon));

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.timelineView.getLayoutParams();
            // Only an active last row wraps its timeline height; every other row sets the
            // timeline's weight to -1 instead.
            if ((viewHolder instanceof ActiveHolder) && position == getItemCount() - 1) {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.weight = -1;
            }
            viewHolder.timelineView.setLayoutParams(lp);

            // Once punched (attTime above 0), the title shows the punch time in the highlight
            // color with the slot title as subtitle. Before that only the slot title is shown, and
            // the subtitle is INVISIBLE, so it keeps its space.
            viewHolder.tvTitle.setText(item.getAttTime() > 0 ?
                    YTimeUtils.getWorkAttendanceTime(item.getAttTime()) : item.getTitle());
            viewHolder.tvTitle.setTextColor(Color.parseColor(item.getAttTime() > 0 ? "#5FC9FA" : "#333333"));
            viewHolder.tvSubtitle.setText(item.getAttTime() > 0 ? item.getTitle() : "");
            viewHolder.tvSubtitle.setVisibility(item.getAttTime() > 0 ? VISIBLE : INVISIBLE);

            setStateView(currentTimeMillis, viewHolder, item);
            // Shows the button for state type 2 once now is past lastTime, and for state type 1
            // with type 0 or 1. Example: state type 2 with lastTime 18:00 shows it only after
            // 18:00.
            viewHolder.btnApproval.setVisibility((item.getStateType() == 2 && currentTimeMillis > item.getLastTime()) ||
                    (item.getStateType() == 1 && item.getType() == 0) ||
                    (item.getStateType() == 1 && item.getType() == 1) ? View.VISIBLE : View.GONE);
            // Maps the state type to a label and background; types 4, 5 and 6 also open the
            // approval list when the label is tapped, and other values leave the label as it is.
            switch (item.getStateType()) {
                case 0:
                    viewHolder.state.setText("正常");
                    viewHolder.state.setBackgroundResource(R.drawable.back_unusual_attendance_data);
                    break;
                case 1:
                    viewHolder.state.setText(item.getType() == 0 ? "迟到" : "早退");
                    viewHolder.state.setBackgroundResource(R.drawable.back_upgrade_combo);
                    break;
                case 2:
                    viewHolder.state.setText("缺卡");
                    viewHolder.state.setBackgroundResource(R.drawable.back_upgrade_combo);
                    break;
                case 3:
                    viewHolder.state.setText("请假");
                    viewHolder.state.setBackgroundResource(R.drawable.back_upgrade_combo);
                    break;
                case 4:
                    viewHolder.state.setText("审批中");
                    viewHolder.state.setBackgroundResource(R.drawable.back_upgrade_combo);
                    viewHolder.state.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WorkAttendanceApprovalActivity.launch(fragment, false, WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPLY);
                        }
                    });
                    break;
                case 5:
                    viewHolder.state.setText("已通过");
                    viewHolder.state.setBackgroundResource(R.drawable.back_unusual_attendance_data);
                    viewHolder.state.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WorkAttendanceApprovalActivity.launch(fragment, false, WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPLY);
                        }
                    });
                    break;
                case 6:
                    viewHolder.state.setText("已驳回");
                    viewHolder.state.setBackgroundResource(R.drawable.back_upgrade_combo);
                    viewHolder.state.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WorkAttendanceApprovalActivity.launch(fragment, false, WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPLY);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The button goes through getAttAdminUserList, which checks for approvers before
            // opening the apply screen.
            viewHolder.btnApproval.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAttAdminUserList(item);
                }
            });

            // Inactive rows end here, because only ActiveHolder has the description line used
            // below.
            if (viewHolder instanceof InactiveHolder) return;

            final ActiveHolder holder = (ActiveHolder) viewHolder;
            // Auto-punch runs only for an unpunched slot whose window from startTime to endTime
            // contains now, both ends inclusive. Permission is only checked here, not requested;
            // punchCard does the requesting.
            if (item.getAttTime() == 0 && currentTimeMillis >= item.getStartTime() && currentTimeMillis <= item.getEndTime()) {
                boolean isGranted = new RxPermissions(fragment.getActivity()).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                if (!isGranted) {
                    // Any earlier session is dropped so that only this row's fix can lead to a
                    // submission.
                    release();
                    descStr = "自动打卡失败，未打开定位权限！";
                    holder.tvDescription.setText(descStr);
                    holder.tvDescription.setVisibility(VISIBLE);
                } else {
                    release();
                    // 启动定位
                    locationManager = new JAMapLocationManager(getContext(), new JAMapLocationManager.OnLocationListener() {
                        @Override
                        public void onLocationStart(Object data) {
                            JLogUtils.i(TAG, "onLocationStart ");
                            descStr = "正在定位中，请稍后...";
                            holder.tvDescription.setText(descStr);
                            holder.tvDescription.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onLocationSucceed(Object data, String address, String city, double longitude, double latitude) {
                            JLogUtils.i(TAG, "onLocationSucceed ");
                            WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatasBean = (WorkAttendanceConfigBean.DataBean.TimeDatasBean) data;
                            long currentTimeMillis = System.currentTimeMillis();
                            // The fix can arrive after the window has closed, so endTime is
                            // checked again before anything is submitted.
                            if (currentTimeMillis > timeDatasBean.getEndTime()) {
                                release();
                                descStr = "自动打卡超时，请尝试进行手动打卡！";
                                holder.tvDescription.setText(descStr);
                                holder.tvDescription.setVisibility(VISIBLE);
                                return;
                            }

                            final DPoint startPoint = new DPoint();
                            startPoint.setLongitude(longitude);
                            startPoint.setLatitude(latitude);

                            DPoint endPoint = new DPoint();
                            endPoint.setLongitude(config.getLongitude());
                            endPoint.setLatitude(config.getLatitude());
                            float distance = CoordinateConverter.calculateLineDistance(startPoint, endPoint);
                            JLogUtils.i(TAG, "Real distance is " + distance + ", and target distance is " + config.getRadius());

                            // The last four characters are the retry phrase. They are colored and
                            // made clickable to open WorkAttendanceActivity with the center,
                            // radius and slot, and LinkMovementMethod is what lets a ClickableSpan
                            // receive taps.
                            if (distance > config.getRadius()) {
                                descStr = "未进入考勤范围,重新定位";

                                SpannableString spannableString = new SpannableString(descStr);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        WorkAttendanceActivity.launch(fragment, true, new LatLng(config.getLatitude(),
                                                config.getLongitude()), config.getRadius(), item);
                                    }
                                };
                                spannableString.setSpan(colorSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableString.setSpan(clickableSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                holder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                                holder.tvDescription.setText(spannableString);
                                holder.tvDescription.setVisibility(VISIBLE);
                                return;
                            }

                            // While an earlier automatic save is still running this fix is
                            // ignored, and the session stays alive.
                            if (isAutoRunning) return;

                            fetchWorkAttendanceSaveResult(timeDatasBean, "", holder.tvDescription);
                        }

                        @Override
                        public void onLocationFailed(Object data, String errorMessage) {
                            JLogUtils.i(TAG, "onLocationFailed_adapter " + errorMessage);
                            // descStr must match the literal exactly, because the span bounds are
                            // computed from descStr's length and later binds look for the retry
                            // phrase in descStr.
                            descStr = "定位失败，请尝试进行手动打卡，重新定位";
                            SpannableString spannableString = new SpannableString("定位失败，请尝试进行手动打卡，重新定位");
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    WorkAttendanceActivity.launch(fragment, true, new LatLng(config.getLatitude(),
                                            config.getLongitude()), config.getRadius(), item);
                                }
                            };
                            spannableString.setSpan(colorSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            spannableString.setSpan(clickableSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.tvDescription.setText(spannableString);
                            holder.tvDescription.setVisibility(VISIBLE);
                        }
                    }, item);
                    locationManager.startLocation();
                }
            } else {
                // Outside the auto-punch window any running session is stopped, and the retry link
                // is rebuilt from descStr so it survives rebinding.
                release();

                // 重设定位
                if (descStr.contains("重新定位")) {
                    SpannableString spannableString = new SpannableString(descStr);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            WorkAttendanceActivity.launch(getContext(), true, new LatLng(config.getLatitude(),
                                    config.getLongitude()), config.getRadius(), item);
                        }
                    };
                    spannableString.setSpan(colorSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(clickableSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tvDescription.setText(spannableString);
                }
            }
            // descStr is never null here: the constructor gets an empty string instead of null,
            // and every later assignment is a literal.
            holder.tvDescription.setVisibility(TextUtils.isEmpty(descStr) ? View.GONE : View.VISIBLE);
        }

        /**
         * Automatic counterpart of the outer save with the same error handling. It also tracks
         * isAutoRunning, releases location when the request ends, and on failure shows a toast and
         * writes the in-range message into descTV, since submission only follows a passed distance
         * check.
         */
        private void fetchWorkAttendanceSaveResult(final WorkAttendanceConfigBean.DataBean.TimeDatasBean timeData, String confirm, final TextView descTV) {
            JRetrofitHelper.fetchWorkAttendanceSaveResult(timeData.getId(), timeData.getType(), confirm)
                    .compose(JRxUtils.<WorkAttendanceResultBean>rxRetrofitHelper(fragment, null, ""))
                    .map(new Func1<WorkAttendanceResultBean, WorkAttendanceResultBean>() {
                        @Override
                        public WorkAttendanceResultBean call(final WorkAttendanceResultBean t) {
                            // As on the manual path, choosing yes resends with confirm "1" and
                            // passes the same description view.
                            if (t.getError() == 3) {
                                new AlertDialog.Builder(fragment.getActivity())
                                        .setMessage(t.getMessage())
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                fetchWorkAttendanceSaveResult(timeData, "1", descTV);
                                            }
                                        })
                                        .setNegativeButton("否", null).create().show();
                                throw Exceptions.propagate(new Throwable(t.getMessage()));
                            }
                            if (t.getError() != 0) {
                                JToastUtils.show(t.getMessage());
                                throw Exceptions.propagate(new Throwable(t.getMessage()));
                            }
                            return t;
                        }
                    })
                    .compose(JRxUtils.<WorkAttendanceResultBean>rxRetrofitHelper(fragment, null, ""))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            isAutoRunning = true;
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            isAutoRunning = false;
                            release();
                        }
                    })
                    .subscribe(new Action1<WorkAttendanceResultBean>() {
                        @Override
                        public void call(WorkAttendanceResultBean resultBean) {

                            timeData.setAttTime(resultBean.getData().getAttTime());
                            // Unlike the manual path, the state string is copied even when it is
                            // empty.
                            timeData.setState(resultBean.getData().getState());
                            timeData.setStateType(resultBean.getData().getStateType());
                            mGAdapter = new GroupAdapter(mGAdapter.baseList);
                            recyclerView.setAdapter(mGAdapter);

                            JRxBus.getInstance().post(timeData);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            JToastUtils.show(JThrowableUtils.toMessage(throwable));
                            // The first two characters of the text are drawn as the icon rather
                            // than as text.
                            ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.ic_reset_account_edit_success);
                            SpannableString spannableString = new SpannableString("01您已进入考勤范围");
                            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            descTV.setText(spannableString);
                            descTV.setVisibility(VISIBLE);
                        }
                    });
        }

        /**
         * Decides whether lyAbsenteeism shows. An inactive row before its startTime shows it only
         * for type 0 with state type 0 or 3, and from startTime on always shows it. An active row
         * with state type 1 or 2 shows it once past a non-zero lastTime, or for state type 1 with
         * type 1; other state types show it.
         */
        private void setStateView(long currentTimeMillis, BaseViewHolder baseViewHolder,
                                  WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatasBean) {
            baseViewHolder.lyAbsenteeism.setVisibility(View.GONE);
            if (baseViewHolder instanceof InactiveHolder) {
                if (currentTimeMillis < timeDatasBean.getStartTime()) {
                    if (timeDatasBean.getType() == 0 && (timeDatasBean.getStateType() == 0 || timeDatasBean.getStateType() == 3)) {
                        baseViewHolder.lyAbsenteeism.setVisibility(View.VISIBLE);
                    } else {
                        baseViewHolder.lyAbsenteeism.setVisibility(View.GONE);
                    }
                } else {
                    baseViewHolder.lyAbsenteeism.setVisibility(View.VISIBLE);
                }
            } else {
                if (timeDatasBean.getStateType() == 1 || timeDatasBean.getStateType() == 2) {
                    if (timeDatasBean.getLastTime() > 0 && currentTimeMillis > timeDatasBean.getLastTime()) {
                        baseViewHolder.lyAbsenteeism.setVisibility(View.VISIBLE);
                    } else {
                        if (timeDatasBean.getStateType() == 1 && timeDatasBean.getType() == 1) {
                            baseViewHolder.lyAbsenteeism.setVisibility(View.VISIBLE);
                        } else {
                            baseViewHolder.lyAbsenteeism.setVisibility(View.GONE);
                        }
                    }
                } else {
                    baseViewHolder.lyAbsenteeism.setVisibility(View.VISIBLE);
                }
            }
        }


        @Override
        public int getItemCount() {
            return timeDatasBeanList.size();
        }

        /**
         * 判断该位置的打卡项当前是否可以打卡
         */
        private boolean isItemActive(int position) {
            // Position 0 is active while unpunched and its lastTime is now or later, so a lastTime
            // of 0 keeps it inactive. A later position is active when the previous slot is
            // punched, the previous slot's lastTime has passed, or its own startTime has arrived.
            // Example: previous slot unpunched with lastTime 12:00 and this slot starting 13:00
            // gives inactive at 11:00 and active at 12:30.
            boolean result = false;
            if (!isContentActive) return result;
            long currentTimeMillis = System.currentTimeMillis();
            if (position == 0) {
                if (timeDatasBeanList.get(position).getAttTime() == 0
                        && timeDatasBeanList.get(position).getLastTime() >= currentTimeMillis) {
                    result = true;
                }
            } else {
                if (timeDatasBeanList.get(position - 1).getAttTime() > 0
                        || currentTimeMillis > timeDatasBeanList.get(position - 1).getLastTime()
                        || timeDatasBeanList.get(position).getStartTime() <= currentTimeMillis) {
                    result = true;
                }
            }
            return result;
        }

    }

    /**
     * Views shared by both row kinds.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvSubtitle;

        TextView tvState;

        @BindView(R.id.tvState)
        TextView state;

        @BindView(R.id.btnApproval)
        TextView btnApproval;

        @BindView(R.id.lyAbsenteeism)
        LinearLayout lyAbsenteeism;

        @BindView(R.id.timelineView)
        TimelineView timelineView;

        public BaseViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // viewType is the row's position, as returned by getItemViewType.
            timelineView.initLine(viewType);
        }

    }

    /**
     * Row for a slot that cannot be punched now; it has no description line.
     */
    public class InactiveHolder extends BaseViewHolder {

        InactiveHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Adds the description line, which shows auto-punch status and starts a manual punch when
     * tapped.
     */
    public class ActiveHolder extends BaseViewHolder {

        @BindView(R.id.tvDescription)
        TextView tvDescription;

        ActiveHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @OnClick(R.id.tvDescription)
        void punchCard() {
            if (fragment == null) return;

            if (locationManager != null) {
                JToastUtils.show("正在自动定位，请稍后...");
                tvDescription.setText("正在定位，请稍后...");
                return;
            }

            new RxPermissions(fragment.getActivity())
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean aBoolean) {
                            if (!aBoolean) throw Exceptions.propagate(new Throwable(""));
                            return true;
                        }
                    })
                    .map(new Func1<Boolean, JAMapLocationManager>() {
                        @Override
                        public JAMapLocationManager call(Boolean aBoolean) {
                            release();
                            // Only the last group has active rows, so its ContentAdapter is found
                            // through the outer layout manager. That group's row must be laid out,
                            // and its root must be the nested RecyclerView.
                            ContentAdapter adapter = (ContentAdapter)
                                    ((RecyclerView) recyclerView.getLayoutManager().findViewByPosition(mGAdapter.getItemCount() - 1)).getAdapter();
                            return locationManager = new JAMapLocationManager(getContext(),
                                    WorkAttendanceGradualChangView.this,
                                    adapter.timeDatasBeanList.get(getAdapterPosition()));
                        }
                    })
                    .subscribe(new Action1<JAMapLocationManager>() {
                                   @Override
                                   public void call(JAMapLocationManager jaMapLocationManager) {
                                       // From here the outer view's listener callbacks take over:
                                       // loading dialog, distance check and submission.
                                       jaMapLocationManager.startLocation();
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    PermissionIntentUtils.showPermissionSetDialog(
                                            fragment.getActivity(), "打卡需要使用定位权限，请至【设置】-【应用管理】设置开启该权限");
                                }
                            });
        }
    }
}
