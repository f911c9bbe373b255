package com.evnevo.edu.js2android.bean;

import com.evnevo.edu.utils.JPreditionUtils;

/**
 * SMS request that the web page hands to JsInteration as JSON: the text and its receivers.
 */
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
