/*
 * Holds a reply that lists schools as pairs of unit id and name; both string getters go through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.ui.reset.account.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchAllSchool().
 */
public class SchoolDataBean extends JRetrofitBaseBean {

    /**
     * Returned without a null check, so callers must handle a missing list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String unitID;
        private String unitName;

        public String getUnitID() {
            return JPreditionUtils.checkNotEmpty(unitID);
        }

        public String getUnitName() {
            return JPreditionUtils.checkNotEmpty(unitName);
        }
    }
}
