/*
 * Covers one flow per school message screen: composing a notice, receipts, feedback replies, a
 * sender's letters, recipient groups and school headlines. Each test stores a login, registers the
 * server's replies per API path, builds the screen with Robolectric from an intent, mostly the one
 * tapSchoolMsgRow returns for a list row, then clicks views and checks recorded request fields,
 * toasts and results. Refusal cases are checked by the toast and, where the test loops over
 * rig.server.requests(), by no matching request. The rig is built per test on new temporary
 * folders and stopped afterwards.
 */
package com.evnevo.edu.ui.schoolmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.bulletin.ReceiptListActivity;
import com.evnevo.edu.ui.dynamicfeedback.DynamicFeedbackActivity;
import com.evnevo.edu.ui.schooltop.MOperationActivity;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * School message jobs on the platform's stand-in: a logged-in account (stored the way the app
 * stores it), replies the run supplies, the screens started with the intents the app uses, acted
 * on as a user.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolMessagesTest {

    /**
     * Fresh "data" and "files" directories per test; JUnit deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One rig per test, so rig.server.requests() only holds this test's requests.
     */
    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so each test's server is stopped.
        rig.stop();
    }

    @Test
    public void sendNoticeWithNothingWrittenGetsTheCodesMessage() {
        SchoolMsgTestRig.login("t1", 2);
        // An empty intent gives the composer no recipients and no text.
        SendNotifiActivity activity = Robolectric.buildActivity(SendNotifiActivity.class, new Intent()).setup().get();

        // txt_revise is the composer's send action; with nothing filled in it only shows the
        // toast.
        activity.findViewById(R.id.txt_revise).performClick();

        assertEquals("请输入校信内容和发送人员", SchoolMsgTestRig.toastText());
        // No recorded request path may contain "sendnotice" in any case, so the refused send
        // reached no send API.
        for (PlatformServer.RecordedRequest request : rig.server.requests()) {
            assertTrue(!request.path.toLowerCase().contains("sendnotice"));
        }
    }

    @Test
    public void receiptIsSubmittedWithTheChosenOptionOnly() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        // One receipt with two options, i1 and i2, not yet committed.
        rig.reply("api/ApiSchoolMsg/SearchReceipt", "{\"error\":0,\"data\":[{\"content\":\"春游\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"isCommited\":0,\"statisticsType\":0,"
                + "\"items\":[{\"id\":\"i1\",\"itemName\":\"参加\",\"price\":\"0\"},"
                + "{\"id\":\"i2\",\"itemName\":\"不参加\",\"price\":\"0\"}]}]}");
        rig.reply("api/ApiSchoolMsg/ReceiptFeedback", "{\"error\":0}");
        // The list reply gives a dataType 13 row titled "回执", the row tapSchoolMsgRow looks up to
        // get the receipt screen's intent.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m13\",\"dataType\":13,"
                + "\"title\":\"回执\",\"newCount\":\"1\",\"createDate\":\"2020-05-01 10:00:00\"}]}");

        // The student's receipt row of the school message list.
        ReceiptListActivity activity = Robolectric.buildActivity(ReceiptListActivity.class, rig.tapSchoolMsgRow("回执")).setup().visible().get();
        PlatformServer.RecordedRequest list = rig.awaitRequest("/api/ApiSchoolMsg/SearchReceipt");
        // The receipt list is asked for by the student's userID.
        assertEquals("s1", list.field("userID"));
        SchoolMsgTestRig.layout(activity);

        RecyclerView receipts = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View row = receipts.getLayoutManager().findViewByPosition(0);
        assertEquals("春游", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // Nothing chosen: the screen says so and sends nothing.
        row.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择回执选项", SchoolMsgTestRig.toastText());

        RecyclerView options = (RecyclerView) row.findViewById(R.id.recyclerview);
        View firstOption = options.getLayoutManager().findViewByPosition(0);
        // Only the first option's box is checked, so the feedback should list "i1" alone.
        firstOption.findViewById(R.id.check_box).performClick();
        row.findViewById(R.id.btn_submit).performClick();

        PlatformServer.RecordedRequest feedback = rig.awaitRequest("/api/ApiSchoolMsg/ReceiptFeedback");
        assertNotNull(feedback);
        // itemIDs holds only i1; i2, unchecked, is not sent.
        assertEquals("i1", feedback.field("itemIDs"));
        assertEquals("s1", feedback.field("userID"));
        SchoolMsgTestRig.layout(activity);
        row = receipts.getLayoutManager().findViewByPosition(0);
        // After re-layout the submit button shows the feedback as done.
        assertEquals("已反馈", ((TextView) row.findViewById(R.id.btn_submit)).getText().toString());
    }

    @Test
    public void receiptWithoutOptionsIsNotReportedAsSubmitted() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        // The only receipt has an empty items list, so nothing can ever be checked.
        rig.reply("api/ApiSchoolMsg/SearchReceipt", "{\"error\":0,\"data\":[{\"content\":\"家长会\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"isCommited\":0,\"statisticsType\":0,\"items\":[]}]}");
        rig.reply("api/ApiSchoolMsg/ReceiptFeedback", "{\"error\":0}");
        ReceiptListActivity activity = Robolectric.buildActivity(ReceiptListActivity.class, new Intent()).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchReceipt");
        SchoolMsgTestRig.layout(activity);

        // The feedback names a receipt only by its options' ids: with none chosen nothing is sent.
        View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        // Submitting shows the same toast as when nothing is chosen.
        row.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择回执选项", SchoolMsgTestRig.toastText());
        // No recorded path may contain "ReceiptFeedback": without item ids no feedback request is
        // made.
        for (PlatformServer.RecordedRequest request : rig.server.requests()) {
            assertTrue(!request.path.contains("ReceiptFeedback"));
        }
    }

    /** A user's feedback with one reply of the service; the feedback row of the school message list opens it. */
    private DynamicFeedbackActivity openFeedback() throws Exception {
        // The feedback f1 has one service reply r1 with parentID "0"; the FeadbackReply response
        // comes back as r2 under r1.
        SchoolMsgTestRig.login("u1", 2);
        rig.reply("api/ApiSchoolMsg/SearchFeedbackDetail", "{\"error\":0,\"data\":[{\"id\":\"f1\","
                + "\"content\":\"作业打不开\",\"createDate\":\"2020-05-01 10:00:00\",\"rsList\":[],"
                + "\"replys\":[{\"id\":\"r1\",\"parentID\":\"0\",\"userID\":\"cs\",\"content\":\"请更新\","
                + "\"createDate\":\"2020-05-01 11:00:00\"}]}]}");
        rig.reply("api/ApiSchoolMsg/FeadbackReply", "{\"error\":0,\"data\":{\"id\":\"r2\",\"parentID\":\"r1\","
                + "\"userID\":\"u1\",\"content\":\"好的\",\"createDate\":\"2020-05-01 12:00:00\"}}");

        // A dataType 6 row titled "意见反馈" is the row tapSchoolMsgRow uses to get the feedback
        // screen's intent.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m6\",\"dataType\":6,"
                + "\"title\":\"意见反馈\",\"newCount\":\"1\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        return Robolectric.buildActivity(DynamicFeedbackActivity.class, rig.tapSchoolMsgRow("意见反馈")).setup().visible().get();
    }

    @Test
    public void feedbackReplyGoesToTheServiceReplyAnswered() throws Exception {
        DynamicFeedbackActivity activity = openFeedback();
        assertNotNull(rig.awaitRequest("/api/ApiSchoolMsg/SearchFeedbackDetail"));
        SchoolMsgTestRig.layout(activity);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // feedbacl_state on the first row opens the comment bar aimed at the service's reply.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.feedbacl_state).performClick();

        // An empty reply is refused.
        activity.findViewById(R.id.btn_comment).performClick();
        assertEquals("请输入回复内容", SchoolMsgTestRig.toastText());

        ((EditText) activity.findViewById(R.id.edt_comment)).setText("好的");
        activity.findViewById(R.id.btn_comment).performClick();
        PlatformServer.RecordedRequest request = rig.awaitRequest("/api/ApiSchoolMsg/FeadbackReply");
        assertNotNull(request);
        // The reply names the feedback f1, the reply it answers (r1) as parentID, the text and the
        // user.
        assertEquals("f1", request.field("feedbackID"));
        assertEquals("r1", request.field("parentID"));
        assertEquals("好的", request.field("content"));
        assertEquals("u1", request.field("userID"));
    }

    @Test
    public void collapsedFeedbackRepliesStayCollapsedAfterANewReply() throws Exception {
        DynamicFeedbackActivity activity = openFeedback();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchFeedbackDetail");

        // The user folds the replies away, then answers the service's reply.
        View row = SchoolMsgTestRig.row(activity, R.id.recycler_view, 0);
        // arrow_state folds the replies first; feedbacl_state then opens the comment bar for r1.
        row.findViewById(R.id.arrow_state).performClick();
        row.findViewById(R.id.feedbacl_state).performClick();
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("好的");
        activity.findViewById(R.id.btn_comment).performClick();
        rig.awaitRequest("/api/ApiSchoolMsg/FeadbackReply");

        row = SchoolMsgTestRig.row(activity, R.id.recycler_view, 0);
        // After the new reply the row is rebound, yet the reply list stays GONE.
        assertEquals(View.GONE, row.findViewById(R.id.recyclerview_replys).getVisibility());
        // One tap unfolds them again, with the new reply.
        row.findViewById(R.id.arrow_state).performClick();
        row = SchoolMsgTestRig.row(activity, R.id.recycler_view, 0);
        RecyclerView replies = (RecyclerView) row.findViewById(R.id.recyclerview_replys);
        assertEquals(View.VISIBLE, replies.getVisibility());
        // Unfolded, the list holds 2 items: r1 and the new r2.
        assertEquals(2, replies.getAdapter().getItemCount());
    }

    @Test
    public void lettersOfOneSenderAreLoadedAndReportTheSenderBack() throws Exception {
        SchoolMsgTestRig.login("s1", 3);
        rig.reply("api/ApiSchoolMsg/NoticeDetailBySendUser4", "{\"error\":0,\"data\":[{\"id\":\"n1\",\"type\":\"0\","
                + "\"sendUserID\":\"t1\",\"empName\":\"王老师\",\"content\":\"明天春游\","
                + "\"createDate\":\"2020-05-01 10:00:00\",\"rsList\":[],\"replys\":[]}]}");

        Intent intent = new Intent().putExtra("id", "t1");
        // The letters screen is opened with the sender's id only, as the list row would.
        StudentLetterOfReditActivity activity = Robolectric.buildActivity(StudentLetterOfReditActivity.class, intent).setup().visible().get();
        PlatformServer.RecordedRequest request = rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetailBySendUser4");
        // The request asks by sendUserID "t1" and the student's userID "s1".
        assertEquals("t1", request.field("sendUserID"));
        assertEquals("s1", request.field("userID"));
        SchoolMsgTestRig.layout(activity);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("明天春游", ((TextView) row.findViewById(R.id.letter_redit_adapter_content)).getText().toString());

        activity.finish();
        // Finishing returns RESULT_OK with the sender id, which the list uses to clear that
        // sender's count.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t1", shadowOf(activity).getResultIntent().getStringExtra("id"));
        // Only "id" is set in the result; other extras read back as null.
        assertNull(shadowOf(activity).getResultIntent().getStringExtra("missing"));
    }

    @Test
    public void recipientsListLoadsAndConfirmingNobodyGetsTheCodesMessage() throws Exception {
        SchoolMsgTestRig.login("t1", 2);
        // One class group and no loose users, so exactly one group row is listed.
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[{\"id\":\"c1\","
                + "\"groupName\":\"一年级1班\",\"groupType\":\"Cls\",\"typeName\":\"班级\",\"userCount\":\"30\"}],"
                + "\"userList\":[]}}");

        // As SendNotifiActivity opens it: the current recipients under "sendList".
        Intent intent = new Intent().putParcelableArrayListExtra("sendList", new java.util.ArrayList<NotifyHelpBean>());
        NotifyGroupActivity activity = Robolectric.buildActivity(NotifyGroupActivity.class, intent).setup().visible().get();
        PlatformServer.RecordedRequest request = rig.awaitRequest("/api/ApiLoginApi/SearchContacts");
        // The contacts are requested for the teacher's userID.
        assertEquals("t1", request.field("userID"));
        SchoolMsgTestRig.layout(activity);
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.recy_choose_people);
        assertEquals(1, groups.getAdapter().getItemCount());

        // Confirming with nobody chosen only shows the toast.
        activity.findViewById(R.id.choose_btn).performClick();
        assertEquals("请选择发送校信的人员", SchoolMsgTestRig.toastText());
    }

    @Test
    public void schoolTopListsThePushedArticlesAndMarksThemRead() throws Exception {
        SchoolMsgTestRig.login("t1", 2);
        // One push holding one article a1.
        rig.reply("api/ApiSchoolMsg/SearchOpList", "{\"error\":0,\"data\":[{\"pushTime\":\"2020-05-01 10:00:00\","
                + "\"contents\":[{\"id\":\"a1\",\"title\":\"运动会开幕\",\"cover\":\"\",\"url\":\"http://localhost/a1\"}]}]}");

        // A dataType 3 row with an empty title; tapSchoolMsgRow finds it as "校园头条", the row text
        // the list shows for it.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m3\",\"dataType\":3,"
                + "\"title\":\"\",\"newCount\":\"1\",\"createDate\":\"2020-05-01 10:00:00\"}]}");

        // The school top row of the school message list.
        MOperationActivity activity = Robolectric.buildActivity(MOperationActivity.class, rig.tapSchoolMsgRow("校园头条")).setup().visible().get();
        PlatformServer.RecordedRequest request = rig.awaitRequest("/api/ApiSchoolMsg/SearchOpList");
        assertEquals("t1", request.field("userID"));
        // The first page is asked for with pageIndex "1".
        assertEquals("1", request.field("pageIndex"));
        SchoolMsgTestRig.layout(activity);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View push = list.getLayoutManager().findViewByPosition(0);
        android.widget.LinearLayout articles = (android.widget.LinearLayout) push.findViewById(R.id.ll_contents);
        // Each article of a push is added as a child view of ll_contents, one here.
        assertEquals(1, articles.getChildCount());
        assertEquals("运动会开幕", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Tapping an article starts a screen with the article's url under "url".
        articles.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/a1", opened.getStringExtra("url"));

        activity.finish();
        // Finishing the headline screen returns RESULT_OK to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
