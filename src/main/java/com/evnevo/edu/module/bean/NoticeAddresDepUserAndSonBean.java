/*
 * Holds a response listing child departments and department users, on top of the error and message
 * fields inherited from JRetrofitBaseBean. The data splits into SonDeptsBean and DepUsersBean
 * entries. String getters pass values through JPreditionUtils.checkNotEmpty, while every toString
 * prints the raw fields, so the two views can differ.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 邮件通知
 */
public class NoticeAddresDepUserAndSonBean extends JRetrofitBaseBean {
    /**
     * Reads the inherited error and message fields directly rather than through getMessage(), so
     * it shows message before checkNotEmpty is applied.
     */
    @Override
    public String toString() {
        return "NoticeAddresDepUserAndSonBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    private DataBean data;

    /**
     * Overrides the base getter to route the inherited message through
     * JPreditionUtils.checkNotEmpty; setMessage below writes that same inherited field.
     */
    @Override
    public String getMessage() {
        return JPreditionUtils.checkNotEmpty(message);
    }


    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the inherited error field as stored, with no check; setError below writes the same
     * field.
     */
    @Override
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Labels the first list sonDepts although the field is spelled sondepts; the getter and setter
     * use the SonDepts spelling.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "sonDepts=" + sondepts +
                    ", depUsers=" + depUsers +
                    '}';
        }


        /**
         * Stored as given by the setters; both lists may be null and are returned without copying.
         */
        private List<SonDeptsBean> sondepts;
        private List<DepUsersBean> depUsers;

        public List<SonDeptsBean> getSonDepts() {
            return sondepts;
        }

        public void setSonDepts(List<SonDeptsBean> sondepts) {
            this.sondepts = sondepts;
        }

        public List<DepUsersBean> getDepUsers() {
            return depUsers;
        }

        public void setDepUsers(List<DepUsersBean> depUsers) {
            this.depUsers = depUsers;
        }

        /**
         * A child department entry with id, name, user count and type; every String getter goes
         * through JPreditionUtils.checkNotEmpty, while userCount is a plain int that defaults to
         * 0.
         */
        public static class SonDeptsBean {
            @Override
            public String toString() {
                return "SonDeptsBean{" +
                        "id='" + id + '\'' +
                        ", groupName='" + groupName + '\'' +
                        ", userCount=" + userCount +
                        ", groupType='" + groupType + '\'' +
                        '}';
            }

            private String id;
            private String groupName;
            private int userCount;
            private String groupType;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);

            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupName() {
                return JPreditionUtils.checkNotEmpty(groupName);

            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getUserCount() {
                return userCount;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }

            public String getGroupType() {
                return JPreditionUtils.checkNotEmpty(groupType);
            }

            public void setGroupType(String groupType) {
                this.groupType = groupType;
            }
        }

        /**
         * A user entry; all three String getters go through JPreditionUtils.checkNotEmpty, unlike
         * toString, which prints the stored values.
         */
        public static class DepUsersBean {
            @Override
            public String toString() {
                return "DepUsersBean{" +
                        "userID='" + userID + '\'' +
                        ", empName='" + empName + '\'' +
                        ", photoPath='" + photoPath + '\'' +
                        '}';
            }

            private String userID;
            private String empName;
            private String photoPath;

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

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }
        }
    }
}
