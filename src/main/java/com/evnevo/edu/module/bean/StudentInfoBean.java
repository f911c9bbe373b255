/*
 * Holds a student profile: one Serializable DataBean with gender as an int and guardian, address,
 * code, name and user-id as Strings. Setters exist for every field except userID, so the other
 * fields can be edited in place while the identity stays as received. Implementing Serializable
 * lets the DataBean be placed whole in an Intent or Bundle.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;

/**
 * Reply of JRetrofitApi.getStudentInfo().
 */
public class StudentInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure.
     * Adding, removing or renaming a field makes earlier serialized copies unreadable.
     */
    public static class DataBean implements Serializable {

        /**
         * gender is a raw int with no mapping defined in this class, and 0 is also what an unset
         * field holds.
         */
        private int gender;
        private String guardian;
        private String guardianMobile;
        private String guardianRelation;
        private String homeAddress;
        private String studentCode;
        private String studentName;
        private String unitiveCode;
        private String userID;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getGuardian() {
            return JPreditionUtils.checkNotEmpty(guardian);
        }

        public void setGuardian(String guardian) {
            this.guardian = guardian;
        }

        public String getGuardianMobile() {
            return JPreditionUtils.checkNotEmpty(guardianMobile);
        }

        public void setGuardianMobile(String guardianMobile) {
            this.guardianMobile = guardianMobile;
        }

        public String getGuardianRelation() {
            return JPreditionUtils.checkNotEmpty(guardianRelation);
        }

        public void setGuardianRelation(String guardianRelation) {
            this.guardianRelation = guardianRelation;
        }

        public String getHomeAddress() {
            return JPreditionUtils.checkNotEmpty(homeAddress);
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getStudentCode() {
            return JPreditionUtils.checkNotEmpty(studentCode);
        }

        public void setStudentCode(String studentCode) {
            this.studentCode = studentCode;
        }

        public String getStudentName() {
            return JPreditionUtils.checkNotEmpty(studentName);
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getUnitiveCode() {
            return JPreditionUtils.checkNotEmpty(unitiveCode);
        }

        public void setUnitiveCode(String unitiveCode) {
            this.unitiveCode = unitiveCode;
        }

        /**
         * userID has a getter but no setter, so edits made through this class cannot change which
         * user the record belongs to.
         */
        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        /**
         * Every field, so StudentInfoReviseActivity can tell an edited record from the loaded one.
         */
        @Override
        public String toString() {
            // Fields are printed raw rather than through checkNotEmpty, so a null field shows as
            // the text null. Two records give the same string only when every field matches,
            // gender and userID included.
            return "DataBean{" +
                    "gender=" + gender +
                    ", guardian='" + guardian + '\'' +
                    ", guardianMobile='" + guardianMobile + '\'' +
                    ", guardianRelation='" + guardianRelation + '\'' +
                    ", homeAddress='" + homeAddress + '\'' +
                    ", studentCode='" + studentCode + '\'' +
                    ", studentName='" + studentName + '\'' +
                    ", unitiveCode='" + unitiveCode + '\'' +
                    ", userID='" + userID + '\'' +
                    '}';
        }
    }
}
