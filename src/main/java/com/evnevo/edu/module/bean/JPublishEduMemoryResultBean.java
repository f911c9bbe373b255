package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.getPublishEduMemoryResult().
 */
public class JPublishEduMemoryResultBean extends JRetrofitBaseBean {
}
