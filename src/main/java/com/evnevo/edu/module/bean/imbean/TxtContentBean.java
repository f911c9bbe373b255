/*
 * Text-content subclass of ContentBaseBean that passes both constructor forms straight to the
 * superclass.
 */
package com.evnevo.edu.module.bean.imbean;

public class TxtContentBean extends ContentBaseBean {
    public TxtContentBean(String content_type) {
        super(content_type);
    }

    public TxtContentBean(String content_type, Object content) {
        super(content_type, content);
    }
}
