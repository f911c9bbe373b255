package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Homework publishing data; FilesBean is one uploaded attachment as the homework screens
 * describe it to the server.
 */
public class JPublishHomeWorkBean {

    public static class FilesBean {

        private String fileFormat;
        private String customFileName;
        private String directoryPath;
        private String fileName;
        private String fileSize;
        private String md5code;
        private int sortCode;
        private String timeLength;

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
    }
}
