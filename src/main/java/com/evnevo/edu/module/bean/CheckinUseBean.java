/*
 * Holds a list of check-in entries from a server reply, each with an address, name, radius,
 * default and disabled flags, and a list of start and end times. All these values, including the
 * radius and the flags, are strings. Each string getter returns JPreditionUtils.checkNotEmpty of
 * its field, while the lists are returned as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getCheeck().
 */
public class CheckinUseBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        private String id;
        private String isDefault;
        private String isDisable;
        private String name;
        /**
         * radius is kept as a string, so callers that need a number must parse it.
         */
        private String radius;
        /**
         * Null when the reply omits it; getTimeList returns it unchanged.
         */
        private List<TimeListBean> timeList;

        public String getAddress() {
            return JPreditionUtils.checkNotEmpty(address);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getIsDefault() {
            return JPreditionUtils.checkNotEmpty(isDefault);
        }

        public String getIsDisable() {
            return JPreditionUtils.checkNotEmpty(isDisable);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public String getRadius() {
            return JPreditionUtils.checkNotEmpty(radius);
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public static class TimeListBean {

            private String endTime;
            private String startTime;

            public String getEndTime() {
                return JPreditionUtils.checkNotEmpty(endTime);
            }

            public String getStartTime() {
                return JPreditionUtils.checkNotEmpty(startTime);
            }
        }
    }
}
