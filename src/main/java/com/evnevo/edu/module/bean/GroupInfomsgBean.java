/*
 * Describes a group as a name, a userNum string and a list of EmployeeListBean buckets, each keyed
 * by a fristPy string and holding UserListBean members. A member carries employee, unit and user
 * IDs, a display name, a path, a user type and its own firstPy, which is the only field with a
 * setter. Data flows from data to employeeList to userList. Every list comes back as stored, so
 * each level needs a null check before iterating.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getClassGroupInfo() and JRetrofitApi.getGroupUserInfo().
 */
public class GroupInfomsgBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<EmployeeListBean> employeeList;
        private String groupName;
        /**
         * userNum is a String, not a number, so it must be parsed before doing any arithmetic on
         * it.
         */
        private String userNum;

        public List<EmployeeListBean> getEmployeeList() {
            return employeeList;
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public String getUserNum() {
            return JPreditionUtils.checkNotEmpty(userNum);
        }

        public static class EmployeeListBean {

            private String fristPy;
            private List<UserListBean> userList;

            public String getFristPy() {
                return JPreditionUtils.checkNotEmpty(fristPy);
            }

            public List<UserListBean> getUserList() {
                return userList;
            }

            public static class UserListBean {

                private String employeeID;
                private String employeeName;
                private String path;
                private String unitID;
                private String userID;
                private String userType;
                /**
                 * The member's firstPy is separate from the fristPy of the bucket that holds it,
                 * so setFirstPy changes only this member and not the bucket.
                 */
                private String firstPy;

                public String getEmployeeID() {
                    return JPreditionUtils.checkNotEmpty(employeeID);
                }

                public String getEmployeeName() {
                    return JPreditionUtils.checkNotEmpty(employeeName);
                }

                public String getPath() {
                    return JPreditionUtils.checkNotEmpty(path);
                }

                public String getUnitID() {
                    return JPreditionUtils.checkNotEmpty(unitID);
                }

                public String getUserID() {
                    return JPreditionUtils.checkNotEmpty(userID);
                }

                public String getUserType() {
                    return JPreditionUtils.checkNotEmpty(userType);
                }

                public String getFirstPy() {
                    return JPreditionUtils.checkNotEmpty(firstPy);
                }

                public void setFirstPy(String firstPy) {
                    this.firstPy = firstPy;
                }
            }
        }
    }
}
