/*
 * Base response type for Retrofit calls: holds the error code and message that the response types
 * extend, and getMessage passes the message through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean.base;

import com.evnevo.edu.utils.JPreditionUtils;

//<!--JRetrofit Base Bean：请求的返回值的最基本的对象，包含了error，message字段-->
public class JRetrofitBaseBean {
    protected int error;
    protected String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return JPreditionUtils.checkNotEmpty(message);
    }
}
