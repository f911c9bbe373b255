/*
 * Carries a list of receipt entries. Each entry has text, a creation date, a committed int, a list
 * of items, a myFeedback list and a list typed as JHomeWorkDetailsBean.DataBean.RsListBean.
 * isCommited, myFeedback and remark can be changed after parsing, while the other fields stay as
 * built. String getters go through JPreditionUtils.checkNotEmpty, and ints and lists are returned
 * as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchReceipt().
 */
public class ReceiptBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String createDate;
        private int isCommited;
        private List<ItemsBean> items;
        /**
         * items and myFeedback share the ItemsBean type, so an entry taken from items can be
         * placed in a list passed to setMyFeedback without conversion.
         */
        private List<ItemsBean> myFeedback;
        /**
         * rsList reuses a nested type from JHomeWorkDetailsBean, so any change to that class
         * changes what this list holds.
         */
        private List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList;
        private int statisticsType;
        private String remark;

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public int getIsCommited() {
            return isCommited;
        }

        public void setIsCommited(int isCommited) {
            this.isCommited = isCommited;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public List<ItemsBean> getMyFeedback() {
            return myFeedback;
        }

        public void setMyFeedback(List<ItemsBean> myFeedback) {
            this.myFeedback = myFeedback;
        }

        public List<JHomeWorkDetailsBean.DataBean.RsListBean> getRsList() {
            return rsList;
        }

        public int getStatisticsType() {
            return statisticsType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class ItemsBean {

            private String id;
            private String itemName;
            /**
             * price is a String, so summing prices across items needs each value parsed first.
             */
            private String price;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getItemName() {
                return JPreditionUtils.checkNotEmpty(itemName);
            }

            public String getPrice() {
                return JPreditionUtils.checkNotEmpty(price);
            }
        }
    }
}
