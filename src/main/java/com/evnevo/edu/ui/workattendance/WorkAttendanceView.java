/*
 * Shows one day's attendance slots as a collapsible timeline and punches a slot in by location.
 * setDataBean stores the config holding the target coordinates and radius, then builds an Adapter
 * over its slots. The Adapter picks one active row; binding it while it is unpunched, inside its
 * start–end window and with fine location already granted starts an automatic location whose
 * listener checks the distance and sends the save request. ActiveHolder.punchCard starts a manual
 * location with this view as listener instead. Both paths share the single locationManager field,
 * and a successful save updates the slot in place, rebuilds the Adapter and posts the slot on
 * JRxBus; bindFragment and setDataBean must run before rows bind.
 */
package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.model.LatLng;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.common.collect.Lists;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.location.JAMapLocationManager;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.bean.WorkAttendanceResultBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the location callback for manual punches only, since punchCard builds its manager with
 * this view as listener while automatic punches use an anonymous listener inside the Adapter.
 */
public class WorkAttendanceView extends FrameLayout implements JAMapLocationManager.OnLocationListener {
    private static final String TAG = "WorkAttendanceView";

    RecyclerView recyclerView;
    TextView tvDate;
    ImageView ivArrow;
    TextView tvDescription;

    /**
     * Replaced wholesale after each successful save, which resets its active row and description.
     */
    private Adapter adapter;
    private RxFragment fragment;
    /**
     * The one running location request, or null when none runs; punchCard reads a non-null value
     * as a location already in progress.
     */
    private JAMapLocationManager locationManager;
    private boolean isExpanded = true;
    /**
     * Read by every distance check and link, so it must be set through setDataBean before any row
     * binds.
     */
    private WorkAttendanceConfigBean.DataBean config;
    /**
     * Shown when a manual location starts; each outcome of the manual path dismisses it.
     */
    private Dialog loadDialog;

    /**
     * True from subscription to termination of an automatic save request, so repeated location
     * results don't send a second save.
     */
    private boolean isAutoRunning;

    public WorkAttendanceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating first gives ButterKnife the child views to find, and the layout manager is in
        // place before setDataBean attaches an adapter.
        inflate(getContext(), R.layout.view_work_attendance, this);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Must be called before active rows bind, since RxPermissions and the save requests use this
     * fragment.
     */
    public void bindFragment(RxFragment fragment) {
        this.fragment = fragment;
    }

    public void setDataBean(WorkAttendanceConfigBean.DataBean data) {
        this.config = data;
        // Highlights the first four characters of the formatted date, which assumes the text has
        // at least four, as setSpan rejects an end beyond the text.
        SpannableString ss = new SpannableString(YTimeUtils.getWorkAttendanceDateFormat(data.getDateTime()));
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF17A6E6")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDate.setText(ss);
        recyclerView.setAdapter(adapter = new Adapter(data.getTimeDatas()));
    }

    //--定位相关回调--
    @Override
    public void onLocationStart(Object object) {
        // The load dialog covers the whole manual punch until one of the callbacks below dismisses
        // it.
        loadDialog = JDialogUtils.showLoadDialog(getContext(), "正在打卡，请稍后...");
    }

    @Override
    public void onLocationSucceed(Object object, String result, String cityCode, double Longitude, double Latitude) {
        //先判断当前位置与后台返回的经纬度是否匹配
        release();
        // release() has already stopped the manager, so only this first fix is used. The fix and
        // the configured point are compared; with a radius of 200 and a distance of 250 the
        // out-of-range branch runs.
        DPoint startPoint = new DPoint();
        startPoint.setLongitude(Longitude);
        startPoint.setLatitude(Latitude);
        DPoint endPoint = new DPoint();
        endPoint.setLongitude(config.getLongitude());
        endPoint.setLatitude(config.getLatitude());
        float dis = CoordinateConverter.calculateLineDistance(startPoint, endPoint);
        JLogUtils.i(TAG, "Real distance is " + dis + ", and target distance is " + config.getRadius());

        // The message ends in "重新定位", so when the rows rebind, onBindViewHolder can turn those
        // four characters into a link.
        if (dis > config.getRadius()) {
            if(loadDialog != null){
                loadDialog.dismiss();
            }
            JToastUtils.show("您未进入打卡区域，无法进行打卡！");
            if (adapter != null) {
                adapter.updateDescription("未进入考勤范围,请重新定位");
            }
            return;
        }
        // The object is the slot bean that punchCard handed to the location manager.
        final WorkAttendanceConfigBean.DataBean.TimeDatasBean data = (WorkAttendanceConfigBean.DataBean.TimeDatasBean) object;
        JRetrofitHelper.fetchWorkAttendanceSaveResult(data.getId(), data.getType(), "")
                .compose(JRxUtils.<WorkAttendanceResultBean>rxRetrofitHelper(fragment, "打卡失败，请检查网络是否正常"))
                .subscribe(new Action1<WorkAttendanceResultBean>() {
                    @Override
                    public void call(WorkAttendanceResultBean bean) {
                        if(loadDialog != null){
                            loadDialog.dismiss();
                        }
                        // The bean is the same object held in the adapter's lists, so setting its
                        // fields here is what the rebuilt adapter shows; the new adapter also
                        // recomputes the active row, letting the next unpunched slot take over.
                        data.setAttTime(bean.getData().getAttTime());
                        data.setState(bean.getData().getState());
                        adapter = new Adapter(adapter.timeDataList);
                        recyclerView.setAdapter(adapter);
                        // Broadcasts the updated slot so other JRxBus subscribers learn of the
                        // punch.
                        JRxBus.getInstance().post(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(loadDialog != null){
                            loadDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onLocationFailed(Object object, String errorInfo) {
        // Dismisses the dialog, stops location and shows a message ending in "重新定位", which becomes
        // a link on rebind.
        JLogUtils.i(TAG, "onLocationFailed_view " + errorInfo);
        if(loadDialog != null){
            loadDialog.dismiss();
        }
        release();
        JToastUtils.show("打卡失败，定位异常");
        if (adapter != null) {
            adapter.updateDescription("打卡失败，定位异常,请重新定位");
        }
    }

    /**
     * Stops before destroying, and nulling the field lets punchCard see no location running; with
     * no manager the call does nothing.
     */
    public void release() {
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
            locationManager = null;
        }
    }
    //--定位相关回调结束--

    void toggleExpandOrCollapse() {
        // isExpanded starts true, so the first call hides the list and shows the up arrow with the
        // expand label.
        if (isExpanded) {
            ivArrow.setImageResource(R.mipmap.disk_arrow_up);
            tvDescription.setText("展开打卡");
            recyclerView.setVisibility(GONE);
            isExpanded = false;
        } else {
            ivArrow.setImageResource(R.mipmap.disk_arrow_down);
            tvDescription.setText("收起");
            recyclerView.setVisibility(VISIBLE);
            isExpanded = true;
        }
    }

    /**
     * Only a failure leaves a trace, logged with the throwable's message.
     */
    private void getAttAdminUserList(WorkAttendanceConfigBean.DataBean.TimeDatasBean data) {
        JRetrofitHelper.getAttAdminUserList()
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper("数据获取失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean baseBean) {
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "获取审核人列表失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Lists every slot, makes at most one of them active for punching, and holds the description
     * shown on that active row.
     */
    class Adapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * -1 means no active row has been chosen yet; isItemActive sets it once per adapter
         * instance.
         */
        int currentActivePosition = -1;
        /**
         * Message shown on the active row when it is outside its window; a text containing "重新定位"
         * gets a clickable tail.
         */
        String descStr;
        private List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> timeDataList;
        /**
         * Holds the same bean objects as timeDataList; all positions index into this list.
         */
        private List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> validTimeDataList = Lists.newArrayList();

        public Adapter(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> timeDataList) {
            this.timeDataList = timeDataList;
            updateValidTimeDataList();
            descStr = "";
        }

        /**
         * notifyDataSetChanged rebinds every row, so an active row that is still unpunched and
         * inside its window starts the automatic location again instead of showing this text.
         */
        public void updateDescription(String descStr) {
            this.descStr = descStr;
            notifyDataSetChanged();
        }

        /**
         * Copies without filtering, so the row count equals the size of timeDataList.
         */
        private void updateValidTimeDataList() {
            validTimeDataList.clear();
            validTimeDataList.addAll(timeDataList);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType equals the position (see getItemViewType), so this decides whether that
            // position gets the active layout.
            if (isItemActive(viewType)) {
                return new ActiveHolder(LayoutInflater.from(getContext()).inflate(R.layout.row_item_work_attendance_active, parent, false), viewType);
            } else {
                return new InactiveHolder(LayoutInflater.from(getContext()).inflate(R.layout.row_item_work_attendance_inactive, parent, false), viewType);
            }
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            final WorkAttendanceConfigBean.DataBean.TimeDatasBean item = validTimeDataList.get(position);


            // Markers alternate by position: with four slots, rows 0 and 2 get the morning icon
            // and rows 1 and 3 the afternoon one.
            holder.timelineView.setMarker(ContextCompat.getDrawable(getContext(), (position % 2 == 0) ? R.mipmap.ic_work_attendance_morning : R.mipmap.ic_work_attendance_afternoon));

            // A positive attTime marks a punched slot, whose time takes the title line while the
            // slot title moves to the subtitle.
            holder.tvTitle.setText(item.getAttTime() > 0 ? YTimeUtils.getWorkAttendanceTime(item.getAttTime()) : item.getTitle());
            holder.tvTitle.setTextColor(Color.parseColor(item.getAttTime() > 0 ? "#5FC9FA" : "#333333"));

            holder.tvSubtitle.setText(item.getAttTime() > 0 ? item.getTitle() : "");
            holder.tvSubtitle.setVisibility(item.getAttTime() > 0 ? VISIBLE : INVISIBLE);

            // The absent indicator shows only for a slot that is unpunched after its last time has
            // passed.
            holder.lyAbsenteeism.setVisibility(item.getAttTime() == 0 && System.currentTimeMillis() > item.getLastTime() ? VISIBLE : GONE);
            holder.state.setText(TextUtils.isEmpty(item.getState()) ? "未打卡" : item.getState());

            holder.btnApproval.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Only the active row drives location; inactive rows stop after the common fields.
            if (!(holder instanceof InactiveHolder)) {
                final ActiveHolder activeHolder = (ActiveHolder) holder;
                long curTime = System.currentTimeMillis();

                // Already punched, or outside the start–end window: for a window of 8:00–9:00
                // bound at 9:05 with no punch, no location is started and any running one is
                // stopped.
                if (item.getAttTime() != 0 || curTime < item.getStartTime() || curTime > item.getEndTime()) {
                    release();
                    // The last four characters, "重新定位", are colored and made clickable:
                    // "未进入考勤范围,请重新定位" has 13 characters, so both spans cover 9 to 13.
                    if (descStr.contains("重新定位")) {
                        SpannableString ss = new SpannableString(descStr);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                WorkAttendanceActivity.launch(getContext(), true, new LatLng(config.getLatitude(), config.getLongitude()), config.getRadius(), item);
                            }
                        };
                        ss.setSpan(foregroundColorSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        ss.setSpan(clickableSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // A ClickableSpan receives taps only when the TextView uses
                        // LinkMovementMethod.
                        activeHolder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                        activeHolder.tvDescription.setText(ss);
                    }
                    activeHolder.tvDescription.setVisibility(VISIBLE);
                    return;
                }

                // isGranted only checks and never prompts, so automatic punching happens only
                // where permission was granted earlier.
                boolean isAuto = (new RxPermissions(fragment.getActivity())).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                if (isAuto) {
                    // Tearing down the old manager first keeps a single location running when the
                    // active row is rebound.
                    release();
                    locationManager = new JAMapLocationManager(getContext(), new JAMapLocationManager.OnLocationListener() {
                        @Override
                        public void onLocationStart(Object object) {
                            JLogUtils.i(TAG, "onLocationStart ");
                            activeHolder.tvDescription.setText("正在定位中，请稍后...");
                            activeHolder.tvDescription.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onLocationSucceed(Object object, String result, String cityCode, double Longitude, double Latitude) {
                            JLogUtils.i(TAG, "onLocationSucceed ");
                            final WorkAttendanceConfigBean.DataBean.TimeDatasBean data = (WorkAttendanceConfigBean.DataBean.TimeDatasBean) object;
                            // A fix can arrive after the slot's window has closed, in which case
                            // no save is sent.
                            if(System.currentTimeMillis() > data.getEndTime()){
                                release();
                                activeHolder.tvDescription.setText("自动打卡超时，请尝试进行手动打卡！");
                                activeHolder.tvDescription.setVisibility(VISIBLE);
                                return;
                            }
                            //先判断当前位置与后台返回的经纬度是否匹配

                            DPoint startPoint = new DPoint();
                            startPoint.setLongitude(Longitude);
                            startPoint.setLatitude(Latitude);
                            DPoint endPoint = new DPoint();
                            endPoint.setLongitude(config.getLongitude());
                            endPoint.setLatitude(config.getLatitude());
                            float dis = CoordinateConverter.calculateLineDistance(startPoint, endPoint);
                            JLogUtils.i(TAG, "Real distance is " + dis + ", and target distance is " + config.getRadius());

                            // Same distance rule as the manual path. The new description
                            // "未进入考勤范围,重新定位" has 12 characters, so the link spans 8 to 12.
                            if (dis > config.getRadius()) {
                                descStr = "未进入考勤范围,重新定位";
                                SpannableString ss = new SpannableString(descStr);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        WorkAttendanceActivity.launch(fragment, true, new LatLng(config.getLatitude(), config.getLongitude()), config.getRadius(), item);
                                    }
                                };
                                ss.setSpan(foregroundColorSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                ss.setSpan(clickableSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                activeHolder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                                activeHolder.tvDescription.setText(ss);
                                activeHolder.tvDescription.setVisibility(VISIBLE);
                                return;
                            }
                            if (isAutoRunning) {
                                return;
                            }
                            // No error text is passed to rxRetrofitHelper; the failure handler
                            // below writes its own message on the row.
                            JRetrofitHelper.fetchWorkAttendanceSaveResult(data.getId(), data.getType(), "")
                                    .compose(JRxUtils.<WorkAttendanceResultBean>rxRetrofitHelper(fragment, null))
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
                                            // Stops location after the save ends either way, so a
                                            // finished automatic punch does not keep locating.
                                            release();
                                        }
                                    })
                                    .subscribe(new Action1<WorkAttendanceResultBean>() {
                                        @Override
                                        public void call(WorkAttendanceResultBean bean) {
                                            data.setAttTime(bean.getData().getAttTime());
                                            data.setState(bean.getData().getState());
                                            // Rebuilding from the same list recomputes the active
                                            // row with the updated bean, as in the manual path.
                                            adapter = new Adapter(adapter.timeDataList);
                                            recyclerView.setAdapter(adapter);
                                            JRxBus.getInstance().post(data);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // The two leading characters "01" are placeholders
                                            // covered by the icon span over positions 0 to 2, so
                                            // only the icon and the text after them show.
                                            ImageSpan image = new ImageSpan(getContext(), R.mipmap.ic_reset_account_edit_success);
                                            String str = "01您已进入考勤范围";
                                            SpannableString ss = new SpannableString(str);

                                            ss.setSpan(image, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            activeHolder.tvDescription.setText(ss);
                                            activeHolder.tvDescription.setVisibility(VISIBLE);
                                        }
                                    });
                        }

                        @Override
                        public void onLocationFailed(Object object, String errorInfo) {
                            JLogUtils.i(TAG, "onLocationFailed_adapter " + errorInfo);
                            // Replaces descStr so later rebinds of an out-of-window row show this
                            // message with its last four characters as the relocate link.
                            descStr = "定位失败，请尝试进行手动打卡，重新定位";
                            SpannableString ss = new SpannableString(descStr);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    WorkAttendanceActivity.launch(fragment, true, new LatLng(config.getLatitude(), config.getLongitude()), config.getRadius(), item);
                                }
                            };
                            ss.setSpan(foregroundColorSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            ss.setSpan(clickableSpan, descStr.length() - 4, descStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            activeHolder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            activeHolder.tvDescription.setText(ss);
                            activeHolder.tvDescription.setVisibility(VISIBLE);
                        }
                    }, item);
                    locationManager.startLocation();
                } else {
                    // Without permission the row only shows a message and no location runs.
                    release();
                    activeHolder.tvDescription.setText("自动打开失败，未打开定位权限！");
                    activeHolder.tvDescription.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return validTimeDataList.size();
        }

        /**
         * Chooses the first position asked about whose last time is still ahead. With last times
         * 9:00, 12:00 and 18:00 at 10:00, position 0 is past and returns false, position 1 becomes
         * active, and position 2 returns false because 1 was already chosen.
         */
        private boolean isItemActive(int position) {
            long currentTime = System.currentTimeMillis();
            long lastTime = validTimeDataList.get(position).getLastTime();
            if (currentTime < lastTime) {
                if (currentActivePosition == -1) {
                    currentActivePosition = position;
                }
                return currentActivePosition == position;
            } else {
                return false;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A distinct view type per row means holders are never shared between positions and
            // onCreateViewHolder receives the position itself.
            return position;
        }
    }

    /**
     * Binds the views common to both row layouts and passes the position to the timeline's line
     * setup.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeline)
        TimelineView timelineView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.ly_absenteeism)
        LinearLayout lyAbsenteeism;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_state_copy)
        TextView state;
        @BindView(R.id.btn_approval)
        TextView btnApproval;

        public BaseViewHolder(View itemView, int position) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            timelineView.initLine(position);
        }
    }

    /**
     * Adds the description line on which the active row reports location and punch results.
     */
    class ActiveHolder extends BaseViewHolder {
        @BindView(R.id.tv_description)
        TextView tvDescription;

        ActiveHolder(View itemView, int position) {
            super(itemView, position);
        }

        /**
         * Requires a bound fragment; without one the call does nothing.
         */
        void punchCard() {
            if (fragment == null) {
                return;
            }
            // A manager already exists, so a location is in progress; the user is asked to wait
            // instead of starting another.
            if (locationManager != null) {
                JToastUtils.show("正在自动定位，请稍后...");
                tvDescription.setText("正在定位，请稍后...");
            } else {
                (new RxPermissions(fragment.getActivity())).request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {
                                if (!aBoolean) {
                                    throw Exceptions.propagate(new Throwable(""));
                                }
                                return true;
                            }
                        })
                        .map(new Func1<Boolean, JAMapLocationManager>() {
                            @Override
                            public JAMapLocationManager call(Boolean aBoolean) {
                                release();
                                // Replaces any earlier manager, listening through this view with
                                // the slot at this holder's adapter position as callback object.
                                locationManager = new JAMapLocationManager(getContext(), WorkAttendanceView.this, adapter.validTimeDataList.get(getAdapterPosition()));
                                return locationManager;
                            }
                        })
                        .subscribe(new Action1<JAMapLocationManager>() {
                            @Override
                            public void call(JAMapLocationManager jaMapLocationManager) {
                                jaMapLocationManager.startLocation();
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                JToastUtils.show("打卡需要使用定位权限，请先打开该权限！");
                            }
                        });
            }
        }
    }

    /**
     * Row for slots that are not active: it shows the common fields but never starts location.
     */
    private class InactiveHolder extends BaseViewHolder {
        InactiveHolder(View itemView, int position) {
            super(itemView, position);
        }
    }
}
