/*
 * Result bean whose data is a single reply entry of the type nested in YNoticeDetails, on top of
 * the fields from JRetrofitBaseBean.
 */
package com.evnevo.edu.module.bean;

import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class ReplyNoticeResultBean extends JRetrofitBaseBean {

    /**
     * Package-private, so classes in this package can read and set it without the accessors below.
     */
    YNoticeDetails.DataBean.ReplysBean data;

    public YNoticeDetails.DataBean.ReplysBean getData() {
        return data;
    }

    public void setData(YNoticeDetails.DataBean.ReplysBean data) {
        this.data = data;
    }
}
