/*
 * Response bean carrying a single browse count; browseNum is a plain int that is 0 until set.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * 浏览次数
 */

public class MBrowseNumBean extends JRetrofitBaseBean {
    private int browseNum;

    @Override
    public String toString() {
        return "MBrowseNumBean{" +
                "browseNum=" + browseNum +
                '}';
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }
}
