package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

public class TemplateMenuBean {

    private String text;
    private String url;

    public String getText() {
        return JPreditionUtils.checkNotEmpty(text);
    }

    public String getUrl() {
        return JPreditionUtils.checkNotEmpty(url);
    }
}
