/*
 * Wraps a single contact entry as the data payload of a result, reusing the ContactsBean type
 * nested in MetroCardInfoBean rather than a class of its own.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

public class AddEmergencyContactResultBean extends JRetrofitBaseBean{

    private MetroCardInfoBean.DataBean.ContactsBean data;

    public MetroCardInfoBean.DataBean.ContactsBean getData() {
        return data;
    }

    public void setData(MetroCardInfoBean.DataBean.ContactsBean data) {
        this.data = data;
    }

}
