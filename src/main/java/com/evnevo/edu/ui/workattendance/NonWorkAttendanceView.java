/*
 * A FrameLayout that shows the attendance date and a timeline of clock-in and clock-out rows, and
 * runs the punch-card flow from the last row's button. bindFragment must supply the RxFragment
 * used for permissions, network calls and navigation. setBaseConfig must supply the config that
 * holds the target coordinates and radius. setDateBean turns a log bean into rows. A punch tap
 * requests location permission, takes one location fix and compares its distance with the radius,
 * then either shows a tappable link to WorkAttendanceActivity or posts the punch through
 * saveAttData. The mutilClick flag blocks overlapping attempts until one ends.
 */
package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.common.collect.Lists;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.Wrapper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.location.JAMapLocationManager;
import com.evnevo.edu.module.bean.NonWorkAttendanceLogBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.bean.WorkAttendanceResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.office.workapp.WorkAppFragment;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.PermissionIntentUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implementing the adapter's child-click listener is how the punch button in the last row reaches
 * onItemChildClick.
 */
public class NonWorkAttendanceView extends FrameLayout implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "NonWorkAttendanceView";
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.iv_arrow) ImageView ivArrow;
    @BindView(R.id.tv_expand_desc) TextView tvExpandDesc;

    /**
     * The adapter is created on the first setDateBean call and reused after that through
     * setNewData.
     */
    AttendanceAdapter mAdapter;
    /**
     * This starts as true because the list is visible after inflation, and toggleExpandOrCollapse
     * flips it.
     */
    private boolean isExpanded = true;
    /**
     * If this is null when a punch button is tapped, onItemChildClick clears the busy flag and
     * returns without doing anything.
     */
    private RxFragment fragment;
    String descStr;

    /**
     * This is read inside the location callbacks and the clickable spans, so setBaseConfig must
     * run before any punch attempt.
     */
    WorkAttendanceConfigBean.DataBean config;
    /**
     * This is non-null only while a location request is running, and onItemChildClick treats
     * non-null as busy. release() sets it back to null.
     */
    private JAMapLocationManager locationManager;

    public NonWorkAttendanceView(@NonNull Context context) {
        this(context, null);
    }

    public NonWorkAttendanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonWorkAttendanceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_attendance_gradual_chang, this);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.layout_expand)
    void toggleExpandOrCollapse() {
        // The branch swaps the arrow icon, the label text and the list visibility together, so the
        // flag always matches what is on screen.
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

    public void bindFragment(RxFragment fragment) {
        this.fragment = fragment;
        // bindFragment must be called before a punch tap, because without a fragment
        // onItemChildClick returns at once.
        permisson4M = Permissions4M.get(fragment);
    }

    public void release() {
        // The null check makes repeated calls do nothing. Nulling the field is what lets the next
        // punch create a new manager.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
            locationManager = null;
        }
    }

    public void setBaseConfig(WorkAttendanceConfigBean.DataBean config) {
        this.config = config;
        String date = YTimeUtils.getWorkAttendanceDateFormat(config.getDateTime());
        Spannable spannable = new SpannableString(date);
        // The colour covers characters 0 to 4 of the formatted date, so the date must be at least
        // four characters long or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF17A6E6")), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvDate.setText(spannable);
    }

    /**
     * The method builds the rows from the log: a type-0 row from the sign-in time and a type-1 row
     * from the sign-out time, each only if non-empty. The last row becomes the active punch row.
     * With only a sign-in, the rows are [sign-in, placeholder], and the button sits on the second
     * row.
     */
    public void setDateBean(NonWorkAttendanceLogBean.DataBean bean) {
        List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> list = Lists.newArrayList();

        if (!TextUtils.isEmpty(bean.getSignInTime())) {
            WorkAttendanceConfigBean.DataBean.TimeDatasBean dataBean = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
            dataBean.setTitle(bean.getSignInTime());
            dataBean.setType(0);
            list.add(dataBean);
        }

        if (!TextUtils.isEmpty(bean.getSignOutTime())) {
            WorkAttendanceConfigBean.DataBean.TimeDatasBean dataBean = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
            dataBean.setTitle(bean.getSignOutTime());
            dataBean.setType(1);
            list.add(dataBean);
        }

        // With fewer than two real rows, a placeholder with id "-1" and no title is appended. It
        // stands for the next punch. With no log, the list is just [placeholder]. With both times
        // present, no placeholder is added.
        if (list.size() <= 1) {
            WorkAttendanceConfigBean.DataBean.TimeDatasBean dataBean = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
            dataBean.setId("-1");
            list.add(dataBean);
        }

        if (mAdapter == null) {
            mAdapter = new AttendanceAdapter(list);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(this);
        } else {
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
        // Only the punch button is handled. Clicks on any other child are ignored.
        if (view.getId() == R.id.btn_punch_card) {
            // The flag stops a second tap from starting a new attempt while one is still running.
            if (mutilClick) return;
            mutilClick = true;

            if (fragment == null) {
                mutilClick = false;
                return;
            }
            // The status text view sits in the same row as the button, so it is looked up through
            // the button's parent.
            View parent = (View) view.getParent();
            final TextView tvDesc = parent.findViewById(R.id.tv_description);

            // A non-null manager means a location request is already in flight. The user is told
            // to wait and no second request is started.
            if (locationManager != null) {
                JToastUtils.show("正在自动定位，请稍后...");

                tvDesc.setText("正在定位，请稍后...");
                mutilClick = false;
                return;
            }

            // The chain asks for fine-location permission, turns a denial into an error, builds a
            // location manager and then starts it in the subscriber. Any failure goes to the error
            // action, which opens the settings dialog.
            new RxPermissions(fragment.getActivity())
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean granted) {
                            // Throwing here skips the later map and sends a denial to the error
                            // action, the same as any other error in the chain.
                            if (!granted)
                                throw Exceptions.propagate(new Throwable(""));

                            return true;
                        }
                    })
                    .map(new Func1<Boolean, JAMapLocationManager>() {
                        @Override
                        public JAMapLocationManager call(Boolean granted) {
                            // Any earlier manager is stopped and destroyed before a new one
                            // replaces it.
                            release();

                            locationManager = new JAMapLocationManager(getContext(), new JAMapLocationManager.OnLocationListener() {
                                @Override
                                public void onLocationStart(Object identification) {
                                }

                                @Override
                                public void onLocationSucceed(Object identification, String location, String cityCode, double longitude, double latitude) {
                                    // One fix is enough, so the manager is released first. This
                                    // also clears the busy state seen at the locationManager
                                    // check.
                                    release();

                                    DPoint p1 = new DPoint();
                                    p1.setLongitude(longitude);
                                    p1.setLatitude(latitude);

                                    DPoint p2 = new DPoint();
                                    p2.setLongitude(config.getLongitude());
                                    p2.setLatitude(config.getLatitude());

                                    // The fix is compared against config.getRadius() using the
                                    // straight-line distance to the configured point. For example,
                                    // with a radius of 200, a distance of 350 shows the
                                    // out-of-range link, while 120 goes on to saveAttData.
                                    float targetDistance = CoordinateConverter.calculateLineDistance(p1, p2);
                                    JLogUtils.i(TAG, "Real distance is " + targetDistance + ", and target distance is "+ config.getRadius());
                                    if (targetDistance > config.getRadius()) {
                                        mutilClick = false;
                                        descStr = "未进入考勤范围,重新定位";
                                        Spannable spannable = new SpannableString(descStr);
                                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                                        ClickableSpan clickableSpan = new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                WorkAttendanceActivity.launch(fragment, true, new LatLng(config.getLatitude(), config.getLongitude()), config.getRadius(), new WorkAttendanceConfigBean.DataBean.TimeDatasBean());
                                            }
                                        };
                                        // The last four characters of descStr are coloured and
                                        // made clickable. A click opens WorkAttendanceActivity
                                        // with the configured point and radius. The click only
                                        // works because LinkMovementMethod is set just after.
                                        spannable.setSpan(foregroundColorSpan, descStr.length()-4, descStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        spannable.setSpan(clickableSpan, descStr.length()-4, descStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                                        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                                        tvDesc.setText(spannable);
                                        tvDesc.setVisibility(View.VISIBLE);
                                        // mutilClick has already been cleared, so the user can tap
                                        // punch again or use the link.
                                        return;
                                    }
                                    JLogUtils.e("HHHHHH","saveAttData -onLocationSucceed");
                                    // When in range, the punch is saved with an empty extra
                                    // argument. The mutilClick flag stays set until the request
                                    // ends.
                                    saveAttData("");
                                }

                                @Override
                                public void onLocationFailed(Object identification, String error) {
                                    mutilClick = false;

                                    release();

                                    JLogUtils.i(TAG, "onLocationFailed_adapter " + error);

                                    descStr = "定位失败，请尝试进行手动打卡，重新定位";
                                    // The span text is the same literal as descStr, so the
                                    // length-4 offsets below fall on the same last four
                                    // characters.
                                    Spannable spannable = new SpannableString("定位失败，请尝试进行手动打卡，重新定位");
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF17A6E6"));
                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            WorkAttendanceActivity.launch(fragment, true, new LatLng(config.getLatitude(), config.getLongitude()), config.getRadius(), new WorkAttendanceConfigBean.DataBean.TimeDatasBean());
                                        }
                                    };
                                    spannable.setSpan(foregroundColorSpan, descStr.length()-4, descStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    spannable.setSpan(clickableSpan, descStr.length()-4, descStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    // This finds the same row text view again through the clicked
                                    // button's parent.
                                    TextView tvDesc = ((View) view.getParent()).findViewById(R.id.tv_description);
                                    tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                                    tvDesc.setText(spannable);
                                    tvDesc.setVisibility(View.VISIBLE);
                                }
                            }, null);

                            // The manager is built inside map, and it is returned so the
                            // subscriber can start it.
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
                            // This runs for a denial and for any other error in the chain. It
                            // clears the flag so a later tap can retry.
                            mutilClick = false;
                            PermissionIntentUtils.showPermissionSetDialog(fragment.getActivity(), "打卡需要使用定位权限，请至【设置】-【应用管理】设置开启该权限");
                        }
                    });
        }
    }

    boolean mutilClick = false;
    /**
     * The argument is sent as the third request parameter. It is "" on the first try and "1" when
     * the user confirms the dialog shown for error code 3.
     */
    private void saveAttData(final String s) {

        final int type; //考勤类型，0=上班打卡，1=下班打卡
        // The type comes from the row count, not from the row tapped. For example, rows [sign-in,
        // placeholder] give 2, so type 1. A lone placeholder gives 1, so type 0.
        if (mAdapter.getItemCount() >= 2) {
            type = 1;
        } else {
            type = 0;
        }

        JRetrofitHelper.fetchWorkAttendanceSaveResult("", type, s)
                .compose(JRxUtils.rxRetrofitHelper(fragment, "", "打卡失败"))
                .map(new Func1<WorkAttendanceResultBean, WorkAttendanceResultBean>() {
                    @Override
                    public WorkAttendanceResultBean call(WorkAttendanceResultBean bean) {
                        // For error 3, the server message is shown with a yes/no dialog, and "yes"
                        // resubmits with "1". The "Error 3" throwable then lets the error action
                        // skip its toast.
                        if (bean.getError() == 3) {
                            new android.support.v7.app.AlertDialog.Builder(fragment.getActivity())
                                    .setMessage(bean.getMessage())
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            saveAttData("1");
                                        }
                                    })
                                    .setNegativeButton("否", null)
                                    .create()
                                    .show();
                            throw Exceptions.propagate(new Throwable("Error 3"));
                        } else if (bean.getError() != 0) {
                            // Any other non-zero error becomes a throwable carrying the server
                            // message, which the error action shows as a toast.
                            throw Exceptions.propagate(new Throwable(bean.getMessage()));
                        }
                        return bean;
                    }
                })
                .subscribe(new Action1<WorkAttendanceResultBean>() {
                    @Override
                    public void call(WorkAttendanceResultBean bean) {
                        mutilClick = false;

                        // A row carrying the punch type and the server's attTime is posted on
                        // JRxBus for any subscribers.
                        WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatasBean = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                        timeDatasBean.setType(type);
                        timeDatasBean.setAttTime(bean.getData().getAttTime());
                        JRxBus.getInstance().post(timeDatasBean);

                        ((WorkAppFragment) fragment).initNonWorkAttView(config);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mutilClick = false;
                        // The toast is skipped for the "Error 3" sentinel because the dialog
                        // already shows the message. Every error is still logged.
                        if (!TextUtils.equals("Error 3", JThrowableUtils.toMessage(throwable)))
                            JToastUtils.show(JThrowableUtils.toMessage(throwable));

                        JLogUtils.d(TAG, "打卡失败 ：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    private Wrapper permisson4M;

    /**
     * This adapter renders the last row with the active layout, which has the punch button, and
     * all other rows with the inactive layout.
     */
    public static class AttendanceAdapter extends BaseMultiItemQuickAdapter<WorkAttendanceConfigBean.DataBean.TimeDatasBean, BaseViewHolder> {
        private static final int ACTIVE = 1;
        private static final int INACTIVE = 0;

        public AttendanceAdapter(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> mData) {
            super(mData);
            addItemType(INACTIVE, R.layout.row_item_work_attendance_inactive);
            addItemType(ACTIVE, R.layout.row_item_work_attendance_active);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on position. After setNewData, the new last row becomes
            // the active one.
            return position == mData.size() - 1 ? ACTIVE : INACTIVE;
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
            // Position is found with indexOf, which returns the first equal item, so the marker
            // and label follow that index.
            int pos = mData.indexOf(item);
            TimelineView timelineView = helper.getView(R.id.time_marker);
            // Row 0 gets the morning marker and every later row gets the afternoon marker.
            timelineView.setMarker(ContextCompat.getDrawable(mContext, pos == 0 ? R.mipmap.ic_work_attendance_morning : R.mipmap.ic_work_attendance_afternoon));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timelineView.getLayoutParams();
            // The last row's marker wraps its height, and earlier rows get a different layout
            // parameter.
            if (pos == getItemCount() - 1) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.weight = -1;
            }
            timelineView.setLayoutParams(layoutParams);


            String title;
            String time = "";
            // A title in "yyyy-MM-dd HH:mm" form is cut down to "HH:mm", so a title ending in
            // 08:30 shows as 08:30. An empty title, as on the placeholder, leaves time as "".
            if (!TextUtils.isEmpty(item.getTitle())) {
                time = YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm", item.getTitle(), "HH:mm");
            }

            switch (getItemViewType(pos)) {
                case INACTIVE:
                    TextView tvTitle = helper.getView(R.id.tv_title);
                    tvTitle.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp10));
                    title = pos == 0 ? "上班打卡时间为" : "下班打卡时间为";
                    title += time;
                    tvTitle.setText(title);

                    helper.setVisible(R.id.layout_absenteeism, false).setVisible(R.id.tv_subtitle, false);
                    break;
                case ACTIVE:
                    helper.setVisible(R.id.layout_absenteeism, false).setVisible(R.id.tv_subtitle, false);

                    // A row with no time, such as the placeholder, shows only the bare punch label
                    // with no time appended.
                    if (TextUtils.isEmpty(item.getTitle())) {
                        title = pos == 0 ? "上班打卡" : "下班打卡";
                    } else {
                        title = pos == 0 ? "上班打卡时间为" : "下班打卡时间为";
                        title += time;
                    }
                    helper.setText(R.id.tv_title, title);
                    // Registering the button here is what sends its clicks to onItemChildClick.
                    // Inactive rows have no such listener.
                    helper.addOnClickListener(R.id.btn_punch_card);
                    break;
            }
        }
    }

}
