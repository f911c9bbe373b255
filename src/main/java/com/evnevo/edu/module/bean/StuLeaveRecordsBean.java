/*
 * Holds a list of student leave records, each with an id, type, reason, creation date and
 * start/end date-times as Strings, plus an int state. state is the only field with a setter, so a
 * record's status can be changed in place while the other fields stay as received.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchStuLeaveRecords().
 */
public class StuLeaveRecordsBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String createDate;
        private String endDateTime;
        private String id;
        private String leaveReason;
        private String leaveType;
        private String startDateTime;
        /**
         * state is an int with no named constants in this class, and an unset value stays 0.
         */
        private int state;

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getEndDateTime() {
            return JPreditionUtils.checkNotEmpty(endDateTime);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getLeaveReason() {
            return JPreditionUtils.checkNotEmpty(leaveReason);
        }

        public String getLeaveType() {
            return JPreditionUtils.checkNotEmpty(leaveType);
        }

        public String getStartDateTime() {
            return JPreditionUtils.checkNotEmpty(startDateTime);
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
