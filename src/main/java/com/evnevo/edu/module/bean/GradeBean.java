/*
 * Makes both the reply and its grade entries Parcelable. GradeBean writes its data list as a typed
 * list of DataBean and rebuilds it through DataBean.CREATOR, so a whole grade list can travel
 * between Android components in one object. writeToParcel writes nothing but data, so anything
 * held in JRetrofitBaseBean is not carried across.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getGradeByUser().
 */
public class GradeBean extends JRetrofitBaseBean implements Parcelable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a marker for a null list, and createTypedArrayList then returns
        // null, so a null data list comes back as null after the round trip.
        dest.writeTypedList(this.data);
    }

    public GradeBean() {
    }

    protected GradeBean(Parcel in) {
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
        @Override
        public GradeBean createFromParcel(Parcel source) {
            return new GradeBean(source);
        }

        @Override
        public GradeBean[] newArray(int size) {
            return new GradeBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String gradeName;
        private String id;
        private boolean currentGrade;

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public boolean isCurrentGrade() {
            return currentGrade;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order gradeName, id, currentGrade must match the reads in DataBean(Parcel)
            // exactly.
            dest.writeString(this.gradeName);
            dest.writeString(this.id);
            // currentGrade is stored as a byte: true writes 1 and false writes 0, and the reader
            // treats any non-zero byte as true.
            dest.writeByte(this.currentGrade ? (byte) 1 : (byte) 0);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.gradeName = in.readString();
            this.id = in.readString();
            this.currentGrade = in.readByte() != 0;
        }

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
