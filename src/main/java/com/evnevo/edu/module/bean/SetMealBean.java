package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class SetMealBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String alipayAccount;
        private String cardNo;
        private String empName;
        private List<ItemsBean> items;
        private String photo;
        private String protocolUrl;
        private String unionPayAccount;
        private String wxAccount;

        public String getAlipayAccount() {
            return JPreditionUtils.checkNotEmpty(alipayAccount);
        }

        public String getCardNo() {
            return JPreditionUtils.checkNotEmpty(cardNo);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getPhoto() {
            return JPreditionUtils.checkNotEmpty(photo);
        }

        public String getProtocolUrl() {
            return JPreditionUtils.checkNotEmpty(protocolUrl);
        }

        public String getUnionPayAccount() {
            return JPreditionUtils.checkNotEmpty(unionPayAccount);
        }

        public String getWxAccount() {
            return JPreditionUtils.checkNotEmpty(wxAccount);
        }

        public static class ItemsBean {

            private List<DetailsBean> details;
            private String id;
            private String itemName;
            private String itemPrice;
            private double itemValue;

            public List<DetailsBean> getDetails() {
                return details;
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getItemName() {
                return JPreditionUtils.checkNotEmpty(itemName);
            }

            public String getItemPrice() {
                return JPreditionUtils.checkNotEmpty(itemPrice);
            }

            public double getItemValue() {
                return itemValue;
            }

            public static class DetailsBean {

                private String title;

                public String getTitle() {
                    return JPreditionUtils.checkNotEmpty(title);
                }
            }
        }
    }
}
