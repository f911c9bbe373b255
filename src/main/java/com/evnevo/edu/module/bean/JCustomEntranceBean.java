/*
 * Holds a response made up of a list of entry items, a string switch for payment SMS reminders,
 * and a nested OneCardDataBean block. The base response fields come from JRetrofitBaseBean. The
 * String getters of DataBean and getIsShowPaySms go through JPreditionUtils.checkNotEmpty. The int
 * fields and every OneCardDataBean value are returned exactly as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JCustomEntranceBean extends JRetrofitBaseBean {
    /**
     * May be null if the response has no list; getData does not guard it.
     */
    private List<DataBean> data;
    private String isShowPaySms;//缴费短信提醒开关

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getIsShowPaySms() {
        return JPreditionUtils.checkNotEmpty(isShowPaySms);
    }

    public void setIsShowPaySms(String isShowPaySms) {
        this.isShowPaySms = isShowPaySms;
    }

    /**
     * Declared after the accessors of the other fields but is an ordinary field of the outer bean,
     * with a plain getter and setter.
     */
    private JCustomEntranceBean.OneCardDataBean oneCardData;

    public JCustomEntranceBean.OneCardDataBean getOneCardData() {
        return oneCardData;
    }

    public void setOneCardData(JCustomEntranceBean.OneCardDataBean oneCardData) {
        this.oneCardData = oneCardData;
    }

    /**
     * One entry: name, icon path, target URL, a second text, and two int flags whose values this
     * code does not interpret.
     */
    public static class DataBean {

        private String fullName;
        private String iconPath;
        /**
         * Kept as a raw int, so the meaning of each value is left to the code that reads it.
         */
        private int openType;
        private String url;
        private int hasNewIcon;
        private String text2;

        public int getOpenType() {
            return openType;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public String getFullName() {
            return JPreditionUtils.checkNotEmpty(fullName);
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIconPath() {
            return JPreditionUtils.checkNotEmpty(iconPath);
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getUrl() {
            return JPreditionUtils.checkNotEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHasNewIcon() {
            return hasNewIcon;
        }

        public void setHasNewIcon(int hasNewIcon) {
            this.hasNewIcon = hasNewIcon;
        }

        public String getText2() {
            return JPreditionUtils.checkNotEmpty(text2);
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        /**
         * Prints the raw fields, not the checked getter values, so nulls show up as "null" here.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "fullName='" + fullName + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", openType=" + openType +
                    ", url='" + url + '\'' +
                    ", hasNewIcon=" + hasNewIcon +
                    ", text2='" + text2 + '\'' +
                    '}';
        }
    }


    /**
     * Three raw values with no checks: the two int flags default to 0 when absent, and endDate can
     * be null.
     */
    public static class OneCardDataBean {

        private int isShowOneCard;
        private int oneCardState;
        private String endDate;


        public int getIsShowOneCard() {
            return isShowOneCard;
        }

        public void setIsShowOneCard(int isShowOneCard) {
            this.isShowOneCard = isShowOneCard;
        }

        public int getOneCardState() {
            return oneCardState;
        }

        public void setOneCardState(int oneCardState) {
            this.oneCardState = oneCardState;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
