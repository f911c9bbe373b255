/*
 * Declares no members of its own, only those inherited from JRetrofitBaseBean.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class GroupBean extends JRetrofitBaseBean{
}
