/*
 * Holds a list of sort options, each a type code paired with a display name. Both getters pass
 * their field through JPreditionUtils.checkNotEmpty, while getData returns the list as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getSortCondition().
 */
public class SortConditionBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type;
        private String typeName;

        public String getType() {
            return JPreditionUtils.checkNotEmpty(type);
        }

        public String getTypeName() {
            return JPreditionUtils.checkNotEmpty(typeName);
        }
    }
}
