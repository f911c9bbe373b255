package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class GradeBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String gradeName;
        private String id;
        private boolean currentGrade;

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public boolean isCurrentGrade() {
            return currentGrade;
        }
    }
}
