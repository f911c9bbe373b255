package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class CategoryBean extends JRetrofitBaseBean {

    public static class DataBean {

        private String id;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }
    }
}
