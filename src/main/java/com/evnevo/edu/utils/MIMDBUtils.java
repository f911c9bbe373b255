/*
 * Keeps a local cache of IM conversations (ConversationCacheBean rows) and messages
 * (MessageCacheBean rows) in the database returned by App.getSql(). Most queries are scoped to the
 * signed-in account through RoleUtils.getUserId(), so rows stored under other userIDs are ignored.
 * Most conversation getters and setters load one row through getConversationByTargetID, read or
 * change a field, and write the whole row back, logging and stopping when no row exists.
 * saveMessage is the entry point for new messages: it stores the message first, then either builds
 * a conversation summary from it or re-derives the summary with updataConversationLatestMessage.
 * Changes that affect the conversation list are announced through IMMessageReceiveUtils, and
 * message history and notification state are also fetched from RongIMClient through asynchronous
 * callbacks.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.GroupUserInfoBean;
import com.evnevo.edu.ui.moudle_im.iminterface.IMMessage;
import com.evnevo.edu.ui.moudle_im.nav.TargetInfo;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.MessageCacheBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * function：IM数据库操作类
 */
public class MIMDBUtils {

    /**
     * Tag for the general query logs in this class; error and admin paths log under their own
     * tags, such as SQL_ERROR and ADMIN.
     */
    private static final String TAG = "SQL_IM";//sql在im中的tag
    //添加新会话
    public static void addNewConversation(String targetId,ConversationCacheBean conversation){
        JLogUtils.e(TAG, " ConversationCacheBean = " + conversation);//打印会话信息
        App.getSql().save(conversation);//保存会话到数据库
        // The row is saved whatever its type; only the listener call with code 101 is skipped when
        // the conversation's objectName is RC:GrpNtf. TextUtils.equals tolerates null, so a null
        // objectName still notifies.
        if(!TextUtils.equals(conversation.getObjectName(),"RC:GrpNtf"))//判断消息类型是否为群通知消息
        IMMessageReceiveUtils.getIntences().onDBConversationChange(targetId,101);//通知接收类添加会话
    }

    //删除会话通过会话ID
    public static int deleteConversationByTargetID(String targetId){
        QueryBuilder<ConversationCacheBean> queryBuilder = new QueryBuilder<>(ConversationCacheBean.class);//创建查询数据库对象
        // Scoping by RoleUtils.getUserId() limits the delete to the signed-in account; a row with
        // the same targetId under another userID is left alone.
        queryBuilder.whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().whereEquals("targetId",targetId);//查询语句：ID与传入ID相等并且用户ID与当前用户ID相等
        ArrayList<ConversationCacheBean> conversation = App.getSql().query(queryBuilder);//查询数据内容
        JLogUtils.e("DELETE", "删除制定绘画 = " + conversation);//打印会话信息
        // Every matching row is deleted, so duplicates for one targetId go together, and the count
        // from the ORM is returned as is. Messages of the conversation are not touched here.
        int delete = App.getSql().delete(conversation);//删除数据
        // Listeners get code 103 even when nothing matched and the count is 0.
        IMMessageReceiveUtils.getIntences().onDBConversationChange(targetId,103);//返回结果

        getConversationByTargetID(targetId);

        return delete;//返回结果
    }

    //获取会话通过会话ID
    public static ConversationCacheBean getConversationByTargetID(String targetId){
        QueryBuilder<ConversationCacheBean> queryBuilder = new QueryBuilder<>(ConversationCacheBean.class);//创建查询数据库对象
        // Same user-plus-target filter as the delete; most methods below build on this lookup.
        queryBuilder.whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().whereEquals("targetId",targetId);//查询语句：ID与传入ID相等并且用户ID与当前用户ID相等
        List<ConversationCacheBean> consList = App.getSql().query(queryBuilder);//查询数据内容
        JLogUtils.e(TAG, " get_conversationList2 = " + consList);//打印会话信息
        // An empty result gives null, which the callers in this class test before use; saveMessage
        // uses it to decide between creating and refreshing a conversation. With several matching
        // rows, the first one returned wins, since no ordering is applied.
        if(consList.size()==0)return null;//判断查询结果是否为空，空则返回null
        return consList.get(0);//返回查询出来的会话Bean
    }

    //获取会话列表
    public static List<ConversationCacheBean> getConversationList(){
        QueryBuilder<ConversationCacheBean> queryBuilder = new QueryBuilder<>(ConversationCacheBean.class);//创建查询数据库对象
        // Only the user filter applies and no order is requested, so rows come back in whatever
        // order the ORM gives. The code here and in initIMInfo relies on an empty list rather than
        // null when the account has no conversations.
        queryBuilder.whereEquals("userID",RoleUtils.getUserId());//查询语句：用户ID与当前用户ID相等
        ArrayList<ConversationCacheBean> conversation = App.getSql().query(queryBuilder);//查询数据内容
        JLogUtils.e(TAG, " get_conversationList1 = " + conversation);//打印会话信息

        return conversation;//返回查询结果
    }

    //改变管理员ID
    public static void changeAdminUser(String targetId,String adminUserId,String adminUserName) {
        // Read-modify-write, as in the change methods that follow: load the row, set fields, then
        // update the whole row. When no row exists, the change is dropped after a log line. No
        // listener is notified here.
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        JLogUtils.e("ADMIN", "前ConversationCacheBean = " + conversationByTargetID);//打印会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        conversationByTargetID.setAdminUserId(adminUserId);//设置新的管理员ID
        conversationByTargetID.setAdminUserIdName(adminUserName);//设置新的管理员名称
        App.getSql().update(conversationByTargetID);//修改数据库的管理员信息
        JLogUtils.e("ADMIN", "后ConversationCacheBean = " + conversationByTargetID);//打印会话信息
    }

    //改变群组类型（个人群组、官方群组）
    public static void changeConversationGroupType(String targetId,int groupType){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        // The value is stored unchecked, and getConversationGroupType returns it unchanged.
        conversationByTargetID.setGroupType(groupType);//设置新的群组类型
        App.getSql().update(conversationByTargetID);//修改数据库的群组类型信息
    }

    //改变会话类型
    public static void changeConversationType(String targetId,int conversationType){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        // getConversationTitle, getMessageHistory and updateMessageReceivedState compare this
        // value with GROUP.getValue(), so changing it changes how those methods treat the
        // conversation.
        conversationByTargetID.setConversationType(conversationType);//设置新的会话类型
        App.getSql().update(conversationByTargetID);//修改数据库的会话类型信息
    }

    //改变会话头像
    public static void changePortrait(String targetId,String portraitUrl){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        // Stored as given, null included. getPortraitUrl returns an empty string only when no row
        // exists.
        conversationByTargetID.setPortraitUrl(portraitUrl);//设置新的会话头像
        App.getSql().update(conversationByTargetID);//修改数据库的会话头像类型信息
    }

    //改变群名称
    public static void changeGroupName(String targetId,String groupName){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "修改群名称失败：无改群组信息");//打印错误信息
            return;//返回
        }//判断群名称不为空
        // A null or empty name is ignored, but only after the row lookup: an absent row logs an
        // error, while an empty name returns silently. Title and group name are set together, so
        // getConversationTitle sees them equal and keeps the title when no member JSON is stored.
        if(TextUtils.isEmpty(groupName))return;
        conversationByTargetID.setConversationTitle(groupName);//设置新的会话名称
        conversationByTargetID.setGroupName(groupName);//设置新的群组名称
        App.getSql().update(conversationByTargetID);//修改数据库的群组名称
    }
    //改变群公告
    public static void changeGroupNotice(String targetId,String groupNotice){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "修改群公告失败：无该群组信息");//打印错误信息
            return;//返回
        }
        // Unlike changeGroupName, there is no emptiness check, so an empty or null notice
        // overwrites the stored one.
        conversationByTargetID.setGroupNotice(groupNotice);//设置新的群公告信息
        App.getSql().update(conversationByTargetID);//修改数据库的群公告信息
    }

    //改变群组用户数据
    public static void changeGroupUsers(String targetId,GroupUserInfoBean groupUser){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "修改群公告失败：无该群组信息");//打印错误信息
            return;//返回
        }
        // The member bean is kept as a Gson JSON string in groupUsers. getGroupUsers decodes it
        // with Gson, and getConversationTitle reads its data.groupName with fastjson, so titles
        // only follow this JSON while it has a data object with a groupName field.
        conversationByTargetID.setGroupUsers(new Gson().toJson(groupUser));//设置新的群组用户信息
        App.getSql().update(conversationByTargetID);//修改数据库的群组用户信息
    }
    //改变群组状态
    public static void changeGroupStatus(String targetId,int groupStatus){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断群组信息是否存在
            JLogUtils.e("SQL_ERROR", "修改群状态：无该群组信息");//打印错误信息
            return;//返回
        }
        conversationByTargetID.setGroupStatus(groupStatus);//修改群组状态信息
        App.getSql().update(conversationByTargetID);//更新到数据库
        // Re-reads the row only to log the stored status next to the requested one.
        JLogUtils.e("IIIII",groupStatus+"这时候："+getConversationGroupStatus(targetId));
        // Listeners are told after the update, so one that calls getConversationGroupStatus sees
        // the new value.
        IMMessageReceiveUtils.getIntences().onGroupStatusChange(targetId,groupStatus);//通知会话列表和聊天列表
    }

    //获取会话群组状态
    public static int getConversationGroupStatus(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            // -1 marks an absent row; getConversationGroupType, getConversationType and
            // getNotifyState return the same value, so a stored -1 cannot be told apart from no
            // row.
            return -1;//返回
        }
        return conversationByTargetID.getGroupStatus();//返回群组状态
    }

    //获取会话群组类型（个人群组、官方群组）
    public static int getConversationGroupType(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return -1;//返回
        }
        return conversationByTargetID.getGroupType();//返回群组类型
    }

    //获取会话类型
    public static int getConversationType(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return -1;//返回
        }
        return conversationByTargetID.getConversationType();//返回会话信息
    }

    //获取会话头像
    public static String getPortraitUrl(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            // An empty string marks an absent row; a row whose column is null still returns null.
            // The admin, admin name and notice getters below follow the same rule.
            return "";//返回
        }
        return conversationByTargetID.getPortraitUrl();//返回会话头像
    }

    //获取会话标题
    public static String getConversationTitle(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return "";//返回
        }

        // Only conversations whose type equals GROUP.getValue() have their title derived; any
        // other type returns the stored title unchanged. All changes below go to the in-memory
        // bean only and are never written back with update, so each call derives the title again
        // from the stored fields.
        if(conversationByTargetID.getConversationType() == Conversation.ConversationType.GROUP.getValue()){//判断会话类型是否为群聊
            // First branch: groupUsers is null, empty, or the placeholder 群聊. A non-empty stored
            // groupName that differs from the title replaces it; for example, title 群聊 with
            // groupName Math gives Math. Otherwise the stored title is returned as is.
            if(conversationByTargetID.getGroupUsers()==null||conversationByTargetID.getGroupUsers().equals("")||
                    conversationByTargetID.getGroupUsers().equals("群聊")){
                    if(conversationByTargetID.getGroupName()!=null&&!conversationByTargetID.getGroupName().equals("")&&
                            !conversationByTargetID.getConversationTitle().equals(conversationByTargetID.getGroupName())){
                        conversationByTargetID.setConversationTitle(conversationByTargetID.getGroupName());//设置新的会话标题
                    }else {
                        if(conversationByTargetID.getGroupUsers()==null||conversationByTargetID.getGroupUsers().equals("")||
                                conversationByTargetID.getGroupUsers().equals("群聊")){
                            return conversationByTargetID.getConversationTitle();//返回会话标题
                        }
                        JSONObject aimObject = JSONObject.parseObject(conversationByTargetID.getGroupUsers());//解析Json数据
                        if(aimObject!=null) {
                            JSONObject mdata = aimObject.getJSONObject("data");//解析Json中的data
                            if (!TextUtils.isEmpty(mdata.getString("groupName"))) {//判断群名称是否为空
                                conversationByTargetID.setConversationTitle(mdata.getString("groupName"));//修改会话标题
                            } else {
                                conversationByTargetID.setConversationTitle("群聊");//修改会话标题
                            }
                        }else {
                            conversationByTargetID.setConversationTitle("群聊");//修改会话标题
                        }
                    }
            }else {
                // Second branch: groupUsers holds member JSON, and its data object's groupName
                // drives the title. When data has no groupName or an empty one, the stored title
                // is kept.
                JSONObject jsonObject = JSONObject.parseObject(conversationByTargetID.getGroupUsers());//解析Json数据
                JSONObject data = jsonObject.getJSONObject("data");//解析Json中的data
                if(data.getString("groupName")!=null&&!data.getString("groupName").equals("")){//判断群名称不为空
                    // A JSON name equal to the placeholder 群聊 yields to a real stored groupName,
                    // so JSON 群聊 with groupName Math gives title Math. Any other JSON name wins
                    // and is copied into both fields: JSON Math 2 with groupName Math gives title
                    // and groupName Math 2, in memory only.
                    if(data.getString("groupName").equals("群聊")&&!TextUtils.isEmpty(conversationByTargetID.getGroupName())&&!conversationByTargetID.getGroupName().equals("群聊")){
                        conversationByTargetID.setConversationTitle(conversationByTargetID.getGroupName());//修改会话标题
                    }else {
                        conversationByTargetID.setConversationTitle(data.getString("groupName"));//修改会话标题
                        conversationByTargetID.setGroupName(data.getString("groupName"));//修改群名称
                    }
                }
            }
        }
        return conversationByTargetID.getConversationTitle();//返回会话标题
    }

    //获取管理员ID
    public static String getAdminUser(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return "";//返回
        }
        return conversationByTargetID.getAdminUserId();//返回管理员ID
    }

    //获取管理员名称
    public static String getAdminUserName(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return "";//返回
        }
        return conversationByTargetID.getAdminUserIdName();//返回管理员名称
    }

    //获取群公告
    public static String getGroupNotice(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return "";//返回
        }
        return conversationByTargetID.getGroupNotice();//返回群公告信息
    }
    //获取群组用户数据
    public static GroupUserInfoBean getGroupUsers(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return null;//返回
        }
        // Decodes the JSON written by changeGroupUsers. A row whose groupUsers is null gives null
        // from Gson, the same result as when no row exists.
        return new Gson().fromJson(conversationByTargetID.getGroupUsers(),GroupUserInfoBean.class);//返回群组用户Bean对象
    }
    //修改会话置顶状态
    public static void changeTOP(String targetId,boolean isTop){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        // Unlike the admin, name and notice setters, the top flag and notification-state changes
        // notify listeners with code 102 after the update.
        conversationByTargetID.setTop(isTop);//修改会话置顶状态
        App.getSql().update(conversationByTargetID);//修改数据库信息
        IMMessageReceiveUtils.getIntences().onDBConversationChange(targetId,102);//通知会话列表和聊天列表
    }
    //修改会话通知状态
    public static void changeNotifyState(String targetId,int state){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        // initIMInfo fills this with ConversationNotificationStatus values from RongIMClient. The
        // int is stored without a range check.
        conversationByTargetID.setNotificationStatus(state);//修改会话通知状态
        App.getSql().update(conversationByTargetID);//修改数据库信息
        IMMessageReceiveUtils.getIntences().onDBConversationChange(targetId,102);//通知会话列表和聊天列表
    }
    //获取会话通知状态
    public static int getNotifyState(String targetId){
        ConversationCacheBean conversationByTargetID = getConversationByTargetID(targetId);//获取会话信息
        if (conversationByTargetID == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return -1;//返回
        }
        return conversationByTargetID.getNotificationStatus();//返回会话通知状态
    }
    //更新会话最新消息
    public static void updataConversationLatestMessage(String targetId){
        // The newest stored message is read before the row lookup. If the conversation row is
        // absent, nothing is written and no listener is notified.
        MessageCacheBean lastMessage = getLastMessage(targetId);//获取最后一条消息
        ConversationCacheBean conversation = getConversationByTargetID(targetId);//获取会话信息
        if (conversation == null) {//判断信息不为空
            JLogUtils.e("SQL_ERROR", "数据库没有该会话信息");//打印错误信息
            return;//返回
        }
        // No usable message is left for the target, for instance after its messages were deleted.
        // Every summary field is reset to an empty string or zero rather than null.
        if(lastMessage==null){//如果最后一条消息为空
            conversation.setLatestMessageId("");
            conversation.setSenderUserName("");
            conversation.setSenderUserId("");
            conversation.setLatestMessageContent("");
            conversation.setObjectName("");
            conversation.setSentStatus("");
            conversation.setSentTime(0L);
            conversation.setReceivedStatus(0);
            conversation.setReceivedTime(0L);
        }else{
            // Sender name and ID come from the targetName and targetID keys of the message's extra
            // JSON. Where that JSON is read from differs per type, as traced below.
            conversation.setLatestMessageId(lastMessage.getMessageID());
            JLogUtils.e("sdfasdfa","==="+lastMessage.getMessageType());
            switch (lastMessage.getMessageType()) {
                case "RC:ImgMsg":
                    GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(lastMessage.getSendJson(), lastMessage.getMessageType());//获取发送出去的消息内容信息
                    // Image: sendJson is parsed directly, and its extra string holds the sender
                    // JSON. fastjson returns null for a null or empty input, which switches to
                    // contentJson, whose mExtra string is parsed instead.
                    JSONObject extra = JSONObject.parseObject(lastMessage.getSendJson());
                    JSONObject imageObject = null;
                    if(extra==null){//如果解析失败了，需要重新解析
                        JSONObject contentJson = JSONObject.parseObject(lastMessage.getContentJson());//改用contentJson解析
                        String mExtra = contentJson.getString("mExtra");//获取图片内容
                        imageObject = JSONObject.parseObject(mExtra);
                    }else{//解析成功
                        String extra1 = extra.getString("extra");//获取图片内容
                        imageObject = JSONObject.parseObject(extra1);
                    }
                    conversation.setSenderUserName(imageObject.getString("targetName"));//更新会话of最新一条消息的作者信息
                    conversation.setSenderUserId(imageObject.getString("targetID"));//更新会话of最新一条消息的作者信息
                    conversation.setLatestMessageContent("【图片】");//更新会话of最新一条消息的内容
                    break;
                case "RC:VcMsg":
                    // Voice uses the opposite order from the image case: the extra of the content
                    // decoded from contentJson comes first, then the one from sendJson when that
                    // extra is null or empty.
                    VoiceMessage voiceContent = (VoiceMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(lastMessage.getContentJson(), lastMessage.getMessageType());//获取刚接受的消息内容信息
                    JSONObject vExtra = JSONObject.parseObject(voiceContent.getExtra());
                    if(vExtra==null){//解析Json数据失败尝试使用sendJson解析
                        voiceContent = (VoiceMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(lastMessage.getSendJson(), lastMessage.getMessageType());//获取发送出去的消息内容信息
                        vExtra = JSONObject.parseObject(voiceContent.getExtra());
                    }
                    conversation.setSenderUserName(vExtra.getString("targetName"));//更新会话of最新一条消息的作者信息
                    conversation.setSenderUserId(vExtra.getString("targetID"));//更新会话of最新一条消息的作者信息
                    conversation.setLatestMessageContent("【语音】");//更新会话of最新一条消息的内容
                    break;
                case "RC:TxtMsg":
                        // Text follows the voice order. A non-empty groupName in the extra also
                        // refreshes the conversation's groupName, which getConversationTitle
                        // prefers in its first branch.
                        TextMessage TxtMsg = (TextMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(lastMessage.getContentJson(), lastMessage.getMessageType());//获取刚接受的消息内容信息
                        JSONObject jsonObject = JSONObject.parseObject(TxtMsg.getExtra());
                        if(jsonObject == null){//如果解析extra数据失败，这里尝试使用sendJson解析
                            TxtMsg = (TextMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(lastMessage.getSendJson(), lastMessage.getMessageType());//获取发送出去的消息内容信息
                            jsonObject = JSONObject.parseObject(TxtMsg.getExtra());
                        }
                        if (jsonObject.getString("groupName") != null && !jsonObject.getString("groupName").equals("")) {//如果extra中带有群名称，则更新群名称
                            conversation.setGroupName(jsonObject.getString("groupName"));//更新会话的群名称
                        }
                        conversation.setSenderUserName(jsonObject.getString("targetName"));//更新会话of最新一条消息的作者信息
                    conversation.setSenderUserId(jsonObject.getString("targetID"));//更新会话of最新一条消息的作者信息
                    // Only text keeps its real body as the preview; images and voice get the fixed
                    // labels above.
                    conversation.setLatestMessageContent(TxtMsg.getContent());//更新会话of最新一条消息的内容
                    break;
                // Other types keep the sender and preview already in the row; only the type,
                // status and time fields below are replaced.
                default:
                    break;
            }
            // These five fields are copied for every message type, the default case included.
            conversation.setObjectName(lastMessage.getMessageType());//更新会话of最新一条消息的类型
            conversation.setSentStatus(lastMessage.getSentStatus());//更新会话of最新一条消息的发送状态
            conversation.setSentTime(lastMessage.getSentTime());//更新会话of最新一条消息的发送时间
            conversation.setReceivedStatus(lastMessage.getReceivedState());//更新会话of最新一条消息的接收状态
            conversation.setReceivedTime(lastMessage.getReceivedTime());//更新会话of最新一条消息的接收时间
        }
        // The listener is told with 102 whatever the update count is; the count is only logged.
        int update = App.getSql().update(conversation);//更新会话数据
        IMMessageReceiveUtils.getIntences().onDBConversationChange(targetId,102);//通知会话列表和聊天列表
        JLogUtils.e("SQL_UPDATE_CONVERSATION", " 修改结果 = " + update);//打印结果信息
    }

    //删除全部会话
    public static void deleteConversations(){
        // Both deletes cover every user's rows, not only the signed-in account's, unlike the
        // user-scoped queries elsewhere in this class. Conversations go first, then all messages.
        App.getSql().deleteAll(ConversationCacheBean.class);//删除全部会话
        deleteMessages();//删除数据库全部消息
    }

    //获取最后一条消息
    public static MessageCacheBean getLastMessage(String targetId){
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        // Highest id first, so get(0) is the row with the largest id, not necessarily the latest
        // sentTime. Rows whose receivedState is 32 never count as the latest message;
        // getMessageHistory applies the same exclusion. The whole matching set is loaded to take
        // one row.
        queryBuilder.appendOrderDescBy("id").whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("targetId",targetId).whereAppendAnd().whereNoEquals("receivedState", 32);//查询字段：按ID倒叙，并且用户ID等于当前用户ID、会话ID等于当前会话的id，消息接收状态不等于32
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询数据
        JLogUtils.e(TAG, " getlastMessage = " + messageList);//打印结果集
        if(messageList.size()==0){//如果数据集为空返回null
            return null;
        }
        return messageList.get(0);//返回最新的消息
    }

    //保存消息记录到本地数据库
    public static void saveMessage(TargetInfo targetInfo , IMMessage<Message> IMMessage){
        MessageCacheBean cacheMessage = IMMessage.getCacheMessage();//将消息实体转换为缓存到数据库中的消息实体
        JLogUtils.e(TAG, "保存消息saveMessage = " + cacheMessage);//打印信息
        // The message is saved before the conversation check so that, for an existing
        // conversation, updataConversationLatestMessage finds it through getLastMessage. If its
        // receivedState is 32, the summary falls back to the previous stored message.
        App.getSql().save(cacheMessage);//保存消息到数据库中

        // A new conversation takes its summary directly from this message below; an existing one
        // is re-derived from the database.
        if(MIMDBUtils.getConversationByTargetID(targetInfo.getTargetID())==null){//如果会话不存在，则添加一个新的会话
            ConversationCacheBean newConversation = new ConversationCacheBean();//创建一个新的会话
            newConversation.setTargetId(targetInfo.getTargetID());//设置会话ID
            newConversation.setConversationType(targetInfo.getTargetType());//设置会话类型
            if (targetInfo.getTargetType() == Conversation.ConversationType.GROUP.getValue()) {//如果会话为群组会话
                // Groups prefer the group name and fall back to the target name when it is empty;
                // for example, an empty group name and target name Math gives title Math. Other
                // types use the target name.
                newConversation.setConversationTitle(TextUtils.isEmpty(targetInfo.getGroupName()) ? targetInfo.getTargetName() : targetInfo.getGroupName());
            } else {
                newConversation.setConversationTitle(targetInfo.getTargetName());
            }
            newConversation.setPortraitUrl(targetInfo.getTargetPortrait());//设置会话头像
            newConversation.setAdminUserId(targetInfo.getAdminUserID());//设置会话管理员ID
            newConversation.setAdminUserIdName(targetInfo.getAdminUserName());//设置会话创建者
            newConversation.setLatestMessageId(cacheMessage.getMessageID());//设置会话最新消息ID
            switch (cacheMessage.getMessageType()) {//判断消息类型
                case "RC:ImgMsg":
                    // For all three types, content is decoded from sendJson first and from
                    // contentJson when that gives null. The extra of the decoded content supplies
                    // targetName and targetID.
                    ImageMessage imageContent = (ImageMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(cacheMessage.getSendJson(), cacheMessage.getMessageType());//获取发送出去的消息内容信息
                    if(imageContent==null||imageContent.equals("")) {
                        imageContent = (ImageMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(cacheMessage.getContentJson(), cacheMessage.getMessageType());//获取刚接受的消息内容信息
                    }
                    JSONObject imageObject = JSONObject.parseObject(imageContent.getExtra());
                    newConversation.setSenderUserName(imageObject.getString("targetName"));//设置最新消息的作者信息
                    newConversation.setSenderUserId(imageObject.getString("targetID"));//设置最新消息的作者ID
                    newConversation.setLatestMessageContent("【图片】");//设置最新消息的内容
                    break;
                case "RC:VcMsg":
                    VoiceMessage voiceContent = (VoiceMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(cacheMessage.getSendJson(), cacheMessage.getMessageType());//获取发送出去的消息内容信息
                    if(voiceContent==null||voiceContent.equals("")) {
                        voiceContent = (VoiceMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(cacheMessage.getContentJson(), cacheMessage.getMessageType());//获取刚接受的消息内容信息
                    }
                    JSONObject voiceObject = JSONObject.parseObject(voiceContent.getExtra());
                    newConversation.setSenderUserName(voiceObject.getString("targetName"));//设置最新消息的作者信息
                    newConversation.setSenderUserId(voiceObject.getString("targetID"));//设置最新消息的作者ID
                    newConversation.setLatestMessageContent("【语音】");//设置最新消息的内容
                    break;
                case "RC:TxtMsg":
                    TextMessage TxtMsg = (TextMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(cacheMessage.getSendJson(), cacheMessage.getMessageType());//获取发送出去的消息内容信息
                    if(TxtMsg==null||TxtMsg.equals("")) {
                        TxtMsg = (TextMessage) GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(cacheMessage.getContentJson(), cacheMessage.getMessageType());//获取刚接受的消息内容信息
                    }
                    JSONObject TxtObject = JSONObject.parseObject(TxtMsg.getExtra());
                    newConversation.setSenderUserName(TxtObject.getString("targetName"));//设置最新消息的作者信息
                    newConversation.setSenderUserId(TxtObject.getString("targetID"));//设置最新消息的作者ID
                    newConversation.setLatestMessageContent(TxtMsg.getContent());//设置最新消息的内容
                    break;
                default:
                    break;
            }
            // As in updataConversationLatestMessage, type, status and times are copied for every
            // type. For a type outside the switch, the sender and preview stay unset on the new
            // row.
            newConversation.setObjectName(cacheMessage.getMessageType());//设置会话消息类型（头）
            newConversation.setSentStatus(cacheMessage.getSentStatus());//设置会话消息的发送状态
            newConversation.setSentTime(cacheMessage.getSentTime());//设置会话消息发送时间
            newConversation.setReceivedStatus(cacheMessage.getReceivedState());//设置会话消息的接收状态
            newConversation.setReceivedTime(cacheMessage.getReceivedTime());//设置会话消息接收时间
            // addNewConversation skips the listener when this message's type is RC:GrpNtf.
            addNewConversation(targetInfo.getTargetID(),newConversation);//添加新的会话到数据库中
        }else {//如果会话已存在，则更新会话信息
            updataConversationLatestMessage(targetInfo.getTargetID());
        }
    }

    //获取消息历史记录，本地不足10条时从融云服务器拉取
    public static List<MessageCacheBean> getMessageHistory(String targetId, int size, String lastMessageID){
        // Pages backwards through the local cache: an empty lastMessageID gives the newest page,
        // otherwise only rows whose id is below it. lastMessageID must not be null, since equals
        // is called on it.
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        queryBuilder.whereEquals("userID", RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("targetId",targetId).whereAppendAnd().whereNoEquals("receivedState", 32);//查询数据：按照 用户ID等于当前用户ID，会话ID等于目标ID，消息接收状态不等于32
        if(!lastMessageID.equals("")){//如果lastMessageID不为空
            queryBuilder.whereAppendAnd().whereLessThan("id",lastMessageID);//查询条件，ID小于lastMessageID的消息
        }
        // At most size rows, highest id first, so the last element is the oldest of the page.
        queryBuilder.limit(""+size).appendOrderDescBy("id");//查询条件，只查询size条，按id倒叙
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询消息
        // The remote top-up threshold is a fixed 10, independent of size. For example, size 20
        // with 7 local rows asks the server for 3 messages, passing the sentTime of the 7th
        // (oldest) row. With no local rows, 0 is passed and 10 are requested.
        if(messageList.size()<10) {
            // The remote type is GROUP when the cached conversation type equals GROUP's value,
            // otherwise PRIVATE. PRIVATE also covers the -1 returned when no conversation row
            // exists.
            RongIMClient.getInstance().getRemoteHistoryMessages(getConversationType(targetId) == Conversation.ConversationType.GROUP.getValue() ?
                            Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE,
                    targetId, messageList.size() > 0 ? messageList.get(messageList.size() - 1).getSentTime() : 0L, 10 - messageList.size(), new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            JLogUtils.i("RONGIM_网络缓存消息", "messages =" + messages);
                            if (messages != null && messages.size() > 0) {
                                IMMessage message;
                                List<MessageCacheBean> mList = Lists.newArrayList();
                                // This callback runs when the remote call completes, which can be
                                // after this method has returned, so the caller's list may gain
                                // these entries later. They are also saved in one batch, so the
                                // next local query finds them.
                                for (Message im : messages) {
                                    message = new IMMessage<>("RONGIM",im,"");
                                    messageList.add(message.getCacheMessage());
                                    mList.add(message.getCacheMessage());
                                }
                                App.getSql().save(mList);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // On failure only a log is written; the local rows are still what the
                            // caller gets.
                            JLogUtils.i("RONGIM_网络缓存消息"," errorCode =" + errorCode);
                        }
                    });
            JLogUtils.e(TAG, " getMessageHistory = " + messageList);//打印数据
        }
        return messageList;//返回数据
    }

    //更新已读数据
    public static void updateMessageReceivedState(String messageID, Message message , String targetId , int receivedState){
        // Rows are matched by messageID for the current user only; targetId is used solely to
        // choose the conversation type when clearing unread status.
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        queryBuilder.whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("messageID",messageID);
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询数据
        JLogUtils.e(TAG, "messageID"  + messageID );//打印数据
        // The passed Message is marked read in memory whatever receivedState is given. Then the
        // client's unread status is cleared for the whole conversation, not just this message, as
        // GROUP or PRIVATE from the cached type, and PRIVATE when no row exists.
        message.getReceivedStatus().setRead();
        // 清除该会话的未读数
        RongIMClient.getInstance().clearMessagesUnreadStatus(getConversationType(targetId) == Conversation.ConversationType.GROUP.getValue() ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId, null);
        JLogUtils.i(TAG, "updataState =" + messageList.toString());
        // Every row with this messageID gets the given receivedState. If none is found the
        // database is unchanged, though the in-memory mark and the unread clearing above have
        // already run.
        for (MessageCacheBean message1: messageList) {
            message1.setReceivedState(receivedState);
            App.getSql().update(message1);
        }
    }

    //修改数据库数据（发送状态）
    public static void updateMessageSendState(String messageID , String sendState){
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        queryBuilder.whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("messageID",messageID);
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询数据
        JLogUtils.i(TAG, "updataState =" + messageList.toString());
        // No rows for the messageID leaves the database unchanged; duplicate rows all get the new
        // sendState.
        for (MessageCacheBean message: messageList) {
            message.setSentStatus(sendState);
            App.getSql().update(message);
        }
    }

    //获取所有的未读消息数目
    public static int getUnreadCounts(){
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        // Unread means receivedState 0, and RC:GrpNtf and RC:InfoNtf rows never count. The total
        // spans all conversations of the current user.
        queryBuilder.whereEquals("userID", RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("receivedState",0).whereAppendAnd().
                whereNoEquals("messageType","RC:GrpNtf").whereAppendAnd().
                whereNoEquals("messageType","RC:InfoNtf");
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询数据
        JLogUtils.i(TAG, "All unread ="+ messageList);
        // Full rows are loaded only to take the list size; an account with nothing unread gives 0.
        return messageList.size();
    }

    //获取目标对象的未读消息数目
    public static int getUnreadCount(String targetId){
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        // Same rule as getUnreadCounts, narrowed to one target.
        queryBuilder.whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("targetId",targetId).whereAppendAnd().
                whereEquals("receivedState",0).whereAppendAnd().
                whereNoEquals("messageType","RC:GrpNtf").whereAppendAnd().
                whereNoEquals("messageType","RC:InfoNtf");
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询数据
        JLogUtils.i(TAG, "unread ="+ messageList);
        return messageList.size();
    }

    //将会话下的所有接收状态修改为已读
    public static void updateMessageAllReadByTarget(String targetID){
        QueryBuilder<MessageCacheBean> queryBuilder = new QueryBuilder<>(MessageCacheBean.class);//创建查询数据库对象
        queryBuilder.whereEquals("userID",RoleUtils.getUserId()).whereAppendAnd().
                whereEquals("targetID",targetID);
        List<MessageCacheBean> messageList = App.getSql().query(queryBuilder);//查询数据
        for (MessageCacheBean message:messageList) {
            // Only rows still at receivedState 0 change through setRead, but every matched row is
            // written back, so a conversation costs one update per message.
            if(message.getReceivedState()==0){
                message.setRead();
            }
            App.getSql().update(message);
        }
        JLogUtils.i(TAG, "updateMessageAllReadByTarget ="+ messageList.toString());
    }

    //初始化设置数据库中的消息通知状态
    public static void initIMInfo(){
        // Covers every cached conversation of the current user and sends one asynchronous request
        // per conversation.
        List<ConversationCacheBean> conversationList = getConversationList();//获取会话列表
        for (ConversationCacheBean conversation:conversationList) {
            Conversation.ConversationType conversationType;//创建会话类型对象
            // Stored type 1 maps to PRIVATE and 3 to GROUP; any other value is queried as PRIVATE.
            switch (conversation.getConversationType()){//判断会话类型
                case 1:
                    conversationType = Conversation.ConversationType.PRIVATE;//设置会话类型为私聊
                    break;
                case 3:
                    conversationType = Conversation.ConversationType.GROUP;//设置会话类型为群聊
                    break;
                default:
                    conversationType = Conversation.ConversationType.PRIVATE;//设置会话类型为私聊
                    break;
            }
            // Replies are handled one by one as they arrive. Each success stores the value through
            // changeNotifyState, which also notifies listeners with 102.
            RongIMClient.getInstance().getConversationNotificationStatus(conversationType, conversation.getTargetId(),//RONGIM获取通知状态回调函数
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            JLogUtils.d("RONGIM","获取通知状态成功 = "+conversationNotificationStatus.getValue()
                                    +" ,会话ID = "+conversation.getTargetId());
                            MIMDBUtils.changeNotifyState(conversation.getTargetId(),conversationNotificationStatus.getValue());//修改会话通知状态
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // On error the stored notification state is left as it was.
                            JLogUtils.d("RONGIM","获取通知状态错误 = "+errorCode);//打印错误信息
                        }
                    });
        }
    }

    //删除所有消息
    public static void deleteMessages(){
        // Clears the whole message table for all users; deleteConversations calls this after
        // removing the conversations.
        App.getSql().deleteAll(MessageCacheBean.class);//删除所有消息
    }
}
