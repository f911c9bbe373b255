/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib.model), which no registry serves:
 * base of every message content. The app keeps contents as Gson JSON, so the field names here are
 * the keys it reads back ("userInfo", "mentionedInfo").
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    protected MessageContent() {
    }

    /**
     * Subclasses decode their own fields from the bytes that encode() produced.
     */
    public MessageContent(byte[] data) {
    }

    /**
     * The content as bytes (the library's wire form), decoded again by the byte[] constructor.
     */
    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
