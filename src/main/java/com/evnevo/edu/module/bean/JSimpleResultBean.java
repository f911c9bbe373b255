/*
 * Holds a reply that adds a remindCount string to the error and message fields of
 * JRetrofitBaseBean. getRemindCount passes the value through checkNotEmpty, while toString prints
 * the raw field, so an unset value shows as null.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class JSimpleResultBean extends JRetrofitBaseBean {

  /*  "error":"SUCCESS",
"remindCount":"输入整数|97",
"message":""*/

    private String remindCount;

    public String getRemindCount() {
        return JPreditionUtils.checkNotEmpty(remindCount);
    }

    public void setRemindCount(String remindCount) {
        this.remindCount = remindCount;
    }

    @Override
    public String toString() {
        return "JSimpleResultBean{" +
                "error=" + error +
                ", remindCount='" + remindCount + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
