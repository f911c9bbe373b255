/*
 * Holds two int settings, defaultOption and isShowOption, inside a data object, with no setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.getSendMessageSetting().
 */
public class MessageSettingBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both are ints, so a missing value reads as 0; this class gives no meaning to either
         * number.
         */
        private int defaultOption;
        private int isShowOption;

        public int getDefaultOption() {
            return defaultOption;
        }

        public int getIsShowOption() {
            return isShowOption;
        }
    }
}
