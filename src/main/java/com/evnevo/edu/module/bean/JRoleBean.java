/*
 * Holds a stored login role with its user profile: contact and organisation details, photos,
 * quiet-hour settings, a session token, a nested FaUserInfoBean and a menu list. Every String
 * getter passes its field through JPreditionUtils.checkNotEmpty. The nested bean, the list and the
 * two int fields come back raw. Only part of the profile has setters (contact, photo, password,
 * sex, do-not-disturb and work-time fields), so the rest is read-only through this class.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Login role of the older local database: App reads it (with its user, by a cascade query)
 * once to move the values into RoleBean, and JRoleUtils reads and clears it.
 */
public class JRoleBean extends JSqlBaseBean {

    /**
     * getUser returns this object directly, so a caller can change the profile in place through
     * its setters. It can be null, since nothing here assigns it.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private String about;
        private String adUrl;
        /**
         * The am and pm no-remind values form two start and end pairs of strings. They have no
         * setters, and nothing here parses them or checks that a start precedes its end.
         */
        private String amNoRemindEnd;
        private String amNoRemindStart;
        private String birthday;
        private String cornet;
        private String depName;
        private String educationLevel;
        private String edunitID;
        private String edunitName;
        private String email;
        private String empCode;
        private String empID;
        private String empName;
        /**
         * A nested user record with its own mobile, user ID and user name; it is returned as it is
         * and can be null.
         */
        private FaUserInfoBean faUserInfo;
        private String gradeName;
        private String helper;
        private String homeAddress;
        private String loginLastTime;
        private String marriage;
        private String mobile;
        private List<MuneListBean> muneList;
        private String nation;
        /**
         * nodisturb and its start and end are independent strings with setters. No check ties the
         * flag to the times or the start to the end.
         */
        private String nodisturb;
        private String nodisturbEnd;
        private String nodisturbStart;
        private String password;
        private String photoLarge;
        private String photoPath;
        private String photoSmall;
        private String pmNoRemindEnd;
        private String pmNoRemindStart;
        /**
         * sex and userType are ints, so an absent value reads as 0, not null, and neither getSex
         * nor setSex checks a range.
         */
        private int sex;
        private String smsEndDate;
        /**
         * The token has no setter, unlike the photo and contact fields, so this class cannot
         * replace it.
         */
        private String token;
        private String userID;
        private String userName;
        private int userType;
        private String workTimeRemind;

        public String getAbout() {
            return JPreditionUtils.checkNotEmpty(about);
        }

        public String getAdUrl() {
            return JPreditionUtils.checkNotEmpty(adUrl);
        }

        public String getAmNoRemindEnd() {
            return JPreditionUtils.checkNotEmpty(amNoRemindEnd);
        }

        public String getAmNoRemindStart() {
            return JPreditionUtils.checkNotEmpty(amNoRemindStart);
        }

        public String getBirthday() {
            return JPreditionUtils.checkNotEmpty(birthday);
        }

        public String getCornet() {
            return JPreditionUtils.checkNotEmpty(cornet);
        }

        /**
         * Setters store the value unchecked, and the getter still passes it through
         * JPreditionUtils.checkNotEmpty on the way out.
         */
        public void setCornet(String cornet) {
            this.cornet = cornet;
        }

        public String getDepName() {
            return JPreditionUtils.checkNotEmpty(depName);
        }

        public String getEducationLevel() {
            return JPreditionUtils.checkNotEmpty(educationLevel);
        }

        public String getEdunitID() {
            return JPreditionUtils.checkNotEmpty(edunitID);
        }

        public String getEdunitName() {
            return JPreditionUtils.checkNotEmpty(edunitName);
        }

        public String getEmail() {
            return JPreditionUtils.checkNotEmpty(email);
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmpCode() {
            return JPreditionUtils.checkNotEmpty(empCode);
        }

        public String getEmpID() {
            return JPreditionUtils.checkNotEmpty(empID);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public FaUserInfoBean getFaUserInfo() {
            return faUserInfo;
        }

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public String getHelper() {
            return JPreditionUtils.checkNotEmpty(helper);
        }

        public String getHomeAddress() {
            return JPreditionUtils.checkNotEmpty(homeAddress);
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getLoginLastTime() {
            return JPreditionUtils.checkNotEmpty(loginLastTime);
        }

        public String getMarriage() {
            return JPreditionUtils.checkNotEmpty(marriage);
        }

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        /**
         * Returns the live list, not a copy, and it can be null.
         */
        public List<MuneListBean> getMuneList() {
            return muneList;
        }

        public String getNation() {
            return JPreditionUtils.checkNotEmpty(nation);
        }

        public String getNodisturb() {
            return JPreditionUtils.checkNotEmpty(nodisturb);
        }

        public void setNodisturb(String nodisturb) {
            this.nodisturb = nodisturb;
        }

        public String getNodisturbEnd() {
            return JPreditionUtils.checkNotEmpty(nodisturbEnd);
        }

        public void setNodisturbEnd(String nodisturbEnd) {
            this.nodisturbEnd = nodisturbEnd;
        }

        public String getNodisturbStart() {
            return JPreditionUtils.checkNotEmpty(nodisturbStart);
        }

        public void setNodisturbStart(String nodisturbStart) {
            this.nodisturbStart = nodisturbStart;
        }

        public String getPassword() {
            return JPreditionUtils.checkNotEmpty(password);
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhotoLarge() {
            return JPreditionUtils.checkNotEmpty(photoLarge);
        }

        public void setPhotoLarge(String photoLarge) {
            this.photoLarge = photoLarge;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getPhotoSmall() {
            return JPreditionUtils.checkNotEmpty(photoSmall);
        }

        public void setPhotoSmall(String photoSmall) {
            this.photoSmall = photoSmall;
        }

        public String getPmNoRemindEnd() {
            return JPreditionUtils.checkNotEmpty(pmNoRemindEnd);
        }

        public String getPmNoRemindStart() {
            return JPreditionUtils.checkNotEmpty(pmNoRemindStart);
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSmsEndDate() {
            return JPreditionUtils.checkNotEmpty(smsEndDate);
        }

        public String getToken() {
            return JPreditionUtils.checkNotEmpty(token);
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public String getUserName() {
            return JPreditionUtils.checkNotEmpty(userName);
        }

        public int getUserType() {
            return userType;
        }

        public String getWorkTimeRemind() {
            return JPreditionUtils.checkNotEmpty(workTimeRemind);
        }

        public void setWorkTimeRemind(String workTimeRemind) {
            this.workTimeRemind = workTimeRemind;
        }

        /**
         * A separate user record nested in the profile. Its three getters go through
         * JPreditionUtils.checkNotEmpty, and it has no setters.
         */
        public static class FaUserInfoBean {

            private String mobile;
            private String userID;
            private String userName;

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public String getUserName() {
                return JPreditionUtils.checkNotEmpty(userName);
            }
        }

        /**
         * Declares no fields or methods, so entries of muneList carry no data readable through
         * this class.
         */
        public static class MuneListBean {
        }
    }
}
