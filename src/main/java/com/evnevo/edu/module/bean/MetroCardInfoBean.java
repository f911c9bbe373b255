package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.searchOneCardInfo().
 */
public class MetroCardInfoBean extends JRetrofitBaseBean {

    public static class DataBean {

        public static class ContactsBean {
        }
    }
}
