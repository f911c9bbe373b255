/*
 * Holds user search results as one DataBean with a single user list. Each UserListBean entry has
 * the same fields as NewMailListBean.DataBean.UserListBean but is a distinct type with getters
 * only. String getters go through JPreditionUtils.checkNotEmpty, while getIsAppFamilyDetailShow
 * and the list getters return stored values. No field here can be changed after the reply is
 * built.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchNewMailUser().
 */
public class SearchNewMailBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Only a user list is present, unlike the new-mail list reply, which also carries groups,
         * so code shared between the two must not expect a groups list here.
         */
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * This class extends only Object, so it shares no supertype with the other UserListBean.
         * Reusing code written for that class means copying field by field.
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
             * The only int field of the entry. It reads 0 when never assigned and bypasses
             * checkNotEmpty.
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

            public String getConner() {
                return JPreditionUtils.checkNotEmpty(conner);
            }

            public String getDepartName() {
                return JPreditionUtils.checkNotEmpty(departName);
            }

            public String getEmail() {
                return JPreditionUtils.checkNotEmpty(email);
            }

            public String getEmployeeName() {
                return JPreditionUtils.checkNotEmpty(employeeName);
            }

            public String getGenderName() {
                return JPreditionUtils.checkNotEmpty(genderName);
            }

            public String getGuardian() {
                return JPreditionUtils.checkNotEmpty(guardian);
            }

            public int getIsAppFamilyDetailShow() {
                return isAppFamilyDetailShow;
            }

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public String getRelationship() {
                return JPreditionUtils.checkNotEmpty(relationship);
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public String getUserPhoto() {
                return JPreditionUtils.checkNotEmpty(userPhoto);
            }

            public String getUserType() {
                return JPreditionUtils.checkNotEmpty(userType);
            }
        }
    }
}
