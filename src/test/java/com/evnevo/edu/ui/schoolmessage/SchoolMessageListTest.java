/*
 * Exercises the main screen's school message list for a student account and the letters screen it
 * opens. Tests register server replies per API path, build activities with Robolectric and read
 * rows through the rig's helpers. Started intents and returned results are passed by hand with
 * getNextStartedActivity and receiveResult, because Robolectric does not launch activities. Tests
 * that involve chat first wait until the stored IM state reports connected, then feed a
 * conversation message in through ConversationTest.receive. The unread count of a sender's row and
 * the tab's badge are checked before and after a letters screen returns.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.schoolMsgRow;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.text;
import static io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.moudle_im.ConversationTest;
import com.evnevo.edu.ui.schooltop.SchoolTopDialogActivity;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's school message list: a student opens a teacher's unread messages from it,
 * and coming back clears that row's count and the tab's badge; the parent replies to a letter
 * or deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolMessageListTest {

    /**
     * Per-test temporary directories for the rig; JUnit removes them once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built fresh in setUp; the tests log in themselves because the headline and list tests need
     * different replies first.
     */
    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        // Always stops the server, so no late request from a destroyed screen reaches the next
        // test.
        rig.stop();
    }

    /**
     * The student s1's main screen, its school message list holding 王老师's two unread messages,
     * once its IM connection is made.
     */
    private ActivityController<MainActivity> openConnectedMain() throws Exception {
        // Login, token and list replies are all set before MainActivity is built, since it asks
        // for them while starting.
        SchoolMsgTestRig.login("s1", 3);
        // The token reply is what lets the IM connection come up; without it the wait below would
        // time out.
        rig.reply("api/IM/GetToken", "{\"error\":0,\"token\":\"s1@token\"}");
        // One sender row of dataType 1 with newCount "2", the count the row and the tab badge
        // start from.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m1\",\"dataType\":1,"
                + "\"sendUserID\":\"t1\",\"empName\":\"王老师\",\"title\":\"王老师\",\"content\":\"明天春游\","
                + "\"newCount\":\"2\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        // The controller is returned rather than the activity so a test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5");
        // waitFor polls until the stored IM state equals CONNECTED's value, so chat messages sent
        // after this are handled by a live connection.
        ScreenTestSupport.waitFor("IM connected", () -> JSharedPreferenceUtils.getIMState() == CONNECTED.getValue());
        return controller;
    }

    @Test
    public void openingAMessageShowsItAndClearsItsUnreadCount() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m1\",\"dataType\":1,"
                + "\"sendUserID\":\"t1\",\"empName\":\"王老师\",\"title\":\"王老师\",\"content\":\"明天春游\","
                + "\"newCount\":\"2\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        rig.reply("api/ApiSchoolMsg/NoticeDetailBySendUser4", "{\"error\":0,\"data\":[{\"id\":\"n1\",\"type\":\"0\","
                + "\"sendUserID\":\"t1\",\"empName\":\"王老师\",\"content\":\"明天春游\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"rsList\":[],\"replys\":[]}]}");

        // Here no token reply is set: the list and unread counts are checked without waiting for
        // IM.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5");
        View row = schoolMsgRow(main, "王老师");
        assertNotNull(row);
        // Both the row's count and the tab badge read "2", taken from newCount.
        assertEquals("2", text(row, R.id.tv_have_notice));
        assertEquals("2", main.schoolMsgCount.getText().toString());

        // Clicking the row's head starts the letters screen with the sender's id "t1", not the
        // row's id "m1".
        row.findViewById(R.id.rl_school_letter_head).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentLetterOfReditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t1", opened.getStringExtra("id"));

        StudentLetterOfReditActivity letters = Robolectric.buildActivity(StudentLetterOfReditActivity.class, opened).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetailBySendUser4");
        assertEquals("明天春游", text(SchoolMsgTestRig.row(letters, R.id.recycler_view, 0), R.id.letter_redit_adapter_content));
        // finish() makes the letters screen set its result, which is then handed to the main
        // screen below.
        letters.finish();

        // Back on the list: the sender's row and the tab's badge are cleared.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(letters).getResultIntent());
        row = schoolMsgRow(main, "王老师");
        // The row's count becomes "0", its indicator turns INVISIBLE (not GONE), and the badge,
        // now zero, is GONE.
        assertEquals("0", text(row, R.id.tv_have_notice));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rl_have_notice).getVisibility());
        assertEquals(View.GONE, main.schoolMsgCount.getVisibility());
    }

    @Test
    public void aChatArrivingBeforeAMessageIsOpenedLeavesTheCountRight() throws Exception {
        // The list shows the teacher's row with count 2 and IM is connected before the chat
        // arrives.
        MainActivity main = openConnectedMain().get();

        // A chat message from someone new: the list gets that conversation's row on top.
        ConversationTest.receive("t4", "张老师", "你好");
        // The new conversation's row is added to the list; the badge must still come out right
        // once the teacher's row is cleared.
        assertNotNull(schoolMsgRow(main, "张老师"));

        // The teacher's messages opened and read: the tab's badge is cleared.
        schoolMsgRow(main, "王老师").findViewById(R.id.rl_school_letter_head).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The result intent is built by hand with "id" "t1", the same extra the letters screen
        // returns.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("id", "t1"));
        assertEquals("0", text(schoolMsgRow(main, "王老师"), R.id.tv_have_notice));
        // The chat row above must not keep the badge visible once the teacher's count is cleared.
        assertEquals(View.GONE, main.schoolMsgCount.getVisibility());
    }

    /** A main screen left with back takes no part in a chat that arrives afterwards. */
    @Test
    public void aClosedMainScreenTakesNoLaterChat() throws Exception {
        ActivityController<MainActivity> controller = openConnectedMain();
        MainActivity main = controller.get();
        assertNotNull(schoolMsgRow(main, "王老师"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.smsg_recycler);
        // The row count is taken before leaving, to compare after the chat arrives.
        int rows = list.getAdapter().getItemCount();
        main.onBackPressed();
        // The controller takes the activity through pause, stop and destroy, as leaving with back
        // would.
        controller.pause().stop().destroy();

        ConversationTest.receive("t4", "张老师", "你好");
        // Waiting until the conversation is stored shows the chat was received even though no
        // screen is open.
        ScreenTestSupport.waitFor("the chat stored", () -> MIMDBUtils.getConversationByTargetID("t4") != null);
        SchoolMsgTestRig.settle();
        // The list of the destroyed screen keeps its earlier row count.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /**
     * On a student's first start a new school headline pops up once the update check has found
     * nothing newer: no guide of this version holds it back.
     */
    @Test
    public void aNewSchoolHeadlinePopsUpOnTheFirstStart() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        // data null in the version reply means no newer version, so the update check lets the
        // headline popup start.
        rig.reply("api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":null}");
        // A dataType 3 row with isRead "0" is the headline that should pop up.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m3\",\"dataType\":3,"
                + "\"isRead\":\"0\",\"newCount\":\"1\",\"photoPath\":\"top.png\",\"url\":\"top.html\","
                + "\"createDate\":\"2020-05-01 10:00:00\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5");
        // The popup starts after the list loads, so the test polls for a started activity.
        ScreenTestSupport.waitFor("the headline popup", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolTopDialogActivity.class.getName(), popup.getComponent().getClassName());
        // The popup gets photoPath under "url" and the row's url under "data".
        assertEquals("top.png", popup.getStringExtra("url"));
        assertEquals("top.html", popup.getStringExtra("data"));
    }

    /** Rows scrolled in after a chat's row left the screen show their own icon, not the chat's portrait. */
    @Test
    public void rowsScrolledInAfterAChatShowTheirOwnIcon() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        rig.reply("api/IM/GetToken", "{\"error\":0,\"token\":\"s1@token\"}");
        StringBuilder rows = new StringBuilder();
        // One row per listed dataType, so the list is long enough to scroll and holds no row of
        // dataType 1.
        for (int type : new int[]{2, 3, 5, 6, 8, 12, 13}) {
            // A comma goes before every row but the first; the minutes are 10 plus the type, e.g.
            // type 2 gives "10:12:00", so each row's time differs.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":\"m").append(type).append("\",\"dataType\":").append(type)
                    .append(",\"courseName\":\"语文\",\"title\":\"通知").append(type).append("\",\"newCount\":\"0\",\"createDate\":\"2020-05-01 10:")
                    .append(10 + type).append(":00\"}");
        }
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[" + rows + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5");
        // IM must be connected before the chat is received, or no chat row would be added to
        // recycle.
        ScreenTestSupport.waitFor("IM connected", () -> JSharedPreferenceUtils.getIMState() == CONNECTED.getValue());
        ConversationTest.receive("t4", "张老师", "你好");
        SchoolMsgTestRig.settle();

        // Scrolled down a row at a time: the chat's row, leaving at the top, is reused further down.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.smsg_recycler);
        // Scrolling 40 pixels at a time with a settle between steps lets rows leave and be rebound
        // one by one, so the chat row's view gets reused for a lower row.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 40);
            SchoolMsgTestRig.settle();
        }
        // Every row still on screen must show its own picture view and hide school_number.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(View.VISIBLE, row.findViewById(R.id.school_letter_adapter_picw).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.school_number).getVisibility());
        }
    }

    @Test
    public void parentRepliesToATeachersLetter() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/NoticeDetailBySendUser4", "{\"error\":0,\"data\":[{\"id\":\"n1\",\"type\":\"0\","
                + "\"sendUserID\":\"t1\",\"empName\":\"王老师\",\"content\":\"明天春游\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"rsList\":[],\"replys\":[]}]}");
        rig.reply("api/ApiSchoolMsg/ReplyNotice", "{\"error\":0,\"data\":{\"id\":\"r1\",\"userID\":\"s1\","
                + "\"content\":\"收到\",\"type\":0,\"createDate\":\"2020-05-01 11:00:00\"}}");

        // As the message row opens it: the sender's id.
        Intent intent = new Intent().putExtra("id", "t1");
        // The screen is built directly with the sender id, as the list row would start it.
        StudentLetterOfReditActivity letters = Robolectric.buildActivity(StudentLetterOfReditActivity.class, intent).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetailBySendUser4");
        // The edit_reply button opens the comment bar for that letter.
        SchoolMsgTestRig.row(letters, R.id.recycler_view, 0).findViewById(R.id.edit_reply).performClick();
        assertEquals(View.VISIBLE, letters.findViewById(R.id.lyt_edt_comment).getVisibility());

        // Nothing written: the code's message, nothing sent.
        letters.findViewById(R.id.btn_comment).performClick();
        // An empty comment only shows the toast.
        assertEquals("请输入回复内容", SchoolMsgTestRig.toastText());

        ((EditText) letters.findViewById(R.id.edt_comment)).setText("收到");
        letters.findViewById(R.id.btn_comment).performClick();
        // The reply request carries the letter's id "n1" and the typed content.
        PlatformServer.RecordedRequest reply = rig.awaitRequest("/api/ApiSchoolMsg/ReplyNotice");
        assertNotNull(reply);
        assertEquals("n1", reply.field("id"));
        assertEquals("收到", reply.field("content"));
        // The new reply, from the ReplyNotice response, is shown in the letter's row under the
        // title for the user's own reply.
        View letter = SchoolMsgTestRig.row(letters, R.id.recycler_view, 0);
        assertEquals("我的回复", text(letter, R.id.tv_title));
        assertEquals("收到", text(letter, R.id.content_reply));
    }

    @Test
    public void parentDeletesALetter() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/NoticeDetailBySendUser4", "{\"error\":0,\"data\":[{\"id\":\"n1\",\"type\":\"0\","
                + "\"sendUserID\":\"t1\",\"empName\":\"王老师\",\"content\":\"明天春游\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"rsList\":[],\"replys\":[]}]}");
        rig.reply("api/ApiSchoolMsg/DeleteSingleNotice", "{\"error\":0}");

        Intent intent = new Intent().putExtra("id", "t1");
        StudentLetterOfReditActivity letters = Robolectric.buildActivity(StudentLetterOfReditActivity.class, intent).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetailBySendUser4");
        // The row's delete icon opens a confirm dialog; the request is only sent after its
        // positive button.
        SchoolMsgTestRig.row(letters, R.id.recycler_view, 0).findViewById(R.id.icon_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformServer.RecordedRequest delete = rig.awaitRequest("/api/ApiSchoolMsg/DeleteSingleNotice");
        assertEquals("n1", delete.field("id"));
        // The delete names the letter by "n1" and the student by the logged-in "s1".
        assertEquals("s1", delete.field("userID"));
        assertEquals("删除成功", SchoolMsgTestRig.toastText());
        SchoolMsgTestRig.layout(letters);
        // After the re-layout the list is empty, since the only letter was removed.
        assertEquals(0, ((RecyclerView) letters.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
