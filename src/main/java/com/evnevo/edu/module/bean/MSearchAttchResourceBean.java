/*
 * Holds a list of resource records on top of JRetrofitBaseBean, so it also carries that base
 * type's members. Each DataBean keeps its fields exactly as the setters store them. Its String
 * getters return each value through JPreditionUtils.checkNotEmpty, while its two int getters
 * return the raw field. Setters do no checking, so any such handling happens only on read.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MSearchAttchResourceBean extends JRetrofitBaseBean {

    /**
     * Stays null until setData runs, and getData returns it without a check, so callers must
     * handle null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One resource entry whose field names match the keys in the comment below; toString prints
     * all twelve fields, quoting only the String ones.
     */
    public static class DataBean {
        /**
         * "id":"资源id",
         "fileName":"自定义文件名",
         "format":"文件格式",
         "physicalFileName":"物理文件名，下载文件用这个名字",
         "isConverted":"是否被转格式",//int型 1:是 0否
         "path":"文件路径",
         "filePreview":"预览压缩包路径",
         "size":"文件大小",
         "timeLength":"播放时长",
         "countSize":"下载次数",
         "date":"提交时间",
         "empName":"提交人"
         */

        private String id;
        private String fileName;
        private String format;
        private String physicalFileName;
        /**
         * Kept as an int, so if it is never set it reads back as 0 rather than null.
         */
        private int isConverted;
        private String path;
        private String filePreview;
        /**
         * size is an int while timeLength and countSize are Strings, so arithmetic on the latter
         * two needs a parse first; as an int, size cannot exceed 2147483647.
         */
        private int size;
        private String timeLength;
        private String countSize;
        private String date;
        private String empName;

        @Override
        public String toString() {
            // Reads the raw fields rather than the getters, so it shows values before
            // checkNotEmpty is applied, and an unset String prints as the text null.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", format='" + format + '\'' +
                    ", physicalFileName='" + physicalFileName + '\'' +
                    ", isConverted=" + isConverted +
                    ", path='" + path + '\'' +
                    ", filePreview='" + filePreview + '\'' +
                    ", size=" + size +
                    ", timeLength='" + timeLength + '\'' +
                    ", countSize='" + countSize + '\'' +
                    ", date='" + date + '\'' +
                    ", empName='" + empName + '\'' +
                    '}';
        }

        public String getId() {
            // Like every String getter in this class, it returns checkNotEmpty's result for the
            // stored value rather than the field itself.
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFormat() {
            return JPreditionUtils.checkNotEmpty(format);
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getPhysicalFileName() {
            return JPreditionUtils.checkNotEmpty(physicalFileName);
        }

        public void setPhysicalFileName(String physicalFileName) {
            this.physicalFileName = physicalFileName;
        }

        /**
         * Unlike the String getters, this method and getSize return the field with no
         * checkNotEmpty call.
         */
        public int getIsConverted() {
            return isConverted;
        }

        public void setIsConverted(int isConverted) {
            this.isConverted = isConverted;
        }

        public String getPath() {
            return JPreditionUtils.checkNotEmpty(path);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFilePreview() {
            return JPreditionUtils.checkNotEmpty(filePreview);
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getTimeLength() {
            return JPreditionUtils.checkNotEmpty(timeLength);
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        public String getCountSize() {
            return JPreditionUtils.checkNotEmpty(countSize);
        }

        public void setCountSize(String countSize) {
            this.countSize = countSize;
        }

        public String getDate() {
            return JPreditionUtils.checkNotEmpty(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }
    }
}
