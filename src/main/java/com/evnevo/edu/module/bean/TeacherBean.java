/*
 * Holds a list of teachers, each a Serializable DataBean with a name and a user id. Both fields
 * have setters as well as getters wrapped in checkNotEmpty, so an entry can also be built or
 * adjusted on the client and passed whole as a Serializable extra.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of JRetrofitApi.getTecherList().
 */
public class TeacherBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String empName;
        private String userID;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
