/*
 * Handles Rong push notification callbacks. When a notification arrives, only its content is
 * logged. When one is clicked, every field of the notification is logged, the conversation screen
 * for its target id is opened, and all pending push notifications are cleared.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import android.content.Context;

import com.evnevo.edu.ui.moudle_im.ConversationActivity;
import com.evnevo.edu.utils.JLogUtils;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        JLogUtils.e("RONGIM", "onNotificationMessageArrived PushNotificationMessage = "+pushNotificationMessage.getPushContent());
        // Returning false leaves the arriving notification to the push SDK's default handling.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {

        JLogUtils.e("RONGIM", "onNotificationMessageClicked PushNotificationMessage:pushId = "+pushNotificationMessage.getPushId()+" ,conversationType = "+pushNotificationMessage.getConversationType()
                + " ,receivedTime ="+pushNotificationMessage.getReceivedTime()+" ,objectName = "+pushNotificationMessage.getObjectName()+" , senderId = "+pushNotificationMessage.getSenderId()
                + " , senderName = "+pushNotificationMessage.getSenderName()+" , senderPortrait ="+pushNotificationMessage.getSenderPortrait()+" , targetId =" +pushNotificationMessage.getTargetId()
                + " , targetUserName = "+pushNotificationMessage.getTargetUserName()+" , pushTitle = "+pushNotificationMessage.getPushTitle()+" , pushContent = "+pushNotificationMessage.getPushContent()
                + " , pushData = "+pushNotificationMessage.getPushData()+" , extra = "+pushNotificationMessage.getExtra()+" , isFromPush = "+pushNotificationMessage.getPushFlag());

        /**
         * 打开会话界面并清除所有推送通知
         */
        ConversationActivity.launch(context, true, pushNotificationMessage.getTargetId());
        // Clears every push notification the app has shown, not just the one that was tapped, and
        // does so after the conversation screen has been launched.
        RongPushClient.clearAllPushNotifications(context);
        // True reports the click as handled here.
        return true;
    }
}
