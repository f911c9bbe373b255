/*
 * Holds attendance anomalies grouped by date. Each DataBean has a date String and a list of
 * AbnormalDatas, each naming an employee, a time and a type name. All scalar fields are Strings
 * read through JPreditionUtils.checkNotEmpty, the lists come back as stored, and the class has no
 * setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchAttAnomaly().
 */
public class UnusualAttendanceBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<AbnormalDatas> abnormalDatas;
        private String date;

        public List<AbnormalDatas> getAbnormalDatas() {
            return abnormalDatas;
        }

        public String getDate() {
            return JPreditionUtils.checkNotEmpty(date);
        }

        public static class AbnormalDatas {

            private String empName;
            private String time;
            private String typeName;

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public String getTime() {
                return JPreditionUtils.checkNotEmpty(time);
            }

            public String getTypeName() {
                return JPreditionUtils.checkNotEmpty(typeName);
            }
        }
    }
}
