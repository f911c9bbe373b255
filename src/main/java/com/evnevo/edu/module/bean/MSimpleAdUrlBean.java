/*
 * Carries one adurl string on top of the error and message fields inherited from
 * JRetrofitBaseBean, and getAdurl returns it through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class MSimpleAdUrlBean extends JRetrofitBaseBean{
    /**
     * error : 0
     * message : 操作成功
     * adurl : 广告页地址
     */

    private String adurl;

    public String getAdurl() {
        return JPreditionUtils.checkNotEmpty(adurl);
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    @Override
    public String toString() {

        // Reads error and message straight from the base class and prints adurl under the label
        // remindCount.
        return "MSimpleAdUrlBean{" +
                "error=" + error +
                ", remindCount='" + adurl + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
