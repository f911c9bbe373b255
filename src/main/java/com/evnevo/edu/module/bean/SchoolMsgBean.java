/*
 * Carries a list of message summaries, each with a title, a type name, a creation string and three
 * ints (data type, new count, notice type). Strings go through JPreditionUtils.checkNotEmpty, and
 * the ints and the list are returned as stored, with no setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchSMMainPage2().
 */
public class SchoolMsgBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String createData;
        private int dataType;
        /**
         * newCount reads 0 when never assigned, the same value as a real count of zero.
         */
        private int newCount;
        private int noticeType;
        private String title;
        private String typeName;

        public String getCreateData() {
            return JPreditionUtils.checkNotEmpty(createData);
        }

        public int getDataType() {
            return dataType;
        }

        public int getNewCount() {
            return newCount;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getTitle() {
            return JPreditionUtils.checkNotEmpty(title);
        }

        public String getTypeName() {
            return JPreditionUtils.checkNotEmpty(typeName);
        }
    }
}
