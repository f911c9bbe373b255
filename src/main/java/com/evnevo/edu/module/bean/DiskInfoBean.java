/*
 * Wraps the reply's data object, which carries two long counters, total and used. Both are
 * read-only here, since no setters exist.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.getDist().
 */
public class DiskInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long total;
        private long used;

        public long getTotal() {
            return total;
        }

        public long getUsed() {
            return used;
        }
    }
}
