/*
 * Stores one cached conversation message as a row of the conversationMessage table: sender, send
 * time, type, JSON body, message id and a bitmask of receive flags. The mask and five boolean
 * mirrors are kept in step by setReceivedState, which decodes every mirrored bit, and by the set
 * methods, which each add one bit and its boolean. The mask constants read here are
 * MessageCacheBean's, which hold the same bit values as this class's own.
 */
package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;
import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * 缓存会话消息
 */
@SuppressWarnings("all")
@Table("conversationMessage")
public class ConversationMessageCacheBean extends JSqlBaseBean {
    /**
     * Each flag is its own bit, so flags combine in receivedState; READ with RETRIEVED gives 9.
     */
    public static final int READ = 1;             // 1    00000001
    public static final int LISTENED = 2;         // 2    00000010
    public static final int DOWNLOADED = 4;       // 4    00000100
    public static final int RETRIEVED = 8;        // 8    00001000
    public static final int MULTIPLERECEIVE = 16; // 16   00010000
    /**
     * No boolean mirrors this bit, so setReceivedState does not decode it, though it stays in the
     * stored mask.
     */
    public static final int DELETE = 32;          // 32   00100000   扩展状态
    @Column("targetid")
    String targetid;              //来自谁的消息
    @Column("sendtime")
    long sendtime;                // 发送时间
    @Column("messageType")
    int messageType;              // 消息类型
    @Column("receivedState")
    int receivedState;            // 接收状态
    /**
     * The Java field name differs from its column name, so queries must use "value".
     */
    @Column("value")
    String messagejson;           // 消息内容
    @Column("messageID")
    String messageID;

    /**
     * These mirrors change only through setReceivedState and the set methods below; assigning
     * receivedState any other way leaves them stale.
     */
    private boolean isRead = false;
    private boolean isListened = false;
    private boolean isDownload = false;
    private boolean isRetrieved = false;
    private boolean isMultipleReceive = false;


    /**
     * Replaces the mask and recomputes all five mirrors from it. For example, 9 sets isRead and
     * isRetrieved and clears the other three; 32 clears all five.
     */
    public void setReceivedState(int receivedState) {
        this.receivedState = receivedState;
        isRead = (receivedState & MessageCacheBean.READ) == MessageCacheBean.READ;
        isListened = (receivedState & MessageCacheBean.LISTENED) == MessageCacheBean.LISTENED;
        isDownload = (receivedState & MessageCacheBean.DOWNLOADED) == MessageCacheBean.DOWNLOADED;
        isRetrieved = (receivedState & MessageCacheBean.RETRIEVED) == MessageCacheBean.RETRIEVED;
        isMultipleReceive = (receivedState & MessageCacheBean.MULTIPLERECEIVE) == MessageCacheBean.MULTIPLERECEIVE;
    }

    public int getReceivedState() {
        return receivedState;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Each set method ORs in one bit and never clears any; only setReceivedState can turn a flag
     * off. With a mask of 1, setListened gives 3.
     */
    public void setRead() {
        receivedState |= MessageCacheBean.READ;
        isRead = true;
    }

    public boolean isListened() {
        return isListened;
    }

    public void setListened() {
        receivedState |= MessageCacheBean.LISTENED;
        isListened = true;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload() {
        receivedState |= MessageCacheBean.DOWNLOADED;
        isDownload = true;
    }

    public boolean isRetrieved() {
        return isRetrieved;
    }

    public void setRetrieved() {
        receivedState |= MessageCacheBean.RETRIEVED;
        isRetrieved = true;

    }

    public boolean isMultipleReceive() {
        return isMultipleReceive;
    }

    public void setMultipleReceive() {
        receivedState |= MessageCacheBean.MULTIPLERECEIVE;
        isMultipleReceive = true;
    }





    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public String getMessagejson() {
        return messagejson;
    }

    public void setMessagejson(String messagejson) {
        this.messagejson = messagejson;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Passes the stored id through JPreditionUtils.checkNotEmpty instead of returning the raw
     * field.
     */
    public String getMessageID() {
        return JPreditionUtils.checkNotEmpty(messageID);
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    /**
     * Leaves out messageID and the boolean mirrors.
     */
    @Override
    public String toString() {
        return "ConversationMessageCacheBean{" +
                "targetid='" + targetid + '\'' +
                ", sendtime=" + sendtime +
                ", messageType=" + messageType +
                ", receivedState=" + receivedState +
                ", messagejson='" + messagejson + '\'' +
                '}';
    }
}
