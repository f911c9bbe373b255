/*
 * Holds a list of preset leave reasons, each a single reason String read through
 * JPreditionUtils.checkNotEmpty, while getData returns the list as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getUsualReason().
 */
public class UsualLeaveReasonBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String reason;

        public String getReason() {
            return JPreditionUtils.checkNotEmpty(reason);
        }
    }
}
