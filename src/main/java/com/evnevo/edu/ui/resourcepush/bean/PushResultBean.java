/*
 * Carries the result of a push, and the whole result can be parcelled. The outer bean parcels only
 * its data object. DataBean writes its five scalar fields and then its rank list, and each
 * RankBean entry parcels its three strings. Every constructor that reads from a Parcel must take
 * the fields in exactly the order its writeToParcel wrote them.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.pushResource().
 */
public class PushResultBean extends JRetrofitBaseBean implements Parcelable {

    /**
     * This is the only field written to the parcel, so anything inherited from JRetrofitBaseBean
     * is lost when the bean is unparcelled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents; a null data is written as a
        // marker that reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public PushResultBean() {
    }

    protected PushResultBean(Parcel in) {
        // DataBean's own class loader is supplied so that the class name written by
        // writeParcelable resolves to this app's type.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<PushResultBean> CREATOR = new Creator<PushResultBean>() {
        @Override
        public PushResultBean createFromParcel(Parcel source) {
            return new PushResultBean(source);
        }

        @Override
        public PushResultBean[] newArray(int size) {
            return new PushResultBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String currentIntegral;
        private String extraMessage;
        private String nextLevel;
        /**
         * The only numeric field; its getter returns it as is, while the other values are strings
         * read through JPreditionUtils.checkNotEmpty.
         */
        private int nextLevelIntegral;
        private String obtainIntegral;
        private List<RankBean> rank;

        public String getCurrentIntegral() {
            return JPreditionUtils.checkNotEmpty(currentIntegral);
        }

        public String getExtraMessage() {
            return JPreditionUtils.checkNotEmpty(extraMessage);
        }

        public String getNextLevel() {
            return JPreditionUtils.checkNotEmpty(nextLevel);
        }

        public int getNextLevelIntegral() {
            return nextLevelIntegral;
        }

        public String getObtainIntegral() {
            return JPreditionUtils.checkNotEmpty(obtainIntegral);
        }

        public List<RankBean> getRank() {
            return rank;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.currentIntegral);
            dest.writeString(this.extraMessage);
            dest.writeString(this.nextLevel);
            // nextLevelIntegral goes in fourth, between nextLevel and obtainIntegral, and is read
            // back with readInt at the same position; moving it on one side only shifts every
            // later field.
            dest.writeInt(this.nextLevelIntegral);
            dest.writeString(this.obtainIntegral);
            // writeTypedList writes the size and then each RankBean; a null list is written as -1,
            // and createTypedArrayList turns that back into null.
            dest.writeTypedList(this.rank);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.currentIntegral = in.readString();
            this.extraMessage = in.readString();
            this.nextLevel = in.readString();
            this.nextLevelIntegral = in.readInt();
            this.obtainIntegral = in.readString();
            // Builds each entry with RankBean.CREATOR, so the list comes back as new RankBean
            // objects, not the ones that were written.
            this.rank = in.createTypedArrayList(RankBean.CREATOR);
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

        /**
         * One ranked person with a name, a photo path and a total score, all kept as strings.
         */
        public static class RankBean implements Parcelable {

            private String empName;
            private String photoPath;
            private String totalScore;

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public String getTotalScore() {
                return JPreditionUtils.checkNotEmpty(totalScore);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.empName);
                dest.writeString(this.photoPath);
                dest.writeString(this.totalScore);
            }

            public RankBean() {
            }

            protected RankBean(Parcel in) {
                this.empName = in.readString();
                this.photoPath = in.readString();
                this.totalScore = in.readString();
            }

            public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
                @Override
                public RankBean createFromParcel(Parcel source) {
                    return new RankBean(source);
                }

                @Override
                public RankBean[] newArray(int size) {
                    return new RankBean[size];
                }
            };
        }
    }
}
