package com.evnevo.edu.ui.moudle_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.ui.moudle_im.nav.IMReceiveMessageListener;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * A received message that IMReceiveMessageListener leaves to the IM client (it returns false) is
 * shown as a notification through the manifest's IMNotificationReceiver; tapping it opens the
 * sender's chat and clears the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationTest {

    @Before
    public void setUp() {
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setUserType(2);
        user.setEmpName("王老师");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        RongIMClient.setOnReceiveMessageListener(new IMReceiveMessageListener());
        RongIMClient.connect("u1", null);
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void receivedMessageNotifiesAndTapOpensItsChat() throws Exception {
        TextMessage content = TextMessage.obtain("明天开会");
        content.setUserInfo(new UserInfo("t8", "吴老师", Uri.parse("")));
        content.setExtra("{\"targetID\":\"t8\",\"targetType\":1,\"targetName\":\"吴老师\",\"targetPortrait\":\"\","
                + "\"adminUserID\":\"\",\"adminUserName\":\"\"}");
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setTargetId("t8");
        message.setSenderUserId("t8");
        message.setContent(content);
        RongIMClient.getInstance().sendMessage(message, null, null, null);
        idle();

        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("吴老师", shadowOf(shown).getContentTitle().toString());
        assertEquals("明天开会", shadowOf(shown).getContentText().toString());

        shown.contentIntent.send();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t8", started.getStringExtra("targetId"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, notifications.size());
    }
}
