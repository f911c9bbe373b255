/*
 * Holds a group's name, its announcement and its member list. Only the member type UsersBean is
 * Parcelable, so members can be passed between Android components on their own while the group
 * data cannot. A UsersBean can be built from an ID, a name and a photo path, or left empty and
 * filled from a Parcel. Its three getters read through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.queryGroupMember().
 */
public class GroupUserInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String announcement;
        private String groupName;
        private List<UsersBean> users;

        public String getAnnouncement() {
            return JPreditionUtils.checkNotEmpty(announcement);
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean implements Parcelable {

            private String photoPath;
            private String userID;
            private String userName;

            /**
             * The constructor takes userID, userName, photoPath in that order, which differs from
             * the parcel order. All three are Strings, so mixing them up compiles without any
             * error.
             */
            public UsersBean(String userID, String userName, String photoPath) {
                this.userID = userID;
                this.userName = userName;
                this.photoPath = photoPath;
            }

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public String getUserName() {
                return JPreditionUtils.checkNotEmpty(userName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The parcel order is photoPath, userID, userName, and UsersBean(Parcel) reads in
                // that same order, so each read lands in the field written at the same position.
                dest.writeString(this.photoPath);
                dest.writeString(this.userID);
                dest.writeString(this.userName);
            }

            /**
             * This no-arg constructor must be declared explicitly, because declaring the
             * three-argument constructor removes the default one Java would otherwise add.
             */
            public UsersBean() {
            }

            protected UsersBean(Parcel in) {
                this.photoPath = in.readString();
                this.userID = in.readString();
                this.userName = in.readString();
            }

            public static final Creator<UsersBean> CREATOR = new Creator<UsersBean>() {
                @Override
                public UsersBean createFromParcel(Parcel source) {
                    return new UsersBean(source);
                }

                @Override
                public UsersBean[] newArray(int size) {
                    return new UsersBean[size];
                }
            };
        }
    }
}
