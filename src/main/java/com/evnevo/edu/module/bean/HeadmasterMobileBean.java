/*
 * Carries a single mobile string inside DataBean. getData returns null if data was never set, and
 * getMobile reads the string through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getHeadmasterMobile().
 */
public class HeadmasterMobileBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }
    }
}
