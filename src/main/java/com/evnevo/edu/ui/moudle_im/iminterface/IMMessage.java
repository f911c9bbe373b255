/*
 * Wraps one IM message together with a MessageCacheBean built from it for local storage. The
 * constructor builds a new bean from the message and sets its send JSON. Only the "RONGIM" service
 * name is handled, and in that case the generic message is cast to a RongIM Message. updateMessage
 * refreshes the bean's fields from the current or a replaced message while keeping its target and
 * message ids. getmTargetInfo works out the conversation target once from the content's extra JSON
 * and caches the result. getTargetInfoFromContent parses that JSON for group messages.
 */
package com.evnevo.edu.ui.moudle_im.iminterface;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.ui.moudle_im.nav.GroupNumberKickedNotifyMessage;
import com.evnevo.edu.ui.moudle_im.nav.TargetInfo;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.MessageCacheBean;
import com.evnevo.edu.utils.JLogUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.MediaMessageContent;

import org.json.JSONException;

/**
 * IM 帮助类
 */
public class IMMessage<T> implements MessageCachehCreater {
    /**
     * 获取TargetInfo
     */
    private TargetInfo mTargetInfo;
    /**
     * 创建{@link MessageCacheBean}
     */
    private MessageCacheBean messageCacheBean;
    /**
     * 存入{@link MessageCacheBean} 的IM服务的名称
     */
    private String IMServiceName;
    /**
     * IM 创建的消息
     */
    T message;

    /**
     * Builds the cache bean immediately with newCache true, so getCacheMessage returns a filled
     * bean right after construction.
     */
    public IMMessage(String IMServiceName, T message, String sendJson) {
        this.IMServiceName = IMServiceName;
        this.message = message;
        createCachehMessage(true);
        messageCacheBean.setSendJson(sendJson);
    }

    public String getIMServiceName() {
        return IMServiceName;
    }

    public T getMessage() {
        return message;
    }

    public MessageCacheBean getCacheMessage() {
        return messageCacheBean;
    }

    /**
     * The result is computed on the first call and reused afterwards. Only PRIVATE and GROUP
     * conversations are handled, so any other type leaves the value null.
     */
    public TargetInfo getmTargetInfo() {
        if (mTargetInfo == null) {
            Message message = (Message) this.message;
            JSONObject object = JSONObject.parseObject(new Gson().toJson(message.getContent()));
            // The content is serialized with Gson and read back as JSON, trying the "extra" key
            // first and then "mExtra".
            JSONObject extra = object.getJSONObject("extra");
            if (extra == null)
                extra = object.getJSONObject("mExtra");

            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                // A private kick notification describes a group, so its target is the operator's
                // target id with the group type, not the sender.
                if (message.getContent() instanceof GroupNumberKickedNotifyMessage) {
                    GroupNumberKickedNotifyMessage numberKickedNotifyMessage = (GroupNumberKickedNotifyMessage) message.getContent();
                    mTargetInfo = new TargetInfo(numberKickedNotifyMessage.getOperatorTargetId(), TargetInfo.TARGET_TYPE_GROUP);
                } else {
                    mTargetInfo = new TargetInfo(message.getTargetId(), message.getConversationType().getValue());

                    extra.getString("targetName");
                    extra.getString("targetPortrait");
                    mTargetInfo.setTargetName(extra.getString("targetName"));
                    mTargetInfo.setTargetPortrait(extra.getString("targetPortrait"));
                }
            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                // Group notifications carry no target extra, so the target info is built from the
                // conversation and given a fixed display name.
                if (message.getContent() instanceof GroupNotificationMessage) {
                    mTargetInfo = new TargetInfo(message.getTargetId(), message.getConversationType().getValue());
                    mTargetInfo.setTargetName("群聊");
                } else {
                    mTargetInfo = getTargetInfoFromContent(new Gson().toJson(message.getContent()));
                }
            }
        }
        return mTargetInfo;
    }

    @Override
    public void createCachehMessage(boolean newCache) {
        // IMServiceName must not be null, because a string switch on null throws
        // NullPointerException. Any name other than "RONGIM" falls through to the default case.
        int serviceIndex = -1;
        switch (IMServiceName) {
            case "RONGIM":
                serviceIndex = 0;
                break;
        }
        switch (serviceIndex) {
            case 0:
                Message message = (Message) this.message;

                // The bean and its ids are created only on first build; updates keep the existing
                // target and message ids.
                if (newCache) {
                    messageCacheBean = new MessageCacheBean();

                    if (message.getContent() instanceof GroupNumberKickedNotifyMessage) {
                        GroupNumberKickedNotifyMessage numberKickedNotifyMessage = (GroupNumberKickedNotifyMessage)
                                message.getContent();
                        messageCacheBean.setTargetID(numberKickedNotifyMessage.getOperatorTargetId());
                    } else
                        messageCacheBean.setTargetID(message.getTargetId());

                    JLogUtils.e("AAAA", "messageCacheBean = " + messageCacheBean.getMessageID() + " --- message = "
                            + message.getMessageId());
                    // A message id of 0 on a new bean gets a local id made of "S" followed by the
                    // current milliseconds. Any other id, for example 57, is stored as "57".
                    messageCacheBean.setMessageID(
                            TextUtils.isEmpty(messageCacheBean.getMessageID()) && message
                                    .getMessageId() == 0 ?
                                    "S" + String.valueOf(System.currentTimeMillis()) : String.valueOf(message
                                                                                                              .getMessageId
                                                                                                                      ()));

                }
                messageCacheBean.setMessageType(message.getObjectName());
                JLogUtils.e("TTTTT", "会话类型 = " + message.getConversationType().getValue());
                // Kick notifications are stored with conversation type 3 rather than the RongIM
                // conversation type.
                messageCacheBean.setConversationType(
                        message.getContent() instanceof GroupNumberKickedNotifyMessage ?
                                3 : message.getConversationType()
                                        .getValue());
                // Missing fields get defaults: direction 1, sent status "" and received state 0.
                messageCacheBean.setMessageDirection(
                        message.getMessageDirection() == null ? 1 :
                                message.getMessageDirection().getValue());
                messageCacheBean.setSentStatus(
                        message.getSentStatus() == null ? "" : String.valueOf(message.getSentStatus()));
                JLogUtils.e("收到的消息", "接受状态 = " + message.getReceivedStatus());
                messageCacheBean.setReceivedState(
                        message.getReceivedStatus() == null ? 0 : message.getReceivedStatus().getFlag());
                messageCacheBean.setReceivedTime(message.getReceivedTime());
                messageCacheBean.setSentTime(message.getSentTime());

                /* 将消息内容转为json保存到这里*/
                String s = new Gson().toJson(message.getContent());
                JLogUtils.e("RONGIMG_SAVE", "保存的数据 = " + s);
                messageCacheBean.setContentJson(message.getContent() == null ? "" : s);
                // Gson encodes the extra string as a quoted JSON string, so an extra of abc is
                // stored as "abc" with the quotes included. A null extra becomes a JSON-quoted
                // empty string.
                messageCacheBean.setExtraJson(
                        new Gson().toJson(message.getExtra() == null ? "" : message.getExtra()));
                try {
                    JSON.parseObject(message.getExtra());
                } catch (com.alibaba.fastjson.JSONException e) {
                    JLogUtils.e("JSON_ERROR", e.getMessage());
                }
                JLogUtils.e("Extra", "额外的数据 = " + s);
                break;
            // With an unknown service name no bean exists, so getCacheMessage returns null.
            default:
                messageCacheBean = null;
                JLogUtils.w("IMCacheCreator", "请输入正确的IM服务名称");
        }
    }

    /**
     * Replaces the wrapped message and rewrites every field except the target and message ids on
     * the existing bean.
     */
    public void updateMessage(T message) {
        this.message = message;
        createCachehMessage(false);
    }

    public void updateMessage() {
        createCachehMessage(false);
    }

    /**
     * 从msg的消息内容中获取targetInfo
     *
     * @param msgContent 消息内容
     */
    public TargetInfo getTargetInfoFromContent(String msgContent) {
        // The content's extra is itself a JSON string, so it is parsed a second time before the
        // target fields are read.
        try {
            org.json.JSONObject jsonObject;
            TargetInfo targetInfo;
            JLogUtils.e("JSON_IMMessage", "content = " + msgContent);
            jsonObject = new org.json.JSONObject(msgContent);
            // Media messages keep their extra under "mExtra", while other contents use "extra" and
            // also supply adminUserName.
            if (((Message) message).getContent() instanceof MediaMessageContent) {
                org.json.JSONObject extra = new org.json.JSONObject(jsonObject.getString("mExtra"));
                JLogUtils.e("JSON_IMMessage", "mExtra content = " + extra.toString());
                targetInfo = new TargetInfo(extra.getString("targetID"), extra.getInt
                        ("targetType"));
                targetInfo.setTargetName(extra.getString("targetName"));
                targetInfo.setAdminUserID(extra.getString("adminUserID"));
                Lists.newArrayList();
            } else {
                org.json.JSONObject extra = new org.json.JSONObject(jsonObject.getString("extra"));
                JLogUtils.e("JSON_IMMessage", "extra content = " + extra.toString());
                targetInfo = new TargetInfo(extra.getString("targetID"), extra.getInt("targetType"));
                targetInfo.setTargetName(extra.getString("targetName"));
                targetInfo.setAdminUserID(extra.getString("adminUserID"));
                targetInfo.setAdminUserName(extra.getString("adminUserName"));
            }
            return targetInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            JLogUtils.e("JSON_ERROR", e.getMessage());
            return null;
        }
    }

    private void targetInfoSetByCreateInfoNtf(String createInfoNotf) {
        if (mTargetInfo == null)
            return;
        try {
            org.json.JSONObject jsonObject;

            jsonObject = new org.json.JSONObject(createInfoNotf);
            jsonObject = new org.json.JSONObject(jsonObject.getString("extra"));
            mTargetInfo.setAdminUserID(jsonObject.getString("createUserID"));
        } catch (JSONException e) {
            e.printStackTrace();
            JLogUtils.e("JSON_ERROR", e.getMessage());
        }

    }
}
