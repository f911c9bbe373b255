/*
 * Maps one row of the LiteOrm table "conversation": each field is tied to a column by its @Column
 * annotation. Callers copy a conversation's title, group data, latest message, times and flags in
 * and out through the accessors. Two fields start at values other than the Java defaults:
 * notificationStatus begins at 1, and userID is read from RoleUtils when the object is built.
 * Several fields have only setters in this class, so code outside it writes them and the ORM
 * stores them.
 */
package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.RoleUtils;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * One cached conversation of the message list. MIMDBUtils selects the rows by userID (the
 * current user) and targetId; userID starts as the logged-in user, as in MessageCacheBean. It
 * uses RoleUtils (in the App cycle), so it waits here with the cycle.
 */
@Table("conversation")
public class ConversationCacheBean extends JSqlBaseBean {

    /**
     * Stored as given; adminUserIdName is its own column and is not derived from adminUserId.
     */
    @Column("adminUserId")
    private String adminUserId;
    @Column("adminUserIdName")
    private String adminUserIdName;
    @Column("conversationTitle")
    private String conversationTitle;
    @Column("conversationType")
    private int conversationType;
    @Column("groupName")
    private String groupName;
    @Column("groupNotice")
    private String groupNotice;
    @Column("groupStatus")
    private int groupStatus;
    @Column("groupType")
    private int groupType;
    /**
     * groupUsers is a single String column, so more than one user has to be put into this one
     * string by the caller before setGroupUsers.
     */
    @Column("groupUsers")
    private String groupUsers;
    @Column("latestMessageContent")
    private String latestMessageContent;
    /**
     * New rows keep 1 unless setNotificationStatus changes it; a 0 here only comes from an
     * explicit set.
     */
    @Column("notificationStatus")
    private int notificationStatus = 1;// 新会话提醒（NOTIFY），同融云的默认
    @Column("objectName")
    private String objectName;
    @Column("portraitUrl")
    private String portraitUrl;
    /**
     * Both times are plain longs with no unit fixed here; they stay 0 until their setters run.
     */
    @Column("receivedTime")
    private long receivedTime;
    @Column("sentTime")
    private long sentTime;
    /**
     * Stored unchanged; nothing here checks for null or empty, so a bean saved without setTargetId
     * holds null in this column.
     */
    @Column("targetId")
    private String targetId;
    @Column("latestMessageId")
    private String latestMessageId;
    @Column("receivedStatus")
    private int receivedStatus;
    @Column("senderUserId")
    private String senderUserId;
    @Column("senderUserName")
    private String senderUserName;
    /**
     * Unlike receivedStatus, the sent status is kept as a String, so whatever string a caller
     * passes is stored as it is.
     */
    @Column("sentStatus")
    private String sentStatus;
    @Column("top")
    private boolean top;
    @Column("draft")
    private String draft;
    /**
     * This class only replaces the count and never increments it, so a caller that counts mentions
     * has to pass the full total.
     */
    @Column("mentionedCount")
    private int mentionedCount;
    /**
     * The initializer calls RoleUtils.getUserId() each time a bean is constructed, so the value is
     * the id current at that moment. There is no setter here, so a bean created before the user
     * changes keeps the earlier id.
     */
    @Column("userID")
    private String userID = RoleUtils.getUserId();// 当前用户Id

    public String getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getAdminUserIdName() {
        return adminUserIdName;
    }

    public void setAdminUserIdName(String adminUserIdName) {
        this.adminUserIdName = adminUserIdName;
    }

    public String getConversationTitle() {
        return conversationTitle;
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
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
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
        return groupUsers;
    }

    public void setGroupUsers(String groupUsers) {
        this.groupUsers = groupUsers;
    }

    public String getLatestMessageContent() {
        return latestMessageContent;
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
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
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
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * From here to the end the fields have setters only, so within this class they are written but
     * never read back.
     */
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

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setMentionedCount(int mentionedCount) {
        this.mentionedCount = mentionedCount;
    }
}
