package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.evnevo.edu.utils.JPreditionUtils;

public class ConversationCacheBean {

    private String adminUserId;
    private String adminUserIdName;
    private String conversationTitle;
    private int conversationType;
    private String groupName;
    private String groupNotice;
    private int groupStatus;
    private int groupType;
    private String groupUsers;
    private String latestMessageContent;
    private int notificationStatus;
    private String objectName;
    private String portraitUrl;
    private long receivedTime;
    private long sentTime;
    private String targetId;
    private String latestMessageId;
    private int receivedStatus;
    private String senderUserId;
    private String senderUserName;
    private String sentStatus;
    private boolean top;

    public String getAdminUserId() {
        return JPreditionUtils.checkNotEmpty(adminUserId);
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getAdminUserIdName() {
        return JPreditionUtils.checkNotEmpty(adminUserIdName);
    }

    public void setAdminUserIdName(String adminUserIdName) {
        this.adminUserIdName = adminUserIdName;
    }

    public String getConversationTitle() {
        return JPreditionUtils.checkNotEmpty(conversationTitle);
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getGroupName() {
        return JPreditionUtils.checkNotEmpty(groupName);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return JPreditionUtils.checkNotEmpty(groupNotice);
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupUsers() {
        return JPreditionUtils.checkNotEmpty(groupUsers);
    }

    public void setGroupUsers(String groupUsers) {
        this.groupUsers = groupUsers;
    }

    public String getLatestMessageContent() {
        return JPreditionUtils.checkNotEmpty(latestMessageContent);
    }

    public void setLatestMessageContent(String latestMessageContent) {
        this.latestMessageContent = latestMessageContent;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getObjectName() {
        return JPreditionUtils.checkNotEmpty(objectName);
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPortraitUrl() {
        return JPreditionUtils.checkNotEmpty(portraitUrl);
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getTargetId() {
        return JPreditionUtils.checkNotEmpty(targetId);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
