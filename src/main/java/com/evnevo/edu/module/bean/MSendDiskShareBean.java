/*
 * Groups files with the targets they are shared to: a userID, an accessType code, a list of
 * RsFileBean file references and five lists of target IDs. Nothing here checks that accessType
 * agrees with the list that is filled. The outer class and both nested classes implement
 * Serializable, so Java serialization of the outer object does not fail on the nested elements its
 * lists hold. Outer getters return fields as stored, while UserIDsBean getters pass values through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;
import java.util.List;

public class MSendDiskShareBean implements Serializable {

    /**
     * getUserID returns this field as stored, with no checkNotEmpty call, unlike
     * UserIDsBean.getUserID.
     */
    private String userID;

    /**
     * //0@公开分享，1@好友分享，2@群组分享，3@班级分享，4@部门分享，5@客户分享
     */
    private int accessType;

    /**
     * 文件列表
     */
    private List<RsFileBean> files;
    /**
     * 共享好友
     */
    private List<UserIDsBean> userIDs;
    /**
     * 班级id
     */
    private List<String> classAdjusetIDs;
    /**
     * 部门id
     */
    private List<String> depatmentIDs;
    /**
     * 客户id
     */
    private List<String> cusIDs;
    /**
     * 分享群组id
     */
    private List<String> disIDs;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    /**
     * Each list getter returns the field itself, not a copy, so adding to the returned list
     * changes this object; a list that was never set comes back null.
     */
    public List<RsFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<RsFileBean> files) {
        this.files = files;
    }

    public List<UserIDsBean> getUserIDs() {
        return userIDs;
    }

    public void setUserIDs(List<UserIDsBean> userIDs) {
        this.userIDs = userIDs;
    }

    public List<String> getClassAdjusetIDs() {
        return classAdjusetIDs;
    }

    public void setClassAdjusetIDs(List<String> classAdjusetIDs) {
        this.classAdjusetIDs = classAdjusetIDs;
    }

    public List<String> getDepatmentIDs() {
        return depatmentIDs;
    }

    public void setDepatmentIDs(List<String> depatmentIDs) {
        this.depatmentIDs = depatmentIDs;
    }

    public List<String> getCusIDs() {
        return cusIDs;
    }

    public void setCusIDs(List<String> cusIDs) {
        this.cusIDs = cusIDs;
    }

    public List<String> getDisIDs() {
        return disIDs;
    }

    public void setDisIDs(List<String> disIDs) {
        this.disIDs = disIDs;
    }

    /**
     * One file reference. Its id is read through getAccessType and written through setID, names
     * that differ from the field, and toString prints it under the label AccessType.
     */
    public static class RsFileBean implements Serializable {
        /**
         * 文件id
         */
        private String id;
        /**
         * //1@班级资源，2@部门资源(学校资源)，3@个人资源，4@学校资源
         */
        private int fileDataSource;
        /**
         * //1、上传资源，2、收藏中的资源
         */
        private int type;

        @Override
        public String toString() {
            return "RsFileBean{" +
                    "AccessType='" + id + '\'' +
                    ", fileDataSource=" + fileDataSource +
                    ", type=" + type +
                    '}';
        }

        public int getFileDataSource() {
            return fileDataSource;
        }

        public void setFileDataSource(int fileDataSource) {
            this.fileDataSource = fileDataSource;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns id, not an access code; the outer class's accessType is a separate int field.
         */
        public String getAccessType() {
            return id;
        }

        public void setID(String ID) {
            this.id = ID;
        }
    }

    /**
     * One share target pairing a user ID with a display name; both getters pass their value
     * through checkNotEmpty.
     */
    public static class UserIDsBean implements Serializable {
        private String userID;
        private String empName;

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
    }
}
