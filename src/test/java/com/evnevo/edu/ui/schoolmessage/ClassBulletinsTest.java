/*
 * Checks a teacher's class bulletin list and the screens it opens, with SchoolMsgTestRig standing
 * in for the platform. setUp signs in t1 and queues the school message list and the class notice
 * list. openBulletins taps the class row and builds the list from that intent, and then each test
 * queues the replies its next screen needs before acting. Each screen is built by Robolectric from
 * the intent the previous screen started, and the rig's requests are awaited before the next step
 * reads what they returned.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.bulletin.PatriarchReplysDetailActivity;
import com.evnevo.edu.ui.bulletin.StatisticalFormActivity;
import com.evnevo.edu.ui.bulletin.TeacherClassBulletinListActivity;
import com.evnevo.edu.ui.bulletin.nav.ReplysDetailTabAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A teacher's class bulletins, opened from the school message list: the parents' replies to a
 * bulletin (answered from there), who chose a receipt's option and its statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassBulletinsTest {

    /**
     * The tests address these entries by row position: index 0 is b1 with notReadCount 1, shown as
     * 1人未查看; index 1 is the receipt b2 with statistics s1. The receipt's single option i1 has
     * price 10 and count 3, and its row is expected to show 30元.
     */
    private static final String NOTICES = "{\"error\":0,\"data\":["
            + "{\"id\":\"b1\",\"type\":2,\"content\":\"周五家长会\",\"notReadCount\":1,\"createDate\":\"2020-05-02 10:00:00\"},"
            + "{\"id\":\"b2\",\"type\":3,\"content\":\"春游回执\",\"statisticsID\":\"s1\",\"createDate\":\"2020-05-01 10:00:00\","
            + "\"items\":[{\"itemID\":\"i1\",\"itemName\":\"参加\",\"price\":\"10\",\"count\":\"3\"}]}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        SchoolMsgTestRig.login("t1", 2);
        // The school message row carries classAdjustID c1, which openBulletins expects to find on
        // the notice list request.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m11\",\"dataType\":11,"
                + "\"title\":\"一年级1班公告\",\"classAdjustID\":\"c1\",\"content\":\"周五家长会\",\"newCount\":\"0\","
                + "\"createDate\":\"2020-05-02 10:00:00\"}]}");
        rig.reply("api/ApiSchoolMsg/SearchTchClassNotice", NOTICES);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Opens the class's bulletins from the main screen's school message list. */
    private TeacherClassBulletinListActivity openBulletins() throws Exception {
        // The row's intent is returned rather than started, and the list activity is built from it
        // so that it receives the row's extras.
        Intent opened = rig.tapSchoolMsgRow("一年级1班公告");
        TeacherClassBulletinListActivity list = Robolectric.buildActivity(TeacherClassBulletinListActivity.class, opened).setup().visible().get();
        // The list refreshes itself after the refresh header's short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The request is awaited only after the idle above; its classAdjustID must be the c1 of
        // the tapped row.
        assertEquals("c1", rig.awaitRequest("/api/ApiSchoolMsg/SearchTchClassNotice").field("classAdjustID"));
        return list;
    }

    @Test
    public void parentsRepliesToABulletinAreShownAndAnswered() throws Exception {
        rig.reply("api/ApiSchoolMsg/SearchClassNoticeDetails", "{\"error\":0,\"data\":{"
                + "\"replys\":[{\"id\":\"r1\",\"userID\":\"p1\",\"empName\":\"张家长\",\"content\":\"准时到\",\"type\":0,"
                + "\"createDate\":\"2020-05-02 11:00:00\"}],\"notReads\":[{\"userID\":\"p2\",\"empName\":\"李家长\"}]}}");
        rig.reply("api/ApiSchoolMsg/ReplyNotice", "{\"error\":0,\"data\":{\"id\":\"r2\",\"userID\":\"t1\",\"empName\":\"王老师\","
                + "\"content\":\"谢谢\",\"toEmpName\":\"张家长\",\"type\":0,\"createDate\":\"2020-05-02 12:00:00\"}}");

        TeacherClassBulletinListActivity list = openBulletins();
        // Row 0 is bulletin b1. Robolectric does not start activities by itself, so the intent
        // that the see button starts is read back and built by hand.
        View bulletin = row(list, R.id.recyclerView, 0);
        assertEquals("周五家长会", text(bulletin, R.id.tv_teacher_bulletin_content));
        assertEquals("1人未查看", text(bulletin, R.id.btn_teacher_bulletin_not_see));
        bulletin.findViewById(R.id.btn_teacher_bulletin_see).performClick();
        Intent replies = shadowOf(list).getNextStartedActivity();
        assertEquals(PatriarchReplysDetailActivity.class.getName(), replies.getComponent().getClassName());

        PatriarchReplysDetailActivity detail = Robolectric.buildActivity(PatriarchReplysDetailActivity.class, replies).setup().visible().get();
        // The details request must name the bulletin b1.
        assertEquals("b1", rig.awaitRequest("/api/ApiSchoolMsg/SearchClassNoticeDetails").field("id"));
        // The reply is applied between the two layout passes, so the second pass lays out rows
        // built from it; findViewByPosition only returns rows that are laid out.
        SchoolMsgTestRig.layout(detail);
        SchoolMsgTestRig.settle();
        SchoolMsgTestRig.layout(detail);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // The reply content 准时到 is found on page 0 of the pager adapter, through that page
        // fragment's view.
        RecyclerView replyList = (RecyclerView) ((ReplysDetailTabAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        View reply = replyList.getLayoutManager().findViewByPosition(0);
        assertEquals("准时到", text(reply, R.id.content));

        // Tapping the reply icon aims the answer at that reply's author. The ReplyNotice request
        // therefore carries toUserID p1, the bulletin id b1 and the typed 谢谢.
        reply.findViewById(R.id.iv_reply).performClick();
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("谢谢");
        detail.findViewById(R.id.btn_comment).performClick();
        PlatformServer.RecordedRequest answer = rig.awaitRequest("/api/ApiSchoolMsg/ReplyNotice");
        assertNotNull(answer);
        assertEquals("b1", answer.field("id"));
        assertEquals("p1", answer.field("toUserID"));
        assertEquals("谢谢", answer.field("content"));
    }

    @Test
    public void receiptShowsWhoChoseAnOptionAndItsStatistics() throws Exception {
        rig.reply("api/ApiSchoolMsg/SearchItemMemberList", "{\"error\":0,\"data\":[{\"empName\":\"张家长\"}]}");
        rig.reply("api/ApiSchoolMsg/GetStatisticalReport", "{\"error\":0,\"data\":{\"totalPrice\":\"30\","
                + "\"items\":[{\"itemName\":\"参加\",\"count\":\"3\",\"itemPrice\":\"10\",\"totalPrice\":\"30\"}]}}");

        TeacherClassBulletinListActivity list = openBulletins();
        // Row 1 is the receipt b2.
        View receipt = row(list, R.id.recyclerView, 1);
        assertEquals("30元", text(receipt, R.id.tv_teacher_receipt_price));
        RecyclerView options = (RecyclerView) receipt.findViewById(R.id.rcl_teacher_receipt_data);
        // Tapping the first option asks for its members by itemID i1 and opens a dialog, which is
        // read as the latest dialog. Its title joins the option name 参加 with the count 3 from the
        // notice reply.
        options.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("i1", rig.awaitRequest("/api/ApiSchoolMsg/SearchItemMemberList").field("id"));
        android.app.Dialog members = ShadowDialog.getLatestDialog();
        assertEquals("参加：共3人", text(members.getWindow().getDecorView(), R.id.tv_dialog_receipt_title));
        RecyclerView names = (RecyclerView) members.findViewById(R.id.tv_dialog_receipt_rcl);
        // The dialog's list is measured and laid out by hand at 1080 by 1920 so that its first row
        // exists for findViewByPosition.
        names.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        names.layout(0, 0, 1080, 1920);
        assertEquals("张家长", text(names.getLayoutManager().findViewByPosition(0), R.id.tv_member_name));
        members.findViewById(R.id.tv_dialog_receipt_close).performClick();

        // The report button starts StatisticalFormActivity. The report request asks for the
        // receipt's statisticsID s1, and the form shows the report's totalPrice 30 as ￥ 30 and the
        // item count 3 as 3人.
        receipt.findViewById(R.id.btn_teacher_receipt_report).performClick();
        Intent report = shadowOf(list).getNextStartedActivity();
        assertEquals(StatisticalFormActivity.class.getName(), report.getComponent().getClassName());

        StatisticalFormActivity form = Robolectric.buildActivity(StatisticalFormActivity.class, report).setup().visible().get();
        assertEquals("s1", rig.awaitRequest("/api/ApiSchoolMsg/GetStatisticalReport").field("id"));
        assertEquals("￥ 30", text(form.findViewById(android.R.id.content), R.id.total_price));
        View option = row(form, R.id.recyclerview, 0);
        assertEquals("参加", text(option, R.id.title));
        assertEquals("3人", text(option, R.id.num));
    }
}
