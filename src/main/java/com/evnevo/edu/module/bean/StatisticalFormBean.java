/*
 * Holds a statistical report: one DataBean with a report-wide totalPrice and a list of ItemsBean
 * rows, each with its own count, unit price and totalPrice. Every figure is kept as a String
 * rather than a number, so any arithmetic on them needs parsing first.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getStatisticalReport().
 */
public class StatisticalFormBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        /**
         * The report total is stored beside the per-row totals in ItemsBean, and nothing in this
         * class recomputes it from the rows.
         */
        private String totalPrice;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getTotalPrice() {
            return JPreditionUtils.checkNotEmpty(totalPrice);
        }

        public static class ItemsBean {

            private String count;
            private String itemName;
            private String itemPrice;
            private String totalPrice;

            public String getCount() {
                return JPreditionUtils.checkNotEmpty(count);
            }

            public String getItemName() {
                return JPreditionUtils.checkNotEmpty(itemName);
            }

            public String getItemPrice() {
                return JPreditionUtils.checkNotEmpty(itemPrice);
            }

            public String getTotalPrice() {
                return JPreditionUtils.checkNotEmpty(totalPrice);
            }
        }
    }
}
