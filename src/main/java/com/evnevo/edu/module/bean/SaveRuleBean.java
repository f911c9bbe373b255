/*
 * Holds a rule's details, which include location (address, latitude, longitude, radius) and late
 * and leave-early ints. It also has four auto sign-in and sign-out minute values, a list of time
 * slots with weekdays and a list of teachers. Unlike most reply beans here, both the reply and
 * DataBean have setters, so the same object can be edited after it is read. String getters go
 * through JPreditionUtils.checkNotEmpty, and numeric and list getters return stored values.
 * earliestMinute, id, latestMinute, takeEffectTody, unitID and userID have setters but no getters
 * in this class.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getRuleDetail().
 */
public class SaveRuleBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * setData replaces the whole payload, so a DataBean built or edited elsewhere can be attached
     * to this reply object.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String address;
        private int allowLate;
        private int allowLeaveEarly;
        /**
         * Auto sign-in and sign-out each have a start and an end int, and nothing here checks
         * their order. For example, a start of 30 and an end of 10 are both stored as given.
         */
        private int autoSignInEndMinute;
        private int autoSignInStartMinute;
        private int autoSignOutEndMinute;
        private int autoSignOutStartMinute;
        private String isDefault;
        /**
         * The coordinates are doubles that stay 0.0 when never set. Because 0.0 is also a valid
         * point, a 0.0 pair does not by itself show that no location was given.
         */
        private double latitude;
        private double longitude;
        private String name;
        private int radius;
        /**
         * Both lists are stored and returned by reference. setRuleDetailList and setTeacherDetail
         * keep the caller's list, and edits made through the getters change this bean.
         */
        private List<RuleDetailList> ruleDetailList;
        private List<TeacherDetail> teacherDetail;
        private int earliestMinute;
        private String id;
        /**
         * latestMinute is a String while earliestMinute is an int, so the two cannot be compared
         * without parsing.
         */
        private String latestMinute;
        private String takeEffectTody;
        private String unitID;
        private String userID;

        public String getAddress() {
            return JPreditionUtils.checkNotEmpty(address);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAllowLate() {
            return allowLate;
        }

        public void setAllowLate(int allowLate) {
            this.allowLate = allowLate;
        }

        public int getAllowLeaveEarly() {
            return allowLeaveEarly;
        }

        public void setAllowLeaveEarly(int allowLeaveEarly) {
            this.allowLeaveEarly = allowLeaveEarly;
        }

        public int getAutoSignInEndMinute() {
            return autoSignInEndMinute;
        }

        public void setAutoSignInEndMinute(int autoSignInEndMinute) {
            this.autoSignInEndMinute = autoSignInEndMinute;
        }

        public int getAutoSignInStartMinute() {
            return autoSignInStartMinute;
        }

        public void setAutoSignInStartMinute(int autoSignInStartMinute) {
            this.autoSignInStartMinute = autoSignInStartMinute;
        }

        public int getAutoSignOutEndMinute() {
            return autoSignOutEndMinute;
        }

        public void setAutoSignOutEndMinute(int autoSignOutEndMinute) {
            this.autoSignOutEndMinute = autoSignOutEndMinute;
        }

        public int getAutoSignOutStartMinute() {
            return autoSignOutStartMinute;
        }

        public void setAutoSignOutStartMinute(int autoSignOutStartMinute) {
            this.autoSignOutStartMinute = autoSignOutStartMinute;
        }

        public String getIsDefault() {
            return JPreditionUtils.checkNotEmpty(isDefault);
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public List<RuleDetailList> getRuleDetailList() {
            return ruleDetailList;
        }

        public void setRuleDetailList(List<RuleDetailList> ruleDetailList) {
            this.ruleDetailList = ruleDetailList;
        }

        public List<TeacherDetail> getTeacherDetail() {
            return teacherDetail;
        }

        public void setTeacherDetail(List<TeacherDetail> teacherDetail) {
            this.teacherDetail = teacherDetail;
        }

        public void setEarliestMinute(int earliestMinute) {
            this.earliestMinute = earliestMinute;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLatestMinute(String latestMinute) {
            this.latestMinute = latestMinute;
        }

        public void setTakeEffectTody(String takeEffectTody) {
            this.takeEffectTody = takeEffectTody;
        }

        public void setUnitID(String unitID) {
            this.unitID = unitID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public static class RuleDetailList {

            private String signInTime;
            private String signOutTime;
            /**
             * weekList and week are separate fields: getWeekList reads only weekList and setWeek
             * writes only week. After setWeek(list), getWeekList still returns the earlier
             * weekList value.
             */
            private List<String> weekList;
            private List<String> week;

            public String getSignInTime() {
                return JPreditionUtils.checkNotEmpty(signInTime);
            }

            public void setSignInTime(String signInTime) {
                this.signInTime = signInTime;
            }

            public String getSignOutTime() {
                return JPreditionUtils.checkNotEmpty(signOutTime);
            }

            public void setSignOutTime(String signOutTime) {
                this.signOutTime = signOutTime;
            }

            public List<String> getWeekList() {
                return weekList;
            }

            public void setWeek(List<String> week) {
                this.week = week;
            }
        }

        /**
         * Teacher entry with a name and a user id, both settable and both read through
         * checkNotEmpty.
         */
        public static class TeacherDetail {

            private String empName;
            private String userID;

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public void setEmpName(String empName) {
                this.empName = empName;
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }
        }
    }
}
