/*
 * Wraps the group-creation reply: data holds the new group's ID, name and integer type, plus an
 * empName and a userID. String getters return JPreditionUtils.checkNotEmpty of the field.
 * groupType is returned as stored and is 0 if absent, and data may be null.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.createIMGroup().
 */
public class CreateGroupResultBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String empName;
        private String groupID;
        private String groupName;
        private int groupType;
        private String userID;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getGroupID() {
            return JPreditionUtils.checkNotEmpty(groupID);
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public int getGroupType() {
            return groupType;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }
    }
}
