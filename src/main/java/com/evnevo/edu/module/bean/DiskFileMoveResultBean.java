/*
 * Wraps a list of DiskFileBean entries as the data payload of a move result, alongside the
 * inherited error and message fields.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class DiskFileMoveResultBean extends JRetrofitBaseBean {
    private List<DiskFileBean> data;

    public List<DiskFileBean> getData() {
        return data;
    }

    public void setData(List<DiskFileBean> data) {
        this.data = data;
    }
}
