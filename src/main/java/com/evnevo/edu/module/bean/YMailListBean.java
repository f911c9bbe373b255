/*
 * Holds a list of groups, each with its own list of users, and lets the whole tree pass between
 * Android components as a Parcel. YMailListBean owns the group list plus the error and message
 * fields it inherits from JRetrofitBaseBean, and each GroupListBean owns its UserListBean list.
 * Writing goes from outer to inner: YMailListBean.writeToParcel writes the groups with
 * writeTypedList, which calls GroupListBean.writeToParcel for each group, and that method writes
 * its users the same way. Reading reverses this through the three CREATOR objects and the
 * protected Parcel constructors, which must read fields in exactly the order they were written.
 * String getters pass their values through JPreditionUtils.checkNotEmpty, while the list and int
 * getters return the stored value directly.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

//群和用户列表
public class YMailListBean extends JRetrofitBaseBean implements Parcelable {

    /**
     * Null until it is set or read from a Parcel; a null list survives a Parcel round trip as
     * null, because writeTypedList records it as absent and createTypedArrayList gives null back.
     */
    private List<GroupListBean> groupList;

    /**
     * Returns the stored list object itself, so changes a caller makes to it show up in this bean.
     */
    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * Stores the given reference unchanged; passing null makes writeToParcel record an absent
     * list.
     */
    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * One group: its id, name, member count kept as text, and its users. Its Parcel form is three
     * strings followed by the typed user list, and the reading constructor must follow that same
     * order.
     */
    public static class GroupListBean implements Parcelable {

        private String groupId;//群id
        private String groupName;//群名称
        /**
         * Kept as a String, not a number, and nothing here checks it against the size of userList.
         */
        private String groupUserCount;//群人数
        private List<UserListBean> userList;

        @Override
        public String toString() {
            // Includes userList, whose own toString calls UserListBean.toString on each element,
            // so the text grows with the size of the group.
            return "GroupListBean{" +
                    "groupId='" + groupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", groupUserCount='" + groupUserCount + '\'' +
                    ", userList=" + userList +
                    '}';
        }

        public String getGroupId() {
            // Goes through JPreditionUtils.checkNotEmpty instead of returning groupId as stored;
            // the Parcel code uses the raw field, so a round trip keeps the stored value rather
            // than the checked one.
            return JPreditionUtils.checkNotEmpty(groupId);
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupUserCount() {
            return JPreditionUtils.checkNotEmpty(groupUserCount);
        }

        public void setGroupUserCount(String groupUserCount) {
            this.groupUserCount = groupUserCount;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Returns this so a caller can set the users and keep using the same group in one
         * expression, unlike the other setters here, which return void.
         */
        public GroupListBean setUserList(List<UserListBean> userList) {
            this.userList = userList;
            return this;
        }

        @Override
        public int describeContents() {
            // 0 means none of the written values is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the Parcel layout: groupId, groupName, groupUserCount, then the user
            // list. The Parcel constructor reads in the same order, so any change must be made in
            // both places.
            dest.writeString(this.groupId);
            dest.writeString(this.groupName);
            dest.writeString(this.groupUserCount);
            // Writes the count and then each UserListBean through its writeToParcel; a null list
            // is written as a marker that createTypedArrayList turns back into null.
            dest.writeTypedList(this.userList);
        }

        /**
         * Leaves every field null; the getters still route the strings through checkNotEmpty.
         */
        public GroupListBean() {
        }

        protected GroupListBean(Parcel in) {
            this.groupId = in.readString();
            this.groupName = in.readString();
            this.groupUserCount = in.readString();
            // Uses UserListBean.CREATOR to rebuild each user, matching writeTypedList on the
            // writing side.
            this.userList = in.createTypedArrayList(UserListBean.CREATOR);
        }

        /**
         * Lets createTypedArrayList and Android rebuild groups; createFromParcel hands the Parcel
         * to the protected constructor, which reads from the current read position.
         */
        public static final Creator<GroupListBean> CREATOR = new Creator<GroupListBean>() {
            @Override
            public GroupListBean createFromParcel(Parcel source) {
                return new GroupListBean(source);
            }

            @Override
            public GroupListBean[] newArray(int size) {
                return new GroupListBean[size];
            }
        };

        /**
         * One user's profile as sixteen strings and one int flag; that same sequence of sixteen
         * strings and then one int is its Parcel layout.
         */
        public static class UserListBean implements Parcelable {

            private String userID;
            private String employeeName;
            private String employeeID;
            /**
             * Separate from the enclosing GroupListBean.groupId; nothing here keeps the two equal.
             */
            private String groupId;
            private String userType;//用户类型
            private String userPhoto;//用户头像
            private String mobile;//手机号
            private String genderName;//用户性别
            private String userTypeName;//人员信息类型
            private String conner;//用户紧急联系人
            private String post;
            private String departName;//所属部门名称
            private String guardian;
            private String relationship;
            private String email;
            private String addres;
            /**
             * Defaults to 0 when never set; it is written and read with writeInt and readInt at
             * the very end of the Parcel layout.
             */
            private int isAppFamilyDetailShow;

            @Override
            public String toString() {
                // Prints isAppFamilyDetailShow in quotes like the strings even though it is an
                // int, e.g. isAppFamilyDetailShow='0'.
                return "UserListBean{" +
                        "userID='" + userID + '\'' +
                        ", employeeName='" + employeeName + '\'' +
                        ", employeeID='" + employeeID + '\'' +
                        ", groupId='" + groupId + '\'' +
                        ", userType='" + userType + '\'' +
                        ", userPhoto='" + userPhoto + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", genderName='" + genderName + '\'' +
                        ", userTypeName='" + userTypeName + '\'' +
                        ", conner='" + conner + '\'' +
                        ", post='" + post + '\'' +
                        ", departName='" + departName + '\'' +
                        ", guardian='" + guardian + '\'' +
                        ", relationship='" + relationship + '\'' +
                        ", email='" + email + '\'' +
                        ", addres='" + addres + '\'' +
                        ", isAppFamilyDetailShow='" + isAppFamilyDetailShow + '\'' +
                        '}';
            }

            public String getUserID() {
                // Each string getter in this class goes through JPreditionUtils.checkNotEmpty,
                // while each setter stores its argument unchanged.
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getEmployeeName() {
                return JPreditionUtils.checkNotEmpty(employeeName);
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getEmployeeID() {
                return JPreditionUtils.checkNotEmpty(employeeID);
            }

            public void setEmployeeID(String employeeID) {
                this.employeeID = employeeID;
            }

            public String getGroupId() {
                return JPreditionUtils.checkNotEmpty(groupId);
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getUserType() {
                return JPreditionUtils.checkNotEmpty(userType);
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getUserPhoto() {
                return JPreditionUtils.checkNotEmpty(userPhoto);
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getGenderName() {
                return JPreditionUtils.checkNotEmpty(genderName);
            }

            public void setGenderName(String genderName) {
                this.genderName = genderName;
            }

            public String getUserTypeName() {
                return JPreditionUtils.checkNotEmpty(userTypeName);
            }

            public void setUserTypeName(String userTypeName) {
                this.userTypeName = userTypeName;
            }

            public String getConner() {
                return JPreditionUtils.checkNotEmpty(conner);
            }

            public void setConner(String conner) {
                this.conner = conner;
            }

            public String getPost() {
                return JPreditionUtils.checkNotEmpty(post);
            }

            public void setPost(String post) {
                this.post = post;
            }

            public String getDepartName() {
                return JPreditionUtils.checkNotEmpty(departName);
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public String getGuardian() {
                return JPreditionUtils.checkNotEmpty(guardian);
            }

            public void setGuardian(String guardian) {
                this.guardian = guardian;
            }

            public String getRelationship() {
                return JPreditionUtils.checkNotEmpty(relationship);
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public String getEmail() {
                return JPreditionUtils.checkNotEmpty(email);
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getAddres() {
                return JPreditionUtils.checkNotEmpty(addres);
            }

            public void setAddres(String addres) {
                this.addres = addres;
            }

            public void setIsAppFamilyDetailShow(int isAppFamilyDetailShow) {
                this.isAppFamilyDetailShow = isAppFamilyDetailShow;
            }

            public int getIsAppFamilyDetailShow() {
                // Returned directly with no checkNotEmpty, since the field is a primitive int.
                return isAppFamilyDetailShow;
            }

            public UserListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Sixteen strings and then one int; the Parcel constructor must read them in this
                // exact order. For example, swapping mobile and genderName here alone would put
                // the gender into mobile after a round trip.
                dest.writeString(this.userID);
                dest.writeString(this.employeeName);
                dest.writeString(this.employeeID);
                dest.writeString(this.groupId);
                dest.writeString(this.userType);
                dest.writeString(this.userPhoto);
                dest.writeString(this.mobile);
                dest.writeString(this.genderName);
                dest.writeString(this.userTypeName);
                dest.writeString(this.conner);
                dest.writeString(this.post);
                dest.writeString(this.departName);
                dest.writeString(this.guardian);
                dest.writeString(this.relationship);
                dest.writeString(this.email);
                dest.writeString(this.addres);
                dest.writeInt(this.isAppFamilyDetailShow);
            }

            protected UserListBean(Parcel in) {
                // Reads in the same order as writeToParcel; a new field has to be added at the
                // same position in both methods.
                this.userID = in.readString();
                this.employeeName = in.readString();
                this.employeeID = in.readString();
                this.groupId = in.readString();
                this.userType = in.readString();
                this.userPhoto = in.readString();
                this.mobile = in.readString();
                this.genderName = in.readString();
                this.userTypeName = in.readString();
                this.conner = in.readString();
                this.post = in.readString();
                this.departName = in.readString();
                this.guardian = in.readString();
                this.relationship = in.readString();
                this.email = in.readString();
                this.addres = in.readString();
                this.isAppFamilyDetailShow = in.readInt();
            }

            /**
             * Used by GroupListBean's Parcel constructor through createTypedArrayList to rebuild
             * each user.
             */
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


    @Override
    public int describeContents() {
        // 0 means the written data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Groups go first, then the inherited error and message, so the Parcel constructor must
        // read them in that same order.
        dest.writeTypedList(this.groupList);

        // error and message are inherited from JRetrofitBaseBean; writing them here is what keeps
        // them across a Parcel round trip.
        dest.writeInt(this.error);
        dest.writeString(this.message);
    }

    /**
     * Starts with no groups; groupList stays null until setGroupList is called.
     */
    public YMailListBean() {
    }

    protected YMailListBean(Parcel in) {
        // Reads the group list first, matching writeToParcel; each group is rebuilt by
        // GroupListBean.CREATOR, which in turn rebuilds its users.
        this.groupList = in.createTypedArrayList(GroupListBean.CREATOR);

        this.error = in.readInt();
        this.message = in.readString();
    }

    /**
     * The entry point Android uses to rebuild a YMailListBean from a Parcel, e.g. one taken from a
     * Bundle or Intent extras.
     */
    public static final Parcelable.Creator<YMailListBean> CREATOR = new Parcelable.Creator<YMailListBean>() {
        @Override
        public YMailListBean createFromParcel(Parcel source) {
            return new YMailListBean(source);
        }

        @Override
        public YMailListBean[] newArray(int size) {
            return new YMailListBean[size];
        }
    };
}
