package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getNationEdu().
 */
public class NationEduBean extends JRetrofitBaseBean {

    public static class DataBean {

        public static class EduListBean {

            private String name;

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }
        }

        public static class NationListBean {

            private String name;

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }
        }
    }
}
