/*
 * Robolectric tests that drive the notice composer from start to finish. Each test writes JSON
 * replies for the rig's server and builds the activities in order. The intent one activity starts
 * is passed to the next, results go back by hand through receiveResult, and the test then checks
 * what the server recorded. setUp gives every test a fresh rig over its own temporary folders and
 * signs in user t1 as type 2, so the rig must exist before any activity is built. Class notices
 * are checked in the recorded SendNotice2 request. School-wide notices are checked in the "data"
 * extra of the SchoolMsgService intent the composer starts.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.service.SchoolMsgService;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A teacher sends a notice from the main screen's menu: writes it, picks a class in the
 * recipient list and sends; the stand-in gets the notice with that class. A forwarded notice
 * sends the attachments left in the composer, once each, also when sent again after a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SendNoticeTest {

    /**
     * Each test gets its own data and files folders, so reply files written by one test never
     * reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rebuilt before every test; its server's recorded requests are what the assertions read.
     */
    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        // The rig's constructor points JRetrofitHelper at the new server and clears the tap
        // throttle, so it has to run before anything in the app is built.
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        // "t1" is the userID that noticeGoesToTheChosenClass later expects inside the sent notice.
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next test's rig starts its own.
        rig.stop();
    }

    @Test
    public void noticeGoesToTheChosenClass() throws Exception {
        // Reply paths have no leading slash because reply writes them under the data folder as
        // path + ".json". One group, c1, so row 0 of the recipient list is that class.
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[{\"id\":\"c1\","
                + "\"groupName\":\"一年级1班\",\"groupType\":\"Cls\",\"typeName\":\"班级\",\"userCount\":\"30\"}],"
                + "\"userList\":[]}}");
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");
        rig.reply("api/ApiSchoolMsg/SendNotice2", "{\"error\":0}");

        // "更多" → "发校信" on the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(main).clickMenuItem(1);
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(SendNotifiActivity.class.getName(), compose.getComponent().getClassName());

        // Built from the intent the main screen started, so the composer sees the same extras the
        // menu gave it.
        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class, compose).setup().visible().get();
        ((EditText) send.findViewById(R.id.add_content)).setText("明天春游");
        send.findViewById(R.id.iv_add_pop).performClick();
        Intent choose = shadowOf(send).getNextStartedActivity();
        assertEquals(NotifyGroupActivity.class.getName(), choose.getComponent().getClassName());

        NotifyGroupActivity group = Robolectric.buildActivity(NotifyGroupActivity.class, choose).setup().visible().get();
        // The contacts reply has to be handled before laying out the list, or row 0 would not be
        // bound yet.
        rig.awaitRequest("/api/ApiLoginApi/SearchContacts");
        // row lays out the whole window at 1080x1920 so the RecyclerView creates its children; the
        // indicator tap selects class c1.
        row(group, R.id.recy_choose_people, 0).findViewById(R.id.iv_indicator_item).performClick();
        group.findViewById(R.id.choose_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());
        // Separately built activities do not pass results to each other, so the picker's result
        // intent is handed to the composer along with the intent that started the picker.
        shadowOf(send).receiveResult(choose, Activity.RESULT_OK, shadowOf(group).getResultIntent());

        send.findViewById(R.id.txt_revise).performClick();
        // awaitRequest gives null when no matching request arrives within ten seconds, which is
        // why it is checked before parsing.
        PlatformServer.RecordedRequest sent = rig.awaitRequest("/api/ApiSchoolMsg/SendNotice2");
        assertNotNull(sent);
        // The notice travels as a form field named paramJson whose value is a JSON string.
        JSONObject notice = new JSONObject(sent.field("paramJson"));
        assertEquals("明天春游", notice.getString("content"));
        assertEquals("t1", notice.getString("userID"));
        // The first entry of classAdjusetIDs must be the id of the class tapped in the picker.
        assertEquals("c1", notice.getJSONArray("classAdjusetIDs").getString(0));
        assertEquals("发布成功", SchoolMsgTestRig.toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertTrue(send.isFinishing());
    }

    @Test
    public void gradeNoticeGoesToTheChosenGradeThroughTheBackgroundService() throws Exception {
        // A single grade, so the one grade row picked in the drawer sends exactly "g1" as
        // gradeBaseIDs.
        rig.reply("api/ApiSchoolMsg/SearchGrade", "{\"error\":0,\"data\":[{\"id\":\"g1\",\"gradeName\":\"一年级\","
                + "\"index\":1,\"gradeCode\":\"1\"}]}");
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");

        SendNotifiActivity send = composeSchoolNotice("期末考试安排");
        // The grade drawer: rows 0 and 1 are the whole school's teachers and students.
        row(send, R.id.recyclerView, 2).findViewById(R.id.content).performClick();
        // Confirms the drawer; no SendNotice2 reply is written in this test because only the
        // service intent is checked.
        send.findViewById(R.id.affirmClick).performClick();

        JSONObject notice = noticeSentInTheBackground(send);
        assertEquals("g1", notice.getString("gradeBaseIDs"));
        assertEquals("期末考试安排", notice.getString("content"));
        assertTrue(send.isFinishing());
    }

    @Test
    public void noticeToAllTeachersGoesOutWhenTheSchoolHasNoGrades() throws Exception {
        // An empty grade list, so the drawer holds only its fixed rows.
        rig.reply("api/ApiSchoolMsg/SearchGrade", "{\"error\":0,\"data\":[]}");
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");

        SendNotifiActivity send = composeSchoolNotice("教师例会");
        // No grades: the drawer still offers the whole school's teachers and students.
        row(send, R.id.recyclerView, 0).findViewById(R.id.content).performClick();
        send.findViewById(R.id.affirmClick).performClick();

        JSONObject notice = noticeSentInTheBackground(send);
        // Picking row 0 with no grades must still set isTeacherSend to 1.
        assertEquals(1, notice.getInt("isTeacherSend"));
        assertEquals("教师例会", notice.getString("content"));
    }

    @Test
    public void confirmingTheGradeDrawerAfterTheGradesFailedToLoadAsksForRecipients() throws Exception {
        // An error reply, so the grade list never loads.
        rig.reply("api/ApiSchoolMsg/SearchGrade", "{\"error\":1,\"message\":\"服务器繁忙\"}");

        SendNotifiActivity send = composeSchoolNotice("期末考试安排");
        // The drawer is confirmed with nothing loaded and nothing picked.
        send.findViewById(R.id.affirmClick).performClick();
        // Lets the failed reply and the confirm finish on the main looper before sending is tried.
        SchoolMsgTestRig.settle();

        send.findViewById(R.id.txt_revise).performClick();
        // Sending is refused with a toast, because confirming an empty drawer leaves no
        // recipients.
        assertEquals("请选择发送校信人员", SchoolMsgTestRig.toastText());
    }

    @Test
    public void forwardedNoticeSendsTheAttachmentsLeftInTheComposerOnceAfterAFailedTry() throws Exception {
        // The letter carries two attachments, a1 and a2; it is row 0 of the letters list that is
        // bound below.
        rig.reply("api/ApiSchoolMsg/NoticeDetailBySendUser4", "{\"error\":0,\"data\":[{\"id\":\"n1\",\"type\":\"0\","
                + "\"sendUserID\":\"t2\",\"empName\":\"王老师\",\"content\":\"明天春游\",\"createDate\":\"2020-05-01 10:00:00\","
                + "\"rsList\":[{\"id\":\"a1\",\"fileName\":\"路线.doc\",\"format\":\".doc\",\"path\":\"files/a1.doc\",\"size\":\"1KB\"},"
                + "{\"id\":\"a2\",\"fileName\":\"名单.doc\",\"format\":\".doc\",\"path\":\"files/a2.doc\",\"size\":\"1KB\"}],\"replys\":[]}]}");
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[{\"id\":\"c1\","
                + "\"groupName\":\"一年级1班\",\"groupType\":\"Cls\",\"typeName\":\"班级\",\"userCount\":\"30\"}],"
                + "\"userList\":[]}}");
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");
        // The first send fails on purpose; a success reply is written only after the failure
        // toast.
        rig.reply("api/ApiSchoolMsg/SendNotice2", "{\"error\":1,\"message\":\"服务器繁忙\"}");
        // A granted disk right, so the net disk button goes on to start the picker.
        rig.reply("api/ApiSystemApi/CheckNetDiskRight", "{\"error\":0,\"data\":{\"right\":1}}");

        // A sender's letters, as the message row opens them; the letter's forward button.
        StudentLetterOfReditActivity letters = Robolectric.buildActivity(StudentLetterOfReditActivity.class,
                new Intent().putExtra("id", "t2")).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetailBySendUser4");
        row(letters, R.id.recycler_view, 0).findViewById(R.id.icon_transpond).performClick();
        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class,
                shadowOf(letters).getNextStartedActivity()).setup().visible().get();
        // The first forwarded file is deleted, a disk file is added.
        ViewGroup forwarded = (ViewGroup) send.findViewById(R.id.ll_add_content);
        // The attachment is found by its title, not its position; children without an attch_title
        // view are skipped, and the loop stops at the first match.
        for (int i = 0; i < forwarded.getChildCount(); i++) {
            TextView title = (TextView) forwarded.getChildAt(i).findViewById(R.id.attch_title);
            if (title != null && "路线.doc".equals(title.getText().toString())) {
                forwarded.getChildAt(i).findViewById(R.id.attch_delete).performClick();
                break;
            }
        }
        send.findViewById(R.id.publish_job_netdisk).performClick();
        // The disk picker is never built; its result is faked below as a Parcelable list under
        // "data" holding one file, d1.
        Intent toPicker = shadowOf(send).getNextStartedActivity();
        DiskFileBean disk = new DiskFileBean();
        disk.setId("d1");
        disk.setName("计划.doc");
        disk.setFormat(".doc");
        disk.setFilePath("files/d1.doc");
        shadowOf(send).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Collections.singletonList(disk))));
        // Lets the added disk file show in the composer before recipients are chosen.
        SchoolMsgTestRig.settle();

        send.findViewById(R.id.iv_add_pop).performClick();
        Intent choose = shadowOf(send).getNextStartedActivity();
        NotifyGroupActivity group = Robolectric.buildActivity(NotifyGroupActivity.class, choose).setup().visible().get();
        rig.awaitRequest("/api/ApiLoginApi/SearchContacts");
        row(group, R.id.recy_choose_people, 0).findViewById(R.id.iv_indicator_item).performClick();
        group.findViewById(R.id.choose_btn).performClick();
        shadowOf(send).receiveResult(choose, Activity.RESULT_OK, shadowOf(group).getResultIntent());

        // First try: the server answers with error 1, and the custom toast in msg_text must read
        // "发布失败".
        publish(send);
        rig.awaitRequest("/api/ApiSchoolMsg/SendNotice2");
        assertTrue(ShadowToast.showedCustomToast("发布失败", R.id.msg_text));
        rig.reply("api/ApiSchoolMsg/SendNotice2", "{\"error\":0}");
        // The send button takes one tap a second.
        Thread.sleep(1000);
        publish(send);
        // With count 2 the second recorded SendNotice2 is returned; the first, failed request is
        // counted but skipped.
        JSONArray files = new JSONObject(rig.awaitRequest("/api/ApiSchoolMsg/SendNotice2", 2).field("paramJson")).getJSONArray("files");
        // Exactly two files: a2, which is left from the forward, and d1 from the disk. a1 was
        // deleted, and nothing from the failed try is sent again, so the list is not four.
        assertEquals(2, files.length());
        assertEquals("名单.doc", files.getJSONObject(0).getString("fileName"));
        // sortCode follows the order in the list: 0 for the forwarded file, 1 for the disk file.
        assertEquals(0, files.getJSONObject(0).getInt("sortCode"));
        assertEquals("计划.doc", files.getJSONObject(1).getString("fileName"));
        assertEquals(1, files.getJSONObject(1).getInt("sortCode"));
        assertTrue(send.isFinishing());
    }

    /**
     * With the right to, "更多" on the main screen offers "发全校校信": the composer it opens, once
     * the grades have been asked for, with content written and the grade drawer opened.
     */
    private SendNotifiActivity composeSchoolNotice(String content) throws Exception {
        // hasRight 1 is what makes menu item 2 appear; the assertion below depends on it.
        rig.reply("api/ApiSchoolMsg/CheckRight", "{\"error\":0,\"data\":{\"hasRight\":1}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The menu item exists only once the CheckRight reply is handled, so the test waits for it
        // first.
        rig.awaitRequest("/api/ApiSchoolMsg/CheckRight");
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(2));
        shadowOf(main).clickMenuItem(2);
        Intent compose = shadowOf(main).getNextStartedActivity();
        // getIntExtra falls back to 0, so a missing key_word extra fails this check just as a
        // wrong value would.
        assertEquals(1, compose.getIntExtra("key_word", 0));

        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class, compose).setup().visible().get();
        // The grades have to be requested and handled before the drawer opens, so its rows are
        // already there.
        rig.awaitRequest("/api/ApiSchoolMsg/SearchGrade");
        ((EditText) send.findViewById(R.id.add_content)).setText(content);
        send.findViewById(R.id.iv_add_pop).performClick();
        // The drawer opens inside the composer rather than as a new activity, so it is only
        // settled here, not built.
        SchoolMsgTestRig.settle();
        return send;
    }

    /** 发布 and its confirmation: the notice the composer hands to the background SchoolMsgService. */
    private JSONObject noticeSentInTheBackground(SendNotifiActivity send) throws Exception {
        send.findViewById(R.id.txt_revise).performClick();
        // The positive button of the confirmation dialog, which the send tap shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The composer asks for the upload setting before starting the service, so started
        // services are read only after that request.
        rig.awaitRequest("/api/ApiSystemApi/GetUploadSetting");
        Intent service = shadowOf(send).getNextStartedService();
        // getNextStartedService takes started services in order; any others are skipped until
        // SchoolMsgService turns up, and the loop ends with null if none is found.
        while (service != null && !SchoolMsgService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(send).getNextStartedService();
        }
        assertNotNull(service);
        // The notice is the JSON string in the "data" extra.
        return new JSONObject(service.getStringExtra("data"));
    }

    /** The send button; on mobile data the user goes on past the data-cost warning. */
    private static void publish(SendNotifiActivity send) {
        // Clears the dialogs already shown, so a dialog found after the tap can only come from
        // this tap.
        ShadowDialog.reset();
        send.findViewById(R.id.txt_revise).performClick();
        // When no warning dialog appears, the tap alone has already sent the notice.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
