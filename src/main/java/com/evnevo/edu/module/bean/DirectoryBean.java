/*
 * Wraps a single DiskFileBean as the data payload of a result, alongside the inherited status
 * fields.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class DirectoryBean extends JRetrofitBaseBean {
    private DiskFileBean data;

    public DiskFileBean getData() {
        return data;
    }

    public void setData(DiskFileBean data) {
        this.data = data;
    }
}
