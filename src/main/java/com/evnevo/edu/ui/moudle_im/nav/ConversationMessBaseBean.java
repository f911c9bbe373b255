package com.evnevo.edu.ui.moudle_im.nav;

/**
 * Content of a conversation message as it goes to the server in JSON: the text, the sending
 * user (null when not given) and an extra string that the sender fills in.
 */
public class ConversationMessBaseBean {
    private String content;
    private UserInfo user;
    private String extra;

    public ConversationMessBaseBean(String content) {
        this.content = content;
    }

    public ConversationMessBaseBean(String content, UserInfo user) {
        this.content = content;
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The "user" part of a message content; no field of it is read or written yet.
     */
    public static class UserInfo {
    }
}
