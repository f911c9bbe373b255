/*
 * Stores an account together with the roles it can act as; each MutilRoleListBean carries the
 * department, unit, name, photo path, user ID and user type of one role. All values are read-only
 * through these classes, since there are no setters, and each string getter passes its field
 * through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Multi-role account of the older local database, read with its role list by App and
 * JRoleUtils.
 */
public class JAccountBean extends JSqlBaseBean {

    private List<MutilRoleListBean> mutilRoleList;

    /**
     * Returns the list directly, without a copy, so callers share and can change the same list; it
     * can be null, since nothing here assigns it.
     */
    public List<MutilRoleListBean> getMutilRoleList() {
        return mutilRoleList;
    }

    public static class MutilRoleListBean {

        private String deptName;
        private String empName;
        private String photoPath;
        private String unitName;
        private String userID;
        private String userType;
        private String userTypeName;

        public String getDeptName() {
            return JPreditionUtils.checkNotEmpty(deptName);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public String getUnitName() {
            return JPreditionUtils.checkNotEmpty(unitName);
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        /**
         * userType is held as a String here, while JRoleBean.UserBean keeps its userType as an
         * int.
         */
        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }

        public String getUserTypeName() {
            return JPreditionUtils.checkNotEmpty(userTypeName);
        }
    }
}
