/*
 * Holds one person's card details (name, class, card number, IMEI, end date and package name),
 * plus an upgrade flag and a contact list. Unlike the other beans in this package, every getter
 * returns its field raw, without JPreditionUtils.checkNotEmpty, so any string here can be null and
 * callers must check it.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchOneCardInfo(): the bound card, its package and the emergency
 * contacts.
 */
public class MetroCardInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String empName;
        private String className;
        /**
         * carNo, imei and endDate are strings; nothing here parses or validates them.
         */
        private String carNo;
        private String imei;
        private String endDate;
        private String itemName;
        // 1 when a bigger package can still be bought
        private int canUpgrade;
        /**
         * Returned as the list itself, with no copy, and it can be null. Each ContactsBean holds
         * an ID, a name and a mobile, which are also returned raw.
         */
        private List<ContactsBean> contacts;

        public String getEmpName() {
            return empName;
        }

        public String getClassName() {
            return className;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getImei() {
            return imei;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getItemName() {
            return itemName;
        }

        public int getCanUpgrade() {
            return canUpgrade;
        }

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public static class ContactsBean {
            private String id;
            private String name;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
