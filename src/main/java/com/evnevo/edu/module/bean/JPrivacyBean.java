/*
 * Wraps a list of privacy ranges, each a name with a description, inside a data object. The object
 * and list getters return their fields directly and can give null at either level, while the
 * string getters go through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getPrivacyRange().
 */
public class JPrivacyBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RangesBean> ranges;

        public List<RangesBean> getRanges() {
            return ranges;
        }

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
