/*
 * Adds a single comment object to the JRetrofitBaseBean response fields, reusing the nested
 * DtMemoryCommentBean type from JFriendsMemoryBean rather than a separate comment model.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class JEduMomentCommentResponseBean extends JRetrofitBaseBean {

    private JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean dtMemoryComment;

    public JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean getDtMemoryComment() {
        return dtMemoryComment;
    }

    public void setDtMemoryComment(JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean dtMemoryComment) {
        this.dtMemoryComment = dtMemoryComment;
    }


}
