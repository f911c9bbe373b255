/*
 * Response bean holding a list of HomeworkDetailBean.DataBean.FdListBean entries and an int
 * isApproved; it adds only getters and setters to JRetrofitBaseBean.
 */
package com.evnevo.edu.ui.homework_submit.nav;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class ApprovalHWDetailBean extends JRetrofitBaseBean {


    List<HomeworkDetailBean.DataBean.FdListBean> fdList;
    int isApproved;

    public List<HomeworkDetailBean.DataBean.FdListBean> getFdList() {
        return fdList;
    }

    public void setFdList(List<HomeworkDetailBean.DataBean.FdListBean> fdList) {
        this.fdList = fdList;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }
}
