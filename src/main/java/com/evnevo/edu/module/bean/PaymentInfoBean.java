/*
 * Wraps one DataBean with a project name and a pay end date, both kept as Strings and read through
 * JPreditionUtils.checkNotEmpty; no field has a setter, and no date parsing happens here.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.searchSuccessData().
 */
public class PaymentInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String payEndDate;
        private String projectName;

        public String getPayEndDate() {
            return JPreditionUtils.checkNotEmpty(payEndDate);
        }

        public String getProjectName() {
            return JPreditionUtils.checkNotEmpty(projectName);
        }
    }
}
