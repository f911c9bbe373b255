/*
 * Holds the list of people in a verify-identify reply, each with class name, code, name, gender
 * and user id, plus a hasSelected flag that the app can change. The string getters go through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.ui.reset.account.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.verifyIdentify().
 */
public class VerifyIdentifyBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String className;
        private String code;
        private String empName;
        private String gender;
        /**
         * The only field with a setter, so a selection can be marked on the bean itself; it is
         * false unless the reply or a setter call sets it.
         */
        private boolean hasSelected;
        private String userID;

        public String getClassName() {
            return JPreditionUtils.checkNotEmpty(className);
        }

        public String getCode() {
            return JPreditionUtils.checkNotEmpty(code);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getGender() {
            return JPreditionUtils.checkNotEmpty(gender);
        }

        public boolean isHasSelected() {
            return hasSelected;
        }

        public void setHasSelected(boolean hasSelected) {
            this.hasSelected = hasSelected;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }
    }
}
