/*
 * Builds the data for publishing homework: a user ID, the text, the target courses and the
 * attached files, all filled through setters. The outer bean and CoursesBean have no getters, so
 * nothing in these classes reads the values back; FilesBean exposes only getFileFormat. Unlike the
 * reply beans, this class extends no base class.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Homework publishing data; FilesBean is one uploaded attachment as the homework screens
 * describe it to the server.
 */
public class JPublishHomeWorkBean {

    private String userID;
    private String homeworkContent;
    /** The classes (or custom groups) the homework goes to. */
    private List<CoursesBean> courses;
    /**
     * Attachments are kept in the order the list holds them, and each FilesBean also carries its
     * own sortCode.
     */
    private List<FilesBean> files;

    /**
     * Each setter stores the value as given, with no check, so null or empty values are kept.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setHomeworkContent(String homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * One class course the homework is published to; groupID is set for a custom group.
     */
    public static class CoursesBean {
        private String classBaseID;
        private String gradeBaseID;
        private String publicCourseID;
        private String classCourseID;
        private String groupID;

        public void setClassBaseID(String classBaseID) {
            this.classBaseID = classBaseID;
        }

        public void setGradeBaseID(String gradeBaseID) {
            this.gradeBaseID = gradeBaseID;
        }

        public void setPublicCourseID(String publicCourseID) {
            this.publicCourseID = publicCourseID;
        }

        public void setClassCourseID(String classCourseID) {
            this.classCourseID = classCourseID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }
    }

    public static class FilesBean {

        /**
         * fileFormat is the only field with a getter, which goes through
         * JPreditionUtils.checkNotEmpty; every other field here can only be set.
         */
        private String fileFormat;
        private String customFileName;
        private String directoryPath;
        private String fileName;
        /**
         * fileSize and timeLength are strings rather than numbers, so the unit and format are
         * whatever the caller sets.
         */
        private String fileSize;
        /**
         * The checksum text is stored as given; nothing here computes or verifies it.
         */
        private String md5code;
        /**
         * sortCode and sourceType are ints, so an unset one reads as 0 rather than null.
         */
        private int sortCode;
        private String timeLength;
        /** Set for a resource chosen from the library, which is sent as it is, not uploaded. */
        private String resourceID;
        private int sourceType;

        public String getFileFormat() {
            return JPreditionUtils.checkNotEmpty(fileFormat);
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public void setDirectoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        public void setResourceID(String resourceID) {
            this.resourceID = resourceID;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
    }
}
