/*
 * Shows one student's position on a map, with the address as text, a pin and a round portrait
 * marker. The position, address and photo URL come from the launch intent on first start and from
 * the saved state after recreation. getData draws the pin at once, then loads the photo with Glide
 * and adds the portrait marker when the load succeeds or fails.
 */
package com.evnevo.edu.ui.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.view.MapUserPortraitView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class StudentLocationActivity extends JBaseHeaderActivity {

    /**
     * Fixed camera zoom for the single position; the map does not fit to any radius here.
     */
    private static final int ZOOM = 16;

    @Override
    protected int requestLayout() {
        return R.layout.activity_student_location;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    MapView mapView;
    TextView tvLocationDetails;

    private AMap aMap;
    private String address;
    private LatLng latLng;
    private String userPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setCompassEnabled(true);
        }
        // A fresh start reads the launch extras; after recreation the same keys are read from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            latLng = getIntent().getParcelableExtra("latlng");
            address = getIntent().getStringExtra("address");
            userPhoto = getIntent().getStringExtra("photo");
        } else {
            latLng = savedInstanceState.getParcelable("latlng");
            address = savedInstanceState.getString("address");
            userPhoto = savedInstanceState.getString("photo");
        }

        // getData needs aMap and all three values above to be set first.
        getData();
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
        // These keys match the ones onCreate reads back, so the screen survives recreation without
        // its intent.
        outState.putParcelable("latlng", latLng);
        outState.putString("address", address);
        outState.putString("photo", userPhoto);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * The pin is added first so the position shows before the photo arrives; a second marker with
     * the portrait is then added at the same point.
     */
    private void getData() {
        tvLocationDetails.setText(address);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_marker)))
                .draggable(false)
                .visible(true));
        mapView.invalidate();

        // The portrait is loaded into an off-screen view, which then becomes the marker icon
        final MapUserPortraitView mapUserPortraitView = new MapUserPortraitView(this);
        final ImageView imageView = mapUserPortraitView.getPortraitView();
        String photo = userPhoto;
        // Glide needs a real view as target, so it loads into iv_placeholder. The callbacks copy
        // the circle-cropped drawable into the off-screen portrait view and render that whole view
        // as the icon via fromView.
        Glide.with(this).load(photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(new GlideDrawableImageViewTarget(ButterKnife.findById(this, R.id.iv_placeholder)) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        imageView.setImageDrawable(resource);
                        // No anchor is set on the portrait marker, unlike the pin, which is
                        // centred at 0.5, 0.5.
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromView(mapUserPortraitView))
                                .draggable(false)
                                .visible(true));
                        aMap.invalidate();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure a default portrait is used, so the portrait marker is added
                        // in either case.
                        imageView.setImageResource(R.mipmap.ic_map_portrait_default);
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromView(mapUserPortraitView))
                                .draggable(false)
                                .visible(true));
                        aMap.invalidate();
                    }
                });

    }

    /**
     * The photo is passed as a string and given straight to Glide's load in getData.
     */
    public static void launch(Context context, LatLng latLng, String address, String photo) {
        Intent intent = new Intent();
        intent.setClass(context, StudentLocationActivity.class);
        intent.putExtra("latlng", latLng);
        intent.putExtra("address", address);
        intent.putExtra("photo", photo);
        context.startActivity(intent);
    }
}
