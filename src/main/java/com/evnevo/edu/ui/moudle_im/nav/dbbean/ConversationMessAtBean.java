/*
 * Wraps a chat message built on ConversationMessBaseBean with an optional Rong IM MentionedInfo
 * that records who the message mentions.
 */
package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.evnevo.edu.ui.moudle_im.nav.ConversationMessBaseBean;

import io.rong.imlib.model.MentionedInfo;

public class ConversationMessAtBean extends ConversationMessBaseBean{
    /**
     * Stays null unless set through the three-argument constructor or setMentionedInfo.
     */
    MentionedInfo mentionedInfo;
    public ConversationMessAtBean(String content) {
        super(content);
    }

    public ConversationMessAtBean(String content, UserInfo user) {
        super(content, user);
    }

    public ConversationMessAtBean(String content, UserInfo user, MentionedInfo mentionedInfo) {
        super(content, user);
        this.mentionedInfo = mentionedInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
