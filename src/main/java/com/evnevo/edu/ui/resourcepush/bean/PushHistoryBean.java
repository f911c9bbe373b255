package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class PushHistoryBean extends JRetrofitBaseBean {
}
