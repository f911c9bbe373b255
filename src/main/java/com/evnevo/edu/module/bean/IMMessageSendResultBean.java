package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.sendMessageGroup() and JRetrofitApi.sendMessagePrivate().
 */
public class IMMessageSendResultBean extends JRetrofitBaseBean {
}
