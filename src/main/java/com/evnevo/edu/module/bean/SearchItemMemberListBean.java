package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchItemMemberList().
 */
public class SearchItemMemberListBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One member who chose a receipt item (ReceiptItemMemberDialog shows the name).
     */
    public static class DataBean {

        private String empName;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }
    }
}
