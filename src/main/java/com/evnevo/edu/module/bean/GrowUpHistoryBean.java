package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.fetchGrowUpHistory().
 */
public class GrowUpHistoryBean extends JRetrofitBaseBean {
}
