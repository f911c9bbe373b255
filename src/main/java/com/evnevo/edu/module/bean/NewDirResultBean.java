/*
 * Result bean that adds a single DiskFileBean as data to the fields inherited from
 * JRetrofitBaseBean; data stays null until set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * 创建文件夹
 */
public class NewDirResultBean extends JRetrofitBaseBean {

    private DiskFileBean data;

    public DiskFileBean getData() {
        return data;
    }

    public void setData(DiskFileBean data) {
        this.data = data;
    }
}
