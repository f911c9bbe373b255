/*
 * Holds a list of resource entries, each DataBean describing one file with its names, format,
 * sizes, paths, preview, hash, dates, counters and a hasSelect flag. Most String getters pass
 * their field through JPreditionUtils.checkNotEmpty, and a few return it unchanged. toString at
 * both levels prints the raw fields, so a log line shows exactly what is stored. The outer
 * toString prints the list, which calls each element's toString in turn.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class HomeworkChooseResourceResourceBean extends JRetrofitBaseBean {

    /**
     * List of resource entries; it is null until setData is called, and then toString prints it as
     * "null".
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Concatenating the list calls each DataBean's toString, so one call prints every field of
     * every resource.
     */
    @Override
    public String toString() {
        return "HomeworkChooseResourceResourceBean{" +
                "data=" + data +
                '}';
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String customFileName;
        private String format;
        /**
         * size is kept as a String, while fullSize is a separate long; the two are set
         * independently and nothing here keeps them consistent.
         */
        private String size;
        /**
         * A primitive long, so it reads 0 when no value was ever set.
         */
        private long fullSize;
        private String fullName;
        private String filePath;
        private String isConverted;
        private String filePreview;
        private String releaseTime;
        private String md5code;
        private String bsResourseID;
        private String fileImgPath;
        /**
         * The int counters (isCollect, resourcesType, browseNum, downNum, qualityScore,
         * collectionNum) default to 0 when never set, since they are primitives.
         */
        private int isCollect;
        private String fileName;
        private String price;
        private String catalogID;
        private String createDate;
        private int resourcesType;
        private String categoryID;
        private int browseNum;
        private int downNum;
        private int qualityScore;
        private int collectionNum;
        /**
         * Selection flag changed only through setHasSelect; it defaults to false, and this class
         * is not Parcelable, so it is not carried across a Parcel.
         */
        private boolean hasSelect;

        /**
         * Uses the raw fields rather than the getters, so unset Strings print as null instead of
         * whatever JPreditionUtils.checkNotEmpty would return; all fields, including hasSelect,
         * are listed.
         */
        @Override
        public String toString() {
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
                    ", bsResourseID='" + bsResourseID + '\'' +
                    ", fileImgPath='" + fileImgPath + '\'' +
                    ", isCollect=" + isCollect +
                    ", fileName='" + fileName + '\'' +
                    ", price='" + price + '\'' +
                    ", catalogID='" + catalogID + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", resourcesType=" + resourcesType +
                    ", categoryID='" + categoryID + '\'' +
                    ", browseNum=" + browseNum +
                    ", downNum=" + downNum +
                    ", qualityScore=" + qualityScore +
                    ", collectionNum=" + collectionNum +
                    ", hasSelect=" + hasSelect +
                    '}';
        }

        public String getId() {
            // The getters for id, customFileName, format, size, filePath, isConverted,
            // filePreview, md5code, fileImgPath, fileName, createDate and categoryID all return
            // JPreditionUtils.checkNotEmpty of their field.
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

        public String getSize() {
            return JPreditionUtils.checkNotEmpty(size);
        }

        public void setSize(String size) {
            this.size = size;
        }

        public long getFullSize() {
            return fullSize;
        }

        public void setFullSize(long fullSize) {
            this.fullSize = fullSize;
        }

        /**
         * fullName, releaseTime, bsResourseID, price and catalogID are returned unchecked, unlike
         * most String getters here, so these can give back null if never set.
         */
        public String getFullName() {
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

        public String getIsConverted() {
            return JPreditionUtils.checkNotEmpty(isConverted);
        }

        public void setIsConverted(String isConverted) {
            this.isConverted = isConverted;
        }

        public String getFilePreview() {
            return JPreditionUtils.checkNotEmpty(filePreview);
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getMd5code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public String getBsResourseID() {
            return bsResourseID;
        }

        public void setBsResourseID(String bsResourseID) {
            this.bsResourseID = bsResourseID;
        }

        public String getFileImgPath() {
            return JPreditionUtils.checkNotEmpty(fileImgPath);
        }

        public void setFileImgPath(String fileImgPath) {
            this.fileImgPath = fileImgPath;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCatalogID() {
            return catalogID;
        }

        public void setCatalogID(String catalogID) {
            this.catalogID = catalogID;
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getResourcesType() {
            return resourcesType;
        }

        public void setResourcesType(int resourcesType) {
            this.resourcesType = resourcesType;
        }

        public String getCategoryID() {
            return JPreditionUtils.checkNotEmpty(categoryID);
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getDownNum() {
            return downNum;
        }

        public void setDownNum(int downNum) {
            this.downNum = downNum;
        }

        public int getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(int qualityScore) {
            this.qualityScore = qualityScore;
        }

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        /**
         * Read together with setHasSelect to track whether this entry is selected; it has no other
         * effect in this class.
         */
        public boolean isHasSelect() {
            return hasSelect;
        }

        public void setHasSelect(boolean hasSelect) {
            this.hasSelect = hasSelect;
        }
    }
}
