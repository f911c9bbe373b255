/*
 * Holds the list of leave types as ID and name pairs, both read through
 * JPreditionUtils.checkNotEmpty. The list getter returns the field itself and can give null.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getLeaveType().
 */
public class LeaveTypeBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }
    }
}
