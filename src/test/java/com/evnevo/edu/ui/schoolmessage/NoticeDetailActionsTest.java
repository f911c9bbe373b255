/*
 * Drives the teacher's notice-details screen under Robolectric. Each test registers the JSON the
 * rig's server answers per API path, then builds the details activity with notice id "n1" in its
 * intent. It waits for the details request, then clicks buttons, menu items and dialog buttons.
 * Finally it checks the fields of the recorded requests, the toast text and the result handed back
 * to the opening list. A fresh rig on new temporary folders per test, stopped in tearDown, keeps
 * replies, recorded requests and the stored login from leaking between tests.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.zallalin.demo.schoolletter.activity.YNotificationDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a teacher does from a sent notice's details: remind those who have not read it, delete it,
 * revoke it with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One rig per test: it owns the server whose replies and recorded requests every assertion
     * below reads, so it must be built before any screen and stopped after.
     */
    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        // The login comes before any activity is built, so the screens start as this teacher
        // account.
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is always shut down before the next
        // test builds its own.
        rig.stop();
    }

    @Test
    public void thoseWhoHaveNotReadAreRemindedAndTheNoticeIsDeleted() throws Exception {
        // The details list one unread recipient and carry type 1; the remind request later is
        // expected to echo that type as "1".
        rig.reply("api/ApiSchoolMsg/NoticeDetails2", "{\"error\":0,\"data\":{\"contents\":\"明天春游\","
                + "\"empName\":\"王老师\",\"recUserName\":\"一年级1班\",\"createDate\":\"2020-05-01 10:00:00\",\"type\":1,"
                + "\"replys\":[],\"notReads\":[{\"userID\":\"p2\",\"empName\":\"李家长\"}]}}");
        // remindCount is "1", matching the number in the toast expected after the remind click.
        rig.reply("api/ApiSchoolMsg/OnekeyRemind", "{\"error\":0,\"remindCount\":\"1\"}");
        rig.reply("api/ApiSchoolMsg/DeleteNotice", "{\"error\":0}");

        // As the sent list opens it: the notice's id.
        Intent intent = new Intent().putExtra("id", "n1");
        // setup() runs create, start and resume; visible() attaches the window so views can be
        // laid out and clicked.
        YNotificationDetailsActivity detail = Robolectric.buildActivity(YNotificationDetailsActivity.class, intent).setup().visible().get();
        // Waiting for the details request lets the screen hold its data before the pager is
        // touched.
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetails2");
        // The screen is laid out first so the pager's pages exist before switching to the second
        // one.
        layout(detail);
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Settling lets the page change take effect before the bottom bar's visibility is read.
        SchoolMsgTestRig.settle();
        // On the second page the bar holding the remind button is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_notice_detail_bottom).getVisibility());
        detail.findViewById(R.id.btn_a_key_remind).performClick();
        // The remind request is identified by the notice id from the intent and the type from the
        // details reply.
        PlatformServer.RecordedRequest remind = rig.awaitRequest("/api/ApiSchoolMsg/OnekeyRemind");
        assertEquals("n1", remind.field("id"));
        assertEquals("1", remind.field("type"));
        assertEquals("成功提醒1人", SchoolMsgTestRig.toastText());

        // "删除" in the menu, confirmed: the sent list gets the id back.
        shadowOf(detail).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request only goes out after the dialog's positive button, and it names the
        // notice by the intent's id.
        assertEquals("n1", rig.awaitRequest("/api/ApiSchoolMsg/DeleteNotice").field("id"));
        // The screen returns RESULT_OK with the id and finishes, which is how the sent list learns
        // which row to drop.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("n1", shadowOf(detail).getResultIntent().getStringExtra("id"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void revokingNeedsAReasonAndSendsIt() throws Exception {
        // Type 0 here and no replys or notReads: the revoke menu works without reading lists.
        rig.reply("api/ApiSchoolMsg/NoticeDetails2", "{\"error\":0,\"data\":{\"contents\":\"明天春游\","
                + "\"empName\":\"王老师\",\"createDate\":\"2020-05-01 10:00:00\",\"type\":0}}");
        // Only the revoke path gets a reply; the refused first attempt is checked by its toast
        // alone.
        rig.reply("api/ApiSchoolMsg/NoticeRevoke", "{\"error\":0}");

        Intent intent = new Intent().putExtra("id", "n1");
        YNotificationDetailsActivity detail = Robolectric.buildActivity(YNotificationDetailsActivity.class, intent).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/NoticeDetails2");

        // "撤销" in the menu without a reason: the code's message.
        shadowOf(detail).clickMenuItem(0);
        // Confirming with the reason box still empty only shows the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("原因不能为空", SchoolMsgTestRig.toastText());

        // Settling between the two attempts lets the first dialog's work finish, so
        // getLatestDialog below finds the dialog the second menu click opens.
        SchoolMsgTestRig.settle();
        shadowOf(detail).clickMenuItem(0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_revoke)).setText("发错班级");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The revoke request carries the notice id and the typed text under "revokeReason".
        PlatformServer.RecordedRequest revoke = rig.awaitRequest("/api/ApiSchoolMsg/NoticeRevoke");
        assertEquals("n1", revoke.field("id"));
        assertEquals("发错班级", revoke.field("revokeReason"));
        assertEquals("撤销成功", SchoolMsgTestRig.toastText());
        // After a revoke the result intent also names the notice, as after a delete.
        assertEquals("n1", shadowOf(detail).getResultIntent().getStringExtra("id"));
    }
}
