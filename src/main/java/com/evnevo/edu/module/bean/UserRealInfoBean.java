/*
 * Snapshots device details at construction. Manufacturer, brand, model and OS release come from
 * Build; the device id, subscriber id and line number come from TelephonyManager when
 * READ_PHONE_STATE is granted.
 */
package com.evnevo.edu.module.bean;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.evnevo.edu.App;

public class UserRealInfoBean {
    /**
     * 手机厂商
     */
    private String manufacturer = Build.MANUFACTURER;
    /**
     * 手机品牌
     */
    private String brand = Build.BRAND;
    /**
     * 手机型号
     */
    private String model = Build.MODEL;
    /**
     * 系统版本号
     */
    private String release = Build.VERSION.RELEASE;
    /**
     * 手机唯一标识
     */
    private String imei = "";
    /**
     * sim卡唯一标识
     */
    private String imsi = "";
    /**
     * sim卡手机号
     */
    private String phoneNumber = "";

    public UserRealInfoBean() {
        // Without the permission, the three telephony fields keep their empty-string defaults.
        // With it, they take whatever TelephonyManager returns, which can be null, so callers of
        // the getters should handle both empty and null.
        if (ActivityCompat.checkSelfPermission(App.getApp(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // Uses the context returned by App.getApp(), so the bean can be built anywhere that
            // App is available.
            TelephonyManager phoneMgr = (TelephonyManager) App.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            imei = phoneMgr.getDeviceId();
            imsi = phoneMgr.getSubscriberId();
            phoneNumber = phoneMgr.getLine1Number();
        }
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
