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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.P11TestSupport;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.MIMDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayInputStream;

/**
 * Instant messages on the IM client's stand-in, connected by the program's start signed in (the
 * main screen asks the platform for the token): a chat opened from a contact card sends text that
 * shows in the chat and becomes the conversation's latest message; blank text is not sent; a
 * message from someone else is stored, counts as unread until its chat is opened, and shows at
 * once in an open chat; a picture from the album and a held-down voice recording are sent, a too
 * short recording is not; a group chat closes its input when the user is removed from the group.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = P11TestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                "api/IM/GetToken", "{\"error\":0,\"token\":\"u1@token\"}");
        startSignedIn();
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
        P11TestSupport.waitFor("IM connected", () -> JSharedPreferenceUtils.getIMState() == CONNECTED.getValue());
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

    /** The conversation row CommunicationActivity (contact card) or the group list stores first. */
    private static void storeConversation(String targetId, String title, int type) {
        ConversationCacheBean cache = new ConversationCacheBean();
        cache.setTargetId(targetId);
        cache.setConversationTitle(title);
        cache.setPortraitUrl("");
        cache.setConversationType(type);
        cache.setAdminUserId(type == 3 ? "u1" : "");
        cache.setAdminUserIdName(type == 3 ? "王老师" : "");
        cache.setGroupName(type == 3 ? title : "");
        cache.setGroupUsers("");
        MIMDBUtils.addNewConversation(targetId, cache);
    }

    private static ConversationActivity open(String targetId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationActivity.launch(host, true, targetId);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(JConstants.REQUEST_CONVERSATION, started.requestCode);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, started.intent).setup().get();
        idle();
        return activity;
    }

    /** Another user's message, as the IM server would deliver it. */
    private static void receive(String fromId, String fromName, String text) {
        TextMessage content = TextMessage.obtain(text);
        content.setExtra("{\"targetID\":\"" + fromId + "\",\"targetType\":1,\"targetName\":\"" + fromName
                + "\",\"targetPortrait\":\"\",\"adminUserID\":\"\",\"adminUserName\":\"\"}");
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

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sentTextShowsInChatAndBecomesLatestMessage() {
        storeConversation("t2", "李老师", 1);
        ConversationActivity activity = open("t2");
        assertEquals("李老师", activity.getTxtTitle().getText().toString());

        EditText input = (EditText) activity.findViewById(R.id.etContent);
        input.setText("你好");
        View send = activity.findViewById(R.id.btnSend);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        idle();

        assertEquals(1, shownMessages(activity));
        assertNotNull(findText(activity.findViewById(R.id.recyclerview), "你好"));
        assertEquals("", input.getText().toString());
        assertEquals("你好", MIMDBUtils.getConversationByTargetID("t2").getLatestMessageContent());
        assertEquals(0, MIMDBUtils.getUnreadCount("t2"));
    }

    @Test
    public void blankTextIsNotSent() {
        storeConversation("t3", "赵老师", 1);
        ConversationActivity activity = open("t3");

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
    public void receivedMessageIsUnreadUntilItsChatOpens() {
        receive("t4", "张老师", "明天开会");

        // Stored with a new conversation named after the sender, and counted unread.
        assertEquals("张老师", MIMDBUtils.getConversationByTargetID("t4").getConversationTitle());
        assertEquals(1, MIMDBUtils.getUnreadCount("t4"));
        assertEquals(1, MIMDBUtils.getUnreadCounts());

        ConversationActivity activity = open("t4");
        assertEquals(1, shownMessages(activity));
        assertNotNull(findText(activity.findViewById(R.id.recyclerview), "明天开会"));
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
    public void removedFromGroupClosesTheInput() {
        storeConversation("g1", "三年级家长群", 3);
        ConversationActivity activity = open("g1");
        assertEquals("三年级家长群", activity.getTxtTitle().getText().toString());
        View input = activity.findViewById(R.id.llContent);
        assertEquals(View.VISIBLE, input.getVisibility());

        // The receive listener sets status 1 on a kick notice or a dismissed group.
        MIMDBUtils.changeGroupStatus("g1", 1);
        assertEquals(View.GONE, input.getVisibility());
    }

    @Test
    public void pictureFromAlbumIsSent() {
        storeConversation("t6", "孙老师", 1);
        ConversationActivity activity = open("t6");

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
        storeConversation("t7", "周老师", 1);
        ConversationActivity activity = open("t7");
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
