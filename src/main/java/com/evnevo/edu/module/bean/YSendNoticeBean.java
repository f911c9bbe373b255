/*
 * Carries one notice to be sent: user, name and unit IDs, the text, an optional recipient name,
 * two int flags, several groups of target IDs, and any attached files. The outer class and both
 * nested beans implement Serializable, so a filled instance can go through Java serialization
 * whole, as long as the lists it holds are serializable too. Most String getters pass the stored
 * value through JPreditionUtils.checkNotEmpty, while the List getters, the int getters and a few
 * String getters return the raw field, so those can yield null or 0 when never set. State lives
 * only in the fields, and no method depends on another having been called first.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;
import java.util.List;

public class YSendNoticeBean implements Serializable {
    /**
     * userID, empName and unitID, like content, are read through getters that run checkNotEmpty on
     * every read, because the setters store whatever they are given unchecked.
     */
    private String userID;
    private String empName;
    private String unitID;
    private String content;
    /**
     * Returned raw by its getter, so it stays null when never set.
     */
    private String recUserName;
    private int isNeedSendMessage;//是否需要短信通知
    /**
     * Plain int flag stored as given; no range is enforced and it defaults to 0.
     */
    private int isForward;
    /**
     * Each entry is a UserIDsBean pairing an ID with a name, unlike the ID lists below, which hold
     * bare strings.
     */
    private List<UserIDsBean> userIDs;
    private List<String> classAdjusetIDs;
    private List<String> depatmentIDs;
    private List<String> cusIDs;
    private List<String> disIDs;
    private List<RsFileBean> files;
    @Override
    public String toString() {
        return "YSendNoticeBean{" +
                "userID='" + userID + '\'' +
                ", empName='" + empName + '\'' +
                ", unitID='" + unitID + '\'' +
                ", content='" + content + '\'' +
                ", recUserName='" + recUserName + '\'' +
                ", isNeedSendMessage=" + isNeedSendMessage +
                ", userIDs=" + userIDs +
                ", classAdjusetIDs=" + classAdjusetIDs +
                ", depatmentIDs=" + depatmentIDs +
                ", cusIDs=" + cusIDs +
                ", disIDs=" + disIDs +
                ", files=" + files +
                '}';
    }

    public int getIsNeedSendMessage() {
        return isNeedSendMessage;
    }

    public void setIsNeedSendMessage(int isNeedSendMessage) {
        this.isNeedSendMessage = isNeedSendMessage;
    }

    public List<String> getCusIDs() {
        return cusIDs;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getCusIDs;
     * the other list setters behave the same way.
     */
    public void setCusIDs(List<String> cusIDs) {
        this.cusIDs = cusIDs;
    }

    public List<String> getDisIDs() {
        return disIDs;
    }

    public void setDisIDs(List<String> disIDs) {
        this.disIDs = disIDs;
    }

    public List<RsFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<RsFileBean> files) {
        this.files = files;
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

    public String getContent() {
        return JPreditionUtils.checkNotEmpty(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecUserName() {
        return recUserName;
    }

    public void setRecUserName(String recUserName) {
        this.recUserName = recUserName;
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

    public int getIsForward() {
        return isForward;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    /**
     * Describes one attachment; size and time length are kept as strings, so any arithmetic needs
     * parsing by the caller, and sortCode defaults to 0 when unset.
     */
    public static class RsFileBean implements Serializable{
        private String fileName;
        private String customFileName;
        private int sortCode;
        private String md5code;
        private String fileFormat;
        private String fileSize;
        private String timeLength;
        private String directoryPath;

        @Override
        public String toString() {
            return "RsFileBean{" +
                    "fileName='" + fileName + '\'' +
                    ", customFileName='" + customFileName + '\'' +
                    ", sortCode=" + sortCode +
                    ", md5code='" + md5code + '\'' +
                    ", fileFormat='" + fileFormat + '\'' +
                    ", fileSize='" + fileSize + '\'' +
                    ", timeLength='" + timeLength + '\'' +
                    ", directoryPath='" + directoryPath + '\'' +
                    '}';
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

        public String getMd5code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        /**
         * fileFormat, fileSize and directoryPath come back raw and can be null, whereas the name,
         * MD5 and time-length getters go through checkNotEmpty.
         */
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

    /**
     * Pairs a recipient ID with a name; both getters go through checkNotEmpty.
     */
    public static class UserIDsBean implements Serializable{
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
