/*
 * Wraps a single int hasRight in a DataBean with no setter. The int reads 0 if never assigned, and
 * getData returns null if the payload was never filled.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.checkRight().
 */
public class SchoolNoticeRightBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int hasRight;

        public int getHasRight() {
            return hasRight;
        }
    }
}
