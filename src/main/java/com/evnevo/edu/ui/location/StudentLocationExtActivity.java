package com.evnevo.edu.ui.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.module.bean.StudentMoveTrackBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The student's current position with the electric fence around it, opened from my page with the
 * position and from fence alarms without it (then it is fetched here). From here the parent sets the fence (ElectricFenceSettingsActivity) and the alert
 * times (ElectricFenceAlertsSettingsActivity); both come back with the new values, which are
 * redrawn. "运动轨迹" draws the student's move track from the server over the map.
 */
public class StudentLocationExtActivity extends JBaseHeaderActivity {
    private static final int REQUEST_FENCE = 1;
    private static final int REQUEST_ALERTS = 2;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(40, 3, 145, 255);

    private MapView mapView;
    private TextView tvAlertTimes;
    private AMap aMap;
    private StudentLocationBean.DataBean data;

    @Override
    protected int requestLayout() {
        return R.layout.activity_student_location_ext;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学生位置");
        mapView = ButterKnife.findById(this, R.id.map_view);
        tvAlertTimes = ButterKnife.findById(this, R.id.tv_alert_times);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        data = savedInstanceState == null ? getIntent().<StudentLocationBean.DataBean>getParcelableExtra("data")
                : savedInstanceState.<StudentLocationBean.DataBean>getParcelable("data");

        ButterKnife.findById(this, R.id.btn_fence_settings).setOnClickListener(v ->
                ElectricFenceSettingsActivity.launch(this, null, REQUEST_FENCE));
        ButterKnife.findById(this, R.id.btn_alert_settings).setOnClickListener(v -> {
            if (data != null) {
                ElectricFenceAlertsSettingsActivity.launch(this, data, REQUEST_ALERTS);
            }
        });
        ButterKnife.findById(this, R.id.btn_move_track).setOnClickListener(v -> loadMoveTrack());
        if (data == null) {
            loadLocation();
        }
        showData();
    }

    /**
     * Opened with no position (a fence alarm's push): the position is asked of the server, as my
     * page's 学生定位 does.
     */
    private void loadLocation() {
        final Dialog loadDialog = JDialogUtils.showLoadDialog(this, "正在查询信息，请稍后...");
        JRetrofitHelper.fetchStudentLocation(RoleUtils.getUserId())
                .compose(JRxUtils.<StudentLocationBean>rxRetrofitHelper(this, "获取定位信息失败"))
                .subscribe(new Action1<StudentLocationBean>() {
                    @Override
                    public void call(StudentLocationBean bean) {
                        loadDialog.dismiss();
                        data = bean.getData();
                        showData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadDialog.dismiss();
                    }
                });
    }

    private void showData() {
        if (data == null) {
            return;
        }
        aMap.clear();
        LatLng position = new LatLng(data.getLatitude(), data.getLongitude());
        aMap.addMarker(new MarkerOptions()
                .position(position)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_marker))));
        if (data.getFenceRadius() > 0) {
            LatLng fence = new LatLng(data.getFenceLatitude(), data.getFenceLongitude());
            aMap.addCircle(new CircleOptions().center(fence)
                    .radius(data.getFenceRadius())
                    .strokeColor(STROKE_COLOR)
                    .fillColor(FILL_COLOR)
                    .strokeWidth(4));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, getFitZoom(data.getFenceRadius())));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }
        tvAlertTimes.setText(getString(R.string.fence_alert_times,
                data.getAlarmStartDate() + " " + data.getAlarmStartTime(),
                data.getAlarmEndDate() + " " + data.getAlarmEndTime()));
    }

    private void loadMoveTrack() {
        final Dialog loadDialog = JDialogUtils.showLoadDialog(this, "正在查询运动轨迹，请稍后...");
        JRetrofitHelper.fetchStudentMoveTrack()
                .compose(JRxUtils.<StudentMoveTrackBean>rxRetrofitHelper(this, "获取运动轨迹失败"))
                .subscribe(new Action1<StudentMoveTrackBean>() {
                    @Override
                    public void call(StudentMoveTrackBean bean) {
                        loadDialog.dismiss();
                        showMoveTrack(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * The track as a line from the first point to the last, with a marker at each end; the map is
     * fitted to it. The position and fence stay drawn beneath.
     */
    private void showMoveTrack(List<StudentMoveTrackBean.DataBean> points) {
        if (points == null || points.isEmpty()) {
            JToastUtils.show("暂无运动轨迹");
            return;
        }
        List<LatLng> line = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (StudentMoveTrackBean.DataBean point : points) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            line.add(latLng);
            bounds.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(line).width(8).color(STROKE_COLOR));
        aMap.addMarker(new MarkerOptions().position(line.get(0)).title(points.get(0).getTime()));
        aMap.addMarker(new MarkerOptions().position(line.get(line.size() - 1)).title(points.get(points.size() - 1).getTime()));
        if (line.size() > 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), getResources().getDimensionPixelSize(R.dimen.dp40)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(line.get(0), 16));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK || intent == null || data == null) {
            return;
        }
        if (requestCode == REQUEST_FENCE) {
            data.setFenceLongitude(intent.getDoubleExtra("fence_longitude", data.getFenceLongitude()));
            data.setFenceLatitude(intent.getDoubleExtra("fence_latitude", data.getFenceLatitude()));
            data.setFenceRadius(intent.getIntExtra("fence_radius", (int) data.getFenceRadius()));
        } else if (requestCode == REQUEST_ALERTS) {
            StudentLocationBean.DataBean edited = intent.getParcelableExtra("data");
            if (edited != null) {
                data = edited;
            }
        }
        showData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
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
        outState.putParcelable("data", data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * The map zoom level at which a circle of radius metres fits on screen: each level halves the
     * distance shown, from 16 (about 500 m across) down to 3.
     */
    public static float getFitZoom(double radius) {
        float zoom = 16;
        double span = 500;
        while (span < radius * 2 && zoom > 3) {
            span *= 2;
            zoom--;
        }
        return zoom;
    }

    public static void launch(Context context, StudentLocationBean.DataBean data) {
        context.startActivity(new Intent(context, StudentLocationExtActivity.class).putExtra("data", data));
    }
}
