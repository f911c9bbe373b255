/*
 * Holds an attendance configuration: a location made of latitude, longitude and a float radius, a
 * long dateTime, and a list of TimeDatasBean slots. Each slot is a MultiItemEntity, so the
 * com.chad.library adapter can ask its row type, and also Parcelable, so it can be written to a
 * Parcel and rebuilt by CREATOR in the same order. DataBean itself is not Parcelable, so only the
 * slot entries travel in parcels. The slot fields attTime, id, state, stateType, title and type
 * have setters, so a slot can be updated in place after loading.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.fetchWorkAttendanceConfig().
 */
public class WorkAttendanceConfigBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * dateTime and the slot times are longs with no unit fixed by this class, and an unset
         * value reads as 0.
         */
        private long dateTime;
        private double latitude;
        private double longitude;
        /**
         * radius is a float while the centre coordinates are doubles, and none of the three is
         * ever parcelled because DataBean is not Parcelable.
         */
        private float radius;
        private List<TimeDatasBean> timeDatas;

        public long getDateTime() {
            return dateTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getRadius() {
            return radius;
        }

        public List<TimeDatasBean> getTimeDatas() {
            return timeDatas;
        }

        public static class TimeDatasBean implements MultiItemEntity, Parcelable {

            /**
             * Among the long fields only attTime has a setter, so startTime, endTime and lastTime
             * keep their loaded values.
             */
            private long attTime;
            private long endTime;
            private String id;
            private long lastTime;
            private long startTime;
            private String state;
            private int stateType;
            private String title;
            private int type;

            /**
             * The attendance lists choose a row's layout by its position, so each item reports the first
             * (inactive) row type.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            public long getAttTime() {
                return attTime;
            }

            public void setAttTime(long attTime) {
                this.attTime = attTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getLastTime() {
                return lastTime;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getState() {
                return JPreditionUtils.checkNotEmpty(state);
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getStateType() {
                return stateType;
            }

            public void setStateType(int stateType) {
                this.stateType = stateType;
            }

            public String getTitle() {
                return JPreditionUtils.checkNotEmpty(title);
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Nine values of three kinds (long, String, int) are written here. The Parcel
                // constructor reads them in this exact order with the matching read method, so a
                // new field must be added at the same position in both.
                dest.writeLong(this.attTime);
                dest.writeLong(this.endTime);
                dest.writeString(this.id);
                dest.writeLong(this.lastTime);
                dest.writeLong(this.startTime);
                dest.writeString(this.state);
                dest.writeInt(this.stateType);
                dest.writeString(this.title);
                dest.writeInt(this.type);
            }

            public TimeDatasBean() {
            }

            protected TimeDatasBean(Parcel in) {
                this.attTime = in.readLong();
                this.endTime = in.readLong();
                this.id = in.readString();
                this.lastTime = in.readLong();
                this.startTime = in.readLong();
                this.state = in.readString();
                this.stateType = in.readInt();
                this.title = in.readString();
                this.type = in.readInt();
            }

            /**
             * Android looks up CREATOR by name to rebuild a slot, and newArray only allocates an
             * array of null slots.
             */
            public static final Creator<TimeDatasBean> CREATOR = new Creator<TimeDatasBean>() {
                @Override
                public TimeDatasBean createFromParcel(Parcel source) {
                    return new TimeDatasBean(source);
                }

                @Override
                public TimeDatasBean[] newArray(int size) {
                    return new TimeDatasBean[size];
                }
            };
        }
    }
}
