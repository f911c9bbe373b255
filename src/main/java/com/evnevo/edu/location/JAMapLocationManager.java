package com.evnevo.edu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evnevo.edu.utils.JLogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One location request at a time for the attendance and fence screens: startLocation asks the
 * device's location service for fixes, and each fix is reported with its street address (from
 * the geocoder) to the listener, together with the tag handed to the constructor. Callers stop
 * and destroy it when done.
 */
public class JAMapLocationManager implements LocationListener {
    private static final String TAG = "JAMapLocationManager";

    private final Context context;
    private final OnLocationListener listener;
    private final Object tag;
    private LocationManager locationManager;
    private boolean started;

    public JAMapLocationManager(Context context, OnLocationListener listener, Object tag) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.tag = tag;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts listening. The last known fix, if any, is reported first, once its address is
     * looked up; without a location service or permission the listener hears of the failure.
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (locationManager == null) {
            listener.onLocationFailed(tag, "定位服务不可用");
            return;
        }
        listener.onLocationStart(tag);
        try {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (!locationManager.isProviderEnabled(provider)) {
                listener.onLocationFailed(tag, "定位服务未开启");
                return;
            }
            started = true;
            locationManager.requestLocationUpdates(provider, 2000L, 0f, this, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            started = false;
            JLogUtils.w(TAG, "Location failed: " + e.getMessage());
            listener.onLocationFailed(tag, "定位失败：" + e.getMessage());
        }
    }

    public void stopLocation() {
        if (locationManager != null && started) {
            locationManager.removeUpdates(this);
        }
        started = false;
    }

    public void destroyLocation() {
        stopLocation();
        locationManager = null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        if (!started) {
            return;
        }
        // The geocoder's lookup waits on the network, so it runs off the main thread; the fix is
        // reported back on the main thread, unless the request has been stopped meanwhile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = "";
                String cityCode = "";
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address a = addresses.get(0);
                        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                        cityCode = a.getPostalCode() == null ? "" : a.getPostalCode();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    JLogUtils.w(TAG, "No address for the location: " + e.getMessage());
                }
                final String formattedAddress = address;
                final String citycode = cityCode;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) {
                            listener.onLocationSucceed(tag, formattedAddress, citycode, location.getLongitude(), location.getLatitude());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Hears of each request's start, its fixes and its failure; tag is the one given to the
     * constructor.
     */
    public interface OnLocationListener {
        void onLocationStart(Object tag);

        void onLocationSucceed(Object tag, String formattedAddress, String citycode, double locationLongitude, double locationLatitude);

        void onLocationFailed(Object tag, String errorInfo);
    }
}
