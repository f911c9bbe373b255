package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

/**
 * Reply of JRetrofitApi.fetchGrowUpHistory(): the user's growth records, newest first as the
 * server sends them.
 */
public class GrowUpHistoryBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record: height and weight as typed, the photo's url, and the date it was saved.
     */
    public static class DataBean {
        private String id;
        private String height;
        private String weight;
        private String photoPath;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
