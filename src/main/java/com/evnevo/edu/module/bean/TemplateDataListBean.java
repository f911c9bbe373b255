/*
 * Wraps a list of TemplateDataBean items together with the shared JRetrofitBaseBean fields; data
 * stays null when never set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class TemplateDataListBean extends JRetrofitBaseBean {
    private List<TemplateDataBean> data;

    public List<TemplateDataBean> getData() {
        return data;
    }

    public void setData(List<TemplateDataBean> data) {
        this.data = data;
    }
}
