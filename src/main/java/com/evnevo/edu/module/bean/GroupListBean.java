package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class GroupListBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupID;
        private String groupName;
        private String userCount;
        private String userDatas;

        public String getGroupID() {
            return JPreditionUtils.checkNotEmpty(groupID);
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getUserCount() {
            return JPreditionUtils.checkNotEmpty(userCount);
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getUserDatas() {
            return JPreditionUtils.checkNotEmpty(userDatas);
        }

        public void setUserDatas(String userDatas) {
            this.userDatas = userDatas;
        }
    }
}
