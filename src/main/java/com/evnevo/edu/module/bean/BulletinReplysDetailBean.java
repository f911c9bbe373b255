/*
 * Holds the reply list and the not-read list for a notice under a single data object, alongside
 * the inherited result fields.
 */
package com.evnevo.edu.module.bean;

import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

/**
 * 公告回复和未读名单Bean
 */

public class BulletinReplysDetailBean extends JRetrofitBaseBean  {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists reuse element types nested in YNoticeDetails.DataBean, so changes to those
         * nested classes change what this bean can hold; either list stays null if never set.
         */
        private List<YNoticeDetails.DataBean.ReplysBean> replys;
        private List<YNoticeDetails.DataBean.NotReadsBean> notReads;

        public List<YNoticeDetails.DataBean.ReplysBean> getReplys() {
            return replys;
        }

        public void setReplys(List<YNoticeDetails.DataBean.ReplysBean> replys) {
            this.replys = replys;
        }

        public List<YNoticeDetails.DataBean.NotReadsBean> getNotReads() {
            return notReads;
        }

        public void setNotReads(List<YNoticeDetails.DataBean.NotReadsBean> notReads) {
            this.notReads = notReads;
        }
    }
}
