/*
 * Gson fills this from the attendance save reply: one data object with a long time value, a state
 * text that is read through JPreditionUtils.checkNotEmpty, and an integer state type.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.fetchWorkAttendanceSaveResult().
 */
public class WorkAttendanceResultBean extends JRetrofitBaseBean {

    /**
     * Gson leaves this null when the reply has no data key, and getData returns it unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long attTime;
        private String state;
        private int stateType;

        public long getAttTime() {
            return attTime;
        }

        public String getState() {
            return JPreditionUtils.checkNotEmpty(state);
        }

        public int getStateType() {
            return stateType;
        }
    }
}
