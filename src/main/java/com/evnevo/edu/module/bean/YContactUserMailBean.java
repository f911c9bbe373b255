/*
 * Response bean whose data field is a single YMailListBean.GroupListBean.UserListBean, wrapped in
 * the shared JRetrofitBaseBean fields and returned as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class YContactUserMailBean extends JRetrofitBaseBean {
    private YMailListBean.GroupListBean.UserListBean data;

    public YMailListBean.GroupListBean.UserListBean getData() {
        return data;
    }

    public void setData(YMailListBean.GroupListBean.UserListBean data) {
        this.data = data;
    }
}
