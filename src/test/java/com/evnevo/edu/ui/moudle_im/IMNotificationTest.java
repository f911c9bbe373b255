package com.evnevo.edu.ui.moudle_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.P11TestSupport;
import com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
 * A message received after the program's start signed in is stored as a conversation and shows
 * in the main screen's message list with its unread count; IMReceiveMessageListener leaves it to
 * the IM client (it returns false), which shows it as a notification through the manifest's
 * IMNotificationReceiver; tapping it opens the sender's chat and clears the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = P11TestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                "api/IM/GetToken", "{\"error\":0,\"token\":\"u1@token\"}");
        main = ConversationTest.startSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void receivedMessageIsListedUnreadNotifiesAndTapOpensItsChat() throws Exception {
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

        View row = SchoolMsgTestRig.schoolMsgRow(main, "吴老师");
        assertNotNull(row);
        assertEquals("明天开会", SchoolMsgTestRig.text(row, R.id.school_letter_adapter_content));
        assertEquals("1", SchoolMsgTestRig.text(row, R.id.tv_have_notice));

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
