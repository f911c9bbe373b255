package com.evnevo.edu.ui.location;

import android.app.Activity;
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
import com.amap.api.maps2d.model.MarkerOptions;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

/**
 * The student's current position with the electric fence around it, opened from my page and from
 * fence alarms. From here the parent sets the fence (ElectricFenceSettingsActivity) and the alert
 * times (ElectricFenceAlertsSettingsActivity); both come back with the new values, which are
 * redrawn.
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
        ButterKnife.findById(this, R.id.btn_alert_settings).setOnClickListener(v ->
                ElectricFenceAlertsSettingsActivity.launch(this, data, REQUEST_ALERTS));
        showData();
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
