/*
 * Carries a list of group entries, each with an id, name, type, class base id and member count,
 * and the same shape serves both calls named in the class comment. String getters go through
 * JPreditionUtils.checkNotEmpty, while getUserCount and getData return stored values directly.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.noticeAddresList() and JRetrofitApi.searchShareContacts().
 */
public class NoticeAddressBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String classBaseID;
        private String groupName;
        private String groupType;
        private String id;
        /**
         * Plain int count that reads 0 when never assigned, so a missing count and a count of zero
         * look the same.
         */
        private int userCount;

        public String getClassBaseID() {
            return JPreditionUtils.checkNotEmpty(classBaseID);
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public String getGroupType() {
            return JPreditionUtils.checkNotEmpty(groupType);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
