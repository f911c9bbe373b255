/*
 * Holds a server response as a list of helper messages, each a DataBean read through getters and
 * filled through setters. Every string getter of DataBean passes its field through
 * JPreditionUtils.checkNotEmpty instead of returning it raw, while every setter stores its value
 * unchanged. Whether a message links inward is read by isInnernetData from urlOpenType, which
 * starts at -1.
 */
package com.zallalin.demo.schoolletter.activity.entity;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JLittleHelp extends JRetrofitBaseBean {

    /**
     * Stays null until setData is called, so getData can return null and callers that iterate it
     * need their own check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One helper message; every field except urlOpenType is a plain string, including createDate,
     * and no parsing is done here.
     */
    public static class DataBean {

        private String id;
        private String sendUserID;
        private String dataType;
        private String typeName;
        private String empName;
        private String photoPath;
        private String content;
        private String createDate;
        private String linkUrl;
        /**
         * 链接的打开方式
         * 0 表示内部链接
         * 默认是 -1
         */
        private int urlOpenType = -1;

        /**
         * Prints urlOpenType under the label UrlOpenType, quoted like the string fields even
         * though it is an int.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", sendUserID='" + sendUserID + '\'' +
                    ", dataType='" + dataType + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", empName='" + empName + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", content='" + content + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", UrlOpenType='" + urlOpenType + '\'' +
                    '}';
        }

        /**
         * 判断该小助手消息是否是内部链接
         */
        public boolean isInnernetData() {
            // True only for exactly 0; the default -1 and every other value give false, so a bean
            // whose urlOpenType was never changed counts as not internal.
            return urlOpenType == 0;
        }

        public String getId() {
            // Returns the checkNotEmpty result rather than the field, so what callers see may
            // differ from what setId stored; every other getter in DataBean follows the same
            // pattern.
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

        public String getDataType() {
            return JPreditionUtils.checkNotEmpty(dataType);
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getTypeName() {
            return JPreditionUtils.checkNotEmpty(typeName);
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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

        public String getLinkUrl() {
            return JPreditionUtils.checkNotEmpty(linkUrl);
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
