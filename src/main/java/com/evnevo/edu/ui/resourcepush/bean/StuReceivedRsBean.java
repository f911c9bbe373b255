/*
 * Holds a reply listing received resource pushes: each push names its sender and date and carries
 * its own list of resources. Every String getter returns its field through
 * JPreditionUtils.checkNotEmpty, while numbers and lists come back exactly as stored. The nested
 * types form a tree of reply, push and resource, which a caller walks top-down through getData and
 * then getRsList.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchStudyResource().
 */
public class StuReceivedRsBean extends JRetrofitBaseBean {

    /**
     * The pushes in this reply. No initial value is given, so the field stays null until filled,
     * and getData passes that null on unchanged.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One push: who sent it, when, and the resources it holds.
     */
    public static class DataBean {

        private String empName;
        private String pushDate;
        /**
         * getRsList returns this as it is, so a push with no list gives null rather than an empty
         * list.
         */
        private List<RsBean> rsList;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getPushDate() {
            return JPreditionUtils.checkNotEmpty(pushDate);
        }

        public List<RsBean> getRsList() {
            return rsList;
        }

        /**
         * One pushed resource. Unlike the push level it has setters, so a caller can update a
         * received item in place, such as browseNum or isRead.
         */
        public static class RsBean {

            private int browseNum;
            private String customFileName;
            private String empName;
            private String fileImgPath;
            private String filePath;
            private String filePreview;
            private String format;
            private String id;
            private String introduction;
            /**
             * isConverted and isRead are ints kept as given. This class gives their values no
             * meaning and does no range check.
             */
            private int isConverted;
            private int isRead;
            private String releaseTime;
            private int resourcesType;
            private String supplierID;
            private int type;
            private String unitID;
            private String unitName;
            private String userID;
            /**
             * fileName, keyWord and size have setters but no getters here, so code cannot read
             * them back through this class. empName, introduction, resourcesType, supplierID,
             * type, unitID, unitName and userID have getters only.
             */
            private String fileName;
            private String keyWord;
            private double size;

            public int getBrowseNum() {
                return browseNum;
            }

            public void setBrowseNum(int browseNum) {
                this.browseNum = browseNum;
            }

            /**
             * Like every String getter here, this passes the raw field through
             * JPreditionUtils.checkNotEmpty instead of returning it directly, so callers see
             * whatever that check yields for a missing value.
             */
            public String getCustomFileName() {
                return JPreditionUtils.checkNotEmpty(customFileName);
            }

            public void setCustomFileName(String customFileName) {
                this.customFileName = customFileName;
            }

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public String getFileImgPath() {
                return JPreditionUtils.checkNotEmpty(fileImgPath);
            }

            public void setFileImgPath(String fileImgPath) {
                this.fileImgPath = fileImgPath;
            }

            public String getFilePath() {
                return JPreditionUtils.checkNotEmpty(filePath);
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public void setFilePreview(String filePreview) {
                this.filePreview = filePreview;
            }

            public String getFormat() {
                return JPreditionUtils.checkNotEmpty(format);
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntroduction() {
                return JPreditionUtils.checkNotEmpty(introduction);
            }

            public int getIsConverted() {
                return isConverted;
            }

            public void setIsConverted(int isConverted) {
                this.isConverted = isConverted;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getReleaseTime() {
                return JPreditionUtils.checkNotEmpty(releaseTime);
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            public int getResourcesType() {
                return resourcesType;
            }

            public String getSupplierID() {
                return JPreditionUtils.checkNotEmpty(supplierID);
            }

            public int getType() {
                return type;
            }

            public String getUnitID() {
                return JPreditionUtils.checkNotEmpty(unitID);
            }

            public String getUnitName() {
                return JPreditionUtils.checkNotEmpty(unitName);
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public void setSize(double size) {
                this.size = size;
            }
        }
    }
}
