/*
 * Wraps one object with a sign-in and a sign-out time string, each read through
 * JPreditionUtils.checkNotEmpty; there are no setters, so the values are only those in the parsed
 * reply.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.searchNonWorkAttLog().
 */
public class NonWorkAttendanceLogBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String signInTime;
        private String signOutTime;

        public String getSignInTime() {
            return JPreditionUtils.checkNotEmpty(signInTime);
        }

        public String getSignOutTime() {
            return JPreditionUtils.checkNotEmpty(signOutTime);
        }
    }
}
