/*
 * Holds another user's profile as a list of DataBean entries, each a flat set of String fields
 * covering address, phone-style fields, guardian details, class, department, unit and a path.
 * Every getter passes its field through JPreditionUtils.checkNotEmpty, and no field has a setter,
 * so an entry is read-only after the reply is built. The list itself comes back from getData
 * without that check.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getOtherUserInfo().
 */
public class OtherUserInfoBean extends JRetrofitBaseBean {

    /**
     * The payload is a list even though it describes one user, so callers must pick an element
     * themselves. Nothing here handles an empty or null list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The guardian fields (guardianMobile, guardianRelation) and the plain relation field are
         * independent, each with its own getter. Reading one never falls back to another.
         */
        private String address;
        private String birthDay;
        private String className;
        private String cornet;
        private String departmentName;
        private String email;
        private String emergencyTel;
        private String guardianMobile;
        private String guardianRelation;
        private String linkTel;
        private String mobile;
        /**
         * name and studentName are separate fields, and getName does not fall back to studentName
         * or the reverse.
         */
        private String name;
        private String officePhone;
        private String relation;
        private String sex;
        private String studentName;
        private String unitName;
        private String userType;
        private String path;
        private String userID;

        public String getAddress() {
            return JPreditionUtils.checkNotEmpty(address);
        }

        public String getBirthDay() {
            return JPreditionUtils.checkNotEmpty(birthDay);
        }

        public String getClassName() {
            return JPreditionUtils.checkNotEmpty(className);
        }

        public String getCornet() {
            return JPreditionUtils.checkNotEmpty(cornet);
        }

        public String getDepartmentName() {
            return JPreditionUtils.checkNotEmpty(departmentName);
        }

        public String getEmail() {
            return JPreditionUtils.checkNotEmpty(email);
        }

        public String getEmergencyTel() {
            return JPreditionUtils.checkNotEmpty(emergencyTel);
        }

        public String getGuardianMobile() {
            return JPreditionUtils.checkNotEmpty(guardianMobile);
        }

        public String getGuardianRelation() {
            return JPreditionUtils.checkNotEmpty(guardianRelation);
        }

        public String getLinkTel() {
            return JPreditionUtils.checkNotEmpty(linkTel);
        }

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public String getOfficePhone() {
            return JPreditionUtils.checkNotEmpty(officePhone);
        }

        public String getRelation() {
            return JPreditionUtils.checkNotEmpty(relation);
        }

        public String getSex() {
            return JPreditionUtils.checkNotEmpty(sex);
        }

        public String getStudentName() {
            return JPreditionUtils.checkNotEmpty(studentName);
        }

        public String getUnitName() {
            return JPreditionUtils.checkNotEmpty(unitName);
        }

        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }

        public String getPath() {
            return JPreditionUtils.checkNotEmpty(path);
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }
    }
}
