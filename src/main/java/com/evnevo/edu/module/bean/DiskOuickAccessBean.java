package com.evnevo.edu.module.bean;

import android.view.View;

/**
 * One entry of the network disk's quick access grid: a title, a drawable resource shown above
 * it, the badge text (null hides the badge) and the click action of the entry.
 */
public class DiskOuickAccessBean {
    private String title;
    private int iconPath;
    private String noticeNumberStr;
    public View.OnClickListener listener;

    public DiskOuickAccessBean(String title, int iconPath, String noticeNumberStr, View.OnClickListener listener) {
        this.title = title;
        this.iconPath = iconPath;
        this.noticeNumberStr = noticeNumberStr;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getIconPath() {
        return iconPath;
    }

    public String getNoticeNumberStr() {
        return noticeNumberStr;
    }

    public void setNoticeNumberStr(String noticeNumberStr) {
        this.noticeNumberStr = noticeNumberStr;
    }
}
