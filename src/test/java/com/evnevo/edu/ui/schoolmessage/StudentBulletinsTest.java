/*
 * Walks a student login from the bulletin row of the school message list to the bulletin list,
 * then posts a reply and checks that it is shown under the bulletin. The list's request, the reply
 * request and the rebound row are checked in that order, each after the step that causes it. The
 * looper's clock is advanced by hand, because the list only loads after a delay.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.bulletin.StudentClassBulletinListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A student's (parent's) class bulletins, opened from the school message list, and a reply to one.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentBulletinsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        // Logs in as s1, the userID the bulletin request must carry.
        SchoolMsgTestRig.login("s1", 3);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void bulletinIsListedAndTheReplyAppearsUnderIt() throws Exception {
        // One row of dataType 12 titled 班级公告, the title tapSchoolMsgRow looks for.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m12\",\"dataType\":12,"
                + "\"title\":\"班级公告\",\"content\":\"周五家长会\",\"newCount\":\"1\",\"createDate\":\"2020-05-02 10:00:00\"}]}");
        // One bulletin, b1, with an empty replys array, so no reply shows until one is posted.
        rig.reply("api/ApiSchoolMsg/SearchStuClassNotice", "{\"error\":0,\"data\":[{\"id\":\"b1\",\"content\":\"周五家长会\","
                + "\"createDate\":\"2020-05-02 10:00:00\",\"replys\":[]}]}");
        rig.reply("api/ApiSchoolMsg/ReplyNotice", "{\"error\":0,\"data\":{\"id\":\"r1\",\"userID\":\"s1\","
                + "\"content\":\"准时到\",\"type\":0,\"createDate\":\"2020-05-02 11:00:00\"}}");

        Intent opened = rig.tapSchoolMsgRow("班级公告");
        assertEquals(StudentClassBulletinListActivity.class.getName(), opened.getComponent().getClassName());

        StudentClassBulletinListActivity list = Robolectric.buildActivity(StudentClassBulletinListActivity.class, opened).setup().visible().get();
        // The list refreshes itself after the refresh header's short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The main looper is paused, so without the two seconds of idle time above the delayed
        // refresh would never run and this request would never come.
        assertEquals("s1", rig.awaitRequest("/api/ApiSchoolMsg/SearchStuClassNotice").field("userID"));
        View bulletin = row(list, R.id.recyclerView, 0);
        assertEquals("周五家长会", text(bulletin, R.id.tv_content));

        // Tapping the bulletin's reply area opens the comment box at the bottom of the screen.
        bulletin.findViewById(R.id.ll_reply).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_edt_comment).getVisibility());
        ((EditText) list.findViewById(R.id.edt_comment)).setText("准时到");
        list.findViewById(R.id.btn_comment).performClick();
        PlatformServer.RecordedRequest reply = rig.awaitRequest("/api/ApiSchoolMsg/ReplyNotice");
        assertNotNull(reply);
        // The reply names the bulletin it answers by that bulletin's id.
        assertEquals("b1", reply.field("id"));
        assertEquals("准时到", reply.field("content"));

        // The row is looked up again because it is rebound after the reply, and the earlier view
        // may not show the new content.
        bulletin = row(list, R.id.recyclerView, 0);
        // The rebound row shows the posted text under the title 我的回复.
        assertEquals(View.VISIBLE, bulletin.findViewById(R.id.ll_my_reply).getVisibility());
        assertEquals("我的回复", text(bulletin, R.id.tv_title));
        assertEquals("准时到", text(bulletin, R.id.content_reply));
    }
}
