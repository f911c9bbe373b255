package com.evnevo.edu.module.bean.imbean;

/**
 * Base of the IM message contents: the content type name and the content itself, which is
 * left as an Object so each kind can carry its own shape.
 */
public class ContentBaseBean {
    private String content_type;
    private Object content;

    public ContentBaseBean(String content_type) {
        this.content_type = content_type;
    }

    public ContentBaseBean(String content_type, Object content) {
        this.content_type = content_type;
        this.content = content;
    }
}
