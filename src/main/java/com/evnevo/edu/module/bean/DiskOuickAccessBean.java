package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

public class DiskOuickAccessBean {

    private String iconPath;
    private String noticeNumberStr;
    private String title;

    public String getIconPath() {
        return JPreditionUtils.checkNotEmpty(iconPath);
    }

    public String getNoticeNumberStr() {
        return JPreditionUtils.checkNotEmpty(noticeNumberStr);
    }

    public void setNoticeNumberStr(String noticeNumberStr) {
        this.noticeNumberStr = noticeNumberStr;
    }

    public String getTitle() {
        return JPreditionUtils.checkNotEmpty(title);
    }
}
