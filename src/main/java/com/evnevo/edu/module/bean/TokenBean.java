/*
 * Response bean holding a single token string on top of JRetrofitBaseBean; the getter passes the
 * raw value through JPreditionUtils.checkNotEmpty before returning it.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class TokenBean extends JRetrofitBaseBean {

    /**
     * token : <token>
     */

    private String token;

    public String getToken() {
        return JPreditionUtils.checkNotEmpty(token);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
