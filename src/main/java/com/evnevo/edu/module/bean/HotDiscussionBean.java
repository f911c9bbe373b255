/*
 * Carries one DataBean with two lists: adhod entries that each hold a single URL, and specialTopic
 * entries with an id, name, demand count, creation date, remark, cover URL and price. The toString
 * methods nest, so printing the outer bean prints every element of both lists. All String getters
 * in the nested beans pass their field through JPreditionUtils.checkNotEmpty, while every toString
 * uses the raw fields.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class HotDiscussionBean extends JRetrofitBaseBean {

    private DataBean data;


    /**
     * error and message are not declared here, so they come from JRetrofitBaseBean; they are
     * printed before data.
     */
    @Override
    public String toString() {
        return "HotDiscussionBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both lists are null until their setters are called, and each getter returns the stored
         * list object itself.
         */
        private List<AdhodBean> adhod;

        private List<SpecialTopicBean> specialTopic;


        /**
         * Printing each list calls the toString of every AdhodBean or SpecialTopicBean element,
         * and a null list prints as "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "adhod=" + adhod +
                    ", specialTopic=" + specialTopic +
                    '}';
        }

        public List<AdhodBean> getAdhod() {
            return adhod;
        }

        public void setAdhod(List<AdhodBean> adhod) {
            this.adhod = adhod;
        }

        public List<SpecialTopicBean> getSpecialTopic() {
            return specialTopic;
        }

        public void setSpecialTopic(List<SpecialTopicBean> specialTopic) {
            this.specialTopic = specialTopic;
        }

        public static class SpecialTopicBean {

            private String specialTopicID;
            private String specialTopicName;
            /**
             * demandNum is held as a String, not a number, so any arithmetic on it needs parsing
             * by the caller.
             */
            private String demandNum;
            private String createDate;
            private String remark;
            private String coverUrl;
            /**
             * price is also a String; getPrice returns it through JPreditionUtils.checkNotEmpty,
             * while toString shows the raw value.
             */
            private String price;

            /**
             * Uses raw fields, so an unset field appears as null here even though its getter
             * passes through JPreditionUtils.checkNotEmpty.
             */
            @Override
            public String toString() {
                return "SpecialTopicBean{" +
                        "specialTopicID='" + specialTopicID + '\'' +
                        ", specialTopicName='" + specialTopicName + '\'' +
                        ", demandNum='" + demandNum + '\'' +
                        ", createDate='" + createDate + '\'' +
                        ", remark='" + remark + '\'' +
                        ", coverUrl='" + coverUrl + '\'' +
                        ", price='" + price + '\'' +
                        '}';
            }

            public String getPrice() {
                return JPreditionUtils.checkNotEmpty(price);
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSpecialTopicID() {
                return JPreditionUtils.checkNotEmpty(specialTopicID);
            }

            public void setSpecialTopicID(String specialTopicID) {
                this.specialTopicID = specialTopicID;
            }

            public String getSpecialTopicName() {
                return JPreditionUtils.checkNotEmpty(specialTopicName);
            }

            public void setSpecialTopicName(String specialTopicName) {
                this.specialTopicName = specialTopicName;
            }

            public String getDemandNum() {
                return JPreditionUtils.checkNotEmpty(demandNum);
            }

            public void setDemandNum(String demandNum) {
                this.demandNum = demandNum;
            }

            public String getCreateDate() {
                return JPreditionUtils.checkNotEmpty(createDate);
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getRemark() {
                return JPreditionUtils.checkNotEmpty(remark);
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCoverUrl() {
                return JPreditionUtils.checkNotEmpty(coverUrl);
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }

        /**
         * Wraps a single URL string; getAdhodUrl applies JPreditionUtils.checkNotEmpty and
         * toString prints the raw value.
         */
        public static class AdhodBean {

            private String adhodUrl;

            @Override
            public String toString() {
                return "AdhodBean{" +
                        "adhodUrl='" + adhodUrl + '\'' +
                        '}';
            }

            public String getAdhodUrl() {
                return JPreditionUtils.checkNotEmpty(adhodUrl);
            }

            public void setAdhodUrl(String adhodUrl) {
                this.adhodUrl = adhodUrl;
            }
        }
    }
}
