/*
 * Carries a fence as a center point, with latitude and longitude as doubles, plus an integer
 * radius, all inside a DataBean. That DataBean implements Parcelable, so it can be passed between
 * Android components, but the outer reply class is not Parcelable.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.fetchElectricFenceConfig().
 */
public class ElectricFenceConfig extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private double latitude;
        private double longitude;
        private int radius;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order latitude, longitude, radius must match the read order in
            // DataBean(Parcel). A Parcel keeps no field names, so swapping two writes would
            // silently swap the values read back.
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeInt(this.radius);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            this.radius = in.readInt();
        }

        /**
         * Android finds this public static CREATOR field by name to rebuild DataBean instances
         * from a Parcel; newArray only makes an array of nulls of the given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
