/*
 * Response of the IM token request: adds a token string to the inherited error and message fields,
 * and toString prints only the token.
 */
package com.evnevo.edu.module.bean.imbean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * IM请求TokenApi返回值对象
 */
public class MIMTokenBean extends JRetrofitBaseBean {

    String token;


    @Override
    public String toString() {
        return "MIMTokenBean{" +
                "token='" + token + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
