/*
 * Adds no fields to JRetrofitBaseBean, and its nested DataBean is empty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.getdepartment().
 */
public class DepartmentBean extends JRetrofitBaseBean {

    public static class DataBean {
    }
}
