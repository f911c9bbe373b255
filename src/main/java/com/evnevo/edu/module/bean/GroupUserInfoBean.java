package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class GroupUserInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String announcement;
        private String groupName;
        private List<UsersBean> users;

        public String getAnnouncement() {
            return JPreditionUtils.checkNotEmpty(announcement);
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {

            private String photoPath;
            private String userID;
            private String userName;

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public String getUserName() {
                return JPreditionUtils.checkNotEmpty(userName);
            }
        }
    }
}
