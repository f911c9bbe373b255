package com.evnevo.edu.ui.moudle_im;

import static io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.zallalin.demo.activity.CommunicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instant messages on the IM client's stand-in, connected by the program's start signed in (the
 * main screen asks the platform for the token): a chat opened from a contact card of the main
 * screen's 通讯录 tab sends text that shows in the chat and becomes the conversation's latest
 * message; blank text is not sent; a message from someone else is stored, counts as unread until
 * its chat is opened, and shows at once in an open chat; a picture from the album and a held-down
 * voice recording are sent, a too short recording is not.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private MainActivity main;
    /** The chat last opened. */
    private ActivityController<ConversationActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                "api/IM/GetToken", "{\"error\":0,\"token\":\"u1@token\"}",
                // The people of the 通讯录 tab.
                "api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],\"userList\":["
                        + "{\"userID\":\"t2\",\"employeeName\":\"李老师\"},{\"userID\":\"t3\",\"employeeName\":\"赵老师\"},"
                        + "{\"userID\":\"t4\",\"employeeName\":\"张老师\"},{\"userID\":\"t6\",\"employeeName\":\"孙老师\"},"
                        + "{\"userID\":\"t7\",\"employeeName\":\"周老师\"},"
                        + "{\"userID\":\"t10\",\"employeeName\":\"吴老师\"}]}}");
        main = (MainActivity) startSignedIn();
    }

    /**
     * Starts the program with the teacher u1 signed in; its main screen asks the platform for
     * u1's IM token and connects. Returns the main screen once connected.
     */
    static Activity startSignedIn() throws Exception {
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setUserType(2);
        user.setEmpName("王老师");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        Activity main = ProgramStartTest.startProgram();
        assertEquals(MainActivity.class, main.getClass());
        ScreenTestSupport.waitFor("IM connected", () -> JSharedPreferenceUtils.getIMState() == CONNECTED.getValue());
        return main;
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

    /**
     * As a user starts a chat: in the main screen's 通讯录 tab the person's row opens the contact
     * card, whose 发消息 stores the conversation and opens the chat.
     */
    private ConversationActivity open(final String name) throws Exception {
        main.findViewById(R.id.lyt_mail_list_msg).performClick();
        final View tab = main.getCurrentFragment().getView();
        ScreenTestSupport.waitFor(name + " listed", () -> ScreenTestSupport.viewWithText(tab, name) != null);
        View row = ScreenTestSupport.viewWithText(tab, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunicationActivity.class.getName(), card.getComponent().getClassName());
        CommunicationActivity cardScreen = Robolectric.buildActivity(CommunicationActivity.class, card).setup().get();
        ScreenTestSupport.click(cardScreen.findViewById(R.id.send_im_mess));
        ShadowActivity.IntentForResult started = shadowOf(cardScreen).getNextStartedActivityForResult();
        assertEquals(JConstants.REQUEST_CONVERSATION, started.requestCode);
        chat = Robolectric.buildActivity(ConversationActivity.class, started.intent).setup();
        idle();
        return chat.get();
    }

    /** Another user's message, as the IM server would deliver it. */
    public static void receive(String fromId, String fromName, String text) {
        receiveWithExtra(fromId, "{\"targetID\":\"" + fromId + "\",\"targetType\":1,\"targetName\":\"" + fromName
                + "\",\"targetPortrait\":\"\",\"adminUserID\":\"\",\"adminUserName\":\"\"}", text);
    }

    /** The same with the extra (who sent it, as the sending app writes it) given whole. */
    private static void receiveWithExtra(String fromId, String extra, String text) {
        TextMessage content = TextMessage.obtain(text);
        content.setExtra(extra);
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setTargetId(fromId);
        message.setSenderUserId(fromId);
        message.setContent(content);
        RongIMClient.getInstance().sendMessage(message, null, null, null);
        idle();
    }

    private static int shownMessages(ConversationActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void sentTextShowsInChatAndBecomesLatestMessage() throws Exception {
        ConversationActivity activity = open("李老师");
        assertEquals("李老师", activity.getTxtTitle().getText().toString());

        EditText input = (EditText) activity.findViewById(R.id.etContent);
        input.setText("你好");
        View send = activity.findViewById(R.id.btnSend);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        idle();

        assertEquals(1, shownMessages(activity));
        assertNotNull(ScreenTestSupport.viewWithText(activity.findViewById(R.id.recyclerview), "你好"));
        assertEquals("", input.getText().toString());
        assertEquals("你好", MIMDBUtils.getConversationByTargetID("t2").getLatestMessageContent());
        assertEquals(0, MIMDBUtils.getUnreadCount("t2"));
    }

    @Test
    public void leavingTheChatRightAfterSendingDoesNotCrash() throws Exception {
        // As on a phone, an exception that no thread catches ends the program.
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ConversationActivity activity = open("李老师");
            ((EditText) activity.findViewById(R.id.etContent)).setText("你好");
            activity.findViewById(R.id.btnSend).performClick();
            idle();
            activity.finish();
            chat.pause().stop().destroy();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        ConversationActivity activity = open("赵老师");

        EditText input = (EditText) activity.findViewById(R.id.etContent);
        input.setText("   ");
        View send = activity.findViewById(R.id.btnSend);
        assertEquals(View.GONE, send.getVisibility());
        send.performClick();
        idle();

        assertEquals(0, shownMessages(activity));
        assertNull(MIMDBUtils.getLastMessage("t3"));
    }

    @Test
    public void receivedMessageIsUnreadUntilItsChatOpens() throws Exception {
        receive("t4", "张老师", "明天开会");

        // Stored with a new conversation named after the sender, and counted unread.
        assertEquals("张老师", MIMDBUtils.getConversationByTargetID("t4").getConversationTitle());
        assertEquals(1, MIMDBUtils.getUnreadCount("t4"));
        assertEquals(1, MIMDBUtils.getUnreadCounts());

        ConversationActivity activity = open("张老师");
        assertEquals(1, shownMessages(activity));
        assertNotNull(ScreenTestSupport.viewWithText(activity.findViewById(R.id.recyclerview), "明天开会"));
        assertEquals(0, MIMDBUtils.getUnreadCount("t4"));

        // While the chat is open a new message shows at once and is read.
        receive("t4", "张老师", "三点在会议室");
        assertEquals(2, shownMessages(activity));
        assertEquals(0, MIMDBUtils.getUnreadCount("t4"));
        // A message of another conversation does not enter this chat.
        receive("t5", "钱老师", "收到");
        assertEquals(2, shownMessages(activity));
        assertEquals(1, MIMDBUtils.getUnreadCount("t5"));
    }

    @Test
    public void receivedTextFromSomeoneWithoutAPortraitShowsInTheChat() throws Exception {
        // The extra names no portrait.
        receiveWithExtra("t2", "{\"targetID\":\"t2\",\"targetType\":1,\"targetName\":\"李老师\","
                + "\"adminUserID\":\"\",\"adminUserName\":\"\"}", "请交作业");

        ConversationActivity activity = open("李老师");
        assertEquals(1, shownMessages(activity));
        assertNotNull(ScreenTestSupport.viewWithText(activity.findViewById(R.id.recyclerview), "请交作业"));
    }

    @Test
    public void reopenedChatShowsItsOnlyMessageOnce() throws Exception {
        receive("t10", "吴老师", "作业已收齐");
        ConversationActivity first = open("吴老师");
        assertEquals(1, shownMessages(first));
        first.finish();

        // Opening it again: the IM server's history before that message is fetched, not the message again.
        assertEquals(1, shownMessages(open("吴老师")));
    }

    @Test
    public void pictureFromAlbumIsSent() throws Exception {
        ConversationActivity activity = open("孙老师");

        activity.findViewById(R.id.ivAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        assertEquals(1, shownMessages(activity));
        assertEquals("RC:ImgMsg", MIMDBUtils.getLastMessage("t6").getMessageType());
        assertEquals("【图片】", MIMDBUtils.getConversationByTargetID("t6").getLatestMessageContent());
    }

    private static void press(View view, int action) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void heldVoiceIsSentAndTooShortIsNot() throws Exception {
        ConversationActivity activity = open("周老师");
        activity.findViewById(R.id.ivAudio).performClick();
        View hold = activity.findViewById(R.id.btnAudio);
        assertEquals(View.VISIBLE, hold.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.etContent).getVisibility());

        press(hold, MotionEvent.ACTION_DOWN);
        press(hold, MotionEvent.ACTION_UP);
        idle();
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shownMessages(activity));

        press(hold, MotionEvent.ACTION_DOWN);
        Thread.sleep(1200);
        press(hold, MotionEvent.ACTION_UP);
        idle();
        assertEquals(1, shownMessages(activity));
        assertEquals("RC:VcMsg", MIMDBUtils.getLastMessage("t7").getMessageType());
        assertEquals("【语音】", MIMDBUtils.getConversationByTargetID("t7").getLatestMessageContent());
    }
}
