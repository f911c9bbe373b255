package com.evnevo.edu.js2android.bean;

import com.evnevo.edu.utils.JPreditionUtils;

public class SendMsgDateBean {

    private String content;
    private String[] recievers;

    public String getContent() {
        return JPreditionUtils.checkNotEmpty(content);
    }

    public String[] getRecievers() {
        return recievers;
    }
}
