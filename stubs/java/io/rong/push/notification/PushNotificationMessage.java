/*
 * Stand-in for the RongCloud push library (io.rong.push.notification), which no registry serves:
 * what one push notification says. No push server reaches this app; the in-process RongIMClient
 * makes one of each received message it notifies of, and intents carry it as a Serializable.
 */
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
    private String pushId;
    private Conversation.ConversationType conversationType;
    private long receivedTime;
    private String objectName;
    private String senderId;
    private String senderName;
    private String senderPortrait;
    private String targetId;
    private String targetUserName;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;
    private String pushFlag;

    public PushNotificationMessage(String pushId, Conversation.ConversationType conversationType, String targetId,
                                   String senderId, String senderName, String objectName, String pushContent,
                                   String pushData, long receivedTime) {
        this.pushId = pushId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.objectName = objectName;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.receivedTime = receivedTime;
    }

    public String getPushId() {
        return pushId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPortrait() {
        return senderPortrait;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * "true" when the notification came through the push channel.
     */
    public String getPushFlag() {
        return pushFlag;
    }
}
