/*
 * Models a resource-list response. The top-level bean extends JRetrofitBaseBean and holds a
 * DataBean with a count and a list of ChaptRsListBean records. Each record describes one file
 * through its id, names, paths, price, type, catalog id, date, format, size and preview fields.
 * None of these classes implement Parcelable, unlike the grade and title beans, so they cannot go
 * into a Parcel that way. Getters for id, names, paths, date, format, conversion flag and preview
 * pass through JPreditionUtils.checkNotEmpty; the rest return the stored value unchanged.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 资源数据列表
 */

public class JTeachingResourceBean extends JRetrofitBaseBean {

    /**
     * Null until assigned; getData does no check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {

        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored apart from chaptRsList and never derived from it here, so it need not equal the
         * list's size. It is 0 until set.
         */
        private int dataNum;
        /**
         * Null until set; callers must check before iterating.
         */
        private List<ChaptRsListBean> chaptRsList;

        public int getDataNum() {
            return dataNum;
        }

        public void setDataNum(int dataNum) {
            this.dataNum = dataNum;
        }

        public List<ChaptRsListBean> getChaptRsList() {
            return chaptRsList;
        }

        public void setChaptRsList(List<ChaptRsListBean> chaptRsList) {
            this.chaptRsList = chaptRsList;
        }

        /**
         * One resource entry; it holds plain values only, with no nested lists.
         */
        public static class ChaptRsListBean {

            private String id;
            /**
             * Stored as text rather than a boolean, and getIsCollect returns it without
             * checkNotEmpty, so callers compare the string and must allow for null.
             */
            private String isCollect;
            private String fileImgPath;
            private String customFileName;
            private String filePath;
            private String fileName;
            /**
             * Kept as text, so this bean does no numeric parsing or rounding of the price.
             */
            private String price;
            private String rsType;
            private String catalogID;
            private String createDate;
            private String isConverted;
            private String format;
            /**
             * An int that is 0 until set, unlike the string fields, which start as null.
             */
            private int size;
            private String filePreview;

            @Override
            public String toString() {
                // Prints raw field values, so the output can differ from what the checkNotEmpty
                // getters return. The field order also differs from the declarations, with
                // fileImgPath placed after createDate.
                return "ChaptRsListBean{" +
                        "id='" + id + '\'' +
                        ", isCollect='" + isCollect + '\'' +
                        ", customFileName='" + customFileName + '\'' +
                        ", filePath='" + filePath + '\'' +
                        ", fileName='" + fileName + '\'' +
                        ", price='" + price + '\'' +
                        ", rsType='" + rsType + '\'' +
                        ", catalogID='" + catalogID + '\'' +
                        ", createDate='" + createDate + '\'' +
                        ", fileImgPath='" + fileImgPath + '\'' +
                        ", format='" + format + '\'' +
                        ", size=" + size +
                        ", isConverted='" + isConverted + '\'' +
                        ", filePreview='" + filePreview + '\'' +
                        '}';
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public String getCustomFileName() {
                return JPreditionUtils.checkNotEmpty(customFileName);
            }

            public void setCustomFileName(String customFileName) {
                this.customFileName = customFileName;
            }

            public String getFilePath() {
                return JPreditionUtils.checkNotEmpty(filePath);
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getFileName() {
                return JPreditionUtils.checkNotEmpty(fileName);
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getPrice() {
                // The price, rsType and catalogID getters return the stored value unchanged, so
                // they can return null, unlike the getters wrapped in checkNotEmpty.
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRsType() {
                return rsType;
            }

            public void setRsType(String rsType) {
                this.rsType = rsType;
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

            public String getFileImgPath() {
                return JPreditionUtils.checkNotEmpty(fileImgPath);
            }

            public void setFileImgPath(String fileImgPath) {
                this.fileImgPath = fileImgPath;
            }

            public String getFormat() {
                return JPreditionUtils.checkNotEmpty(format);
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

            public String getIsConverted() {
                // This flag is text like isCollect, but it goes through checkNotEmpty while
                // isCollect does not.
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
        }
    }
}
