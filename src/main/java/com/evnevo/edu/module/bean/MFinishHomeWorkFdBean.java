/*
 * Holds a comments string, an isApproved int and two lists of
 * JHomeWorkDetailsBean.DataBean.RsListBean entries, on top of whatever JRetrofitBaseBean provides.
 * getCommentRs is the only list getter here that never returns null.
 */
package com.evnevo.edu.module.bean;

import com.google.common.collect.Lists;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MFinishHomeWorkFdBean extends JRetrofitBaseBean {


    private List<JHomeWorkDetailsBean.DataBean.RsListBean> commentRs;
    private String comments;
    private int isApproved;
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList;

    public String getComments() {
        return JPreditionUtils.checkNotEmpty(comments);
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public List<JHomeWorkDetailsBean.DataBean.RsListBean> getRsList() {
        // Unlike getCommentRs, returns null when no list was set.
        return rsList;
    }

    public void setRsList(List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList) {
        this.rsList = rsList;
    }

    public List<JHomeWorkDetailsBean.DataBean.RsListBean> getCommentRs() {
        // When commentRs is null, builds a new empty ArrayList on every call, so items added to
        // that returned list are not kept; a list has to be stored with setCommentRs first.
        return commentRs == null ? Lists.<JHomeWorkDetailsBean.DataBean.RsListBean>newArrayList() : commentRs;
    }

    public void setCommentRs(List<JHomeWorkDetailsBean.DataBean.RsListBean> commentRs) {
        this.commentRs = commentRs;
    }
}
