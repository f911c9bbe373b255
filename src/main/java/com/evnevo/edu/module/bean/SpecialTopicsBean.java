/*
 * Holds a list of DataBean resource records, each describing one file with its name, format, size,
 * path, image, preview, release time, type and several int counters and flags. Every String getter
 * in DataBean passes its value through JPreditionUtils.checkNotEmpty, while the int getters return
 * the stored value, which is 0 when never set. The outer toString prints the list, which in turn
 * calls DataBean.toString for each entry; those strings come from the raw fields, not the getters,
 * so they show values as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class SpecialTopicsBean extends JRetrofitBaseBean {


    /**
     * Defaults to null and is returned by reference, so callers should check for null and know
     * that edits reach this bean.
     */
    private List<DataBean> data;

    /**
     * Prints only the data list; error and message from the base class are not part of this text.
     */
    @Override
    public String toString() {
        return "SpecialTopicsBean{" +
                "data=" + data +
                '}';
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One resource record; no setter checks its argument, so empty or null Strings are stored as
     * given.
     */
    public static class DataBean {

        private String id;
        private String customFileName;
        private String format;
        /**
         * A plain int, so it cannot hold values above Integer.MAX_VALUE; the getter returns it
         * unchanged.
         */
        private int size;
        private String filePath;
        /**
         * View count stored as an int; 0 when the setter was never called.
         */
        private int browseNum;
        /**
         * isPlusFine, isRecommend and resourcesType are ints passed through unchanged; this class
         * maps none of them to named values.
         */
        private int isPlusFine;
        private int isRecommend;
        private int resourcesType;
        private String imagePath;
        private String releaseTime;
        /**
         * Unlike isPlusFine and isRecommend, held as a String, and its getter goes through
         * checkNotEmpty.
         */
        private String isConverted;
        private String filePreview;
        private String type;

        /**
         * Uses the raw fields, so a null String prints as null here even where the matching getter
         * returns checkNotEmpty's result.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", customFileName='" + customFileName + '\'' +
                    ", format='" + format + '\'' +
                    ", size=" + size +
                    ", filePath='" + filePath + '\'' +
                    ", browseNum=" + browseNum +
                    ", isPlusFine=" + isPlusFine +
                    ", isRecommend=" + isRecommend +
                    ", resourcesType=" + resourcesType +
                    ", imagePath='" + imagePath + '\'' +
                    ", releaseTime='" + releaseTime + '\'' +
                    ", isConverted=" + isConverted +
                    ", filePreview='" + filePreview + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

        /**
         * Routed through checkNotEmpty, as every String getter in this class is.
         */
        public String getType() {
            return JPreditionUtils.checkNotEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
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

        public String getFormat() {
            return JPreditionUtils.checkNotEmpty(format);
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * Returned raw; only the String getters get the checkNotEmpty pass.
         */
        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(filePath);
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
            return JPreditionUtils.checkNotEmpty(imagePath);
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getReleaseTime() {
            return JPreditionUtils.checkNotEmpty(releaseTime);
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        /**
         * Returns a String, not a boolean, so callers must compare its text themselves.
         */
        public String getIsConverted() {
            return JPreditionUtils.checkNotEmpty(isConverted);
        }

        public void setIsConverted(String isConverted) {
            this.isConverted = isConverted;
        }

        /**
         * Passed through checkNotEmpty; the setter stores the preview value with no checks.
         */
        public String getFilePreview() {
            return JPreditionUtils.checkNotEmpty(filePreview);
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }
    }
}
