/*
 * Holds a token string and a nested user profile on top of JRetrofitBaseBean, and UserInfoBean in
 * turn holds a FatherInfoBean, a smaller record with many of the same fields. Most String getters
 * pass their field through JPreditionUtils.checkNotEmpty. The exceptions are getMarriage,
 * getBirthday, getNation, getEducationLevel and getImRight in UserInfoBean, which return the raw
 * field, as do all int, boolean and object getters. Nested objects are returned as the same
 * instances, so changes made through getUserInfo or getFatherInfo show up in this object.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class MTokenIsValidBean extends JRetrofitBaseBean {

    /**
     * getToken reads this field through checkNotEmpty, while toString prints the raw value.
     */
    private String token;
    /**
     * Null until setUserInfo runs, and getUserInfo returns it unchecked, so a call such as
     * getUserInfo().getUserID() throws NullPointerException while it is unset.
     */
    private UserInfoBean userInfo;

    @Override
    public String toString() {
        // Prints only token and userInfo, leaving out the inherited error and message; userInfo is
        // formatted by UserInfoBean.toString, or prints as null when unset.
        return "MTokenIsValidBean{" +
                "token='" + token + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

    public String getToken() {
        return JPreditionUtils.checkNotEmpty(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * User profile record holding identity, department, contact, photo and personal fields;
     * isShowTchResource and imRight are stored, but toString does not print them.
     */
    public static class UserInfoBean {
        /**
         * isShowTchResource(是否显示教学资源):false(默认)
         */

        private String dataUrl;
        /**
         * userID, empID, depID and edunitID are all Strings read through checkNotEmpty, so compare
         * them as text.
         */
        private String userID;
        private String userName;
        private String password;
        private String passwordEncryp;
        /**
         * A String here but an int in FatherInfoBean, so copying between the two needs a
         * conversion.
         */
        private String userType;
        private String empID;
        private String empName;
        private String depID;
        private String depName;
        private String gradeName;
        private String edunitID;
        private String edunitName;
        /**
         * An int returned raw by getSex; if never set, it reads 0.
         */
        private int sex;
        private String mobile;
        private String email;
        private String cornet;
        private String homeAddress;
        /**
         * The only nested object in the profile; getFatherInfo returns this instance directly, or
         * null if it was never set.
         */
        private FatherInfoBean fatherInfo;
        /**
         * photoPath, photoLarge and photoSmall are three independent fields, so setting one leaves
         * the others unchanged.
         */
        private String photoPath;
        private String photoLarge;
        private String photoSmall;
        /**
         * The getter has the same name as the field, isShowTchResource, while the setter is
         * setShowTchResource.
         */
        private boolean isShowTchResource;
        /**
         * marriage, birthday, nation, educationLevel and imRight are the fields whose getters skip
         * checkNotEmpty, so an unset value comes back null.
         */
        private String marriage;
        private String birthday;
        private String nation;
        private String educationLevel;
        private String imRight;

        @Override
        public String toString() {
            // Builds the text from raw fields, so values appear before any checkNotEmpty call and
            // unset Strings show as null; marriage through educationLevel are printed right after
            // empID rather than in field order.
            return "UserInfoBean{" +
                    "dataUrl='" + dataUrl + '\'' +
                    ", userID='" + userID + '\'' +
                    ", userName='" + userName + '\'' +
                    ", password='" + password + '\'' +
                    ", passwordEncryp='" + passwordEncryp + '\'' +
                    ", userType='" + userType + '\'' +
                    ", empID='" + empID + '\'' +
                    ", marriage='" + marriage + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", nation='" + nation + '\'' +
                    ", educationLevel='" + educationLevel + '\'' +
                    ", empName='" + empName + '\'' +
                    ", depID='" + depID + '\'' +
                    ", depName='" + depName + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", edunitID='" + edunitID + '\'' +
                    ", edunitName='" + edunitName + '\'' +
                    ", sex=" + sex +
                    ", mobile='" + mobile + '\'' +
                    ", email='" + email + '\'' +
                    ", cornet='" + cornet + '\'' +
                    ", homeAddress='" + homeAddress + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", photoLarge='" + photoLarge + '\'' +
                    ", photoSmall='" + photoSmall + '\'' +
                    ", fatherInfo=" + fatherInfo +
                    '}';
        }

        /**
         * 是否显示教学资源
         */
        public boolean isShowTchResource() {
            return isShowTchResource;
        }

        public void setShowTchResource(boolean showTchResource) {
            // The parameter name differs from the field name, so the assignment needs no this
            // prefix.
            isShowTchResource = showTchResource;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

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

        public String getDataUrl() {
            return JPreditionUtils.checkNotEmpty(dataUrl);
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            // userName is separate from empName; each has its own checked getter, and neither is
            // filled from the other.
            return JPreditionUtils.checkNotEmpty(userName);
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            // password and passwordEncryp are separate fields with no link in this class, so
            // setting one leaves the other unchanged.
            return JPreditionUtils.checkNotEmpty(password);
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPasswordEncryp() {
            return JPreditionUtils.checkNotEmpty(passwordEncryp);
        }

        public void setPasswordEncryp(String passwordEncryp) {
            this.passwordEncryp = passwordEncryp;
        }

        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getEmpID() {
            return JPreditionUtils.checkNotEmpty(empID);
        }

        public void setEmpID(String empID) {
            this.empID = empID;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDepID() {
            return JPreditionUtils.checkNotEmpty(depID);
        }

        public void setDepID(String depID) {
            this.depID = depID;
        }

        public String getDepName() {
            return JPreditionUtils.checkNotEmpty(depName);
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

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

        public FatherInfoBean getFatherInfo() {
            // Returns the nested record itself, not a copy, so setters called on the result change
            // this profile.
            return fatherInfo;
        }

        public void setFatherInfo(FatherInfoBean fatherInfo) {
            this.fatherInfo = fatherInfo;
        }

        public String getMarriage() {
            // Returns marriage without checkNotEmpty, unlike the String getters above;
            // getBirthday, getNation, getEducationLevel and getImRight behave the same way.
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

        public String getImRight() {
            return imRight;
        }

        public void setImRight(String imRight) {
            this.imRight = imRight;
        }

        /**
         * Second user record nested in the profile. It has no sex, contact, dataUrl or
         * personal-detail fields, its userType is an int, and its gradeName is an Object.
         */
        public static class FatherInfoBean {

            private String userID;
            private String userName;
            private String password;
            private String passwordEncryp;
            /**
             * An int, so it reads 0 when never set and cannot be copied straight into
             * UserInfoBean.userType, which is a String.
             */
            private int userType;
            private String empID;
            private String empName;
            private String depID;
            private String depName;
            /**
             * Typed as Object, so the setter keeps a value of any class and the getter returns it
             * as is; callers must check its type before casting.
             */
            private Object gradeName;
            private String edunitID;
            private String edunitName;
            private String photoPath;
            private String photoLarge;
            private String photoSmall;

            @Override
            public String toString() {
                // Prints all fifteen fields from their raw values; gradeName is formatted by its
                // own toString without quotes and prints as null when unset.
                return "FatherInfoBean{" +
                        "userID='" + userID + '\'' +
                        ", userName='" + userName + '\'' +
                        ", password='" + password + '\'' +
                        ", passwordEncryp='" + passwordEncryp + '\'' +
                        ", userType=" + userType +
                        ", empID='" + empID + '\'' +
                        ", empName='" + empName + '\'' +
                        ", depID='" + depID + '\'' +
                        ", depName='" + depName + '\'' +
                        ", gradeName=" + gradeName +
                        ", edunitID='" + edunitID + '\'' +
                        ", edunitName='" + edunitName + '\'' +
                        ", photoPath='" + photoPath + '\'' +
                        ", photoLarge='" + photoLarge + '\'' +
                        ", photoSmall='" + photoSmall + '\'' +
                        '}';
            }

            public String getUserID() {
                // Every String getter in this record passes its field through checkNotEmpty, as
                // UserInfoBean does for the matching fields.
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

            public String getPassword() {
                return JPreditionUtils.checkNotEmpty(password);
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPasswordEncryp() {
                return JPreditionUtils.checkNotEmpty(passwordEncryp);
            }

            public void setPasswordEncryp(String passwordEncryp) {
                this.passwordEncryp = passwordEncryp;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getEmpID() {
                return JPreditionUtils.checkNotEmpty(empID);
            }

            public void setEmpID(String empID) {
                this.empID = empID;
            }

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public void setEmpName(String empName) {
                this.empName = empName;
            }

            public String getDepID() {
                return JPreditionUtils.checkNotEmpty(depID);
            }

            public void setDepID(String depID) {
                this.depID = depID;
            }

            public String getDepName() {
                return JPreditionUtils.checkNotEmpty(depName);
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public Object getGradeName() {
                // Returned without checkNotEmpty because the field is not a String; getUserType is
                // the only other getter in this record that skips it.
                return gradeName;
            }

            public void setGradeName(Object gradeName) {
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
                // photoSmall is read through checkNotEmpty and written unchanged, the same as
                // photoLarge and photoPath.
                return JPreditionUtils.checkNotEmpty(photoSmall);
            }

            public void setPhotoSmall(String photoSmall) {
                this.photoSmall = photoSmall;
            }
        }
    }
}
