/*
 * Holds the data part of a reply with a contact mobile number, a qq value and a qq type; the
 * string getters pass the raw fields through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.ui.reset.account.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getCustomerServiceData().
 */
public class CustomerServiceDataBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;
        private String qq;
        /**
         * Read as given, with no check; as a primitive it is 0 when the reply does not set it.
         */
        private int qqType;

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        public String getQq() {
            return JPreditionUtils.checkNotEmpty(qq);
        }

        public int getQqType() {
            return qqType;
        }
    }
}
