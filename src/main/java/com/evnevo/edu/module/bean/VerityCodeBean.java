/*
 * Response bean that adds one password string to the shared JRetrofitBaseBean fields and returns
 * it as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class VerityCodeBean extends JRetrofitBaseBean {
    String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
