package com.zallalin.demo.schoolletter.activity.entity;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getISendNotify().
 */
public class JISendNotify extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String createDate;
        private String id;
        private String readCount;
        private String title;

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getReadCount() {
            return JPreditionUtils.checkNotEmpty(readCount);
        }

        public String getTitle() {
            return JPreditionUtils.checkNotEmpty(title);
        }
    }
}
