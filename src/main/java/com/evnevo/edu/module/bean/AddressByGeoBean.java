/*
 * Holds a reverse-geocoding reply, with the readable address nested under regeocode. No setters
 * exist, so values come only from whatever deserializes the reply. String getters return
 * JPreditionUtils.checkNotEmpty of the field, while regeocode is returned as stored and is null
 * when the reply lacks it.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of AMapApis reverse geocoding: status, info and the formatted address.
 */
public class AddressByGeoBean {

    private String info;
    private RegeocodeBean regeocode;
    private String status;

    public String getInfo() {
        return JPreditionUtils.checkNotEmpty(info);
    }

    public RegeocodeBean getRegeocode() {
        return regeocode;
    }

    public String getStatus() {
        return JPreditionUtils.checkNotEmpty(status);
    }

    public static class RegeocodeBean {

        private String formatted_address;

        public String getFormatted_address() {
            return JPreditionUtils.checkNotEmpty(formatted_address);
        }
    }
}
