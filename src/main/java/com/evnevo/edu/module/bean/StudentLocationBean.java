/*
 * Models a response whose one payload, the nested DataBean, holds two coordinate pairs, a radius,
 * two contact strings and four alarm date and time strings. The outer class only stores and
 * returns that payload. DataBean adds value equality, a matching hash code, debug text and
 * Parcelable support. writeToParcel and the Parcel constructor are a pair that must change
 * together: fields go out and come back in one fixed order with no names attached, so adding,
 * removing or reordering a field in only one of them shifts every later value onto the wrong
 * field.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class StudentLocationBean extends JRetrofitBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * When built with the no-argument constructor, the doubles start at 0.0 and the strings at
     * null. Nothing here checks ranges, so any double, NaN included, is stored as given.
     */
    public static class DataBean implements Parcelable {
        private double longitude;
        private double latitude;
        private double fenceLongitude;
        private double fenceLatitude;
        private double fenceRadius;
        private String mobile;
        private String teacherName;
        private String alarmStartDate;
        private String alarmStartTime;
        private String alarmEndDate;
        private String alarmEndTime;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getFenceLongitude() {
            return fenceLongitude;
        }

        public void setFenceLongitude(double fenceLongitude) {
            this.fenceLongitude = fenceLongitude;
        }

        public double getFenceLatitude() {
            return fenceLatitude;
        }

        public void setFenceLatitude(double fenceLatitude) {
            this.fenceLatitude = fenceLatitude;
        }

        public double getFenceRadius() {
            return fenceRadius;
        }

        public void setFenceRadius(double fenceRadius) {
            this.fenceRadius = fenceRadius;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getAlarmStartDate() {
            return alarmStartDate;
        }

        public void setAlarmStartDate(String alarmStartDate) {
            this.alarmStartDate = alarmStartDate;
        }

        public String getAlarmStartTime() {
            return alarmStartTime;
        }

        public void setAlarmStartTime(String alarmStartTime) {
            this.alarmStartTime = alarmStartTime;
        }

        public String getAlarmEndDate() {
            return alarmEndDate;
        }

        public void setAlarmEndDate(String alarmEndDate) {
            this.alarmEndDate = alarmEndDate;
        }

        public String getAlarmEndTime() {
            return alarmEndTime;
        }

        public void setAlarmEndTime(String alarmEndTime) {
            this.alarmEndTime = alarmEndTime;
        }

        /**
         * Two beans are equal only when all eleven fields match. The doubles go through
         * Double.compare rather than ==, so NaN equals NaN while 0.0 and -0.0 differ. Each string
         * is compared null-safely: two nulls count as equal, and null against a value counts as
         * unequal. A field added to the class must be added here and in hashCode together.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because this uses getClass rather than instanceof, an instance of a subclass is
            // never equal to a plain DataBean, even when every field matches.
            if (o == null || getClass() != o.getClass()) return false;

            DataBean dataBean = (DataBean) o;

            if (Double.compare(dataBean.longitude, longitude) != 0) return false;
            if (Double.compare(dataBean.latitude, latitude) != 0) return false;
            if (Double.compare(dataBean.fenceLongitude, fenceLongitude) != 0) return false;
            if (Double.compare(dataBean.fenceLatitude, fenceLatitude) != 0) return false;
            if (Double.compare(dataBean.fenceRadius, fenceRadius) != 0) return false;
            if (mobile != null ? !mobile.equals(dataBean.mobile) : dataBean.mobile != null)
                return false;
            if (teacherName != null ? !teacherName.equals(dataBean.teacherName) : dataBean.teacherName != null)
                return false;
            if (alarmStartDate != null ? !alarmStartDate.equals(dataBean.alarmStartDate) : dataBean.alarmStartDate != null)
                return false;
            if (alarmStartTime != null ? !alarmStartTime.equals(dataBean.alarmStartTime) : dataBean.alarmStartTime != null)
                return false;
            if (alarmEndDate != null ? !alarmEndDate.equals(dataBean.alarmEndDate) : dataBean.alarmEndDate != null)
                return false;
            return alarmEndTime != null ? alarmEndTime.equals(dataBean.alarmEndTime) : dataBean.alarmEndTime == null;

        }

        /**
         * Chains the same eleven fields as equals, multiplying by 31 at each step, so equal beans
         * always hash alike. Doubles are hashed through their raw bits, which agrees with how
         * Double.compare treats NaN and signed zero.
         */
        @Override
        public int hashCode() {
            int result;
            long temp;
            temp = Double.doubleToLongBits(longitude);
            // Folds the 64-bit pattern into 32 bits by xoring the high half into the low half. For
            // 1.0 the bits are 0x3FF0000000000000, the shift gives 0x3FF00000, and the xor
            // followed by the int cast gives 0x3FF00000.
            result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(latitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(fenceLongitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(fenceLatitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(fenceRadius);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            // A null string adds 0, which keeps the hash null-safe in the same way as equals.
            result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
            result = 31 * result + (teacherName != null ? teacherName.hashCode() : 0);
            result = 31 * result + (alarmStartDate != null ? alarmStartDate.hashCode() : 0);
            result = 31 * result + (alarmStartTime != null ? alarmStartTime.hashCode() : 0);
            result = 31 * result + (alarmEndDate != null ? alarmEndDate.hashCode() : 0);
            result = 31 * result + (alarmEndTime != null ? alarmEndTime.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five doubles and then the six strings, in declaration order, and ignores
         * flags. writeString accepts null, so unset strings come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.fenceLongitude);
            dest.writeDouble(this.fenceLatitude);
            dest.writeDouble(this.fenceRadius);
            dest.writeString(this.mobile);
            dest.writeString(this.teacherName);
            dest.writeString(this.alarmStartDate);
            dest.writeString(this.alarmStartTime);
            dest.writeString(this.alarmEndDate);
            dest.writeString(this.alarmEndTime);
        }

        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. A mismatch does not
         * fail; it silently misaligns every value that follows.
         */
        protected DataBean(Parcel in) {
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
            this.fenceLongitude = in.readDouble();
            this.fenceLatitude = in.readDouble();
            this.fenceRadius = in.readDouble();
            this.mobile = in.readString();
            this.teacherName = in.readString();
            this.alarmStartDate = in.readString();
            this.alarmStartTime = in.readString();
            this.alarmEndDate = in.readString();
            this.alarmEndTime = in.readString();
        }

        /**
         * Android looks up this public static final field by name to rebuild beans.
         * createFromParcel delegates to the Parcel constructor, and newArray returns a null-filled
         * array of the requested size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Wraps each string in single quotes, so a null field prints as 'null' and looks the same
         * as the literal text null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", fenceLongitude=" + fenceLongitude +
                    ", fenceLatitude=" + fenceLatitude +
                    ", fenceRadius=" + fenceRadius +
                    ", mobile='" + mobile + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", alarmStartDate='" + alarmStartDate + '\'' +
                    ", alarmStartTime='" + alarmStartTime + '\'' +
                    ", alarmEndDate='" + alarmEndDate + '\'' +
                    ", alarmEndTime='" + alarmEndTime + '\'' +
                    '}';
        }
    }
}
