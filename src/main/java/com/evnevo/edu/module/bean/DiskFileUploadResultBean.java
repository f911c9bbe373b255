/*
 * Wraps one DiskFileBean as data, extending JSimpleResultBean instead of JRetrofitBaseBean like
 * its sibling beans.
 */
package com.evnevo.edu.module.bean;

public class DiskFileUploadResultBean extends JSimpleResultBean {
    private DiskFileBean data;

    public DiskFileBean getData() {
        return data;
    }

    public void setData(DiskFileBean data) {
        this.data = data;
    }
}
