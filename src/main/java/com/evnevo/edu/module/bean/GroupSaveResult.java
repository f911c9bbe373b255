package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.fetchSaveGroup().
 */
public class GroupSaveResult extends JRetrofitBaseBean {

    /** The ID of the saved group: the new one's, or the edited one's. */
    private String data;

    public String getData() {
        return data;
    }
}
