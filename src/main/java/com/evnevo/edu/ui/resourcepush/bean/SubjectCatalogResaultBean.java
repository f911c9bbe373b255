/*
 * Response wrapper whose data field holds a list of the SubjectBean type nested inside
 * StuPageDefaultDataBean.DataBean.GradeDataBean, with plain get and set.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class SubjectCatalogResaultBean extends JRetrofitBaseBean {

    private List<StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean> data;

    public List<StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean> getData() {
        return data;
    }

    public void setData(List<StuPageDefaultDataBean.DataBean.GradeDataBean.SubjectBean> data) {
        this.data = data;
    }
}
