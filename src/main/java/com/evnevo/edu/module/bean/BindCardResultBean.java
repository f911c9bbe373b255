/*
 * Wraps the bind-card reply: a nested data object whose only value is the integer oneCardState,
 * with data staying null if the reply has none.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.bindCard().
 */
public class BindCardResultBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int oneCardState;

        public int getOneCardState() {
            return oneCardState;
        }
    }
}
