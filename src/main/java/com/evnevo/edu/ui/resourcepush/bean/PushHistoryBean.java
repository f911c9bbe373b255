package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.searchPushRecords().
 */
public class PushHistoryBean extends JRetrofitBaseBean {
}
