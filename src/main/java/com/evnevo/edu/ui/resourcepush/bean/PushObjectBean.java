/*
 * Lists the objects a push can be sent to, each with an id, a name and a type; every string getter
 * passes its field through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchPushObject().
 */
public class PushObjectBean extends JRetrofitBaseBean {

    /**
     * getData hands out this list itself, so changes a caller makes to it show up in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String type;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public String getType() {
            return JPreditionUtils.checkNotEmpty(type);
        }
    }
}
