package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getPrivacyRange().
 */
public class JPrivacyBean extends JRetrofitBaseBean {

    public static class DataBean {

        public static class RangesBean {

            private String description;
            private String name;

            public String getDescription() {
                return JPreditionUtils.checkNotEmpty(description);
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }
        }
    }
}
