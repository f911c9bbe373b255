/*
 * Response model for a list of resource records. The base fields come from JRetrofitBaseBean, and
 * data holds a list of DataBean items, each exposing its fields through plain getter and setter
 * pairs with no checks or conversion.
 */
package com.evnevo.edu.fragment.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class NewStudyRSBean extends JRetrofitBaseBean {
    /**
     * Stays null until setData is called or a deserializer fills it. getData returns this same
     * list object, so changes made through it show in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One resource record. Unset int fields read as 0 and unset String fields read as null, so an
     * absent value cannot be told apart from an explicit 0.
     */
    public static class DataBean {
        private String id;
        private String customFileName;
        private String format;
        private int size;
        private String filePath;
        private int browseNum;
        /**
         * isPlusFine, isRecommend and resourcesType are ints, while isConverted and type are
         * Strings. Callers therefore compare the int flags as numbers and the String ones as text.
         */
        private int isPlusFine;
        private int isRecommend;
        private int resourcesType;
        private String imagePath;
        private String releaseTime;
        /**
         * videoTime and releaseTime are kept as unparsed strings, unlike size, which is an int.
         */
        private String videoTime;
        private String isConverted;
        private String filePreview;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomFileName() {
            return customFileName;
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getIsPlusFine() {
            return isPlusFine;
        }

        public void setIsPlusFine(int isPlusFine) {
            this.isPlusFine = isPlusFine;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getResourcesType() {
            return resourcesType;
        }

        public void setResourcesType(int resourcesType) {
            this.resourcesType = resourcesType;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getIsConverted() {
            return isConverted;
        }

        public void setIsConverted(String isConverted) {
            this.isConverted = isConverted;
        }

        public String getFilePreview() {
            return filePreview;
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
