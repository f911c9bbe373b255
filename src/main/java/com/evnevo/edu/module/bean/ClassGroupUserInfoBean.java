/*
 * Places one class-group member record two levels down, as DataBean.UserListBean; the outer
 * classes declare no fields of their own. Each getter returns JPreditionUtils.checkNotEmpty of its
 * string field, and userType is a string as well.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Members of a class group, listed by GroupInfoActivity.
 */
public class ClassGroupUserInfoBean {

    public static class DataBean {

        public static class UserListBean {

            /**
             * No setters exist, so nothing outside the class assigns these fields through this
             * class's own methods.
             */
            private String employeeID;
            private String employeeName;
            private String path;
            private String unitID;
            private String userType;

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

            public String getUserType() {
                return JPreditionUtils.checkNotEmpty(userType);
            }
        }
    }
}
