/*
 * Shows a map with a circular attendance fence around a target point passed in the intent, asks
 * for fine-location permission, then locates the device and compares its straight-line distance
 * from the fence centre with the fence radius. The result of that check sets what the check-in
 * button does. Inside the fence it submits a normal punch through fetchWorkAttendanceSaveResult.
 * Outside the fence, or after a failed fix, it becomes a feedback button that loads the approver
 * list through getAttAdminUserList. The shared TimeDatasBean is updated by a successful punch and
 * handed back to the caller on back. The permissionRequestPending flag keeps the first permission
 * request and the recheck in onResume from both showing a dialog.
 */
package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.location.JAMapLocationManager;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean.DataBean.TimeDatasBean;
import com.evnevo.edu.module.bean.WorkAttendanceResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.PermissionIntentUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.TimeObserveView;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class WorkAttendanceActivity extends JBaseHeaderActivity implements JAMapLocationManager.OnLocationListener {

    /**
     * Log tag used by every JLogUtils call in this activity.
     */
    public static final String TAG = "WorkAttendanceActivity";

    @Override
    protected int requestLayout() {
        return R.layout.activity_workattendance;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * A result started from here goes to the fragment's own onActivityResult with
     * REQUEST_WORK_ATTENDANCE. On back, the result carries the possibly updated timeData under
     * "data".
     */
    public static void launch(Fragment fragment, boolean startForResult, LatLng latLng, double radius, TimeDatasBean timeData) {
        // The extra keys "latlng", "fence_radius" and "data" must match the keys read back in
        // onPostCreate.
        Intent intent = new Intent(fragment.getActivity(), WorkAttendanceActivity.class);
        intent.putExtra("latlng", latLng);
        intent.putExtra("fence_radius", radius);
        intent.putExtra("data", timeData);
        if (startForResult) {
            fragment.startActivityForResult(intent, JConstants.REQUEST_WORK_ATTENDANCE);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * Only an Activity context can start for a result; any other context starts the screen
     * normally, whatever startForResult says.
     */
    public static void launch(Context context, boolean startForResult, LatLng latLng, double radius, TimeDatasBean timeData) {
        Intent intent = new Intent(context, WorkAttendanceActivity.class);
        intent.putExtra("latlng", latLng);
        intent.putExtra("fence_radius", radius);
        intent.putExtra("data", timeData);
        if (context instanceof Activity) {
            if (startForResult) {
                ((Activity) context).startActivityForResult(intent, JConstants.REQUEST_WORK_ATTENDANCE);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @BindView(R.id.mapView) MapView mapView;

    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.cur_address) TextView curAddress;
    @BindView(R.id.tv_statr_icon) TextView tvStateIcon;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_state_str) TextView tvStateStr;
    /**
     * The label on this view decides the click behaviour: onCheckInClick compares it with
     * "向管理员反馈", the label set by the location callbacks.
     */
    @BindView(R.id.tv_check_in) TimeObserveView btnCheckIn;

    /**
     * Fence centre, read from the "latlng" extra; it is used both to draw the fence and to measure
     * distance on each fix.
     */
    private LatLng latLng;
    /**
     * Fence radius in metres, compared directly with the distance in metres on each fix; it
     * defaults to 0 when the extra is missing, so any positive distance then counts as outside.
     */
    private double radius;

    /**
     * Zoom level used for the first camera move to the fence and for every move to a new fix.
     */
    private static final int ZOOM = 16;
    /**
     * The same object is updated after a successful punch and returned in onBackPressed under
     * "data".
     */
    TimeDatasBean timeData;

    private AMap aMap;
    private JAMapLocationManager locationManager;
    /**
     * Kept so that each new fix removes the previous position marker instead of stacking markers;
     * the fence-centre marker is never stored and stays on the map.
     */
    private Marker myLocationMarker;
    /**
     * True from the first permission request until it is granted or the user chooses settings, so
     * the onResume that follows the system prompt does not open a second rationale dialog.
     */
    private boolean permissionRequestPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("考勤打卡");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Extras are read here, before the map setup below, because the camera, circle and marker
        // all need latLng and radius.
        latLng = getIntent().getParcelableExtra("latlng");
        radius = getIntent().getDoubleExtra("fence_radius", 0);
        timeData = getIntent().getParcelableExtra("data");

        // The MapView must receive onCreate with the saved state before getMap is called; the
        // other lifecycle methods forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        // Map configuration runs only once per activity instance, so the fence circle and centre
        // marker are added a single time.
        if (aMap == null) {
            aMap = mapView.getMap();

            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setCompassEnabled(true);
            aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));// 移动地图
            // 围栏
            aMap.addCircle(new CircleOptions().center(latLng).radius(radius)
                    .fillColor(Color.argb(25, 23, 166, 230))
                    .strokeColor(Color.argb(255, 23, 166, 230))
                    .strokeWidth(2));
            aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.mipmap.ic_location_destination)))
                    .draggable(false)
                    .visible(true));
            mapView.invalidate();// 刷新地图
        }
        // This activity is the listener, so fixes arrive in onLocationStart, onLocationSucceed and
        // onLocationFailed.
        locationManager = new JAMapLocationManager(this, this, null);
        permissionRequestPending = true;
        // The map step turns a denial into an error, so a denial and any error from the request
        // itself both end in the rationale dialog instead of starting location.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        if (aBoolean) {
                            return true;
                        } else {
                            throw Exceptions.propagate(new Throwable(""));
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    // Location starts only here or from the relocate button, and only after the
                    // permission is granted.
                    public void call(Boolean aBoolean) {
                        permissionRequestPending = false;
                        locationManager.startLocation();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        new AlertDialog.Builder(WorkAttendanceActivity.this)
                                .setMessage("考勤打卡需要使用定位权限，请先开启该权限!")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clearing the flag lets onResume check the permission
                                        // again when the user comes back from the settings screen.
                                        permissionRequestPending = false;
                                        PermissionIntentUtils.openPermissionSet(WorkAttendanceActivity.this, "考勤打卡需要使用定位权限，请至【设置】-【应用管理】设置开启该权限");
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining permission closes the screen, because no fix
                                        // can be taken without it.
                                        finish();
                                    }
                                })
                                .create().show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Runs on every resume once the first request has settled; if the user came back from
        // settings still without the permission, the same dialog is shown again.
        if (!permissionRequestPending && !new RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            new AlertDialog.Builder(WorkAttendanceActivity.this)
                    .setMessage("考勤打卡需要使用定位权限，请先开启该权限!")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionIntentUtils.openPermissionSet(WorkAttendanceActivity.this, "考勤打卡需要使用定位权限，请至【设置】-【应用管理】设置开启该权限");
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create().show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Clicks routed here are treated as back, so they go through onBackPressed and set the
        // result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK with timeData, whether or not a punch was made on this
        // screen.
        setResult(RESULT_OK,new Intent().putExtra("data",timeData));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed before release() stops and destroys the location client.
        mapView.onDestroy();
        release();
    }

    @OnClick(R.id.tv_desc)
    void onDescClick() {
        //考勤范围界面
        Intent intent = new Intent(this, LocaltionDescActivity.class);
        // The range description screen gets the same timeData bean.
        intent.putExtra("data", timeData);
        startActivity(intent);
    }

    @OnClick(R.id.tv_check_in)
    void onCheckInClick() {
        // In feedback mode an empty id does nothing; that can only happen after a failed fix,
        // because the out-of-range branch enables feedback only when the id is present.
        if (TextUtils.equals("向管理员反馈", btnCheckIn.getText().toString())) {
            if (TextUtils.isEmpty(timeData.getId())) {
                return;
            }
            getAttAdminUserList(timeData);
        } else {
            // The first submission sends an empty error flag; "1" is sent only after the user
            // confirms the error-3 prompt.
            fetchWorkAttendanceSaveResult(timeData, "");
        }
    }

    /** 提交打卡并获取考勤结果
     *
     * error 为 3 时需要用户确认后重新提交，其他非 0 值为失败
     */
    public void fetchWorkAttendanceSaveResult(final TimeDatasBean timeData, String error) {
        // A null or empty id is sent as an empty string.
        JRetrofitHelper
                .fetchWorkAttendanceSaveResult(TextUtils.isEmpty(timeData.getId()) ? "" : timeData.getId(), timeData.getType(), error)
                .compose(JRxUtils.<WorkAttendanceResultBean>rxRetrofitHelper("打卡失败，请检查网络是否正常", ""))
                .map(new Func1<WorkAttendanceResultBean, WorkAttendanceResultBean>() {
                    @Override
                    public WorkAttendanceResultBean call(final WorkAttendanceResultBean workAttendanceResultBean) {
                        // For error 3 the confirm dialog is shown and the throw stops the success
                        // branch; tapping "是" resubmits the same bean with error "1", and "否" just
                        // closes the dialog.
                        if (workAttendanceResultBean.getError() == 3) {
                            new AlertDialog.Builder(WorkAttendanceActivity.this).setMessage(workAttendanceResultBean.getMessage())
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            fetchWorkAttendanceSaveResult(timeData, "1");
                                        }
                                    })
                                    .setNegativeButton("否", null)
                                    .create().show();
                            throw Exceptions.propagate(new Throwable(workAttendanceResultBean.getMessage()));
                        } else if (workAttendanceResultBean.getError() != 0) {
                            // Any other non-zero error shows the server message as a toast, then
                            // fails the stream so nothing is updated.
                            JToastUtils.show(workAttendanceResultBean.getMessage());
                            throw Exceptions.propagate(new Throwable(workAttendanceResultBean.getMessage()));
                        }
                        return workAttendanceResultBean;
                    }
                })
                .subscribe(new Action1<WorkAttendanceResultBean>() {
                    public void call(WorkAttendanceResultBean workAttendanceResultBean) {
                        // Posts a refresh event on the app bus before the bean is updated.
                        JRxBus.getInstance().post("APP refresh");
                        // The server's attTime, state and stateType are copied into the bean
                        // passed in; onCheckInClick passes the field itself, so onBackPressed
                        // returns these values.
                        timeData.setAttTime(workAttendanceResultBean.getData().getAttTime());
                        timeData.setState(workAttendanceResultBean.getData().getState());
                        timeData.setStateType(workAttendanceResultBean.getData().getStateType());

                        // Only type 1 together with stateType 1 opens the early-leave dialog;
                        // every other combination falls through to the success dialog.
                        if (timeData.getType() == 1 && timeData.getStateType() == 1) { //向管理员发起申请

                            // 早退
                            View inflateView = LayoutInflater.from(WorkAttendanceActivity.this).inflate(R.layout.dialog_work_attendance_left, null, false);
                            ImageView ivClose = ButterKnife.findById(inflateView, R.id.iv_close);
                            TextView tvTime = ButterKnife.findById(inflateView, R.id.tv_time);
                            TextView btnApply = ButterKnife.findById(inflateView, R.id.left_apply);
                            tvTime.setText(YTimeUtils.getWorkAttendanceTime(timeData.getAttTime()));
                            // The click listeners are attached after show(); they only close over
                            // the dialog and the inflated views, so the order does not matter.
                            final Dialog saveWorkAttendanceDialog = new AlertDialog.Builder(WorkAttendanceActivity.this,R.style.JDialog_Transparent)
                                    .setView(inflateView)
                                    .create();
                            saveWorkAttendanceDialog.show();
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveWorkAttendanceDialog.dismiss();
                                }
                            });
                            btnApply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The approver list request starts before this dialog closes;
                                    // that request shows its own loading dialog.
                                    getAttAdminUserList(timeData);
                                    saveWorkAttendanceDialog.dismiss();
                                }
                            });
                        } else {
                            View inflateView = LayoutInflater.from(WorkAttendanceActivity.this).inflate(R.layout.dialog_work_attendance_success, null, false);
                            ImageView ivClose = ButterKnife.findById(inflateView, R.id.iv_close);
                            TextView tvTitle = ButterKnife.findById(inflateView, R.id.tv_title);
                            TextView tvDesc = ButterKnife.findById(inflateView, R.id.desc);
                            TextView tvTime = ButterKnife.findById(inflateView, R.id.tv_time);
                            final Dialog saveWorkAttendanceDialog = new AlertDialog.Builder(WorkAttendanceActivity.this,R.style.JDialog_Transparent)
                                    .setView(inflateView)
                                    .create();
                            saveWorkAttendanceDialog.show();

                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveWorkAttendanceDialog.dismiss();
                                }
                            });
                            // Type 0 is labelled as clocking in, and any other type as clocking
                            // out.
                            tvTitle.setText(timeData.getType() == 0 ? "上班" : "下班");
                            tvDesc.setText(timeData.getType() == 0 ? "成功，从开心工作开始" : "为今天努力的自己点个赞！");
                            tvTime.setText(YTimeUtils.getWorkAttendanceTime(timeData.getAttTime()));
                        }
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        // Failures, including those thrown in the map step, are only logged here;
                        // the user already saw a dialog or toast for server-side errors.
                        JLogUtils.i(TAG, "打卡失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * True only when a bean is present, no punch time is recorded (attTime 0) and the current
     * epoch milliseconds fall inside [startTime, endTime], both ends included. For example, start
     * 1000, end 2000, now 1500 and attTime 0 gives true; a non-zero attTime or now 2001 gives
     * false.
     */
    private boolean isAtAttendanceTime() {
        long currentTimeMillis = System.currentTimeMillis();
        if (timeData != null && timeData.getAttTime() == 0 && currentTimeMillis >= timeData.getStartTime() && currentTimeMillis <= timeData.getEndTime()) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.iv_location)
    void onRelocatinClick() {
        // Restarts the single-shot location that onLocationSucceed and onLocationFailed stop.
        locationManager.startLocation();
    }

    /**
     * Idempotent: nulling the manager makes a second call a no-op.
     */
    public void release() {
        if (null != locationManager) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
            locationManager = null;
        }
    }

    @Override
    public void onLocationStart(Object object) {
        JLogUtils.i(TAG, "onLocationStart ");
        // Hides the range link, disables the button and clears the status while a fix is pending,
        // so no punch or feedback can be sent on a stale result.
        tvDesc.setVisibility(View.GONE);

        btnCheckIn.setEnabled(false);
        tvLocation.setText("正在定位...");
        tvStateStr.setText("");
        tvStateIcon.setVisibility(View.INVISIBLE);
        btnCheckIn.setTextMode(false);
        btnCheckIn.clearText();
        btnCheckIn.setEnabled(false);
    }

    @Override
    public void onLocationSucceed(Object object, final String address, String errorCode, final double longitude, final double latitude) {
        JLogUtils.i(TAG, "onLocationSucceed longitude = " + longitude + " ,latitude = " + latitude);
        curAddress.setText("经度:" + longitude + "  纬度:" + latitude);
        // Location is stopped after the first fix; a new one needs the relocate button.
        locationManager.stopLocation();
        tvLocation.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvStateIcon.setVisibility(View.VISIBLE);
        int color = Color.parseColor("#FF17a6e6");
        MarkerOptions options;
        final LatLng myLatLng = new LatLng(latitude, longitude);

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), ZOOM));// 移动地图
        // A new adapter is set on every fix; it reads the snippet of the marker whose info window
        // is shown.
        aMap.setInfoWindowAdapter(new WorkAttendanceInfoWindow(this));
        // Both points go into DPoint because CoordinateConverter.calculateLineDistance takes
        // DPoint and returns the straight-line distance in metres.
        DPoint pointA = new DPoint();
        pointA.setLongitude(longitude);
        pointA.setLatitude(latitude);
        DPoint pointB = new DPoint();
        pointB.setLongitude(latLng.longitude);
        pointB.setLatitude(latLng.latitude);
        float distance = CoordinateConverter.calculateLineDistance(pointA, pointB);

        JLogUtils.i(TAG, "是否在范围内=" + (distance > 100));

        // Only a distance strictly greater than the radius is outside. With radius 200, a distance
        // of 250.5 takes this branch, and 200.0 exactly counts as inside.
        if (distance > radius) {
            tvDesc.setVisibility(View.VISIBLE);
            tvLocation.setText(address + "\n距离考勤范围中心点" + distance + "米,考勤范围为" + radius + "米");
            SpannableString stateStr = new SpannableString("(不在考勤范围内)");
            // The span covers indices 3 to 6 (the end index 7 is excluded), the four characters
            // after "(不在", leaving the brackets and the final character uncoloured.
            stateStr.setSpan(new ForegroundColorSpan(color), 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvStateStr.setText(stateStr);
            tvStateIcon.setText("异常");
            tvStateIcon.setEnabled(false);

            // Without a bean id the button stays disabled from onLocationStart, so an out-of-range
            // user with no id can neither punch nor send feedback.
            if (!TextUtils.isEmpty(timeData.getId())) {
                btnCheckIn.setTextMode(true);
                btnCheckIn.setText("向管理员反馈");
                btnCheckIn.setEnabled(true);
            }

            // The snippet text must match the string that WorkAttendanceInfoWindow.render compares
            // against, or the marker shows no status icon.
            options = new MarkerOptions()
                    .position(myLatLng)
                    .snippet("未进入考勤范围")
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.mipmap.icon_my_location)))
                    .draggable(false)
                    .visible(true);
        } else {
            tvLocation.setText(address);
            SpannableString stateStr = new SpannableString("(在考勤范围内)");
            // Indices 2 to 6 are coloured, covering the five characters after "(在" up to the
            // closing bracket.
            stateStr.setSpan(new ForegroundColorSpan(color), 2, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvStateStr.setText(stateStr);
            tvStateIcon.setText("正常");
            tvStateIcon.setEnabled(true);
            btnCheckIn.setTextMode(false);
            btnCheckIn.clearText();
            // In range the button goes back to time mode with a suffix label and is enabled, so a
            // click goes to fetchWorkAttendanceSaveResult.
            btnCheckIn.setRightStr(" 正常打卡");
            btnCheckIn.setEnabled(true);
            options = new MarkerOptions()
                    .position(myLatLng)
                    .snippet("已经进入考勤范围")
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.mipmap.icon_my_location)))
                    .draggable(false)
                    .visible(true);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), ZOOM));
        // Removing the old marker keeps a single position marker on the map after repeated fixes.
        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }
        myLocationMarker = aMap.addMarker(options);
        // Opening the info window here calls the adapter set above, which picks the icon from this
        // marker's snippet.
        myLocationMarker.showInfoWindow();
        mapView.invalidate();// 刷新地图
    }

    @Override
    public void onLocationFailed(Object object, String address) {
        JLogUtils.i(TAG, "onLocationFailed ");
        // A failed fix always switches the button to feedback mode and enables it, even when the
        // bean has no id.
        tvStateIcon.setVisibility(View.VISIBLE);
        tvStateIcon.setText("异常");
        tvStateIcon.setEnabled(false);
        btnCheckIn.setTextMode(true);
        btnCheckIn.setText("向管理员反馈");
        btnCheckIn.setEnabled(true);

        tvLocation.setText("定位失败，请重试");
        tvLocation.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Stops location so that no more updates arrive; the relocate button starts it again.
        locationManager.stopLocation();
    }

    /**
     * Builds a custom info window for the map: a single inflated view is reused for every marker
     * and refilled in render on each request.
     */
    public static class WorkAttendanceInfoWindow implements AMap.InfoWindowAdapter {

        Context context;

        View infoWindow;

        public WorkAttendanceInfoWindow(Context ctx) {
            context = ctx;

        }

        @Override
        public View getInfoWindow(Marker marker) {
            if (infoWindow == null) {
                // Inflated lazily, only the first time an info window is requested.
                infoWindow = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
            }
            render(marker, infoWindow);
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returns null because getInfoWindow already supplies the whole window.
            return null;
        }

        public void render(Marker marker, View view) {
            TextView snippet = (TextView) view.findViewById(R.id.snippet);
            snippet.setText(marker.getSnippet());

            // The status icon is picked by exact snippet text, so any other snippet gets no icon.
            if (TextUtils.equals("已经进入考勤范围", marker.getSnippet())) {
                snippet.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_attendance_in, 0, 0, 0);
            } else if (TextUtils.equals("未进入考勤范围", marker.getSnippet())) {
                snippet.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_attendance_out, 0, 0, 0);
            } else {
                snippet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private void getAttAdminUserList(final TimeDatasBean timeData) {
        // The loading dialog is shown before the request and dismissed on both success and error.
        final Dialog loadDialog = JDialogUtils.showLoadDialog(this, "");
        JRetrofitHelper.getAttAdminUserList()
                .compose(JRxUtils.<AttAdminUserListBean>rxRetrofitHelper("数据获取失败"))
                .subscribe(new Action1<AttAdminUserListBean>() {
                    @Override
                    public void call(AttAdminUserListBean bean) {
                        loadDialog.dismiss();
                        // A null or empty approver list opens the contact dialog instead of the
                        // apply screen.
                        if (bean.getUserList() != null && bean.getUserList().size() > 0) {
                            WorkAttendanceApplyActivity.launch(WorkAttendanceActivity.this, timeData, bean, 0,false,"");
                        }
                        else {
                            JDialogUtils.showContactUsDialog(WorkAttendanceActivity.this);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadDialog.dismiss();
                        // On failure the error is only logged, after the loading dialog is closed.
                        JLogUtils.i(TAG, "获取审核人列表失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }
}
