/*
 * Tests how a one-to-one message is listed on the main screen and shown as a notification, with
 * the program started signed in as u1. Each test starts a stub platform server and signs in, then
 * receives messages through the IM client. After each message it runs the main looper and checks
 * what results: the main screen's row, the notification manager's notifications, and the screens
 * started by taps and menus. Results between screens are passed on by hand, as each test does.
 */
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
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
 * IMNotificationReceiver; tapping it opens the sender's chat and clears the notification. Tapping
 * the list's row opens the chat too, and coming back clears the row's count; muting the one-to-one
 * chat in its 聊天信息 stops its notifications until it is unmuted.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The only stubbed reply is GetToken, so the IM connection made at sign-in gets the token
        // u1@token; any other request has no prepared answer.
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                "api/IM/GetToken", "{\"error\":0,\"token\":\"u1@token\"}");
        main = ConversationTest.startSignedIn();
    }

    @After
    public void tearDown() {
        // Each test gets its own server and temporary folders, so this stops the one started in
        // setUp.
        server.stop();
    }

    private static void idle() {
        // The main looper is run five times so that work posted during an earlier pass also runs;
        // five is a fixed bound, not a loop until the queue is empty.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A message from 吴老师 (t8), as the IM server would deliver it. */
    private static void receive(String text) {
        // A null message extra is the ordinary case; the other overload lets a test set it.
        receive(text, null);
    }

    /** The same message with the message's own extra (free text beside its content). */
    private static void receive(String text, String messageExtra) {
        TextMessage content = TextMessage.obtain(text);
        content.setUserInfo(new UserInfo("t8", "吴老师", Uri.parse("")));
        // targetType 1 marks a one-to-one target, and the admin fields are empty because a private
        // chat has no admin.
        content.setExtra("{\"targetID\":\"t8\",\"targetType\":1,\"targetName\":\"吴老师\",\"targetPortrait\":\"\","
                + "\"adminUserID\":\"\",\"adminUserName\":\"\"}");
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setTargetId("t8");
        message.setSenderUserId("t8");
        message.setContent(content);
        // This is the message's own extra, separate from the content extra above, and it may be
        // null.
        message.setExtra(messageExtra);
        // The assertions after each receive rely on this call reaching the app's receive listener;
        // the three callbacks are null because nothing waits on the send itself.
        RongIMClient.getInstance().sendMessage(message, null, null, null);
        idle();
    }

    private static ShadowNotificationManager notifications() {
        // The manager is looked up on every call, so each returned shadow reflects the
        // notifications present at that moment.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void receivedMessageIsListedUnreadNotifiesAndTapOpensItsChat() throws Exception {
        receive("明天开会");

        View row = SchoolMsgTestRig.schoolMsgRow(main, "吴老师");
        assertNotNull(row);
        assertEquals("明天开会", SchoolMsgTestRig.text(row, R.id.school_letter_adapter_content));
        assertEquals("1", SchoolMsgTestRig.text(row, R.id.tv_have_notice));

        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = notifications();
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("吴老师", shadowOf(shown).getContentTitle().toString());
        assertEquals("明天开会", shadowOf(shown).getContentText().toString());

        // Sending the PendingIntent stands for the user's tap, which the notification receiver
        // handles.
        shown.contentIntent.send();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t8", started.getStringExtra("targetId"));
        // The chat is started from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, notifications.size());
    }

    @Test
    public void messageWhoseExtraIsPlainTextIsListedUnread() throws Exception {
        // "加急" is plain text rather than JSON, yet the row still shows the text and a count of 1,
        // so a non-JSON extra does not stop the message being listed.
        receive("明天开会", "加急");

        View row = SchoolMsgTestRig.schoolMsgRow(main, "吴老师");
        assertNotNull(row);
        assertEquals("明天开会", SchoolMsgTestRig.text(row, R.id.school_letter_adapter_content));
        assertEquals("1", SchoolMsgTestRig.text(row, R.id.tv_have_notice));
    }

    @Test
    public void tappingTheRowOpensTheChatAndBackClearsItsCount() throws Exception {
        receive("明天开会");
        View row = SchoolMsgTestRig.schoolMsgRow(main, "吴老师");
        assertEquals("1", SchoolMsgTestRig.text(row, R.id.tv_have_notice));

        row.findViewById(R.id.rl_school_letter_head).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ConversationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("t8", started.intent.getStringExtra("targetId"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started.intent).setup().visible().get();
        idle();
        assertEquals("吴老师", chat.getTxtTitle().getText().toString());
        assertNotNull(ScreenTestSupport.viewWithText(chat.findViewById(R.id.recyclerview), "明天开会"));

        // Back: the fragment's request-179 branch refreshes the row from the stored conversation.
        chat.onBackPressed();
        // Robolectric does not return results between activities by itself, so the chat's result
        // intent is passed to the main screen here.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        row = SchoolMsgTestRig.schoolMsgRow(main, "吴老师");
        // A cleared count hides its badge with INVISIBLE, not GONE, and leaves the text empty.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rl_have_notice).getVisibility());
        assertEquals("", SchoolMsgTestRig.text(row, R.id.tv_have_notice));
    }

    @Test
    public void mutedOneToOneChatMakesNoNotificationUntilUnmuted() throws Exception {
        receive("明天开会");
        // Its notification opens the chat (and is cleared); the chat's menu opens 聊天信息.
        notifications().getAllNotifications().get(0).contentIntent.send();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, opened).setup().get();
        assertTrue(shadowOf(chat).clickMenuItem(Menu.FIRST));
        Intent info = shadowOf(chat).getNextStartedActivityForResult().intent;
        InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().visible().get();
        CompoundButton mute = (CompoundButton) infoActivity.findViewById(R.id.switch_not_disturb);

        // The first click mutes the chat; the looper then runs so the setting takes effect before
        // the next message arrives.
        mute.performClick();
        idle();
        receive("三点在会议室");
        assertEquals(0, notifications().size());

        // The second click unmutes the chat, so only the later message notifies, and its text is
        // what the notification shows.
        mute.performClick();
        idle();
        receive("改到四点");
        assertEquals(1, notifications().size());
        assertEquals("改到四点", shadowOf(notifications().getAllNotifications().get(0)).getContentText().toString());
    }
}
