package com.evnevo.edu.ui.moudle_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JSchoolMsgAdapter;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.moudle_im.nav.GroupNumberKickedNotifyMessage;
import com.evnevo.edu.ui.moudle_im.nav.TargetInfo;
import com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Groups, after the program's start signed in as the teacher u1 (IM connected by the program): a
 * group's first message lists its chat on the main screen, whose row opens it; the main screen's
 * 通讯录 tab asks the server for my IM groups and, at the next start, updates a stored group's
 * type; a group chat is created on the server with the ticked people and opens; from a group
 * chat the group's info screen quits the group on the server, which removes the conversation and
 * closes the chat, and its admin dismisses it instead; the admin publishes an announcement, which
 * goes to the server and to every member as a message; others and fixed groups get the code's
 * refusals; a kick notice closes the chat's input.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;
    private Activity main;
    /** What the main screen's row started: the chat, for a result. */
    private Intent chatIntent;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = ScreenTestSupport.startServer(data, folder.newFolder("files"),
                "api/IM/GetToken", "{\"error\":0,\"token\":\"u1@token\"}");
        main = ConversationTest.startSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void reply(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(String path) {
        for (int i = 0; i < 200 && request(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private PlatformServer.RecordedRequest request(String path) {
        for (PlatformServer.RecordedRequest request : server.requests()) {
            if (request.path.equalsIgnoreCase(path)) {
                return request;
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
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

    /**
     * A message in the group from its member 吴老师 (t8), as the IM server delivers it: the extra
     * names the group and its admin, as the sending app writes it.
     */
    private static void receiveInGroup(String groupId, String name, String adminId) {
        TextMessage content = TextMessage.obtain("大家好");
        content.setExtra("{\"targetID\":\"" + groupId + "\",\"targetType\":3,\"targetName\":\"" + name + "\",\"targetPortrait\":\"\","
                + "\"adminUserID\":\"" + adminId + "\",\"adminUserName\":\"群主\",\"groupName\":\"" + name + "\"}");
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.GROUP);
        message.setTargetId(groupId);
        message.setSenderUserId("t8");
        message.setContent(content);
        RongIMClient.getInstance().sendMessage(message, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The group's first message lists its chat on the main screen; tapping the row opens it. */
    private ConversationActivity openChat(String groupId, String name, String adminId) throws Exception {
        receiveInGroup(groupId, name, adminId);
        View row = SchoolMsgTestRig.schoolMsgRow(main, name);
        assertNotNull(name + " listed", row);
        row.findViewById(R.id.rl_school_letter_head).performClick();
        chatIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(groupId, chatIntent.getStringExtra("targetId"));
        return Robolectric.buildActivity(ConversationActivity.class, chatIntent).setup().get();
    }

    @Test
    public void addressBookTabAsksForMyGroupsAndUpdatesTheirType() throws Exception {
        reply("api/IM/GetGroupList", "{\"error\":0,\"data\":[{\"id\":\"g1\",\"name\":\"三年级家长群\",\"groupType\":2,"
                + "\"userID\":\"u1\",\"empName\":\"王老师\"},{\"id\":\"g2\",\"name\":\"教研组\",\"groupType\":1,"
                + "\"userID\":\"a9\",\"empName\":\"群主\"}]}");
        receiveInGroup("g1", "三年级家长群", "u1");
        assertEquals(0, MIMDBUtils.getConversationGroupType("g1"));

        // The next start: the 通讯录 tab (the top level, flag 0) loads my IM groups. The code keeps
        // their section (lay_cluster) hidden.
        final MainActivity next = (MainActivity) ProgramStartTest.startProgram();
        next.findViewById(R.id.lyt_mail_list_msg).performClick();
        ScreenTestSupport.waitFor("group type", () -> MIMDBUtils.getConversationGroupType("g1") == 2);
        assertEquals("u1", ScreenTestSupport.lastRequest(server, "/api/IM/GetGroupList").field("userID"));
        View tab = next.getCurrentFragment().getView();
        ViewGroup groups = (ViewGroup) tab.findViewById(R.id.layout_group);
        assertEquals(2, groups.getChildCount());
        assertNotNull(findText(groups, "三年级家长群"));
        assertNotNull(findText(groups, "教研组"));
        assertEquals("2", ((TextView) tab.findViewById(R.id.tv_all_p)).getText().toString());
    }

    @Test
    public void groupChatIsCreatedWithTheTickedPeople() throws Exception {
        reply("api/ApiLoginApi/GetAddresList", "{\"error\":0,\"groupList\":[{\"groupId\":\"d1\",\"groupName\":\"教务处\",\"userList\":["
                + "{\"userID\":\"u1\",\"employeeName\":\"王老师\"},{\"userID\":\"t2\",\"employeeName\":\"李老师\"},"
                + "{\"userID\":\"t3\",\"employeeName\":\"张老师\"}]}]}");
        reply("api/IM/CreateGroup", "{\"error\":0,\"data\":{\"groupID\":\"g9\",\"groupName\":\"群聊\",\"groupType\":1,"
                + "\"userID\":\"u1\",\"empName\":\"王老师\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // What the address book's add action does (type 0: a new group chat). No screen offers
        // that action (NewMailListFragment's menu holds only 搜索), so the picker opens here alone.
        CreateGroupChatActivity.launch(host, true, 0, null);
        CreateGroupChatActivity picker = Robolectric.buildActivity(CreateGroupChatActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        waitFor("/api/ApiLoginApi/GetAddresList");

        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (String name : new String[]{"李老师", "张老师"}) {
            View row = findText(list, name);
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.iv_indicator_item).performClick();
        }
        // The action's title counts the picks; it asks the server for the group with me in it.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu();
        assertEquals("创建(2)", menu.findItem(Menu.FIRST).getTitle().toString());
        shadowOf(picker).clickMenuItem(Menu.FIRST);
        waitFor("/api/IM/CreateGroup");
        PlatformServer.RecordedRequest create = request("/api/IM/CreateGroup");
        assertEquals("u1", create.field("userID"));
        assertEquals("群聊", create.field("groupName"));
        assertEquals(Arrays.asList("t2", "t3", "u1"), create.form.get("userIds"));

        assertEquals(3, MIMDBUtils.getConversationByTargetID("g9").getConversationType());
        assertEquals("u1", MIMDBUtils.getAdminUser("g9"));
        Intent chat = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g9", chat.getStringExtra("targetId"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void quittingFromGroupInfoRemovesTheChat() throws Exception {
        reply("api/IM/QuitGroup", "{\"error\":0}");
        ConversationActivity chat = openChat("g2", "教研组", "a9");
        assertEquals("教研组", chat.getTxtTitle().getText().toString());

        // The chat's menu opens the group's info with the group as its target.
        assertTrue(shadowOf(chat).clickMenuItem(Menu.FIRST));
        ShadowActivity.IntentForResult info = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(InfoActivity.class.getName(), info.intent.getComponent().getClassName());
        TargetInfo target = info.intent.getParcelableExtra("data");
        assertEquals("g2", target.getTargetID());
        assertEquals(TargetInfo.TARGET_TYPE_GROUP, target.getTargetType());

        InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info.intent).setup().get();
        // Not the admin: the button offers to quit, and quitting asks first.
        infoActivity.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出该群组", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("/api/IM/QuitGroup");

        PlatformServer.RecordedRequest quit = request("/api/IM/QuitGroup");
        assertEquals("g2", quit.field("groupID"));
        assertEquals("0", quit.field("quitType"));
        assertNull(MIMDBUtils.getConversationByTargetID("g2"));
        assertTrue(infoActivity.isFinishing());
        Intent result = shadowOf(infoActivity).getResultIntent();
        assertEquals("delete", result.getStringExtra("data"));

        // The chat gets the info screen's answer and closes, telling the list to drop it.
        shadowOf(chat).receiveResult(info.intent, Activity.RESULT_OK, result);
        assertTrue(chat.isFinishing());
        assertEquals("delete", shadowOf(chat).getResultIntent().getStringExtra("data"));
        // The main screen's list has dropped the group's row.
        shadowOf(main).receiveResult(chatIntent, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.smsg_recycler);
        for (JSearchSMMainPageBean.DataBean row : ((JSchoolMsgAdapter) list.getAdapter()).getSchoolMsg()) {
            assertNotEquals("g2", row.getId());
        }
    }

    @Test
    public void theAdminDismissesTheGroupInsteadOfQuitting() throws Exception {
        reply("api/IM/DismissGroup", "{\"error\":0}");
        ConversationActivity chat = openChat("g5", "家委会", "u1");
        shadowOf(chat).clickMenuItem(Menu.FIRST);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();

        info.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否解散群组", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("/api/IM/DismissGroup");

        PlatformServer.RecordedRequest dismiss = request("/api/IM/DismissGroup");
        assertEquals("u1", dismiss.field("userID"));
        assertEquals("g5", dismiss.field("groupID"));
        assertNull(MIMDBUtils.getConversationByTargetID("g5"));
        assertTrue(info.isFinishing());
        assertEquals("delete", shadowOf(info).getResultIntent().getStringExtra("data"));
    }

    /**
     * Opens the group chat and, from its menu, the group's info screen, and waits for the group's
     * members from the server.
     */
    private InfoActivity openInfo(String groupId, String name, String adminId) throws Exception {
        reply("api/IM/QueryGroupMember", "{\"error\":0,\"data\":{\"announcement\":\"\",\"groupName\":\"" + name
                + "\",\"users\":[{\"userID\":\"u1\",\"userName\":\"王老师\",\"photoPath\":\"\"}]}}");
        ConversationActivity chat = openChat(groupId, name, adminId);
        shadowOf(chat).clickMenuItem(Menu.FIRST);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        // Robolectric keeps one queue of started screens for the whole app: empty it, so the
        // test sees only what the info screen starts.
        while (shadowOf(info).getNextStartedActivity() != null) {
        }
        while (shadowOf(info).getNextStartedActivityForResult() != null) {
        }
        waitFor("/api/IM/QueryGroupMember");
        return info;
    }

    @Test
    public void onlyTheAdminChangesNoticeAndFixedGroupsKeepTheirName() throws Exception {
        InfoActivity info = openInfo("g3", "教研组", "a9");

        info.findViewById(R.id.group_notice_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("只有群主群主才能发布公告", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(info).getNextStartedActivity());

        // Group type 0 is a fixed group (Butter Knife takes the next click after the looper runs).
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.group_title).performClick();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg_text);
        assertEquals("固定群组无法修改群名称", toast.getText().toString());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void adminPublishesAnnouncement() throws Exception {
        reply("api/IM/ModifyGroupAnnouncement", "{\"error\":0}");
        reply("api/IM/SendMessageGroup", "{\"error\":0}");
        InfoActivity info = openInfo("g4", "家委会", "u1");

        info.findViewById(R.id.group_notice_layout).performClick();
        Intent editor = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ChangeInfoActivity.class.getName(), editor.getComponent().getClassName());
        ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, editor).setup().get();
        ((EditText) change.findViewById(R.id.edit_opinion)).setText("周五下午家长会");
        assertTrue(shadowOf(change).clickMenuItem(1));
        waitFor("/api/IM/SendMessageGroup");

        PlatformServer.RecordedRequest modify = request("/api/IM/ModifyGroupAnnouncement");
        assertEquals("g4", modify.field("groupID"));
        assertEquals("周五下午家长会", modify.field("content"));
        PlatformServer.RecordedRequest send = request("/api/IM/SendMessageGroup");
        assertEquals("u1", send.field("fromUserId"));
        assertEquals("g4", send.field("toGroupId"));
        assertEquals("RC:TxtMsg", send.field("objectName"));
        assertTrue(send.field("content").contains("周五下午家长会"));

        assertEquals("周五下午家长会", MIMDBUtils.getGroupNotice("g4"));
        assertEquals("RC:TxtMsg", MIMDBUtils.getLastMessage("g4").getMessageType());
        assertTrue(change.isFinishing());
    }

    @Test
    public void kickNoticeClosesTheInput() throws Exception {
        ConversationActivity chat = openChat("g1", "三年级家长群", "a9");
        View input = chat.findViewById(R.id.llContent);
        assertEquals(View.VISIBLE, input.getVisibility());

        // The notice the IM server sends a member removed from the group.
        Message notice = new Message();
        notice.setConversationType(Conversation.ConversationType.PRIVATE);
        notice.setTargetId("a9");
        notice.setSenderUserId("a9");
        notice.setContent(new GroupNumberKickedNotifyMessage(
                "{\"operatorTargetId\":\"g1\",\"operatorNickname\":\"群主\"}".getBytes(StandardCharsets.UTF_8)));
        RongIMClient.getInstance().sendMessage(notice, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, input.getVisibility());
    }
}
