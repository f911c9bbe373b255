/*
 * Holds a cover, a description and a list of items, each with a title, content and icon. All are
 * read-only strings passed through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchOneCardBaseData().
 */
public class MetroCardBaseDataBean extends JRetrofitBaseBean {

    private DataBean data;

    /**
     * Returns the data object directly; it is null when nothing has set it.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cover;
        private String decription;
        private List<ItemsBean> items;

        public String getCover() {
            return JPreditionUtils.checkNotEmpty(cover);
        }

        public String getDecription() {
            return JPreditionUtils.checkNotEmpty(decription);
        }

        /**
         * Returns the item list directly, not a copy, so it can be null and callers must check it
         * before iterating.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String content;
            private String icon;
            private String title;

            public String getContent() {
                return JPreditionUtils.checkNotEmpty(content);
            }

            public String getIcon() {
                return JPreditionUtils.checkNotEmpty(icon);
            }

            public String getTitle() {
                return JPreditionUtils.checkNotEmpty(title);
            }
        }
    }
}
