/*
 * Exercises the school letter screens. These are the little helper's reminder list and its delete
 * flow, the teacher's mailbox that groups letters by sender and clears a sender's count when their
 * letters come back read, forwarding a letter, and the repository web page that returns picked
 * files. Each test queues replies on SchoolMsgTestRig and builds the activity from an intent,
 * either taken from a tapped row or made by hand. It waits for the request the screen sends and
 * then drives the screen with clicks, menu items and activity results. Deletes go through menu
 * item 1, a checkbox or select-all, the delete button and the dialog's positive button, in that
 * order.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.MNoticeAttchBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;
import com.zallalin.demo.schoolletter.activity.MRepositoryActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;
import com.zallalin.demo.schoolletter.activity.TeacherLetterOfReditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A teacher's little helper (opened from the school message list), the teacher's mailbox of
 * letters from each sender, and the repository page that hands picked files back.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperAndLettersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The school messages' 小助手 row, the one reminder it lists and a delete that succeeds. */
    private void replyOneReminder() throws Exception {
        // The school message list gets one row that the list shows as 小助手. The helper list gets
        // one reminder h1, and the delete request is answered as a success.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"h0\",\"dataType\":0,"
                + "\"content\":\"作业提醒\",\"newCount\":\"1\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        rig.reply("api/ApiSchoolMsg/AssistantList", "{\"error\":0,\"data\":[{\"id\":\"h1\",\"typeName\":\"作业\","
                + "\"content\":\"三年级作业未交\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        rig.reply("api/ApiSchoolMsg/DeleteSYSRemind", "{\"error\":0}");
    }

    @Test
    public void littleHelperListsRemindersAndDeletesTheChosenOne() throws Exception {
        replyOneReminder();

        Intent opened = rig.tapSchoolMsgRow("小助手");
        // The row's intent must name LittleHelperActivity before the activity is built from it.
        assertEquals(LittleHelperActivity.class.getName(), opened.getComponent().getClassName());

        LittleHelperActivity helper = Robolectric.buildActivity(LittleHelperActivity.class, opened).setup().visible().get();
        // The helper's first load asks for page 1.
        assertEquals("1", rig.awaitRequest("/api/ApiSchoolMsg/AssistantList").field("pageIndex"));
        View reminder = row(helper, R.id.little_helper_RV, 0);
        assertEquals("三年级作业未交", text(reminder, R.id.littler_helper_adaper_content));

        // "删除" in the menu, tick the reminder, delete and confirm.
        shadowOf(helper).clickMenuItem(1);
        // Ticking the checkbox marks h1. After confirming, the request carries type 0 and ids as a
        // list in which each id ends with a comma, so one reminder gives h1,.
        row(helper, R.id.little_helper_RV, 0).findViewById(R.id.del_checkbox).performClick();
        helper.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformServer.RecordedRequest delete = rig.awaitRequest("/api/ApiSchoolMsg/DeleteSYSRemind");
        assertNotNull(delete);
        assertEquals("0", delete.field("type"));
        assertEquals("h1,", delete.field("ids"));
        assertEquals("删除成功", SchoolMsgTestRig.toastText());
    }

    @Test
    public void selectingAllInTheLittleHelperLeavesTheWelcomeMessage() throws Exception {
        replyOneReminder();
        // This reply, queued after the one in replyOneReminder, is the one the list loads, so
        // there are two rows: a welcome entry with an empty id at index 0 and h1 at index 1.
        rig.reply("api/ApiSchoolMsg/AssistantList", "{\"error\":0,\"data\":[{\"id\":\"\",\"typeName\":\"欢迎\","
                + "\"content\":\"欢迎使用小助手\",\"createDate\":\"2020-05-01 09:00:00\"},{\"id\":\"h1\",\"typeName\":\"作业\","
                + "\"content\":\"三年级作业未交\",\"createDate\":\"2020-05-01 10:00:00\"}]}");

        LittleHelperActivity helper = Robolectric.buildActivity(LittleHelperActivity.class, rig.tapSchoolMsgRow("小助手")).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/AssistantList");
        row(helper, R.id.little_helper_RV, 1);

        // "删除" in the menu, "全选", delete and confirm.
        shadowOf(helper).clickMenuItem(1);
        // select_all flips its label to 取消全选. Even with both rows selected, the delete sends only
        // h1,, so the welcome row with the empty id adds nothing to ids.
        helper.findViewById(R.id.select_all).performClick();
        assertEquals("取消全选", ((TextView) helper.findViewById(R.id.select_all)).getText().toString());
        // Runs the work posted to the main looper before delete is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        helper.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("h1,", rig.awaitRequest("/api/ApiSchoolMsg/DeleteSYSRemind").field("ids"));
    }

    @Test
    public void deletingInTheLittleHelperReloadsTheSchoolMessagesWhenItsListCannotReload() throws Exception {
        replyOneReminder();
        // The helper is opened from a running MainActivity so that the main screen can be handed
        // the helper's result afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5");
        SchoolMsgTestRig.schoolMsgRow(main, "小助手").findViewById(R.id.rl_school_letter_head).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        LittleHelperActivity helper = Robolectric.buildActivity(LittleHelperActivity.class, opened).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/AssistantList");

        // The reminder is deleted; the list's reload after it fails (the network drops), so the
        // helper's last result is setResult(RESULT_OK), with no intent.
        rig.reply("api/ApiSchoolMsg/AssistantList", "{\"error\":1,\"message\":\"网络异常\"}");
        // The error reply is queued first so that the reload after the delete receives it.
        shadowOf(helper).clickMenuItem(1);
        row(helper, R.id.little_helper_RV, 0).findViewById(R.id.del_checkbox).performClick();
        helper.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count 2 waits for the helper's second AssistantList request, the reload, before the
        // result code is read.
        rig.awaitRequest("/api/ApiSchoolMsg/AssistantList", 2);
        assertEquals(Activity.RESULT_OK, shadowOf(helper).getResultCode());

        // Back in the main screen the school messages load again. (Robolectric's setResult(int)
        // keeps the earlier result's intent, which a phone drops, so the result goes without it.)
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        // A second SearchSMMainPage5 request shows that the main screen loaded its school messages
        // again after RESULT_OK.
        assertNotNull(rig.awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5", 2));
    }

    @Test
    public void studentsLittleHelperListsTheReminders() throws Exception {
        // With s1 signed in, the reminder text sits in school_letter_adapter_content rather than
        // in the teacher's littler_helper_adaper_content.
        SchoolMsgTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/AssistantList", "{\"error\":0,\"data\":[{\"id\":\"h1\",\"typeName\":\"作业\","
                + "\"content\":\"数学作业已批改\",\"createDate\":\"2020-05-01 10:00:00\"}]}");

        // As the student's school message row opens it.
        LittleHelperActivity helper = Robolectric.buildActivity(LittleHelperActivity.class, new Intent().putExtra("id", "h0")).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/AssistantList");
        View reminder = row(helper, R.id.little_helper_RV, 0);
        assertEquals("数学作业已批改", text(reminder, R.id.school_letter_adapter_content));
        // The helper returns the id it was opened with, h0, in its result intent.
        assertEquals("h0", shadowOf(helper).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void mailboxClearsASendersCountAfterTheirLettersAreRead() throws Exception {
        rig.reply("api/ApiSchoolMsg/NoticeListBySendUser2", "{\"error\":0,\"data\":[{\"id\":\"l1\",\"sendUserID\":\"p1\","
                + "\"empName\":\"张家长\",\"newCount\":\"3\",\"content\":\"请假\",\"photoPath\":\"\","
                + "\"createDate\":\"2020-05-01 10:00:00\"}]}");

        // The mailbox is built from an empty intent, and the sender p1 is read at list position 1.
        TeacherLetterOfReditActivity mailbox = Robolectric.buildActivity(TeacherLetterOfReditActivity.class, new Intent()).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeListBySendUser2");
        View sender = row(mailbox, R.id.recycler_view, 1);
        assertEquals("张家长", text(sender, R.id.school_letter_adapter_name));
        // The sender's newCount 3 is shown in tv_have_notice.
        assertEquals("3", text(sender, R.id.tv_have_notice));

        // Tapping the sender's head starts StudentLetterOfReditActivity with the sender's id p1.
        sender.findViewById(R.id.school_letter_adapter_head_relative).performClick();
        Intent letters = shadowOf(mailbox).getNextStartedActivity();
        assertEquals(StudentLetterOfReditActivity.class.getName(), letters.getComponent().getClassName());
        assertEquals("p1", letters.getStringExtra("id"));

        // A RESULT_OK carrying id p1 makes the row hide its unread badge, so rl_have_notice turns
        // GONE where it showed 3.
        shadowOf(mailbox).receiveResult(letters, Activity.RESULT_OK, new Intent().putExtra("id", "p1"));
        sender = row(mailbox, R.id.recycler_view, 1);
        assertEquals(View.GONE, sender.findViewById(R.id.rl_have_notice).getVisibility());
    }

    @Test
    public void teacherForwardsALetterThatCameWithoutAttachments() throws Exception {
        // A letter whose reply carries no rsList at all.
        rig.reply("api/ApiSchoolMsg/NoticeDetailBySendUser4", "{\"error\":0,\"data\":[{\"id\":\"n1\",\"type\":\"0\","
                + "\"sendUserID\":\"p1\",\"empName\":\"张家长\",\"content\":\"请假\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"replys\":[]}]}");

        // The forward intent still carries an MNoticeAttchBean with the content 请假 and an empty
        // attachment list, together with isForward 1.
        StudentLetterOfReditActivity letters = Robolectric.buildActivity(StudentLetterOfReditActivity.class,
                new Intent().putExtra("id", "p1")).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetailBySendUser4");
        row(letters, R.id.recycler_view, 0).findViewById(R.id.icon_transpond).performClick();

        Intent forward = shadowOf(letters).getNextStartedActivity();
        assertEquals(SendNotifiActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(1, forward.getIntExtra("isForward", 0));
        MNoticeAttchBean notice = forward.getParcelableExtra("attch");
        assertEquals("请假", notice.getContent());
        assertEquals(0, notice.getAttach().size());
    }

    @Test
    public void repositoryPageHandsThePickedFilesBack() throws Exception {
        // The page URL is expected to hold the signed-in userID t1 and unitID unit1, followed by
        // these three extras in this order.
        Intent intent = new Intent().putExtra("bsGradeID", "g1").putExtra("bsSubjectID", "s1").putExtra("selectedNum", "2");
        MRepositoryActivity page = Robolectric.buildActivity(MRepositoryActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.app_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals(true, loaded.contains("userID=t1&unitID=unit1&bsGradeID=g1&bsSubjectID=s1&selectedNum=2"));

        // The page reports the picked files through a modelType=5 link.
        String picked = "{\"data\":[{\"id\":\"f1\",\"customFileName\":\"教案.doc\",\"format\":\".doc\","
                + "\"filePath\":\"http://localhost/f1.doc\",\"fullSize\":1024,\"md5code\":\"m1\"}]}";
        // The picked-file JSON is URL-encoded into the content parameter of a modelType=5 link and
        // handed straight to the page's WebViewClient.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "app://pick?modelType=5&content=" + URLEncoder.encode(picked, "UTF-8"));
        // The page sets RESULT_OK and an attch list of one JPhotoBean, whose name is the picked
        // file's customFileName and whose flag is 1.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ArrayList<JPhotoBean> files = shadowOf(page).getResultIntent().getParcelableArrayListExtra("attch");
        assertEquals(1, files.size());
        assertEquals("教案.doc", files.get(0).name);
        assertEquals(1, files.get(0).flag);
    }
}
