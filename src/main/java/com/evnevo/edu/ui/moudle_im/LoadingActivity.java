/*
 * Shows a loading screen that can fill the local IM cache before the main page opens. Cancel goes
 * straight to the main page, and OK starts initCache. initCache reads cached conversations and
 * asks RongIM for history only where a conversation has no cached last message. When the cache is
 * empty, it fetches the conversation list from RongIM, stores each conversation and requests each
 * one's history. Every success, empty or error path ends in gotoMainactiviy. The mainStarted flag
 * makes sure only the first of these calls opens MainActivity and finishes this screen.
 */
package com.evnevo.edu.ui.moudle_im;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.moudle_im.iminterface.IMMessage;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.MessageCacheBean;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.MIMDBUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 加载消息页面
 */
public class LoadingActivity extends JBaseHeaderActivity {
    /**
     * Every history response adds to this one list, so later saves also include the messages
     * gathered by earlier responses.
     */
    List<MessageCacheBean> messageList = Lists.newArrayList();

    /**
     * Set once the main page has been opened, so later completions do not open it again.
     */
    private boolean mainStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_load;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return false;
    }

    /**
     * Skips caching entirely and opens the main page.
     */
    @OnClick(R.id.btn_cancel)
    void onCancle() {
        gotoMainactiviy();
    }

    @OnClick(R.id.btn_ok)
    void onOk() {
        initCache();
    }


    /**
     * 初始化会话缓存数据
     */
    public void initCache() {
        // A null or empty list means no local cache, so the conversation list is fetched from
        // RongIM instead.
        List<ConversationCacheBean> conversationCacheBeanList = MIMDBUtils.getConversationList();
        //本地不存在缓存,从融云获取
        if (conversationCacheBeanList == null || conversationCacheBeanList.size() <= 0)
            getConversationFromRONGIM();
        else {
            //遍历会话缓存
            for (ConversationCacheBean conversationCacheBean : conversationCacheBeanList) {
                //在本地没找到最新的消息记录,需要向服务器获取
                if (MIMDBUtils.getLastMessage(conversationCacheBean.getTargetId()) == null) {
                    // The stored conversation type 1 maps to PRIVATE and any other value maps to
                    // GROUP. The start time is the received time unless that is negative, so a
                    // received time of 0 is still used and only a negative one falls back to the
                    // sent time. A conversation that already has a cached last message opens the
                    // main page instead, and the loop still goes on to fetch history for the
                    // remaining conversations.
                    getMessageCacheFromRONGIM(conversationCacheBean.getConversationType() == 1 ? Conversation
                                                      .ConversationType.PRIVATE : Conversation.ConversationType.GROUP,
                                              conversationCacheBean.getTargetId(),
                                              conversationCacheBean.getReceivedTime() >= 0 ? conversationCacheBean
                                                                                                     .getReceivedTime
                                                                                                             () :
                                                      conversationCacheBean.getSentTime()
                    );
                } else
                    gotoMainactiviy();
            }
        }
    }

    /**
     * 从融云获取历史会话消息列表
     */
    public void getConversationFromRONGIM() {

        // The list request is asynchronous, so this method returns at once and the callback
        // decides when the main page opens.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {


                    for (Conversation conversation : conversations) {
                        //存入数据库
                        ConversationCacheBean conversationCacheBean = conversation2CacheBean(conversation);
                        if (conversationCacheBean != null)
                            MIMDBUtils.addNewConversation(conversation.getTargetId(), conversationCacheBean);
                        // History is requested with begin time 0 for every conversation, even one
                        // whose conversion returned null and was not stored.
                        getMessageCacheFromRONGIM(conversation.getConversationType(), conversation.getTargetId(), 0);
                    }
                } else {
                    // When RongIM has no conversations there is nothing to cache, so the main page
                    // opens right away.
                    gotoMainactiviy();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                gotoMainactiviy();
            }
        });
    }


    /**
     * 获取消息缓存,默认获取40条历史数据
     *
     * @param conversationType 会话类型
     * @param targetID         targetID
     * @param beginTime        开始时间
     */
    public void getMessageCacheFromRONGIM(Conversation.ConversationType conversationType, String targetID, long
            beginTime) {
        // Asks RongIM for at most 40 remote messages per conversation.
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetID, beginTime, 40, new RongIMClient
                .ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messagelist) {
                if (messagelist != null && messagelist.size() > 0) {
                    // The response is walked from the end and each item is inserted at index 0, so
                    // the batch keeps its order. For example, [a, b, c] becomes [c], then [b, c],
                    // then [a, b, c], placed ahead of the messages gathered earlier.
                    for (int i = messagelist.size() - 1; i >= 0; i--) {
                        IMMessage imMessage = new IMMessage("RONGIM", messagelist.get(i), "");
                        messageList.add(0, imMessage.getCacheMessage());
                    }
                    // Each response with messages saves the whole list; the first one to finish
                    // opens the main page.
                    App.getSql().save(messageList);
                    gotoMainactiviy();
                } else
                    gotoMainactiviy();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                gotoMainactiviy();
            }
        });
    }

    /**
     * 进入主页面
     */
    public void gotoMainactiviy() {
        // Several callbacks can reach this method, so the flag allows MainActivity to start only
        // once and this activity to finish only once.
        if (mainStarted)
            return;
        mainStarted = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * {@link Conversation} 类型转换为 {@link ConversationCacheBean}
     *
     * @param conversation input
     * @return cache
     */
    public ConversationCacheBean conversation2CacheBean(Conversation conversation) {
        // A null input is logged and returns null, and the caller then skips storing it.
        if (conversation == null) {
            JLogUtils.w("IM_LOAD", "传入参数非法");
            return null;
        }
        ConversationCacheBean conversationCacheBean = new ConversationCacheBean();
        conversationCacheBean.setTargetId(conversation.getTargetId());
        conversationCacheBean.setConversationType(conversation.getConversationType().getValue());
        conversationCacheBean.setConversationTitle(conversation.getConversationTitle());
        conversationCacheBean.setPortraitUrl(conversation.getPortraitUrl());
        conversationCacheBean.setObjectName(conversation.getObjectName());
        conversationCacheBean.setNotificationStatus(conversation.getNotificationStatus().getValue());
        conversationCacheBean.setTop(conversation.isTop());
        conversationCacheBean.setSenderUserId(conversation.getSenderUserId());
        conversationCacheBean.setSenderUserName(conversation.getSenderUserName());
        // The sent status is stored as the enum constant's name rather than a numeric value.
        conversationCacheBean.setSentStatus(String.valueOf(conversation.getSentStatus().name()));
        conversationCacheBean.setSentTime(conversation.getSentTime());
        conversationCacheBean.setReceivedStatus(conversation.getReceivedStatus().getFlag());
        conversationCacheBean.setReceivedTime(conversation.getReceivedTime());
        conversationCacheBean.setLatestMessageId(String.valueOf(conversation.getLatestMessageId()));
        // The latest message object is stored as Gson JSON text so it can be saved as a plain
        // string column.
        String contentJson = new Gson().toJson(conversation.getLatestMessage());
        conversationCacheBean.setLatestMessageContent(contentJson);
        conversationCacheBean.setDraft(conversation.getDraft());
        conversationCacheBean.setMentionedCount(conversation.getMentionedCount());
        return conversationCacheBean;

    }
}
