/*
 * Wraps a search result made of a count and a list of resource records, on top of the error and
 * message fields of JRetrofitBaseBean. DataBean pairs dataNum, kept as text, with a list of
 * ChaptRsListBean entries, each describing one file by its ids, name, path, preview, format, size,
 * keywords and price. Getters for the file name, path, preview, format, id and date pass through
 * JPreditionUtils.checkNotEmpty, while the catalog ids, keyword, remark, resource id, price and
 * size come back as stored. Each level's toString calls the one below, so printing the outer bean
 * prints every record.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class YSearchSpecialTopicRsBean extends JRetrofitBaseBean {

    /**
     * Null until set; toString then prints it as data=null.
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
         * Text form of a count, not checked against the length of chaptRsList.
         */
        private String dataNum;
        private List<ChaptRsListBean> chaptRsList;

        @Override
        public String toString() {
            return "DataBean{" +
                    "dataNum='" + dataNum + '\'' +
                    ", chaptRsList=" + chaptRsList +
                    '}';
        }

        public String getDataNum() {
            // Returned as stored, without checkNotEmpty.
            return dataNum;
        }

        public void setDataNum(String dataNum) {
            this.dataNum = dataNum;
        }

        public List<ChaptRsListBean> getChaptRsList() {
            return chaptRsList;
        }

        public void setChaptRsList(List<ChaptRsListBean> chaptRsList) {
            this.chaptRsList = chaptRsList;
        }

        /**
         * One resource record; a plain holder with no Parcel support.
         */
        public static class ChaptRsListBean {

            private String id;
            private String filePreview;
            private String bsResourseID;
            private String isConverted;
            private String format;
            private String fileImgPath;
            /**
             * The only numeric field, so it defaults to 0 when not set.
             */
            private int size;
            private String customFileName;
            private String filePath;
            private String fileName;
            private String keyWord;
            private String remark;
            private String catalogListID;
            private String catalogID;
            private String createDate;
            private String price;

            @Override
            public String toString() {
                // Prints every field, with size unquoted because it is an int.
                return "ChaptRsListBean{" +
                        "id='" + id + '\'' +
                        ", filePreview='" + filePreview + '\'' +
                        ", bsResourseID='" + bsResourseID + '\'' +
                        ", isConverted='" + isConverted + '\'' +
                        ", format='" + format + '\'' +
                        ", fileImgPath='" + fileImgPath + '\'' +
                        ", size=" + size +
                        ", customFileName='" + customFileName + '\'' +
                        ", filePath='" + filePath + '\'' +
                        ", fileName='" + fileName + '\'' +
                        ", keyWord='" + keyWord + '\'' +
                        ", remark='" + remark + '\'' +
                        ", catalogListID='" + catalogListID + '\'' +
                        ", catalogID='" + catalogID + '\'' +
                        ", createDate='" + createDate + '\'' +
                        ", price='" + price + '\'' +
                        '}';
            }

            public String getCreateDate() {
                // Goes through checkNotEmpty; createDate stays a String and is never parsed here.
                return JPreditionUtils.checkNotEmpty(createDate);
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public void setFilePreview(String filePreview) {
                this.filePreview = filePreview;
            }

            public String getBsResourseID() {
                return bsResourseID;
            }

            public void setBsResourseID(String bsResourseID) {
                this.bsResourseID = bsResourseID;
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

            public String getFileImgPath() {
                return JPreditionUtils.checkNotEmpty(fileImgPath);
            }

            public void setFileImgPath(String fileImgPath) {
                this.fileImgPath = fileImgPath;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getPrice() {
                // Returned as stored, so it may be null, while most of the file-related getters go
                // through checkNotEmpty.
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getId() {
                // id goes through checkNotEmpty here, unlike the id getter in HomeworkBean.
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

            public String getKeyWord() {
                // The getters for keyWord, remark, catalogListID and catalogID each return the raw
                // field.
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCatalogListID() {
                return catalogListID;
            }

            public void setCatalogListID(String catalogListID) {
                this.catalogListID = catalogListID;
            }

            public String getCatalogID() {
                return catalogID;
            }

            public void setCatalogID(String catalogID) {
                this.catalogID = catalogID;
            }


        }
    }

    @Override
    public String toString() {
        // Lists the inherited error and message before data, whose toString in turn prints each
        // ChaptRsListBean.
        return "YSearchSpecialTopicRsBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
