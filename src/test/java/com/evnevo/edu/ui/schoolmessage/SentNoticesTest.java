/*
 * Drives a teacher's path through the sent-notices screens under Robolectric, with every server
 * answer stubbed on the rig before the first screen is built. Robolectric records started
 * activities instead of launching them, so each screen is built by hand from the Intent the
 * previous one asked to start. The requests each screen makes are awaited and their form fields
 * checked. This ties each tap to the data it sends: the notice id from the list reaches the
 * details request, and the author of the tapped reply becomes the answer's receiver. The second
 * test checks the empty sent list and that its write button starts exactly one composer.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.layout;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.zallalin.demo.schoolletter.activity.ISendANoticeActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.zallalin.demo.schoolletter.activity.TeacherLetterOfReditActivity;
import com.zallalin.demo.schoolletter.activity.YNotificationDetailsActivity;
import com.zallalin.demo.schoolletter.activity.adapter.YTabViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A teacher's sent notices: from the teacher's mailbox (the school message list's message row)
 * to the sent list, one notice's details with who replied and who has not read it, and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SentNoticesTest {

    /**
     * Gives each test fresh folders that JUnit deletes afterwards, so the rig's data and files
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Made anew in setUp and stopped in tearDown, so no two tests share it.
     */
    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        // Logs in as t1 before any screen is built; the sent-list request is later expected to
        // carry this userID.
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        // Stops the rig after each test, passing or failing, so the next test starts with its own.
        rig.stop();
    }

    @Test
    public void sentNoticeShowsWhoRepliedAndWhoHasNotReadAndTakesAReply() throws Exception {
        // All replies are stubbed first because each screen sends its request as soon as it is
        // created. The main page holds one row, and tapping it opens the mailbox.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m1\",\"dataType\":1,"
                + "\"content\":\"明天春游\",\"newCount\":\"0\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        // An empty mailbox list still leaves row 0, the head row that leads to the sent notices.
        rig.reply("api/ApiSchoolMsg/NoticeListBySendUser2", "{\"error\":0,\"data\":[]}");
        // One sent notice, n1, with readCount "1"; the list shows this as 已看1.
        rig.reply("api/ApiSchoolMsg/MySendNotice2", "{\"error\":0,\"data\":[{\"id\":\"n1\","
                + "\"title\":\"明天春游\",\"readCount\":\"1\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        // One reply from p1 and one unread parent, p2. The length of each array ends up in a tab
        // title as (1), and p1 later becomes the answer's toUserID.
        rig.reply("api/ApiSchoolMsg/NoticeDetails2", "{\"error\":0,\"data\":{\"contents\":\"明天春游\","
                + "\"empName\":\"王老师\",\"recUserName\":\"一年级1班\",\"createDate\":\"2020-05-01 10:00:00\",\"type\":0,"
                + "\"replys\":[{\"id\":\"r1\",\"userID\":\"p1\",\"empName\":\"张家长\",\"content\":\"收到\",\"type\":0,"
                + "\"createDate\":\"2020-05-01 11:00:00\"}],"
                + "\"notReads\":[{\"userID\":\"p2\",\"empName\":\"李家长\",\"relation\":\"妈妈\"}]}}");
        rig.reply("api/ApiSchoolMsg/ReplyNotice", "{\"error\":0,\"data\":{\"id\":\"r2\",\"userID\":\"t1\","
                + "\"empName\":\"王老师\",\"content\":\"好的\",\"toEmpName\":\"张家长\",\"type\":0,"
                + "\"createDate\":\"2020-05-01 12:00:00\"}}");

        // The school message list's message row opens the mailbox; its first row leads to the notices this teacher sent.
        TeacherLetterOfReditActivity mailbox = Robolectric.buildActivity(TeacherLetterOfReditActivity.class,
                rig.tapSchoolMsgRow("消息")).setup().visible().get();
        // Waits for the mailbox's own list request, so its rows are bound before row 0 is tapped.
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeListBySendUser2");
        row(mailbox, R.id.recycler_view, 0).findViewById(R.id.schoolletter_teacher_letterofreadit_relative_head).performClick();
        // Takes the recorded start request off the shadow's queue, so a later poll sees only newer
        // starts.
        Intent sentIntent = shadowOf(mailbox).getNextStartedActivity();
        assertEquals(ISendANoticeActivity.class.getName(), sentIntent.getComponent().getClassName());

        ISendANoticeActivity sent = Robolectric.buildActivity(ISendANoticeActivity.class, sentIntent).setup().visible().get();
        PlatformServer.RecordedRequest list = rig.awaitRequest("/api/ApiSchoolMsg/MySendNotice2");
        assertEquals("t1", list.field("userID"));
        View notice = row(sent, R.id.iSend_recycler, 0);
        assertEquals("明天春游", text(notice, R.id.isendanotice_adapter_item_content));
        assertEquals("已看1", text(notice, R.id.isendanotice_adapter_item_havesee));
        notice.findViewById(R.id.isendanotice_adapter_item_head).performClick();
        Intent detailIntent = shadowOf(sent).getNextStartedActivity();
        // The row passes on the id from the MySendNotice2 answer, and the details screen sends it
        // back in its own request.
        assertEquals("n1", detailIntent.getStringExtra("id"));

        YNotificationDetailsActivity detail = Robolectric.buildActivity(YNotificationDetailsActivity.class, detailIntent).setup().visible().get();
        assertEquals("n1", rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetails2").field("id"));
        layout(detail);
        // Pending work runs between two layouts, so the details answer is bound and the tab pages'
        // rows are laid out before they are read.
        SchoolMsgTestRig.settle();
        layout(detail);
        assertEquals("明天春游", text(detail.findViewById(android.R.id.content), R.id.notification_details_content));
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.sliding_tabs);
        // The tab titles carry the counts of the replys and notReads arrays, one each here.
        assertEquals("已回复/查看(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("未查看(1)", tabs.getTabAt(1).getText().toString());

        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // The pager's fragments are reached through YTabViewAdapter; page 0 lists the replies and
        // page 1 the parents who have not read the notice.
        RecyclerView replies = (RecyclerView) ((YTabViewAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        // findViewByPosition finds only rows that are laid out, which the layout passes above
        // provide.
        View reply = replies.getLayoutManager().findViewByPosition(0);
        assertEquals("收到", text(reply, R.id.content));
        RecyclerView notReads = (RecyclerView) ((YTabViewAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        // The unread row joins empName and relation with a single space.
        assertEquals("李家长 妈妈", text(notReads.getLayoutManager().findViewByPosition(0), R.id.title));

        // Answer the parent's reply.
        reply.findViewById(R.id.iv_reply).performClick();
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("好的");
        // The reply icon was tapped on p1's row, which aims the answer at p1 (checked below as
        // toUserID); the send button then posts the typed text.
        detail.findViewById(R.id.btn_comment).performClick();
        PlatformServer.RecordedRequest answer = rig.awaitRequest("/api/ApiSchoolMsg/ReplyNotice");
        assertNotNull(answer);
        assertEquals("n1", answer.field("id"));
        assertEquals("好的", answer.field("content"));
        assertEquals("p1", answer.field("toUserID"));
        // The success toast follows the stubbed ReplyNotice answer, whose error is 0.
        assertEquals("回复成功", SchoolMsgTestRig.toastText());
    }

    @Test
    public void writeButtonOfTheSentListOpensOneComposer() throws Exception {
        // An empty sent list, the only stub this test needs.
        rig.reply("api/ApiSchoolMsg/MySendNotice2", "{\"error\":0,\"data\":[]}");

        ISendANoticeActivity sent = Robolectric.buildActivity(ISendANoticeActivity.class, new Intent()).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/MySendNotice2");
        // With no notices to show, the empty view is visible.
        assertEquals(View.VISIBLE, sent.findViewById(R.id.rl_no_notice).getVisibility());
        sent.findViewById(R.id.tv_send_notifi).performClick();
        assertEquals(SendNotifiActivity.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty after one poll, which shows that a single click started exactly one
        // screen.
        assertNull(shadowOf(sent).getNextStartedActivity());
    }
}
