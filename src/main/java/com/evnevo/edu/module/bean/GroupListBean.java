/*
 * Lists groups whose DataBean entries are Parcelable and whose identity is defined by groupID. The
 * name, userCount and userDatas are mutable strings that travel in the parcel but play no part in
 * equals or hashCode.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.fetchGroupList().
 */
public class GroupListBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String groupID;
        private String groupName;
        private String userCount;
        private String userDatas;

        /**
         * A group is the same group when its groupID is, so an edited copy coming back from another
         * screen matches the entry it was made from.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof DataBean) {
                // TextUtils.equals treats two null IDs as equal, so two entries that both lack a
                // groupID compare equal, for example two freshly built DataBean() objects.
                return TextUtils.equals(((DataBean) o).groupID, this.groupID);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes only groupID, which matches equals, and a null ID hashes to 0, consistent
            // with null IDs comparing equal. Adding a field to equals without adding it here would
            // break HashMap and HashSet lookups.
            return groupID == null ? 0 : groupID.hashCode();
        }

        public String getGroupID() {
            // Equality is decided on the raw groupID field, not on the value this getter returns
            // after JPreditionUtils.checkNotEmpty.
            return JPreditionUtils.checkNotEmpty(groupID);
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getUserCount() {
            return JPreditionUtils.checkNotEmpty(userCount);
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getUserDatas() {
            return JPreditionUtils.checkNotEmpty(userDatas);
        }

        public void setUserDatas(String userDatas) {
            this.userDatas = userDatas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The four strings are written in the order groupID, groupName, userCount, userDatas,
            // and DataBean(Parcel) must read them in that same order.
            dest.writeString(this.groupID);
            dest.writeString(this.groupName);
            dest.writeString(this.userCount);
            dest.writeString(this.userDatas);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.groupID = in.readString();
            this.groupName = in.readString();
            this.userCount = in.readString();
            this.userDatas = in.readString();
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
