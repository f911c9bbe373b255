/*
 * Holds a response that carries a list of role entries for an account, on top of the error and
 * message fields inherited from JRetrofitBaseBean. Each MutilRoleListBean entry stores user,
 * department, grade, unit, type and photo strings. Most of its getters pass the stored value
 * through JPreditionUtils.checkNotEmpty before returning it, while getUnitID returns the raw
 * field.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class AccountBean extends JRetrofitBaseBean {
    /**
     * May be null when never set; the getter hands back this same list reference, so a caller that
     * modifies it changes this bean's state.
     */
    private List<MutilRoleListBean> mutilRoleList;

    @Override
    public String toString() {
        // Includes the inherited error and message fields, so the output shows both the result
        // status and the nested role entries, each rendered by MutilRoleListBean.toString.
        return "AccountBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", mutilRoleList=" + mutilRoleList +
                '}';
    }

    public List<MutilRoleListBean> getMutilRoleList() {
        return mutilRoleList;
    }

    public void setMutilRoleList(List<MutilRoleListBean> mutilRoleList) {
        this.mutilRoleList = mutilRoleList;
    }

    /**
     * One role entry; fields are stored exactly as set, and any normalization happens only when
     * they are read.
     */
    public static class MutilRoleListBean {
        private String deptName;
        private String empName;
        private String gradeName;
        private String photoPath;
        private String unitID;
        private String unitName;
        private String userID;
        private String userType;
        private String userTypeName;

        @Override
        public String toString() {
            return "MutilRoleListBean{" +
                    "userID='" + userID + '\'' +
                    ", empName='" + empName + '\'' +
                    ", deptName='" + deptName + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", unitName='" + unitName + '\'' +
                    ", unitID='" + unitID + '\'' +
                    ", userType='" + userType + '\'' +
                    ", userTypeName='" + userTypeName + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    '}';
        }

        public String getGradeName() {
            // Reads go through JPreditionUtils.checkNotEmpty, so the returned value can differ
            // from what setGradeName stored; the same holds for every string getter in this class
            // except getUnitID.
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDeptName() {
            return JPreditionUtils.checkNotEmpty(deptName);
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUnitName() {
            return JPreditionUtils.checkNotEmpty(unitName);
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserTypeName() {
            return JPreditionUtils.checkNotEmpty(userTypeName);
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        /**
         * Unlike the other getters, returns the stored value unchanged, so a null or empty unitID
         * reaches the caller as is.
         */
        public String getUnitID() {
            return unitID;
        }

        public void setUnitID(String unitID) {
            this.unitID = unitID;
        }
    }
}
