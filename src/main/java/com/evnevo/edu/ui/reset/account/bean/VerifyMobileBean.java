/*
 * Holds the teacher id from a verify-mobile reply; getData has no null check, while the id goes
 * through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.ui.reset.account.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.verifyMobile().
 */
public class VerifyMobileBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String teacherID;

        public String getTeacherID() {
            return JPreditionUtils.checkNotEmpty(teacherID);
        }
    }
}
