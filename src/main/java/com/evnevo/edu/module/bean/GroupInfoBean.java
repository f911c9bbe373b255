/*
 * Holds a list of group rows, each with id, name, empName and userID strings and an int groupType.
 * The strings are read through JPreditionUtils.checkNotEmpty, while groupType is returned raw and
 * is 0 if never set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getIMGroupList().
 */
public class GroupInfoBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String empName;
        /**
         * As a primitive int, groupType cannot tell an unset value apart from 0.
         */
        private int groupType;
        private String id;
        private String name;
        private String userID;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public int getGroupType() {
            return groupType;
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }
    }
}
