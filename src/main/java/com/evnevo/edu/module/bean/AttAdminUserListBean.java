/*
 * Carries the administrator user list from a server reply and lets it travel between Android
 * components as a Parcelable. The outer bean and each UserListBean write their fields in a fixed
 * order and read them back in the same order through their Parcel constructors. Their CREATOR
 * objects are what Android uses to rebuild them.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getAttAdminUserList().
 */
public class AttAdminUserListBean extends JRetrofitBaseBean implements Parcelable {

    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds userList and nothing from JRetrofitBaseBean, so an unparceled copy has
        // only the list.
        dest.writeTypedList(this.userList);
    }

    public AttAdminUserListBean() {
    }

    protected AttAdminUserListBean(Parcel in) {
        // createTypedArrayList rebuilds each element with UserListBean.CREATOR, matching
        // writeTypedList above.
        this.userList = in.createTypedArrayList(UserListBean.CREATOR);
    }

    public static final Creator<AttAdminUserListBean> CREATOR = new Creator<AttAdminUserListBean>() {
        @Override
        public AttAdminUserListBean createFromParcel(Parcel source) {
            return new AttAdminUserListBean(source);
        }

        @Override
        public AttAdminUserListBean[] newArray(int size) {
            return new AttAdminUserListBean[size];
        }
    };

    public static class UserListBean implements Parcelable {

        private String empName;
        private String photoPath;
        private String userID;

        public String getEmpName() {
            // Each getter passes the raw field through JPreditionUtils.checkNotEmpty.
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor: empName, photoPath, userID.
            // Swapping either side mixes up the strings.
            dest.writeString(this.empName);
            dest.writeString(this.photoPath);
            dest.writeString(this.userID);
        }

        public UserListBean() {
        }

        protected UserListBean(Parcel in) {
            this.empName = in.readString();
            this.photoPath = in.readString();
            this.userID = in.readString();
        }

        public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel source) {
                return new UserListBean(source);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };
    }
}
