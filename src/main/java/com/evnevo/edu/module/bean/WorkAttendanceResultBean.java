package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class WorkAttendanceResultBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String attTime;
        private String state;
        private String stateType;

        public String getAttTime() {
            return JPreditionUtils.checkNotEmpty(attTime);
        }

        public String getState() {
            return JPreditionUtils.checkNotEmpty(state);
        }

        public String getStateType() {
            return JPreditionUtils.checkNotEmpty(stateType);
        }
    }
}
