/*
 * Carries share results as a data object with a newCount integer and a list of shared DiskFileBean
 * entries; newCount is 0 when never set, and shareFiles stays null until set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class DiskShareBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int newCount;
        private List<DiskFileBean> shareFiles;

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public List<DiskFileBean> getShareFiles() {
            return shareFiles;
        }

        public void setShareFiles(List<DiskFileBean> shareFiles) {
            this.shareFiles = shareFiles;
        }
    }


}
