/*
 * Holds the parsed reply for the new-mail list as one DataBean carrying two lists, one of groups
 * and one of users, each element a nested static class. Every String getter passes its field
 * through JPreditionUtils.checkNotEmpty instead of returning it directly, while list and int
 * getters hand back the stored value as is. Only UserListBean has setters, so a user entry can be
 * changed after parsing. The reply object, DataBean and GroupsBean offer no way to assign their
 * fields, so they hold only what was set when the reply was built.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchNewMailList().
 */
public class NewMailListBean extends JRetrofitBaseBean {

    /**
     * Single payload object with no initializer, so getData returns null if nothing ever filled
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Groups and users arrive as separate lists, and no field here links a user to a group.
         * Either list is null until filled, and callers must check for that before iterating.
         */
        private List<GroupsBean> groups;
        private List<UserListBean> userList;

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class GroupsBean {

            private String groupName;
            private String groupType;
            private String id;
            private String typeName;
            /**
             * userCount is kept as a String here, unlike NoticeAddressBean.DataBean, which stores
             * its count as an int, so it has to be parsed before any arithmetic.
             */
            private String userCount;

            public String getGroupName() {
                return JPreditionUtils.checkNotEmpty(groupName);
            }

            public String getGroupType() {
                return JPreditionUtils.checkNotEmpty(groupType);
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getTypeName() {
                return JPreditionUtils.checkNotEmpty(typeName);
            }

            public String getUserCount() {
                return JPreditionUtils.checkNotEmpty(userCount);
            }
        }

        /**
         * Mutable user entry: each String field has a getter routed through checkNotEmpty and a
         * plain setter that stores the value unchanged, so a value set here is read back through
         * the same check. SearchNewMailBean.DataBean.UserListBean has the same fields but is a
         * separate type without setters, so entries cannot be passed between the two without
         * copying field by field.
         */
        public static class UserListBean {

            private String addres;
            private String conner;
            private String departName;
            private String email;
            private String employeeName;
            private String genderName;
            private String guardian;
            /**
             * The only non-String field of the entry. Its getter returns the raw int without any
             * check, and it reads 0 when no value was assigned.
             */
            private int isAppFamilyDetailShow;
            private String mobile;
            private String relationship;
            private String userID;
            private String userPhoto;
            private String userType;

            public String getAddres() {
                return JPreditionUtils.checkNotEmpty(addres);
            }

            public void setAddres(String addres) {
                this.addres = addres;
            }

            public String getConner() {
                return JPreditionUtils.checkNotEmpty(conner);
            }

            public void setConner(String conner) {
                this.conner = conner;
            }

            public String getDepartName() {
                return JPreditionUtils.checkNotEmpty(departName);
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public String getEmail() {
                return JPreditionUtils.checkNotEmpty(email);
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEmployeeName() {
                return JPreditionUtils.checkNotEmpty(employeeName);
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getGenderName() {
                return JPreditionUtils.checkNotEmpty(genderName);
            }

            public void setGenderName(String genderName) {
                this.genderName = genderName;
            }

            public String getGuardian() {
                return JPreditionUtils.checkNotEmpty(guardian);
            }

            public void setGuardian(String guardian) {
                this.guardian = guardian;
            }

            public int getIsAppFamilyDetailShow() {
                return isAppFamilyDetailShow;
            }

            public void setIsAppFamilyDetailShow(int isAppFamilyDetailShow) {
                this.isAppFamilyDetailShow = isAppFamilyDetailShow;
            }

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getRelationship() {
                return JPreditionUtils.checkNotEmpty(relationship);
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getUserPhoto() {
                return JPreditionUtils.checkNotEmpty(userPhoto);
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public String getUserType() {
                return JPreditionUtils.checkNotEmpty(userType);
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }
        }
    }
}
