package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class JPricingPackageBean extends JRetrofitBaseBean {

    public static class DataBean {

        private String itemName;
        private String months;
        private String price;

        public String getItemName() {
            return JPreditionUtils.checkNotEmpty(itemName);
        }

        public String getMonths() {
            return JPreditionUtils.checkNotEmpty(months);
        }

        public String getPrice() {
            return JPreditionUtils.checkNotEmpty(price);
        }
    }
}
