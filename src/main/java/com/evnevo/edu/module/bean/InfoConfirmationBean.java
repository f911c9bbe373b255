/*
 * Holds one person's confirmation data (birth day, name, gender, a state number and a list of
 * guardians) and lets it pass between Android components as a Parcel. The outer bean parcels only
 * its DataBean. DataBean writes its fields in a fixed order and nests each GuardianListBean
 * through that class's own CREATOR. Every Parcel constructor must read values in exactly the order
 * its writeToParcel wrote them. String getters pass their field through
 * JPreditionUtils.checkNotEmpty, while the list and int getters return the raw field.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getConfirmData().
 */
public class InfoConfirmationBean extends JRetrofitBaseBean implements Parcelable {

    /**
     * Nothing in this class assigns data except the Parcel constructor, so after the no-argument
     * constructor it stays null.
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
        // Only data is written here, so anything the JRetrofitBaseBean superclass holds does not
        // travel in the Parcel. writeParcelable records the DataBean class name before its fields,
        // and a null data is written as a null marker that reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public InfoConfirmationBean() {
    }

    protected InfoConfirmationBean(Parcel in) {
        // The DataBean class loader lets the Parcel resolve the class name that writeParcelable
        // stored, which the default loader may fail to find for app classes.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparcelling, so
     * renaming or removing it breaks reading this bean.
     */
    public static final Creator<InfoConfirmationBean> CREATOR = new Creator<InfoConfirmationBean>() {
        @Override
        public InfoConfirmationBean createFromParcel(Parcel source) {
            return new InfoConfirmationBean(source);
        }

        @Override
        public InfoConfirmationBean[] newArray(int size) {
            return new InfoConfirmationBean[size];
        }
    };

    /**
     * The confirmed person's record; its guardian list travels inside the same Parcel as the rest
     * of its fields.
     */
    public static class DataBean implements Parcelable {

        private String birthDay;
        private String empName;
        private int gender;
        private List<GuardianListBean> guardianList;
        private int stateType;

        /**
         * Returns the stored value after JPreditionUtils.checkNotEmpty, unlike getGender and
         * getStateType, which return the raw int.
         */
        public String getBirthDay() {
            return JPreditionUtils.checkNotEmpty(birthDay);
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Returns the list field itself, not a copy, and there is no setter; it is null when no
         * list was set or when a null list came through a Parcel.
         */
        public List<GuardianListBean> getGuardianList() {
            return guardianList;
        }

        public int getStateType() {
            return stateType;
        }

        public void setStateType(int stateType) {
            this.stateType = stateType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the Parcel format: birthDay, empName, gender, guardianList,
            // stateType. The Parcel constructor reads in the same order, so a new field must go at
            // the same position in both, or every later value shifts.
            dest.writeString(this.birthDay);
            dest.writeString(this.empName);
            dest.writeInt(this.gender);
            // writeTypedList writes the size and then each guardian through
            // GuardianListBean.writeToParcel; a null list is written as size -1.
            dest.writeTypedList(this.guardianList);
            dest.writeInt(this.stateType);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.birthDay = in.readString();
            this.empName = in.readString();
            this.gender = in.readInt();
            // createTypedArrayList builds each entry with GuardianListBean.CREATOR and returns
            // null when the stored size was -1, so a null list stays null after the round trip.
            this.guardianList = in.createTypedArrayList(GuardianListBean.CREATOR);
            this.stateType = in.readInt();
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
         * One guardian of the person. relationTypeID can be set and is parcelled, but this class
         * never returns it.
         */
        public static class GuardianListBean implements Parcelable {

            private String loginName;
            private String mobile;
            private String relationTypeName;
            private String relationTypeID;

            public String getLoginName() {
                return JPreditionUtils.checkNotEmpty(loginName);
            }

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getRelationTypeName() {
                return JPreditionUtils.checkNotEmpty(relationTypeName);
            }

            public void setRelationTypeName(String relationTypeName) {
                this.relationTypeName = relationTypeName;
            }

            public void setRelationTypeID(String relationTypeID) {
                this.relationTypeID = relationTypeID;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The four strings are written in a fixed order that the Parcel constructor below
                // matches one for one; a null string is written and read back as null.
                dest.writeString(this.loginName);
                dest.writeString(this.mobile);
                dest.writeString(this.relationTypeName);
                dest.writeString(this.relationTypeID);
            }

            public GuardianListBean() {
            }

            protected GuardianListBean(Parcel in) {
                this.loginName = in.readString();
                this.mobile = in.readString();
                this.relationTypeName = in.readString();
                this.relationTypeID = in.readString();
            }

            public static final Creator<GuardianListBean> CREATOR = new Creator<GuardianListBean>() {
                @Override
                public GuardianListBean createFromParcel(Parcel source) {
                    return new GuardianListBean(source);
                }

                @Override
                public GuardianListBean[] newArray(int size) {
                    return new GuardianListBean[size];
                }
            };
        }
    }
}
