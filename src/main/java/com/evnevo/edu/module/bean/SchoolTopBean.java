/*
 * Holds a list of DataBean groups, each pairing one pushTime with a list of ContentsBean items
 * that have an id, title, cover and url. Every String getter in the nested types passes its value
 * through JPreditionUtils.checkNotEmpty, while the list getters return the stored lists by
 * reference, null when never set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class SchoolTopBean extends JRetrofitBaseBean {

    /**
     * Defaults to null; callers that iterate it need a null check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of content items that share a single pushTime value.
     */
    public static class DataBean {

        private String pushTime;
        private List<ContentsBean> contents;

        public String getPushTime() {
            return JPreditionUtils.checkNotEmpty(pushTime);
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this bean.
         */
        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        /**
         * One content entry; all four String getters route through checkNotEmpty, and the setters
         * store values unchanged.
         */
        public static class ContentsBean {

            private String id;
            private String title;
            private String cover;
            private String url;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return JPreditionUtils.checkNotEmpty(title);
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return JPreditionUtils.checkNotEmpty(cover);
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUrl() {
                return JPreditionUtils.checkNotEmpty(url);
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
