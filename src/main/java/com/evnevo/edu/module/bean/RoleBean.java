/*
 * Holds a response that carries one user record, whose error and message values come from the
 * JRetrofitBaseBean parent and are read by toString. UserBean keeps the profile, reminder and
 * setting values as plain fields, plus one nested FaUserInfoBean and a list of MuneListBean
 * entries. Every setter stores its argument unchanged with no validation, so null or empty values
 * are accepted. Many String getters pass the stored value through JPreditionUtils.checkNotEmpty,
 * while the others, and every int, boolean, list and nested-object getter, return the field as
 * stored. Each toString builds its text from the raw fields, not from the getters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Wraps a single UserBean; error and message in toString are fields inherited from
 * JRetrofitBaseBean, not declared here.
 */
public class RoleBean extends JRetrofitBaseBean {
    /**
     * Defaults to null; getUser hands it back without any check, so callers must test for null
     * before reading user fields.
     */
    private UserBean user;

    /**
     * Prints the nested user through UserBean.toString, so the whole user record appears inside
     * this text; a null user prints as the word null.
     */
    @Override
    public String toString() {
        return "RoleBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", user=" + user +
                '}';
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Flat record of one user's profile and settings, with one nested FaUserInfoBean and a list of
     * MuneListBean entries; its fields are only filled by the setters.
     */
    public static class UserBean {
        private String userID;
        private String userName;
        private String dataUrl;
        private String password;
        /**
         * A plain int that defaults to 0 when never set; the getter and setter pass any integer
         * through unchanged.
         */
        private int userType;
        private int sex;
        /**
         * Held as an int, not a boolean, so any integer value is kept as given; no mapping to true
         * or false happens in this class.
         */
        private int isAppFamilyDetailShow;
        private String empID;
        private String marriage;
        private String birthday;
        /**
         * Its accessors follow the boolean bean pattern: isHeadmaster reads it and setHeadmaster
         * writes it.
         */
        private boolean isHeadmaster;
        private String nation;
        private String educationLevel;
        private String empCode;
        private String empName;
        private String depName;
        private String mobile;
        /**
         * Stored as a String, but getLoginLastTime declares Object as its return type, so callers
         * receive the String typed as Object and must cast it to use String methods.
         */
        private String loginLastTime;
        private String gradeName;
        private String edunitID;
        private String edunitName;
        private String email;
        private String cornet;
        private String homeAddress;
        private String photoPath;
        private String photoLarge;
        private String photoSmall;
        private String workTimeRemind;
        private String sysRemind;
        private String amNoRemindStart;
        private String amNoRemindEnd;
        private String pmNoRemindStart;
        private String pmNoRemindEnd;
        private String nodisturb;
        private String nodisturbStart;
        private String nodisturbEnd;
        private String smsEndDate;
        private String adUrl;
        private String about;
        private String helper;
        private String token;
        private String imRight;
        /**
         * Stored and returned by reference; getFaUserInfo hands out this same object, so changes
         * made through it alter this bean.
         */
        private FaUserInfoBean faUserInfo;
        /**
         * getMuneList returns this same list object, not a copy, so a caller that adds or removes
         * entries changes this bean's state.
         */
        private List<MuneListBean> muneList;
        /**
         * Read through isShowTchResource and written through setShowTchResource.
         */
        private boolean isShowTchResource;

        /**
         * Reads the raw fields rather than the getters, so values appear exactly as stored,
         * without the checkNotEmpty pass; muneList and faUserInfo are printed through their own
         * toString methods.
         */
        @Override
        public String toString() {
            return "UserBean{" +
                    "userID='" + userID + '\'' +
                    ", userName='" + userName + '\'' +
                    ", dataUrl='" + dataUrl + '\'' +
                    ", password='" + password + '\'' +
                    ", userType=" + userType +
                    ", sex=" + sex +
                    ", isAppFamilyDetailShow=" + isAppFamilyDetailShow +
                    ", empID='" + empID + '\'' +
                    ", marriage='" + marriage + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", nation='" + nation + '\'' +
                    ", educationLevel='" + educationLevel + '\'' +
                    ", empCode='" + empCode + '\'' +
                    ", empName='" + empName + '\'' +
                    ", depName='" + depName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", loginLastTime='" + loginLastTime + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", edunitID='" + edunitID + '\'' +
                    ", edunitName='" + edunitName + '\'' +
                    ", email='" + email + '\'' +
                    ", cornet='" + cornet + '\'' +
                    ", homeAddress='" + homeAddress + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", photoLarge='" + photoLarge + '\'' +
                    ", photoSmall='" + photoSmall + '\'' +
                    ", workTimeRemind='" + workTimeRemind + '\'' +
                    ", sysRemind='" + sysRemind + '\'' +
                    ", amNoRemindStart='" + amNoRemindStart + '\'' +
                    ", amNoRemindEnd='" + amNoRemindEnd + '\'' +
                    ", pmNoRemindStart='" + pmNoRemindStart + '\'' +
                    ", pmNoRemindEnd='" + pmNoRemindEnd + '\'' +
                    ", nodisturb='" + nodisturb + '\'' +
                    ", nodisturbStart='" + nodisturbStart + '\'' +
                    ", nodisturbEnd='" + nodisturbEnd + '\'' +
                    ", smsEndDate='" + smsEndDate + '\'' +
                    ", adUrl='" + adUrl + '\'' +
                    ", about='" + about + '\'' +
                    ", helper='" + helper + '\'' +
                    ", token='" + token + '\'' +
                    ", muneList=" + muneList +
                    ", faUserInfo=" + faUserInfo +
                    ", imRight=" + imRight +
                    '}';
        }

        /**
         * Returns the stored flag as is; it is false until setShowTchResource sets it.
         */
        public boolean isShowTchResource() {
            return isShowTchResource;
        }

        public void setShowTchResource(boolean showTchResource) {
            isShowTchResource = showTchResource;
        }

        /**
         * Returns the raw int with no conversion, so callers must compare it to the integers they
         * expect.
         */
        public int getIsAppFamilyDetailShow() {
            return isAppFamilyDetailShow;
        }

        public void setIsAppFamilyDetailShow(int isAppFamilyDetailShow) {
            this.isAppFamilyDetailShow = isAppFamilyDetailShow;
        }

        /**
         * Routes the stored ID through JPreditionUtils.checkNotEmpty instead of returning the
         * field directly, while toString prints the raw field.
         */
        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return JPreditionUtils.checkNotEmpty(userName);
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Unlike getUserID, returns the raw field with no checkNotEmpty pass, so a null stored
         * value reaches the caller as null.
         */
        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        /**
         * Goes through checkNotEmpty like the other identity fields; the setter stores whatever it
         * is given.
         */
        public String getPassword() {
            return JPreditionUtils.checkNotEmpty(password);
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Passed through checkNotEmpty, unlike getEmpCode further down, which returns its field
         * raw.
         */
        public String getEmpID() {
            return JPreditionUtils.checkNotEmpty(empID);
        }

        public void setEmpID(String empID) {
            this.empID = empID;
        }

        /**
         * Returned raw, with no checkNotEmpty pass, even though it is a String.
         */
        public String getImRight() {
            return imRight;
        }

        public void setImRight(String imRight) {
            this.imRight = imRight;
        }

        /**
         * Marriage, birthday, nation and education level getters all return their raw String
         * fields without checkNotEmpty.
         */
        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public boolean isHeadmaster() {
            return isHeadmaster;
        }

        public void setHeadmaster(boolean headmaster) {
            isHeadmaster = headmaster;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getEducationLevel() {
            return educationLevel;
        }

        public void setEducationLevel(String educationLevel) {
            this.educationLevel = educationLevel;
        }

        /**
         * Returns the raw field, while getEmpName and getDepName just below route theirs through
         * checkNotEmpty.
         */
        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDepName() {
            return JPreditionUtils.checkNotEmpty(depName);
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Declared to return Object though the field is a String; the setter takes a String, so
         * only Strings or null are ever stored.
         */
        public Object getLoginLastTime() {
            return loginLastTime;
        }

        public void setLoginLastTime(String loginLastTime) {
            this.loginLastTime = loginLastTime;
        }

        /**
         * The grade and edunit getters pass their values through checkNotEmpty.
         */
        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getEdunitID() {
            return JPreditionUtils.checkNotEmpty(edunitID);
        }

        public void setEdunitID(String edunitID) {
            this.edunitID = edunitID;
        }

        public String getEdunitName() {
            return JPreditionUtils.checkNotEmpty(edunitName);
        }

        public void setEdunitName(String edunitName) {
            this.edunitName = edunitName;
        }

        /**
         * Contact fields (email, cornet, homeAddress) each pass through checkNotEmpty before being
         * returned.
         */
        public String getEmail() {
            return JPreditionUtils.checkNotEmpty(email);
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCornet() {
            return JPreditionUtils.checkNotEmpty(cornet);
        }

        public void setCornet(String cornet) {
            this.cornet = cornet;
        }

        public String getHomeAddress() {
            return JPreditionUtils.checkNotEmpty(homeAddress);
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        /**
         * All three photo getters (path, large, small) go through checkNotEmpty; the setters keep
         * each value separately, with no link between them.
         */
        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getPhotoLarge() {
            return JPreditionUtils.checkNotEmpty(photoLarge);
        }

        public void setPhotoLarge(String photoLarge) {
            this.photoLarge = photoLarge;
        }

        public String getPhotoSmall() {
            return JPreditionUtils.checkNotEmpty(photoSmall);
        }

        public void setPhotoSmall(String photoSmall) {
            this.photoSmall = photoSmall;
        }

        /**
         * Passed through checkNotEmpty, whereas getSysRemind just below returns its field raw.
         */
        public String getWorkTimeRemind() {
            return JPreditionUtils.checkNotEmpty(workTimeRemind);
        }

        public void setWorkTimeRemind(String workTimeRemind) {
            this.workTimeRemind = workTimeRemind;
        }

        /**
         * Returns the raw field, with no checkNotEmpty pass.
         */
        public String getSysRemind() {
            return sysRemind;
        }

        public void setSysRemind(String sysRemind) {
            this.sysRemind = sysRemind;
        }

        /**
         * Each of the four am and pm window bounds is a String passed through checkNotEmpty; no
         * getter or setter here compares a start with its end.
         */
        public String getAmNoRemindStart() {
            return JPreditionUtils.checkNotEmpty(amNoRemindStart);
        }

        public void setAmNoRemindStart(String amNoRemindStart) {
            this.amNoRemindStart = amNoRemindStart;
        }

        public String getAmNoRemindEnd() {
            return JPreditionUtils.checkNotEmpty(amNoRemindEnd);
        }

        public void setAmNoRemindEnd(String amNoRemindEnd) {
            this.amNoRemindEnd = amNoRemindEnd;
        }

        public String getPmNoRemindStart() {
            return JPreditionUtils.checkNotEmpty(pmNoRemindStart);
        }

        public void setPmNoRemindStart(String pmNoRemindStart) {
            this.pmNoRemindStart = pmNoRemindStart;
        }

        public String getPmNoRemindEnd() {
            return JPreditionUtils.checkNotEmpty(pmNoRemindEnd);
        }

        public void setPmNoRemindEnd(String pmNoRemindEnd) {
            this.pmNoRemindEnd = pmNoRemindEnd;
        }

        /**
         * The nodisturb flag and its start and end values are all Strings routed through
         * checkNotEmpty; nothing here parses them as times.
         */
        public String getNodisturb() {
            return JPreditionUtils.checkNotEmpty(nodisturb);
        }

        public void setNodisturb(String nodisturb) {
            this.nodisturb = nodisturb;
        }

        public String getNodisturbStart() {
            return JPreditionUtils.checkNotEmpty(nodisturbStart);
        }

        public void setNodisturbStart(String nodisturbStart) {
            this.nodisturbStart = nodisturbStart;
        }

        public String getNodisturbEnd() {
            return JPreditionUtils.checkNotEmpty(nodisturbEnd);
        }

        public void setNodisturbEnd(String nodisturbEnd) {
            this.nodisturbEnd = nodisturbEnd;
        }

        /**
         * Passed through checkNotEmpty; stored as a String with no date parsing in this class.
         */
        public String getSmsEndDate() {
            return JPreditionUtils.checkNotEmpty(smsEndDate);
        }

        public void setSmsEndDate(String smsEndDate) {
            this.smsEndDate = smsEndDate;
        }

        /**
         * Returned raw, unlike getAbout and getHelper below, which go through checkNotEmpty.
         */
        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getAbout() {
            return JPreditionUtils.checkNotEmpty(about);
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getHelper() {
            return JPreditionUtils.checkNotEmpty(helper);
        }

        public void setHelper(String helper) {
            this.helper = helper;
        }

        /**
         * Goes through checkNotEmpty like the other identity values; the setter replaces the
         * stored token without any check.
         */
        public String getToken() {
            return JPreditionUtils.checkNotEmpty(token);
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Returns the list reference itself, possibly null when never set; no empty list is
         * substituted.
         */
        public List<MuneListBean> getMuneList() {
            return muneList;
        }

        public void setMuneList(List<MuneListBean> muneList) {
            this.muneList = muneList;
        }

        public FaUserInfoBean getFaUserInfo() {
            return faUserInfo;
        }

        public void setFaUserInfo(FaUserInfoBean faUserInfo) {
            this.faUserInfo = faUserInfo;
        }

        /**
         * Nested record of a second user linked to the outer one; every String getter except
         * getEmployeeID passes through checkNotEmpty, and userType here is a String, not an int as
         * in UserBean.
         */
        public static class FaUserInfoBean {
            private String userID;
            private String mobile;
            private String relation;
            private String password;
            private String userName;
            private String employeeID;
            private String empName;
            private String photoPath;
            private String userType;
            private String userTypeName;

            public String getPassword() {
                return JPreditionUtils.checkNotEmpty(password);
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getRelation() {
                return JPreditionUtils.checkNotEmpty(relation);
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getUserName() {
                return JPreditionUtils.checkNotEmpty(userName);
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * The only getter in this class that returns its field raw, without checkNotEmpty.
             */
            public String getEmployeeID() {
                return employeeID;
            }

            public void setEmployeeID(String employeeID) {
                this.employeeID = employeeID;
            }

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public void setEmpName(String empName) {
                this.empName = empName;
            }

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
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

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * Built from the raw fields, so it shows stored values without the checkNotEmpty pass
             * that the getters apply.
             */
            @Override
            public String toString() {
                return "FaUserInfoBean{" +
                        "userID='" + userID + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", relation='" + relation + '\'' +
                        ", password='" + password + '\'' +
                        ", userName='" + userName + '\'' +
                        ", employeeID='" + employeeID + '\'' +
                        ", empName='" + empName + '\'' +
                        ", photoPath='" + photoPath + '\'' +
                        ", userType='" + userType + '\'' +
                        ", userTypeName='" + userTypeName + '\'' +
                        '}';
            }
        }

        /**
         * Pairs a menuName with a menuUrl; both getters return their raw fields, without
         * checkNotEmpty.
         */
        public static class MuneListBean {
            private String menuName;
            private String menuUrl;

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getMenuUrl() {
                return menuUrl;
            }

            public void setMenuUrl(String menuUrl) {
                this.menuUrl = menuUrl;
            }

            /**
             * Used by UserBean.toString when it prints muneList, through the list's own element
             * printing.
             */
            @Override
            public String toString() {
                return "MuneListBean{" +
                        "menuName='" + menuName + '\'' +
                        ", menuUrl='" + menuUrl + '\'' +
                        '}';
            }
        }
    }
}
