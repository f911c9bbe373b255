/*
 * Models a response holding a list of DataBean entries, each with sender fields, newCount, content
 * and createDate, all stored as strings. Every DataBean getter passes its field through
 * JPreditionUtils.checkNotEmpty, while setters store values as given.
 */
package com.zallalin.demo.schoolletter.activity.entity;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JTeacherLetterOfRedit extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference; nothing is copied.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Reads error, a field inherited from JRetrofitBaseBean, so the printout shows the base status
     * next to the list; data prints through each DataBean.toString.
     */
    @Override
    public String toString() {
        return "JTeacherLetterOfRedit{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String id;
        private String sendUserID;
        /**
         * newCount is a string, not a number; anything that adds to it or compares it numerically
         * has to parse it first.
         */
        private String newCount;
        private String empName;
        private String userTypeName;
        private String photoPath;
        private String content;
        private String createDate;

        /**
         * Prints fields in declaration order, each quoted, so a null field appears as the text
         * null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", sendUserID='" + sendUserID + '\'' +
                    ", newCount='" + newCount + '\'' +
                    ", empName='" + empName + '\'' +
                    ", userTypeName='" + userTypeName + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", content='" + content + '\'' +
                    ", createDate='" + createDate + '\'' +
                    '}';
        }

        /**
         * Each getter in this class, from getId through getCreateDate, returns the checkNotEmpty
         * result rather than the field itself.
         */
        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSendUserID() {
            return JPreditionUtils.checkNotEmpty(sendUserID);
        }

        public void setSendUserID(String sendUserID) {
            this.sendUserID = sendUserID;
        }

        public String getNewCount() {
            return JPreditionUtils.checkNotEmpty(newCount);
        }

        public void setNewCount(String newCount) {
            this.newCount = newCount;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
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

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
