/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib), which no registry serves: a small
 * in-process IM client. connect() signs in the user named by the token; messages given to
 * sendMessage() are kept per user and conversation and handed to the receive listener; history,
 * unread counts and notification settings live in memory for as long as the process runs. There is
 * no server: nothing leaves the process. A received message the listener leaves unhandled (false)
 * in a conversation that notifies is broadcast as a PushNotificationMessage to the app's
 * PushMessageReceiver, which shows it as a notification.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    /**
     * Why a call failed.
     */
    public enum ErrorCode {
        /** The call needs a connected user; connect() first. */
        NOT_CONNECTED(1),
        /** A required argument was missing. */
        PARAMETER_ERROR(2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Result of an asynchronous call, delivered on the main thread.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Result of connect(): onSuccess gets the user id of the token, onTokenIncorrect an empty token.
     */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * Result of sendMessage(), with the id the message got.
     */
    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left messages still waiting after this one (always 0: each is delivered alone)
         * @return true when the receiver showed its own notification; false lets the client notify
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /**
     * Messages and unread count of one conversation of one user.
     */
    private static class ConversationRecord {
        final Conversation.ConversationType type;
        final String targetId;
        /** Oldest first. */
        final List<Message> messages = new ArrayList<>();
        int unreadCount;

        ConversationRecord(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    /** User id -> (conversation key -> record), conversations in order of creation. */
    private final Map<String, Map<String, ConversationRecord>> conversations = new HashMap<>();
    /** User id -> (conversation key -> status); a conversation without one notifies. */
    private final Map<String, Map<String, Conversation.ConversationNotificationStatus>> notificationStatus = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;
    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in the user the token names: the text before the first '@', or the whole token when it
     * has none ("alice@abc" and "alice" both give "alice"). An empty token is refused through
     * onTokenIncorrect.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = INSTANCE;
        if (TextUtils.isEmpty(token) || token.startsWith("@")) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return client;
        }
        int at = token.indexOf('@');
        final String userId = at < 0 ? token : token.substring(0, at);
        client.notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (client) {
            client.currentUserId = userId;
        }
        client.notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        client.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.receiveMessageListener = listener;
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.connectionStatusListener = listener;
        }
    }

    /**
     * Stores the message in its conversation and hands it to the receive listener. The message
     * needs a conversation type, a target id and a content; its sender defaults to the connected
     * user. A message of the connected user counts as sent (SEND, SENT, read); one of anybody else
     * as received (RECEIVE, RECEIVED, unread), which adds one to the conversation's unread count.
     * pushContent (or else a text message's text) and pushData are what its notification carries.
     */
    public void sendMessage(final Message message, final String pushContent, final String pushData, final SendMessageCallback callback) {
        final ErrorCode error;
        final OnReceiveMessageListener listener;
        final boolean notifies;
        synchronized (this) {
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (message == null || message.getConversationType() == null
                    || TextUtils.isEmpty(message.getTargetId()) || message.getContent() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                error = null;
            }
            listener = receiveMessageListener;
            if (error == null) {
                long now = System.currentTimeMillis();
                message.setMessageId(++lastMessageId);
                message.setUId(currentUserId + "-" + lastMessageId);
                if (message.getSenderUserId() == null) {
                    message.setSenderUserId(currentUserId);
                }
                message.setSentTime(now);
                message.setReceivedTime(now);
                ConversationRecord record = record(message.getConversationType(), message.getTargetId(), true);
                if (currentUserId.equals(message.getSenderUserId())) {
                    message.setMessageDirection(Message.MessageDirection.SEND);
                    message.setSentStatus(Message.SentStatus.SENT);
                    Message.ReceivedStatus status = new Message.ReceivedStatus(0);
                    status.setRead();
                    message.setReceivedStatus(status);
                } else {
                    message.setMessageDirection(Message.MessageDirection.RECEIVE);
                    message.setSentStatus(Message.SentStatus.RECEIVED);
                    message.setReceivedStatus(new Message.ReceivedStatus(0));
                    record.unreadCount++;
                }
                record.messages.add(message);
            }
            notifies = error == null && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && userNotificationStatus().get(key(message.getConversationType(), message.getTargetId()))
                    != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (callback != null) {
                        callback.onError(message == null ? -1 : message.getMessageId(), error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(message.getMessageId());
                }
                boolean handled = listener != null && listener.onReceived(message, 0);
                if (!handled && notifies) {
                    broadcastArrived(message, pushContent, pushData);
                }
            }
        });
    }

    /**
     * Hands a received message to the app's PushMessageReceiver (registered in its manifest for
     * io.rong.push.intent.MESSAGE_ARRIVED) as a push notification.
     */
    private static void broadcastArrived(Message message, String pushContent, String pushData) {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return;
        }
        String content = pushContent;
        if (TextUtils.isEmpty(content) && message.getContent() instanceof TextMessage) {
            content = ((TextMessage) message.getContent()).getContent();
        }
        String senderName = message.getContent().getUserInfo() == null
                ? message.getSenderUserId() : message.getContent().getUserInfo().getName();
        PushNotificationMessage push = new PushNotificationMessage(message.getUId(), message.getConversationType(),
                message.getTargetId(), message.getSenderUserId(), senderName, message.getObjectName(), content,
                pushData, message.getReceivedTime());
        context.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(context.getPackageName())
                .putExtra("message", push));
    }

    /**
     * The connected user's conversations, the one with the newest message first.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list;
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            List<ConversationRecord> records = new ArrayList<>(userConversations().values());
            Collections.sort(records, new Comparator<ConversationRecord>() {
                @Override
                public int compare(ConversationRecord a, ConversationRecord b) {
                    long ta = a.messages.get(a.messages.size() - 1).getSentTime();
                    long tb = b.messages.get(b.messages.size() - 1).getSentTime();
                    return ta == tb ? 0 : (ta > tb ? -1 : 1);
                }
            });
            list = new ArrayList<>();
            for (ConversationRecord record : records) {
                list.add(toConversation(record));
            }
        }
        succeed(callback, list);
    }

    /**
     * Up to count messages of a conversation, newest first. dateTime 0 starts at the newest message;
     * any other value returns only messages sent before that time (the next older page).
     */
    public void getRemoteHistoryMessages(Conversation.ConversationType conversationType, String targetId, long dateTime,
                                         int count, final ResultCallback<List<Message>> callback) {
        final List<Message> list = new ArrayList<>();
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            ConversationRecord record = record(conversationType, targetId, false);
            if (record != null) {
                for (int i = record.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    Message message = record.messages.get(i);
                    if (dateTime == 0 || message.getSentTime() < dateTime) {
                        list.add(message);
                    }
                }
            }
        }
        succeed(callback, list);
    }

    /**
     * Unread messages of one conversation.
     */
    public void getUnreadCount(Conversation.ConversationType conversationType, String targetId,
                               final ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            ConversationRecord record = record(conversationType, targetId, false);
            count = record == null ? 0 : record.unreadCount;
        }
        succeed(callback, count);
    }

    /**
     * Marks every message of the conversation read and sets its unread count to 0. The callback
     * may be null; it gets true when the conversation had messages.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType conversationType, String targetId,
                                          final ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            ConversationRecord record = record(conversationType, targetId, false);
            found = record != null;
            if (found) {
                for (Message message : record.messages) {
                    message.getReceivedStatus().setRead();
                }
                record.unreadCount = 0;
            }
        }
        succeed(callback, found);
    }

    /**
     * Stores the notification setting of a conversation and reports it back.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            if (conversationType == null || TextUtils.isEmpty(targetId) || status == null) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            userNotificationStatus().put(key(conversationType, targetId), status);
        }
        succeed(callback, status);
    }

    /**
     * The stored notification setting of a conversation, NOTIFY when none was set.
     */
    public void getConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            status = userNotificationStatus().get(key(conversationType, targetId));
        }
        succeed(callback, status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    private Conversation toConversation(ConversationRecord record) {
        Message latest = record.messages.get(record.messages.size() - 1);
        Conversation.ConversationNotificationStatus status = userNotificationStatus().get(key(record.type, record.targetId));
        Conversation conversation = new Conversation();
        conversation.setConversationType(record.type);
        conversation.setTargetId(record.targetId);
        conversation.setObjectName(latest.getObjectName());
        conversation.setNotificationStatus(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
        conversation.setSenderUserId(latest.getSenderUserId());
        if (latest.getContent().getUserInfo() != null) {
            conversation.setSenderUserName(latest.getContent().getUserInfo().getName());
        }
        conversation.setSentStatus(latest.getSentStatus());
        conversation.setSentTime(latest.getSentTime());
        conversation.setReceivedStatus(latest.getReceivedStatus());
        conversation.setReceivedTime(latest.getReceivedTime());
        conversation.setLatestMessageId(latest.getMessageId());
        conversation.setLatestMessage(latest.getContent());
        conversation.setUnreadMessageCount(record.unreadCount);
        return conversation;
    }

    private ConversationRecord record(Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, ConversationRecord> records = userConversations();
        String key = key(type, targetId);
        ConversationRecord record = records.get(key);
        if (record == null && create) {
            record = new ConversationRecord(type, targetId);
            records.put(key, record);
        }
        return record;
    }

    private Map<String, ConversationRecord> userConversations() {
        Map<String, ConversationRecord> records = conversations.get(currentUserId);
        if (records == null) {
            records = new LinkedHashMap<>();
            conversations.put(currentUserId, records);
        }
        return records;
    }

    private Map<String, Conversation.ConversationNotificationStatus> userNotificationStatus() {
        Map<String, Conversation.ConversationNotificationStatus> statuses = notificationStatus.get(currentUserId);
        if (statuses == null) {
            statuses = new HashMap<>();
            notificationStatus.put(currentUserId, statuses);
        }
        return statuses;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    private void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        final ConnectionStatusListener listener;
        synchronized (this) {
            listener = connectionStatusListener;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    private <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode errorCode) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * Callbacks run on the main thread, as the app's callbacks touch views.
     */
    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
