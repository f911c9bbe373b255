/*
 * Holds one month's attendance figures: a late block and a leave-early block, plus two plain lists
 * of strings. Each block is a list of date and detail entries with a total-minutes string. Both
 * blocks reuse LateLeaveListBean for their entries, so a change to that class affects both. Object
 * and list getters return their fields raw, while string getters pass through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchMonthlyStatistics().
 */
public class MonthlyStatisticsBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private LateBean late;
        private LeaveEarlyBean leaveEarly;
        /**
         * Entries are bare strings with no structure defined here. Both lists are returned
         * directly and can be null.
         */
        private List<String> missingCardList;
        private List<String> workList;

        public LateBean getLate() {
            return late;
        }

        public LeaveEarlyBean getLeaveEarly() {
            return leaveEarly;
        }

        public List<String> getMissingCardList() {
            return missingCardList;
        }

        public List<String> getWorkList() {
            return workList;
        }

        public static class LateLeaveListBean {

            private String date;
            private String detail;

            public String getDate() {
                return JPreditionUtils.checkNotEmpty(date);
            }

            public String getDetail() {
                return JPreditionUtils.checkNotEmpty(detail);
            }
        }

        public static class LateBean {

            private List<LateLeaveListBean> lateList;
            /**
             * totalMinutes is a string, so a caller summing or comparing minutes must parse it
             * first.
             */
            private String totalMinutes;

            public List<LateLeaveListBean> getLateList() {
                return lateList;
            }

            public String getTotalMinutes() {
                return JPreditionUtils.checkNotEmpty(totalMinutes);
            }
        }

        public static class LeaveEarlyBean {

            private List<LateLeaveListBean> leaveEarlyList;
            private String totalMinutes;

            public List<LateLeaveListBean> getLeaveEarlyList() {
                return leaveEarlyList;
            }

            public String getTotalMinutes() {
                return JPreditionUtils.checkNotEmpty(totalMinutes);
            }
        }
    }
}
