/*
 * Holds a response made of base-class fields and a DataBean with a count string, a list of chapter
 * entries and a list of resource entries. Each chapter and each resource is a flat set of String
 * fields, and both kinds carry catalogListID and catalogID fields. Getters either return the raw
 * field or pass it through JPreditionUtils.checkNotEmpty, with the choice made field by field and
 * not always the same for a field of the same name in both entry kinds, so callers should check
 * the getter before assuming a non-null result. Nothing is computed here; values only arrive
 * through the setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 类描述：专题教材数据模型
 */
public class YSpecialTopicRsBean extends JRetrofitBaseBean {

    /**
     * Null until set; getData returns it raw, so callers must check it before reading the lists.
     */
    private DataBean data;

    /**
     * error is inherited from the base class; data is rendered through DataBean.toString, which in
     * turn prints both lists element by element.
     */
    @Override
    public String toString() {
        return "YSpecialTopicRsBean{" +
                "error=" + error + "" +
                ", data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing YSpecialTopicRsBean instance; it
     * holds the count and both entry lists.
     */
    public static class DataBean {
        /**
         * dataNum : 5
         * chapterList : [{"catalogListID":"15ea433e45ewer","catalogName":"测试3","catalogID":"133412","parentID":"5559","coverPath":"xxx/xxxx.jpg"}]
         * chaptRsList : [{"id":"45656","customFileName":"ppt课件","bsResourseID":"rs_ID","isConverted":"1","format":"xlsx","fileImgPath":"xxx/xxxx.jpg","size":"41000","filePath":"xxx/filename.pdf","fileName":"测试使用图片.pdf","keyWord":"测试用的ppt","catalogListID":"15ea433e45ewer","catalogID":"15ea433e45ewer","createDate":"2017-03-16 20:20:20","remark":"测试ppt"}]
         */

        private String dataNum;
        private List<ChapterListBean> chapterList;
        private List<ChaptRsListBean> chaptRsList;
        @Override
        public String toString() {
            return "DataBean{" +
                    "dataNum='" + dataNum + '\'' +
                    ", chapterList=" + chapterList +
                    ", chaptRsList=" + chaptRsList +
                    '}';
        }

        /**
         * dataNum is a String even though the sample shows a number, so a caller needing a count
         * must parse it and handle null, since this getter returns the raw field.
         */
        public String getDataNum() {
            return dataNum;
        }

        public void setDataNum(String dataNum) {
            this.dataNum = dataNum;
        }

        /**
         * Both list getters return the stored reference or null; they never create an empty list.
         */
        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterListBean> chapterList) {
            this.chapterList = chapterList;
        }

        public List<ChaptRsListBean> getChaptRsList() {
            return chaptRsList;
        }

        public void setChaptRsList(List<ChaptRsListBean> chaptRsList) {
            this.chaptRsList = chaptRsList;
        }

        /**
         * One catalog chapter; every field is a String, including catalogID and parentID even
         * where the sample value is numeric.
         */
        public static class ChapterListBean {
            /**
             * catalogListID : 15ea433e45ewer
             * catalogName : 测试3
             * catalogID : 133412
             * parentID : 5559
             * coverPath : xxx/xxxx.jpg
             */

            private String catalogListID;
            private String catalogName;
            private String catalogID;
            private String parentID;
            private String coverPath;

            @Override
            public String toString() {
                return "ChapterListBean{" +
                        "catalogListID='" + catalogListID + '\'' +
                        ", catalogName='" + catalogName + '\'' +
                        ", catalogID='" + catalogID + '\'' +
                        ", parentID='" + parentID + '\'' +
                        ", coverPath='" + coverPath + '\'' +
                        '}';
            }

            /**
             * catalogListID, catalogName and coverPath go through checkNotEmpty on each read,
             * while catalogID and parentID come back raw and may be null.
             */
            public String getCatalogListID() {
                return JPreditionUtils.checkNotEmpty(catalogListID);
            }

            public void setCatalogListID(String catalogListID) {
                this.catalogListID = catalogListID;
            }

            public String getCatalogName() {
                return JPreditionUtils.checkNotEmpty(catalogName);
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public String getCatalogID() {
                return catalogID;
            }

            public void setCatalogID(String catalogID) {
                this.catalogID = catalogID;
            }

            public String getParentID() {
                return parentID;
            }

            public void setParentID(String parentID) {
                this.parentID = parentID;
            }

            public String getCoverPath() {
                return JPreditionUtils.checkNotEmpty(coverPath);
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }
        }

        /**
         * One resource entry; every field, including size, isConverted, createDate and price, is a
         * String, so numeric, flag and date handling is left to callers.
         */
        public static class ChaptRsListBean {
            /**
             * id : 45656
             * customFileName : ppt课件
             * bsResourseID : rs_ID
             * isConverted : 1
             * format : xlsx
             * fileImgPath : xxx/xxxx.jpg
             * size : 41000
             * filePath : xxx/filename.pdf
             * fileName : 测试使用图片.pdf
             * keyWord : 测试用的ppt
             * catalogListID : 15ea433e45ewer
             * catalogID : 15ea433e45ewer
             * createDate : 2017-03-16 20:20:20
             * remark : 测试ppt
             */

            private String id;
            private String customFileName;
            private String filePreview;
            private String bsResourseID;
            /**
             * isConverted holds a string flag, "1" in the sample, so compare it as text rather
             * than as a number.
             */
            private String isConverted;
            private String format;
            private String fileImgPath;
            /**
             * size is text, such as "41000" in the sample; getSize passes it through
             * checkNotEmpty, so parse the getter's result rather than the raw field.
             */
            private String size;
            private String filePath;
            private String fileName;
            private String keyWord;
            private String catalogListID;
            private String catalogID;
            /**
             * createDate is kept as text in the year-month-day hour:minute:second layout the
             * sample shows; nothing here parses it.
             */
            private String createDate;
            private String remark;
            private String price;

            /**
             * Prints every field, filePreview and price included, straight from the fields, so
             * nulls show as the word null rather than whatever the checked getters would return.
             */
            @Override
            public String toString() {
                return "ChaptRsListBean{" +
                        "id='" + id + '\'' +
                        ", customFileName='" + customFileName + '\'' +
                        ", filePreview='" + filePreview + '\'' +
                        ", bsResourseID='" + bsResourseID + '\'' +
                        ", isConverted='" + isConverted + '\'' +
                        ", format='" + format + '\'' +
                        ", fileImgPath='" + fileImgPath + '\'' +
                        ", size='" + size + '\'' +
                        ", filePath='" + filePath + '\'' +
                        ", fileName='" + fileName + '\'' +
                        ", keyWord='" + keyWord + '\'' +
                        ", catalogListID='" + catalogListID + '\'' +
                        ", catalogID='" + catalogID + '\'' +
                        ", createDate='" + createDate + '\'' +
                        ", remark='" + remark + '\'' +
                        ", price='" + price + '\'' +
                        '}';
            }

            public String getCreateDate() {
                return JPreditionUtils.checkNotEmpty(createDate);
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            /**
             * Unlike most getters in this class, bsResourseID comes back raw and may be null.
             */
            public String getBsResourseID() {
                return bsResourseID;
            }

            public void setBsResourseID(String bsResourseID) {
                this.bsResourseID = bsResourseID;
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public void setFilePreview(String filePreview) {
                this.filePreview = filePreview;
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

            public String getRemark() {
                return JPreditionUtils.checkNotEmpty(remark);
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * id passes through checkNotEmpty, as do most getters here; setters never check, so
             * the check runs on each read and a null stays in the field itself.
             */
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
                return JPreditionUtils.checkNotEmpty(keyWord);
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            /**
             * catalogListID is returned raw here, while ChapterListBean.getCatalogListID runs it
             * through checkNotEmpty, so when matching a resource to a chapter compare values
             * normalized the same way.
             */
            public String getCatalogListID() {
                return catalogListID;
            }

            public void setCatalogListID(String catalogListID) {
                this.catalogListID = catalogListID;
            }

            /**
             * catalogID is likewise raw here and in ChapterListBean.
             */
            public String getCatalogID() {
                return catalogID;
            }

            public void setCatalogID(String catalogID) {
                this.catalogID = catalogID;
            }

            public String getFileImgPath() {
                return JPreditionUtils.checkNotEmpty(fileImgPath);
            }

            public void setFileImgPath(String fileImgPath) {
                this.fileImgPath = fileImgPath;
            }

            public String getSize() {
                return JPreditionUtils.checkNotEmpty(size);
            }

            public void setSize(String size) {
                this.size = size;
            }

            /**
             * price is raw text with no parsing or null handling; it also appears in toString.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
