/*
 * Holds two option lists, nations and education levels, each entry an ID and a name read through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getNationEdu().
 */
public class NationEduBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<NationListBean> nationList;
        private List<EduListBean> eduList;

        /**
         * Both list getters return the fields themselves, without a copy, and either can be null.
         */
        public List<NationListBean> getNationList() {
            return nationList;
        }

        public List<EduListBean> getEduList() {
            return eduList;
        }

        /**
         * EduListBean and NationListBean have the same shape but are separate classes, so an entry
         * of one cannot be used where the other is expected.
         */
        public static class EduListBean {

            private String id;
            private String name;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }
        }

        public static class NationListBean {

            private String id;
            private String name;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }
        }
    }
}
