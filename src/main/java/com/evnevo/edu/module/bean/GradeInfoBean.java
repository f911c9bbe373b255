/*
 * Holds a list of grade entries, each with a code, a name, an id and an int index. DataBean
 * declares only a four-argument constructor, so Java adds no no-arg constructor for it.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchGrade().
 */
public class GradeInfoBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String gradeCode;
        private String gradeName;
        private String id;
        private int index;

        /**
         * The argument order is id, gradeName, index, gradeCode, which is not the field
         * declaration order. Passing the id and the name the other way round compiles without
         * error.
         */
        public DataBean(String id, String gradeName, int index, String gradeCode) {
            this.id = id;
            this.gradeName = gradeName;
            this.index = index;
            this.gradeCode = gradeCode;
        }

        public String getGradeCode() {
            return JPreditionUtils.checkNotEmpty(gradeCode);
        }

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public int getIndex() {
            return index;
        }
    }
}
