/*
 * Response wrapper whose data field holds a list of StuPageDefaultDataBean.DataBean.GradeDataBean
 * entries, with plain get and set.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class GradeResaultData extends JRetrofitBaseBean{

    private List<StuPageDefaultDataBean.DataBean.GradeDataBean> data;

    public List<StuPageDefaultDataBean.DataBean.GradeDataBean> getData() {
        return data;
    }

    public void setData(List<StuPageDefaultDataBean.DataBean.GradeDataBean> data) {
        this.data = data;
    }
}
