/*
 * Wraps one reply entry as data, reusing the ReplysBean type nested in
 * DynamicFeedbackDetailBean.DataBean, alongside the inherited error and message fields.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class FeedBackResult extends JRetrofitBaseBean{

    private DynamicFeedbackDetailBean.DataBean.ReplysBean data;

    public DynamicFeedbackDetailBean.DataBean.ReplysBean getData() {
        return data;
    }

    public void setData(DynamicFeedbackDetailBean.DataBean.ReplysBean data) {
        this.data = data;
    }

}
