package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.getVerCodeForGuardian() and JRetrofitApi.getVerificateCode().
 */
public class MVerificationResultBean extends JRetrofitBaseBean {
}
