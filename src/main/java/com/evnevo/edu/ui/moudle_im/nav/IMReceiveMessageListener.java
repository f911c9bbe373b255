/*
 * Handles each message that arrives from Rong IM. It logs the message plus type-specific details,
 * then wraps it in an IMMessage whose TargetInfo supplies the ids for every database call. For
 * group messages other than kick notices, it refreshes the stored group name and admin. It then
 * saves the message, passes it to IMMessageReceiveUtils for the UI, and only after that updates
 * the group status from kick, Add and Dismiss notices.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import android.text.TextUtils;

import com.evnevo.edu.ui.moudle_im.iminterface.IMMessage;
import com.evnevo.edu.utils.IMMessageReceiveUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.MIMDBUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;

public class IMReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {


   /**
    * 收到消息的处理。
    *
    * @param message 收到的消息实体。
    * @param left    剩余未拉取消息数目。
    * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
    */
   @Override
   public boolean onReceived(Message message, int left) {
      JLogUtils.e("RONGIM_MESSAGE", "收到的消息 :"
              +" conversationType="+message.getConversationType()
              +" ,targetId="+message.getTargetId()
              +" ,messageId="+message.getMessageId()
              +" ,MessageDirection="+message.getMessageDirection().getValue()
              +" ,senderUserId="+message.getSenderUserId()
              +" ,sentStatus="+message.getSentStatus().getValue()
              +" ,receivedStatus="+message.getReceivedStatus().getFlag()
              +" ,receivedTime="+message.getReceivedTime()
              +" ,sentTime="+message.getSentTime()
              +" ,objectName="+message.getObjectName()
              +" ,content="+message.getContent()
              +" ,extra="+message.getExtra()
              +" ,readReceiptInfo="+message.getReadReceiptInfo()
              +" ,UId="+message.getUId()
              +" ,left="+left);
      // This if-else chain only logs; just the first matching content type is reported, and no
      // later step depends on it.
      if(message.getContent() instanceof VoiceMessage){
         VoiceMessage voiceMessage = (VoiceMessage)message.getContent();
         JLogUtils.e("RONGIM_MESSAGE", "语音消息实体 :"
                 +" base64= "+voiceMessage.getBase64()
                 +" ,name= "+voiceMessage.getDuration()
                 +" ,portraitUri="+voiceMessage.getUri()
                 +" ,portraitUri2="+voiceMessage.getUri().getPath()
         );
         // The File is built only to log whether the voice file's path exists on this device.
         File file = new File(voiceMessage.getUri().getPath());
         JLogUtils.e("RONGIM_MESSAGE", "是否存在 = "+file.exists()+" --地 = "+file.getAbsolutePath());
      }else if(message.getContent() instanceof ImageMessage){
         ImageMessage imageMessage = (ImageMessage)message.getContent();
         JLogUtils.e("RONGIM_MESSAGE", "图片消息实体 :"
                 +" base64= "+imageMessage.getBase64()
                 +" ,LocalUri= "+imageMessage.getLocalUri()
                 +" ,RemoteUri="+imageMessage.getRemoteUri()
                 +" ,mThumUri="+imageMessage.getThumUri()
         );
      }else if(message.getContent() instanceof TextMessage){
         TextMessage textMessage = (TextMessage)message.getContent();
         JLogUtils.e("RONGIM_MESSAGE", "@消息实体 :"
                 +" ,info ="+textMessage.getUserInfo()
                 +" ,MentionedInfo ="+textMessage.getMentionedInfo()
                 +" ,extra="+textMessage.getExtra()
         );
      }else if(message.getContent() instanceof GroupNotificationMessage){
         GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage)message.getContent();
         JLogUtils.e("RONGIM_MESSAGE", "群组系统通知消息实体 :"
                 +" ,operatorUserId="+groupNotificationMessage.getOperatorUserId()
                 +" ,operation ="+groupNotificationMessage.getOperation()
                 +" ,message ="+groupNotificationMessage.getMessage()
                 +" ,extra ="+groupNotificationMessage.getExtra()
                 +" ,data="+groupNotificationMessage.getData()
                 +",usetInfo="+groupNotificationMessage.getUserInfo()
         );
      }else if(message.getContent() instanceof GroupNumberKickedNotifyMessage){
         JLogUtils.e("RONGIM_MESSAGE", "群组被踢后消息 : GroupNumberKickedNotifyMessage="+((GroupNumberKickedNotifyMessage)message.getContent()).toString());
      }
      //此处对消息进行存储
      IMMessage myMessageEntity = new IMMessage("RONGIM",message,"");
      // Group id, name and admin values for the database calls below come from this TargetInfo
      // rather than from the raw message.
      TargetInfo myTargetInfo = myMessageEntity.getmTargetInfo();
      // For a kick notice, the stored group name and admin are left untouched; every other message
      // in a group conversation overwrites them with the values carried in its TargetInfo.
      if(myTargetInfo.getTargetType()==TargetInfo.TARGET_TYPE_GROUP && !(message.getContent() instanceof GroupNumberKickedNotifyMessage) ){
         MIMDBUtils.changeGroupName(myTargetInfo.getTargetID(), myTargetInfo.getTargetName());
         MIMDBUtils.changeAdminUser(myTargetInfo.getTargetID(),myTargetInfo.getAdminUserID(),myTargetInfo.getAdminUserName());
      }

      // Every message type is saved, kick notices and group notifications included, before any
      // listener is notified.
      MIMDBUtils.saveMessage(myTargetInfo,myMessageEntity);
      //消息回调给Activity或Fragment，让他们刷新到界面上去
      IMMessageReceiveUtils.getIntences().onMessageReceived2(myMessageEntity, left);
      //相关状态的设置
      if(message.getContent() instanceof GroupNumberKickedNotifyMessage){
         //群被踢时
         JLogUtils.e("RONGIM_MESSAGE", "GroupNumberKickedNotifyMessage");
         // Status 1 is written both for a kick and for a group Dismiss, and 0 for Add.
         MIMDBUtils.changeGroupStatus(myTargetInfo.getTargetID(),1);
      }else if(message.getContent() instanceof GroupNotificationMessage){
         GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage)message.getContent();
         // TextUtils.equals is null-safe, so a null operation matches neither branch; an "Add"
         // notice sets status 0, "Dismiss" sets 1, and any other operation string leaves the
         // status unchanged.
         if(TextUtils.equals(groupNotificationMessage.getOperation(),"Add")){
            JLogUtils.e("RONGIM_MESSAGE", "ADD");
            MIMDBUtils.changeGroupStatus(myTargetInfo.getTargetID(),0);
         }else if(TextUtils.equals(groupNotificationMessage.getOperation(),"Dismiss")){
            JLogUtils.e("RONGIM_MESSAGE", "Diss");
            MIMDBUtils.changeGroupStatus(myTargetInfo.getTargetID(),1);
         }
      }


      return false;
   }


}
