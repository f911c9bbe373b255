/*
 * A Rong push receiver that only logs. Both callbacks write the notification to the log and return
 * false, so unlike IMNotificationReceiver a click here opens no screen and clears nothing.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import android.content.Context;

import com.evnevo.edu.utils.JLogUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class NotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Logs the whole notification object through its toString, not just the push content.
        JLogUtils.e("RONGIM", "onNotificationMessageArrived PushNotificationMessage = "+pushNotificationMessage);
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {

        JLogUtils.e("RONGIM", "onNotificationMessageClicked PushNotificationMessage:pushId = "+pushNotificationMessage.getPushId()+" ,conversationType = "+pushNotificationMessage.getConversationType()
                + " ,receivedTime ="+pushNotificationMessage.getReceivedTime()+" ,objectName = "+pushNotificationMessage.getObjectName()+" , senderId = "+pushNotificationMessage.getSenderId()
                + " , senderName = "+pushNotificationMessage.getSenderName()+" , senderPortrait ="+pushNotificationMessage.getSenderPortrait()+" , targetId =" +pushNotificationMessage.getTargetId()
                + " , targetUserName = "+pushNotificationMessage.getTargetUserName()+" , pushTitle = "+pushNotificationMessage.getPushTitle()+" , pushContent = "+pushNotificationMessage.getPushContent()
                + " , pushData = "+pushNotificationMessage.getPushData()+" , extra = "+pushNotificationMessage.getExtra()+" , isFromPush = "+pushNotificationMessage.getPushFlag());
        // False reports the click as not handled here, so nothing in this class reacts to it
        // beyond the log line.
        return false;
    }
}
