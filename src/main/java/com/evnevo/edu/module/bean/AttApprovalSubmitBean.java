/*
 * Builds an attendance approval request field by field through setters, to be turned into JSON for
 * submission. Apart from FilesBean.getFileFormat there are only setters. Ints that are never set
 * stay 0, and strings and the file list that are never set stay null.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Attendance approval request that WorkAttendanceApplyActivity fills and sends as JSON.
 */
public class AttApprovalSubmitBean {

    /**
     * date and time are plain strings, so their format is whatever the caller supplies.
     */
    private String date;
    private int isHistory;
    private String resaon;
    private int submitType;
    private String time;
    private int type;
    private String unitID;
    private String userID;
    /**
     * Attachments described by FilesBean; null when none are set.
     */
    private List<FilesBean> files;
    private String adminUserID;
    private String id;
    private int attType;

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsHistory(int isHistory) {
        this.isHistory = isHistory;
    }

    public void setResaon(String resaon) {
        this.resaon = resaon;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setAdminUserID(String adminUserID) {
        this.adminUserID = adminUserID;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each setter just stores its value, with no checks or conversions.
     */
    public void setAttType(int attType) {
        this.attType = attType;
    }

    /**
     * Describes one attached file; every value is kept as a string, including fileSize and
     * timeLength.
     */
    public static class FilesBean {

        private String fileFormat;
        private String filePath;
        private String fileSize;
        private String md5code;
        private String timeLength;
        private String fileName;

        public String getFileFormat() {
            // The only getter here; it returns JPreditionUtils.checkNotEmpty of the format rather
            // than the raw field.
            return JPreditionUtils.checkNotEmpty(fileFormat);
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
