/*
 * Holds a response whose data part carries three lists: advertisement entries with a picture and a
 * link URL, resources described by file, count and flag fields, and special topics tied to a unit
 * and a category. MExtracurricularBean extends JRetrofitBaseBean and wraps one DataBean, which
 * owns the three lists; each list element is one of the nested static classes. Callers go through
 * getData() and then a list getter. No getter replaces a null list, so a missing list reaches the
 * caller as null. Many string getters pass their field through JPreditionUtils.checkNotEmpty
 * before returning it, while the setters store raw values.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MExtracurricularBean extends JRetrofitBaseBean {


    /**
     * Stays null until setData is called, and getData returns it unchanged, so callers must
     * null-check before reaching for any of the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenation calls DataBean.toString, which in turn calls toString on every list
        // element, so one call prints the whole tree; a null data prints as the text null.
        return "MExtracurricularBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Groups three independent lists; any one may be null or empty while the others are filled,
     * and nothing here links entries across lists.
     */
    public static class DataBean {

        @Override
        public String toString() {
            // Fields are printed in the order adUrls, resources, specialTopics; they are declared
            // below this method, which Java allows for field references inside method bodies.
            return "DataBean{" +
                    "adUrls=" + adUrls +
                    ", resources=" + resources +
                    ", specialTopics=" + specialTopics +
                    '}';
        }

        /**
         * All three lists start null and are stored by reference by their setters, so later
         * changes to a list the caller passed in show up through these getters.
         */
        private List<AdUrls> adUrls;
        private List<ResourcesBean> resources;
        private List<SpecialTopicsBean> specialTopics;

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        /**
         * Returns the stored list with no empty-list fallback, the same as getResources and
         * getAdUrls.
         */
        public List<SpecialTopicsBean> getSpecialTopics() {
            return specialTopics;
        }

        public void setSpecialTopics(List<SpecialTopicsBean> specialTopics) {
            this.specialTopics = specialTopics;
        }

        public List<AdUrls> getAdUrls() {
            return adUrls;
        }

        public void setAdUrls(List<AdUrls> adUrls) {
            this.adUrls = adUrls;
        }


        /**
         * Describes one special topic with six string fields; five of the getters pass their field
         * through checkNotEmpty, and getTopicName returns its field raw.
         */
        public static class SpecialTopicsBean {

            private String id;
            private String unitID;
            private String topicName;
            private String coverPath;
            private String category;
            private String categoryName;

            @Override
            public String toString() {
                return "SpecialTopicsBean{" +
                        "id='" + id + '\'' +
                        ", unitID='" + unitID + '\'' +
                        ", topicName='" + topicName + '\'' +
                        ", coverPath='" + coverPath + '\'' +
                        ", category='" + category + '\'' +
                        ", categoryName='" + categoryName + '\'' +
                        '}';
            }

            public String getId() {
                // Every read passes through checkNotEmpty while setId stores the raw value, so
                // toString, which prints the raw field, can show something different from what
                // getId returns.
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUnitID() {
                return JPreditionUtils.checkNotEmpty(unitID);
            }

            public void setUnitID(String unitID) {
                this.unitID = unitID;
            }

            public String getTopicName() {
                // Unlike the other getters in this class, returns the raw field, so a topic name
                // that was never set comes back as null.
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public String getCoverPath() {
                return JPreditionUtils.checkNotEmpty(coverPath);
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public String getCategory() {
                return JPreditionUtils.checkNotEmpty(category);
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getCategoryName() {
                return JPreditionUtils.checkNotEmpty(categoryName);
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }

        /**
         * Describes one resource with nine String fields and five int fields; eight of the String
         * getters go through checkNotEmpty, and getReleaseTime returns its field raw.
         */
        public static class ResourcesBean {

            private String id;
            private String customFileName;
            private String format;
            /**
             * This field and the four int fields after it are primitives, so a value that was
             * never set reads as 0, which cannot be told apart from a real zero.
             */
            private int size;
            private int browseNum;
            private int isPlusFine;
            private int isRecommend;
            private int resourcesType;
            private String filePath;
            private String imagePath;
            private String releaseTime;
            /**
             * Kept as a String although isPlusFine and isRecommend above are ints, so any test on
             * it must use string comparison rather than a numeric one.
             */
            private String isConverted;
            private String filePreview;
            private String type;

            @Override
            public String toString() {
                // Prints filePath right after size, not in declaration order; the concatenation
                // has to be extended by hand when a field is added.
                return "ResourcesBean{" +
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
                        ", isConverted='" + isConverted + '\'' +
                        ", filePreview='" + filePreview + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            public String getType() {
                // Passes through checkNotEmpty, while setType stores whatever it is given,
                // including null.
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
                // Returns the raw field; it is the only String getter in this class that skips
                // checkNotEmpty.
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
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
        }

        /**
         * Both getters return their raw fields with no checkNotEmpty call, so a picture or link
         * URL that was never set comes back as null.
         */
        public static class AdUrls {

            private String picUrl;
            private String linkUrl;

            @Override
            public String toString() {
                return "AdUrls{" +
                        "picUrl='" + picUrl + '\'' +
                        ", linkUrl='" + linkUrl + '\'' +
                        '}';
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
