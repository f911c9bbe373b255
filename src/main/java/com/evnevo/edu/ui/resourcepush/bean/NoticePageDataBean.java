/*
 * Wraps one notice: its content text and integralRuleUrl, both returned through
 * JPreditionUtils.checkNotEmpty rather than as stored.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getNoticePageData().
 */
public class NoticePageDataBean extends JRetrofitBaseBean {

    /**
     * getData returns this object as stored, without the check that the string getters apply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String integralRuleUrl;

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public String getIntegralRuleUrl() {
            return JPreditionUtils.checkNotEmpty(integralRuleUrl);
        }
    }
}
