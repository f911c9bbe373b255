/*
 * Lets the user pick a circular electric fence on a map and save it to the server, returning the
 * chosen centre and radius to the calling activity. After creation, onPostCreate takes the fence
 * from the intent or fetches it from the server. A fence with radius zero starts from the device's
 * current location; any other fence is drawn as saved. Map taps move the circle and marker, and
 * seek bar changes resize the circle. The circle field is shared by every step and is what
 * saveConfig reads, so nothing can be saved until a fence, a location fix or a tap has created it.
 */
package com.evnevo.edu.ui.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xw.repo.BubbleSeekBar;
import com.evnevo.edu.R;
import com.evnevo.edu.location.JAMapLocationManager;
import com.evnevo.edu.module.bean.ElectricFenceConfig;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class ElectricFenceSettingsActivity extends JBaseHeaderActivity implements AMap.OnMapClickListener, BubbleSeekBar.OnProgressChangedListener {

    /**
     * Stroke and fill use the same blue; the fill's alpha of 40 out of 255 lets the map show
     * through the fence area.
     */
    private static final int STROKE_COLOR = Color.argb(255, 67, 139, 255);
    private static final int FILL_COLOR = Color.argb(40, 67, 139, 255);

    @Override
    protected int requestLayout() {
        return R.layout.activity_electric_fence_settings;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    MapView mapView;
    BubbleSeekBar seekBar;
    TextView tvCurrent;

    private AMap aMap;

    /**
     * Fence handed in by launch under the "data" extra; when it is null, onPostCreate fetches the
     * saved fence from the server instead.
     */
    private ElectricFenceConfig.DataBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity lifecycle forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy below each pass their call on in the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setCompassEnabled(true);
        }
        // Taps on the map place or move the fence, and seek bar changes resize it, through the
        // listener methods at the end of this class.
        aMap.setOnMapClickListener(this);
        seekBar.setOnProgressChangedListener(this);

        info = getIntent().getParcelableExtra("data");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Kept as a field so the asynchronous callbacks in onPostCreate and initLocation can dismiss
     * the same dialog.
     */
    private Dialog loadDialog;
    private JAMapLocationManager locationManager;

    /**
     * Shows a loading dialog, resolves the fence from the intent or the server, then hands it to
     * one subscriber that either starts locating the device or draws the saved fence.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Observable.just(loadDialog = JDialogUtils.showLoadDialog(this, "正在初始化配置信息，请稍后..."))
                .flatMap(new Func1<Dialog, Observable<ElectricFenceConfig.DataBean>>() {
                    @Override
                    public Observable<ElectricFenceConfig.DataBean> call(Dialog dialog) {
                        if (info == null)
                            return JRetrofitHelper.fetchElectricFenceConfig()
                                    .compose(JRxUtils.<ElectricFenceConfig>rxRetrofitHelper(ElectricFenceSettingsActivity.this, null, null))
                                    .map(new Func1<ElectricFenceConfig, ElectricFenceConfig.DataBean>() {
                                        @Override
                                        public ElectricFenceConfig.DataBean call(ElectricFenceConfig electricFenceConfig) {
                                            // A response without data yields a new empty DataBean,
                                            // so the subscriber always receives a non-null value
                                            // and takes the location branch when its radius reads
                                            // 0.
                                            return electricFenceConfig.getData() == null ? new ElectricFenceConfig.DataBean() : electricFenceConfig.getData();
                                        }
                                    });
                        else
                            return Observable.just(info);
                    }
                })
                .subscribe(new Action1<ElectricFenceConfig.DataBean>() {
                    @Override
                    public void call(ElectricFenceConfig.DataBean dataBean) {
                        // No fence configured yet: start from the current location
                        if (dataBean.getRadius() == 0)
                            new RxPermissions(ElectricFenceSettingsActivity.this)
                                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .map(new Func1<Boolean, Boolean>() {
                                        @Override
                                        public Boolean call(Boolean aBoolean) {
                                            // A denied permission becomes an error, so the error
                                            // action closes the dialog and asks for location
                                            // access; on a grant the dialog stays open until
                                            // initLocation reports back.
                                            if (!aBoolean)
                                                throw Exceptions.propagate(new Throwable());
                                            return true;
                                        }
                                    })
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            initLocation();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            loadDialog.dismiss();
                                            JToastUtils.show("初始化失败，请先打开定位权限");
                                        }
                                    });
                        else {
                            loadDialog.dismiss();

                            // The stored radius is in metres and the seek bar in kilometres: 1500
                            // m becomes 1.5 km. Only the bar value is clamped to the bar's range;
                            // the circle below still uses the stored radius.
                            float km = dataBean.getRadius() / 1000f;
                            if (km < seekBar.getMin())
                                km = seekBar.getMin();
                            else if (km > seekBar.getMax())
                                km = seekBar.getMax();
                            seekBar.setProgress(km);
                            LatLng latLng = new LatLng(dataBean.getLatitude(), dataBean.getLongitude());
                            // Zoom comes from StudentLocationExtActivity.getFitZoom, which takes
                            // the radius in metres.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, StudentLocationExtActivity.getFitZoom(dataBean.getRadius())));
                            circle = aMap.addCircle(new CircleOptions().center(latLng)
                                    .radius(dataBean.getRadius())
                                    .strokeColor(STROKE_COLOR)
                                    .fillColor(FILL_COLOR)
                                    .strokeWidth(4));

                            marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .anchor(0.5f, 0.5f)
                                    .icon(getMarkerBitmap())
                                    .draggable(false)
                                    .visible(true));
                            marker.hideInfoWindow();
                            aMap.invalidate();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch only closes the dialog; the map stays empty until the
                        // user taps it.
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * Starts a location request; both the success and failure callbacks close the dialog and
     * release the manager, so only the first result is used.
     */
    private void initLocation() {
        locationManager = new JAMapLocationManager(this, new JAMapLocationManager.OnLocationListener() {

            @Override
            public void onLocationStart(Object tag) {

            }

            @Override
            public void onLocationSucceed(Object tag, String formattedAddress, String citycode, double locationLongitude, double locationLatitude) {
                if (loadDialog != null)
                    loadDialog.dismiss();

                LatLng latLng = new LatLng(locationLatitude, locationLongitude);
                // No saved radius exists on this path, so both zoom and circle take the radius
                // from the current seek bar position.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, StudentLocationExtActivity.getFitZoom(getSelectRadius())));
                circle = aMap.addCircle(new CircleOptions().center(latLng)
                        .radius(getSelectRadius())
                        .strokeColor(STROKE_COLOR)
                        .fillColor(FILL_COLOR)
                        .strokeWidth(4));

                marker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .icon(getMarkerBitmap())
                        .draggable(false)
                        .visible(true));
                marker.hideInfoWindow();
                aMap.invalidate();

                // Releasing after the first fix stops further location updates once the fence is
                // placed.
                releaseLocationManager();
            }

            @Override
            public void onLocationFailed(Object tag, String errorInfo) {
                if (loadDialog != null)
                    loadDialog.dismiss();

                releaseLocationManager();
                JToastUtils.show("定位失败，可进行手动设置");
            }
        }, null);
        locationManager.startLocation();
    }

    /**
     * The null check lets this run from a callback and again from onDestroy; the second call does
     * nothing.
     */
    private void releaseLocationManager() {
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
            locationManager = null;
        }
    }

    private Marker marker;
    private BitmapDescriptor markerBitmap;

    /**
     * Decoded once on first use, then the same descriptor is reused by every marker this screen
     * adds.
     */
    private BitmapDescriptor getMarkerBitmap() {
        if (markerBitmap == null)
            markerBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_marker));
        return markerBitmap;
    }

    // Seek bar progress is in kilometres; the map works in metres
    private double getSelectRadius() {
        // Example: progress 2.5 gives 2500.0 metres.
        return seekBar.getProgress() * 1000d;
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location request still running when the screen closes.
        releaseLocationManager();
        mapView.onDestroy();
    }

    private Circle circle;

    @Override
    public void onMapClick(LatLng latLng) {
        if (circle == null)
            circle = aMap.addCircle(new CircleOptions().center(latLng)
                    .radius(getSelectRadius())
                    .strokeColor(STROKE_COLOR)
                    .fillColor(FILL_COLOR)
                    .strokeWidth(4));
        else
            circle.setCenter(latLng);

        // The marker follows the circle's centre so the user sees where the fence is anchored.
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(getMarkerBitmap())
                    .draggable(false)
                    .visible(true));
            marker.hideInfoWindow();
        } else
            marker.setPosition(latLng);

        aMap.invalidate();
    }

    /**
     * Sends the circle's centre and radius to the server; on success it returns them to the caller
     * with RESULT_OK and closes the screen.
     */
    void saveConfig() {
        // circle stays null until a saved fence, a location fix or a tap creates one, so this
        // guard stops an empty save.
        if (circle == null) {
            JToastUtils.show("未设置任何区域，请先点击地图区域进行设置");
            return;
        }

        final double longitude = circle.getCenter().longitude;
        final double latitude = circle.getCenter().latitude;
        // The radius is cut to whole metres: 2500.7 becomes 2500.
        final int radius = (int) circle.getRadius();
        ElectricFenceConfig result = new ElectricFenceConfig();
        ElectricFenceConfig.DataBean dataBean = new ElectricFenceConfig.DataBean();
        dataBean.setLongitude(longitude);
        dataBean.setLatitude(latitude);
        dataBean.setRadius(radius);
        result.setData(dataBean);
        // A local dialog, separate from the loadDialog field used during start-up.
        final Dialog loadDialog = JDialogUtils.showLoadDialog(this, "正在设置，请稍后...");
        JRetrofitHelper.fetchSaveElectricFenceConfigResult(result)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "设置失败，网络或服务器异常"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        loadDialog.dismiss();
                        JToastUtils.show("设置成功");
                        Intent intent = new Intent();
                        intent.putExtra("fence_longitude", longitude);
                        intent.putExtra("fence_latitude", latitude);
                        // The caller reads fence_longitude and fence_latitude as doubles and
                        // fence_radius as int metres from the result intent.
                        intent.putExtra("fence_radius", radius);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadDialog.dismiss();
                    }
                });
    }

    @Override
    public void onProgressChanged(int progress, float progressFloat) {
        // Uses the integer progress: 3 shows "3KM" and sets a radius of 3000 m. Unlike
        // getSelectRadius, any fractional part is dropped here.
        tvCurrent.setText(progress + "KM");
        // Before a circle exists only the label changes; the value is read later through
        // getSelectRadius when a circle is created.
        if (circle == null)
            return;

        circle.setRadius(progress * 1000);
        aMap.invalidate();
    }

    @Override
    public void getProgressOnActionUp(int progress, float progressFloat) {
        // Repeats the label and radius update when the finger lifts, so the circle matches the
        // final position.
        tvCurrent.setText(progress + "KM");
        if (circle == null)
            return;

        circle.setRadius(progress * 1000);
        aMap.invalidate();
    }

    @Override
    public void getProgressOnFinally(int progress, float progressFloat) {
        // The final value only refreshes the label.
        tvCurrent.setText(progress + "KM");
    }

    /**
     * With a null info the screen fetches the saved fence itself; the result arrives in the
     * caller's onActivityResult under requestCode.
     */
    public static void launch(Activity activity, ElectricFenceConfig.DataBean info, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ElectricFenceSettingsActivity.class);
        intent.putExtra("data", info);
        activity.startActivityForResult(intent, requestCode);
    }
}
