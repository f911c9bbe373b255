/*
 * Wraps the net-disk check reply: a nested data object holding one integer, right, which stays 0
 * if absent, while data itself may be null.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.checkNetDiskRight().
 */
public class CheckNetDiskBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int right;

        public int getRight() {
            return right;
        }
    }
}
