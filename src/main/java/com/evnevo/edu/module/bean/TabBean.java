package com.evnevo.edu.module.bean;

/**
 * One tab of a BaseTabPagerAdapter: idx is the tab's slot in the pager, title a string
 * resource, and clz the fragment class the adapter builds (or reuses) for the tab.
 */
public class TabBean {
    private int idx;
    private int id;
    private int title;
    private Class<?> clz;

    public TabBean(int idx, int id, int title, Class<?> clz) {
        this.idx = idx;
        this.id = id;
        this.title = title;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
