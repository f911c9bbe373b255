/*
 * Stores one cached chat message as a row of the message table: target, conversation type, owner
 * user, direction, times, status strings, JSON bodies and a receive-flag bitmask. The flag pairs
 * test and add bits straight on that mask, so it is the only flag state. It also serves as a
 * multi-type list item, where getItemType picks a layout from the message type string and the
 * direction, and parses the text body through GsonUtils to find mentions.
 */
package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.GsonUtils;
import com.evnevo.edu.utils.JPreditionUtils;
import com.evnevo.edu.utils.RoleUtils;

/**
 * 缓存会话消息
 */
@SuppressWarnings("all")
@Table("message")
public class MessageCacheBean extends JSqlBaseBean implements MultiItemEntity {

    @Ignore
    public static final int READ = 1;             // 1    00000001
    @Ignore
    public static final int LISTENED = 2;         // 2    00000010
    @Ignore
    public static final int DOWNLOADED = 4;       // 4    00000100
    @Ignore
    public static final int RETRIEVED = 8;        // 8    00001000
    @Ignore
    public static final int MULTIPLERECEIVE = 16; // 16   00010000
    /**
     * Unlike ConversationMessageCacheBean, this class exposes the DELETE bit through isDelete and
     * setDelete.
     */
    @Ignore
    public static final int DELETE = 32;          // 32   00100000   扩展状态

    @Column("targetID")
    String targetID;// 目标id
    @Column("conversationType")
    int conversationType;// 会话类型
    /**
     * Filled from RoleUtils when each instance is built, so a new object is tied to whichever user
     * is current at that moment.
     */
    @Column("userID")
    String userID = RoleUtils.getUserId();// 当前用户Id

    /**
     * Only the value 1 is treated as sent in getItemType; every other value counts as received.
     */
    @Column("messageDirection")
    int messageDirection;// SEND = 1
    @Column("receivedState")
    int receivedState;// 接收状态
    @Column("sentStatus")
    String sentStatus;// 发送状态
    @Column("messageID")
    String messageID;// 消息id
    @Column("messageType")
    String messageType;// 消息类型;
    @Column("sentTime")
    private long sentTime;// 发送时间
    @Column("receivedTime")
    private long receivedTime;// 接收时间
    @Column("contentJson")
    String contentJson;// 消息体
    @Column("extraJson")
    String extraJson;// 消息体
    @Column("extraJson")
    String sendJson;// 需发送消息体


    /**
     * Replaces the mask, from which the six flag getters read. For example, 33 gives isRead and
     * isDelete and clears the rest.
     */
    public void setReceivedState(int receivedState) {
        this.receivedState = receivedState;
    }

    public int getReceivedState() {
        return receivedState;
    }

    /**
     * Tests one bit of the mask, so flags are independent; a mask of 40 gives isDelete and
     * isRetrieved.
     */
    public boolean isDelete() {
        return (receivedState & MessageCacheBean.DELETE) == MessageCacheBean.DELETE;
    }

    /**
     * Like every set method here, this ORs in its bit and never clears one; only setReceivedState
     * can remove flags.
     */
    public void setDelete() {
        receivedState |= MessageCacheBean.DELETE;

    }

    public boolean isRead() {
        return (receivedState & MessageCacheBean.READ) == MessageCacheBean.READ;
    }

    /**
     * With a mask of 32, setRead makes it 33, so isDelete and isRead both hold.
     */
    public void setRead() {
        receivedState |= MessageCacheBean.READ;
    }

    public boolean isListened() {
        return (receivedState & MessageCacheBean.LISTENED) == MessageCacheBean.LISTENED;
    }

    public void setListened() {
        receivedState |= MessageCacheBean.LISTENED;
    }

    public boolean isDownload() {
        return (receivedState & MessageCacheBean.DOWNLOADED) == MessageCacheBean.DOWNLOADED;
    }

    public void setDownload() {
        receivedState |= MessageCacheBean.DOWNLOADED;
    }

    public boolean isRetrieved() {
        return (receivedState & MessageCacheBean.RETRIEVED) == MessageCacheBean.RETRIEVED;
    }

    public void setRetrieved() {
        receivedState |= MessageCacheBean.RETRIEVED;

    }

    public boolean isMultipleReceive() {
        return (receivedState & MessageCacheBean.MULTIPLERECEIVE) == MessageCacheBean.MULTIPLERECEIVE;
    }

    public void setMultipleReceive() {
        receivedState |= MessageCacheBean.MULTIPLERECEIVE;
    }


    /**
     * The string getters route through JPreditionUtils.checkNotEmpty instead of returning the raw
     * field; getItemType reads messageType and contentJson directly.
     */
    public String getTargetID() {
        return JPreditionUtils.checkNotEmpty(targetID);
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getMessageID() {
        return JPreditionUtils.checkNotEmpty(messageID);
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getMessageType() {
        return JPreditionUtils.checkNotEmpty(messageType);
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSentStatus() {
        return JPreditionUtils.checkNotEmpty(sentStatus);
    }

    public void setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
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

    public String getContentJson() {
        return JPreditionUtils.checkNotEmpty(contentJson);
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public String getExtraJson() {
        return JPreditionUtils.checkNotEmpty(extraJson);
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Picks the list layout in two steps: direction gives i (1 for sent, 0 otherwise), then the
     * type string chooses a layout family, and i picks the send or receive variant where the
     * family has both. For example, "RC:ImgMsg" with direction 2 gives i = 0 and
     * item_image_receive_im.
     */
    @Override
    public int getItemType() {
        int i;
        // 1 = sent by the current user
        if (messageDirection == 1) {
            i = 1;
        } else {
            i = 0;
        }
        // Switches on the raw field; a null messageType falls through to the unsupported layout.
        switch (messageType == null ? "" : messageType) {
            // A text message first has its contentJson parsed with the type string; any
            // MentionedInfo on the result sends it to the group notice layout whatever the
            // direction.
            case "RC:TxtMsg":
                if (GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(this.contentJson, messageType).getMentionedInfo() != null) {
                    return R.layout.item_group_notice;
                }
                return (i == 0 ?   R.layout.item_text_receive_im:R.layout.item_text_send_im);
            case "RC:ImgMsg":
                return (i == 0 ?   R.layout.item_image_receive_im:R.layout.item_image_send_im);
            case "RC:VcMsg":
                return (i == 0 ?   R.layout.item_audio_receive_im:R.layout.item_audio_send_im);
            // Group notifications and the custom kicked notice share one layout and ignore
            // direction.
            case "RC:GrpNtf":
                return R.layout.item_notification_im;
            case "ZDY:kickedNotify":
                return R.layout.item_notification_im;
            // Any other type string, including the empty string used for null, gets the
            // unsupported layout.
            default:
                return R.layout.item_notification_unsupport;
        }
    }

    public String getSendJson() {
        return sendJson;
    }

    public void setSendJson(String sendJson) {
        this.sendJson = sendJson;
    }

    /**
     * Prints only messageID, receivedState and contentJson, so other fields are missing from logs.
     */
    @Override
    public String toString() {
        return "MessageCacheBean{" +
                ", messageID='" + messageID + '\'' +

                ", receivedState=" + receivedState +
                ", contentJson='" + contentJson + '\'' +

                '}';
    }
}
