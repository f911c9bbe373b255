/*
 * Holds the guardian-password answer as an int in DataBean rather than a boolean. The int is 0 if
 * never set, and callers compare the number themselves.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.checkHasGuardianPassword().
 */
public class GetParentsHasPwdBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int hasGuardianPassword;

        public int getHasGuardianPassword() {
            return hasGuardianPassword;
        }

        public void setHasGuardianPassword(int hasGuardianPassword) {
            this.hasGuardianPassword = hasGuardianPassword;
        }
    }
}
