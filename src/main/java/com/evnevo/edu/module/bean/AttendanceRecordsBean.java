/*
 * Carries a list of attendance entries, each with a date, an enter time and a leave time kept as
 * strings.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class AttendanceRecordsBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every getter passes its field through JPreditionUtils.checkNotEmpty, so callers get that
     * method's result rather than the raw stored string; no parsing of the date or times happens
     * here.
     */
    public static class DataBean {
        private String date;
        private String enterTime;
        private String leaveTime;

        public String getDate() {
            return JPreditionUtils.checkNotEmpty(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEnterTime() {
            return JPreditionUtils.checkNotEmpty(enterTime);
        }

        public void setEnterTime(String enterTime) {
            this.enterTime = enterTime;
        }

        public String getLeaveTime() {
            return JPreditionUtils.checkNotEmpty(leaveTime);
        }

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }
    }
}
