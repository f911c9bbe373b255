package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.getBackdropChangeResult().
 */
public class JBackdropResultBean extends JRetrofitBaseBean {
}
