/*
 * Wraps a list of DiskFileBean entries as the data payload of a result; the list stays null until
 * set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class DiskDirFileBean extends JRetrofitBaseBean {

    private List<DiskFileBean> data;

    public List<DiskFileBean> getData() {
        return data;
    }

    public void setData(List<DiskFileBean> data) {
        this.data = data;
    }

}
