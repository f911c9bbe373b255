package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class MetroCardInfoBean extends JRetrofitBaseBean {

    public static class DataBean {

        public static class ContactsBean {
        }
    }
}
