/*
 * Holds one feedback submission: user, unit and employee identifiers, the feedback text, a source
 * code and a list of attached file descriptions. It does not extend JRetrofitBaseBean and has no
 * toString. Three of the top-level getters and four of the ResourceFilesBean getters pass their
 * field through JPreditionUtils.checkNotEmpty; the rest return the fields as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MFeedBackBean {
    private String userID;
    private String unitID;
    private String unitName;
    private String empName;
    private String fdContent;
    /**
     * Starts as "3" on every new instance, so a bean built without a call to setFeedSource still
     * carries that value; setFeedSource can overwrite it, including with null.
     */
    private String feedSource = "3";
    /**
     * Package-private, unlike the other fields, so classes in com.evnevo.edu.module.bean can reach it
     * without the accessors.
     */
    List<ResourceFilesBean> files;

    public String getFeedSource() {
        return feedSource;
    }

    public void setFeedSource(String feedSource) {
        this.feedSource = feedSource;
    }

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

    public String getUnitID() {
        return JPreditionUtils.checkNotEmpty(unitID);
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        // Returns unitName raw, unlike getUnitID above, which goes through checkNotEmpty.
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getFdContent() {
        return fdContent;
    }

    public void setFdContent(String fdContent) {
        this.fdContent = fdContent;
    }

    /**
     * Returns null until setFiles is called; setFiles keeps the caller's list by reference, so
     * later changes to that list show here.
     */
    public List<ResourceFilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<ResourceFilesBean> files) {
        this.files = files;
    }

    /**
     * Describes one attached file. sortCode is its only int, so it reads 0 when never set, while
     * fileSize and timeLength are Strings and get no numeric check here.
     */
    public static class ResourceFilesBean {

        private String fileName;
        private String customFileName;
        private int sortCode;
        private String fileFormat;
        private String fileSize;
        private String timeLength;
        private String directoryPath;
        private String md5code;

        public String getMd5code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getCustomFileName() {
            return JPreditionUtils.checkNotEmpty(customFileName);
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public int getSortCode() {
            return sortCode;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getTimeLength() {
            return JPreditionUtils.checkNotEmpty(timeLength);
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        public String getDirectoryPath() {
            return directoryPath;
        }

        public void setDirectoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
        }
    }
}
