package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class DepartmentBean extends JRetrofitBaseBean {

    public static class DataBean {
    }
}
