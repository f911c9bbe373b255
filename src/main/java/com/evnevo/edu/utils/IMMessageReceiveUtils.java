/*
 * Acts as one shared hub that relays instant-messaging events from the code that receives them to
 * whichever screen is currently listening. Each kind of event has a single listener slot. A
 * regist... call stores a listener and replaces any earlier one, and the matching unregist... call
 * sets the slot back to null. Each on... dispatch method forwards its arguments only while its
 * slot is non-null, so events that arrive with no listener are dropped silently. The single
 * instance is created lazily by getIntences and used by all callers.
 */
package com.evnevo.edu.utils;

import com.evnevo.edu.ui.moudle_im.iminterface.IMMessage;
import com.evnevo.edu.ui.moudle_im.nav.MultipleItem;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.MessageCacheBean;

import io.rong.imlib.model.Message;

public class IMMessageReceiveUtils {
    private static IMMessageReceiveUtils mIMMessageReceiveUtils;

    public static final int RONGIM = 0;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * every listener slot below is shared across the whole app.
     */
    public static IMMessageReceiveUtils getIntences(){
        if(mIMMessageReceiveUtils == null){
            mIMMessageReceiveUtils = new IMMessageReceiveUtils();
        }
        return mIMMessageReceiveUtils;
    }

    private IMMessageReceiveUtils(){
    }

    public void onMessageReceived2(MultipleItem messageCacheBean , int left) {
        if (imReceiveMessageListener != null) {
            imReceiveMessageListener.onReceived(messageCacheBean ,left);
        }
    }

    public interface IMReceiveMessageListener2{
        void onReceived2(MessageCacheBean messageCacheBean , int left);
    }

    public void registMessageReceivedListenr2(IMReceiveMessageListener2 iMReceiveMessageListener){
        this.imReceiveMessageListener2 = iMReceiveMessageListener;
    }

    public void unregistMessageReceivedListenr2(){
        imReceiveMessageListener2 = null;
    }

    /**
     * Unwraps the message to its cached form through getCacheMessage before passing it to the
     * second slot's listener. message is dereferenced only when that listener is set, so a null
     * message fails only while someone is registered.
     */
    public void onMessageReceived2(IMMessage<Message> message , int left) {
        if (imReceiveMessageListener2 != null) {
            imReceiveMessageListener2.onReceived2(message.getCacheMessage(), left);
        }
    }

    public void onMessageReceived(MultipleItem messageCacheBean , int left) {
        if (imReceiveMessageListener != null) {
            imReceiveMessageListener.onReceived(messageCacheBean ,left);
        }
    }

    public interface IMReceiveMessageListener{
        void onReceived(MultipleItem messageCacheBean ,int left);
    }

    /**
     * Each slot holds at most one listener, and a new registration overwrites the old one without
     * notice. If an earlier screen unregisters after a later one has registered, it clears the
     * later screen's listener too.
     */
    IMReceiveMessageListener imReceiveMessageListener;
    IMReceiveMessageListener2 imReceiveMessageListener2;

    public void registMessageReceivedListenr(IMReceiveMessageListener iMReceiveMessageListener){
        this.imReceiveMessageListener = iMReceiveMessageListener;
    }

    public void unregistMessageReceivedListenr(){
        imReceiveMessageListener = null;
    }

    public void onDBConversationChange(String id , int change) {
        if (dbConversationChangeListener != null) {
            dbConversationChangeListener.onDBConversationChange(id , change);
        }
    }

    public void onMYConversationChange(String id , int change) {
        if (myConversationChangeListener != null) {
            myConversationChangeListener.onMYConversationChange(id , change);
        }
    }

    public interface OnDBConversationChangeListener{
        void onDBConversationChange(String id , int change);
    }
    public interface OnMYConversationChangeListener{
        void onMYConversationChange(String id , int change);
    }
    OnDBConversationChangeListener dbConversationChangeListener;
    OnMYConversationChangeListener myConversationChangeListener;
    public void registDBConversationChangeListenr(OnDBConversationChangeListener dbConversationChangeListener){
        this.dbConversationChangeListener = dbConversationChangeListener;
    }

    public void unregistDBConversationChangeListenr(){
        dbConversationChangeListener = null;
    }

    /**
     * Passes the group id and the kicked value through unchanged, so their meaning is decided
     * entirely by the caller and the listener.
     */
    public void onGroupStatusChange(String exitGroupId , int kicked) {
        if (statusChangeListener != null) {
            statusChangeListener.onGroupStatusChange(exitGroupId ,kicked);
        }
    }

    public interface OnGroupStatusChangeListener{
        void onGroupStatusChange(String exitGroupId , int kicked);
    }
    OnGroupStatusChangeListener statusChangeListener;
    public void registGroupStatusChangeListener(OnGroupStatusChangeListener onGroupStatusChangeListener){
        this.statusChangeListener = onGroupStatusChangeListener;
    }

    public void unregistGroupStatusChangeListener(){
        statusChangeListener = null;
    }
}
