/*
 * Holds a list of CycleBean entries and implements Serializable, so Java serialization of an
 * instance fails if any listed entry is not serializable.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.io.Serializable;
import java.util.List;

public class DisplayCycleBean extends JRetrofitBaseBean implements Serializable {

    private List<CycleBean> cycleBeans;

    public List<CycleBean> getCycleBeans() {
        return cycleBeans;
    }

    public void setCycleBeans(List<CycleBean> cycleBeans) {
        this.cycleBeans = cycleBeans;
    }
}
