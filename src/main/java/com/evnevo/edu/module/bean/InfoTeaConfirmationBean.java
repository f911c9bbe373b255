/*
 * Holds a list of people, each with a name, a user ID and an integer state. The string getters
 * pass through JPreditionUtils.checkNotEmpty, while getStateType returns the raw int.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getConfirmList().
 */
public class InfoTeaConfirmationBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    /**
     * Returns the list field itself, which is null when nothing has filled it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String empName;
        private int stateType;
        private String userID;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public int getStateType() {
            return stateType;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }
    }
}
