/*
 * Holds an attendance calendar response: besides the base fields from JRetrofitBaseBean, its data
 * splits days into a list of normal dates and a list of abnormal dates, each given as strings.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

/**
 * 日历考勤状态
 */
public class MonthCalendarStatusBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Getters return the stored lists themselves, so either may be null if never set, and changes
     * a caller makes affect this object.
     */
    public static class DataBean {

        private List<String> nomalDateList;//正常天数
        private List<String> abnomalDateList;//异常天数

        public List<String> getNomalDateList() {
            return nomalDateList;
        }

        public void setNomalDateList(List<String> nomalDateList) {
            this.nomalDateList = nomalDateList;
        }

        public List<String> getAbnomalDateList() {
            return abnomalDateList;
        }

        public void setAbnomalDateList(List<String> abnomalDateList) {
            this.abnomalDateList = abnomalDateList;
        }
    }
}
