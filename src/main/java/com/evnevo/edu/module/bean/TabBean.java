package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

public class TabBean {

    private String clz;
    private int idx;
    private String title;

    public String getClz() {
        return JPreditionUtils.checkNotEmpty(clz);
    }

    public int getIdx() {
        return idx;
    }

    public String getTitle() {
        return JPreditionUtils.checkNotEmpty(title);
    }
}
