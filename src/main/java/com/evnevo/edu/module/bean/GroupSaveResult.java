package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.fetchSaveGroup().
 */
public class GroupSaveResult extends JRetrofitBaseBean {
}
