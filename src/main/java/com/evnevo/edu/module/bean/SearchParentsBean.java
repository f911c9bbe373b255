/*
 * Holds guardian entries as a list of DataBean, which implements Android's Parcelable so an entry
 * can be passed in an Intent or Bundle and rebuilt on the other side. writeToParcel writes the
 * nine fields in a fixed order, and the Parcel constructor reads them back in exactly that order.
 * CREATOR is the entry point Android uses to call that constructor. String getters go through
 * JPreditionUtils.checkNotEmpty, but parceling uses the raw fields, so the check is applied again
 * on each read after unparceling.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchGuardianList().
 */
public class SearchParentsBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        /**
         * isPaid has a getter but no setter, so after parsing it changes only through the Parcel
         * constructor.
         */
        private int isPaid;
        private int isReceiveSMS;
        private String mobile;
        private String name;
        private String photoPath;
        private String relation;
        private String relationTypeID;
        private String userID;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public int getIsReceiveSMS() {
            return isReceiveSMS;
        }

        public void setIsReceiveSMS(int isReceiveSMS) {
            this.isReceiveSMS = isReceiveSMS;
        }

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getRelation() {
            return JPreditionUtils.checkNotEmpty(relation);
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getRelationTypeID() {
            return JPreditionUtils.checkNotEmpty(relationTypeID);
        }

        public void setRelationTypeID(String relationTypeID) {
            this.relationTypeID = relationTypeID;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the written values contain no special objects such as file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the reads in DataBean(Parcel). A new field needs its
            // write and its read inserted at the same position, or later values shift; for
            // example, isPaid would then be read from the slot holding isReceiveSMS.
            dest.writeString(this.id);
            dest.writeInt(this.isPaid);
            dest.writeInt(this.isReceiveSMS);
            dest.writeString(this.mobile);
            dest.writeString(this.name);
            dest.writeString(this.photoPath);
            dest.writeString(this.relation);
            dest.writeString(this.relationTypeID);
            dest.writeString(this.userID);
        }

        /**
         * Public no-argument constructor for code that builds entries directly. Declaring the
         * Parcel constructor removes the implicit default one, so this one has to stay.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.isPaid = in.readInt();
            this.isReceiveSMS = in.readInt();
            this.mobile = in.readString();
            this.name = in.readString();
            this.photoPath = in.readString();
            this.relation = in.readString();
            this.relationTypeID = in.readString();
            this.userID = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR when unparceling, and newArray returns an
         * array whose slots are all null.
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
