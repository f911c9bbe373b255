package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class SptTopicBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coverPath;
        private String demandNum;
        private String empName;
        private String id;
        private String remark;
        private String topicName;

        public String getCoverPath() {
            return JPreditionUtils.checkNotEmpty(coverPath);
        }

        public String getDemandNum() {
            return JPreditionUtils.checkNotEmpty(demandNum);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getRemark() {
            return JPreditionUtils.checkNotEmpty(remark);
        }

        public String getTopicName() {
            return JPreditionUtils.checkNotEmpty(topicName);
        }
    }
}
