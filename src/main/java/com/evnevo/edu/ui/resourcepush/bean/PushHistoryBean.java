package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchPushRecords(): one page of the teacher's pushes, newest first. A
 * record holds what the push sent (its files and the groups they went to, named as in
 * SubmitPushBean) and when.
 */
public class PushHistoryBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pushDate;
        private List<GroupsBean> groups;
        private List<FilesBean> files;

        public String getPushDate() {
            return JPreditionUtils.checkNotEmpty(pushDate);
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        /**
         * A class or group the push went to.
         */
        public static class GroupsBean {

            private String name;

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }
        }

        /**
         * A pushed resource.
         */
        public static class FilesBean {

            private String customFileName;
            private String fileImgPath;

            public String getCustomFileName() {
                return JPreditionUtils.checkNotEmpty(customFileName);
            }

            public String getFileImgPath() {
                return JPreditionUtils.checkNotEmpty(fileImgPath);
            }
        }
    }
}
