/*
 * Holds a list of file entries, each described by its name, format, size, path, conversion and
 * preview fields, a release time and an md5code. MRepositoryBean only wraps the list. It neither
 * extends JRetrofitBaseBean nor replaces a null list, so getData can return null. In DataBean,
 * eight of the ten string fields are read through JPreditionUtils.checkNotEmpty; fullName and
 * releaseTime are returned raw.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MRepositoryBean {

    /**
     * Null until setData is called; the list passed in is stored by reference.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        return "MRepositoryBean{" +
                "data=" + data +
                '}';
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String customFileName;
        private String format;
        /**
         * size is a String while fullSize is an int; each has its own setter, and nothing here
         * derives one from the other.
         */
        private String size;
        /**
         * A primitive, so it reads 0 when the entry never had it set.
         */
        private int fullSize;
        private String fullName;
        private String filePath;
        private String isConverted;
        private String filePreview;
        private String releaseTime;
        private String md5code;

        @Override
        public String toString() {
            // Prints the raw fields, so the text can differ from what the checked getters return.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", customFileName='" + customFileName + '\'' +
                    ", format='" + format + '\'' +
                    ", size='" + size + '\'' +
                    ", fullSize=" + fullSize +
                    ", fullName='" + fullName + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", isConverted='" + isConverted + '\'' +
                    ", filePreview='" + filePreview + '\'' +
                    ", releaseTime='" + releaseTime + '\'' +
                    ", md5code='" + md5code + '\'' +
                    '}';
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomFileName() {
            return JPreditionUtils.checkNotEmpty(customFileName);
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public String getFilePreview() {
            return JPreditionUtils.checkNotEmpty(filePreview);
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        /**
         * getMd5code here and getMd5Code further down both read this same md5code field, and both
         * setters write it, so the two pairs always agree.
         */
        public String getMd5code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public String getIsConverted() {
            return JPreditionUtils.checkNotEmpty(isConverted);
        }

        public void setIsConverted(String isConverted) {
            this.isConverted = isConverted;
        }

        public String getFormat() {
            return JPreditionUtils.checkNotEmpty(format);
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getSize() {
            return JPreditionUtils.checkNotEmpty(size);
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getFullSize() {
            return fullSize;
        }

        public void setFullSize(int fullSize) {
            this.fullSize = fullSize;
        }

        public String getFullName() {
            // Returns fullName raw, unlike the checked getters around it.
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(filePath);
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getReleaseTime() {
            // Returns releaseTime raw; it is a String, and nothing here parses it.
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        /**
         * A second accessor pair for md5code, with a capital C; it uses the same field and the
         * same checkNotEmpty call as getMd5code.
         */
        public String getMd5Code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5Code(String md5code) {
            this.md5code = md5code;
        }
    }
}
