package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.service.SchoolMsgService;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;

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

/**
 * A teacher sends a notice from the main screen's menu: writes it, picks a class in the
 * recipient list and sends; the stand-in gets the notice with that class.
 */
@RunWith(RobolectricTestRunner.class)
public class SendNoticeTest {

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

    @Test
    public void noticeGoesToTheChosenClass() throws Exception {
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

        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class, compose).setup().visible().get();
        ((EditText) send.findViewById(R.id.add_content)).setText("明天春游");
        send.findViewById(R.id.iv_add_pop).performClick();
        Intent choose = shadowOf(send).getNextStartedActivity();
        assertEquals(NotifyGroupActivity.class.getName(), choose.getComponent().getClassName());

        NotifyGroupActivity group = Robolectric.buildActivity(NotifyGroupActivity.class, choose).setup().visible().get();
        rig.awaitRequest("/api/ApiLoginApi/SearchContacts");
        row(group, R.id.recy_choose_people, 0).findViewById(R.id.iv_indicator_item).performClick();
        group.findViewById(R.id.choose_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());
        shadowOf(send).receiveResult(choose, Activity.RESULT_OK, shadowOf(group).getResultIntent());

        send.findViewById(R.id.txt_revise).performClick();
        PlatformServer.RecordedRequest sent = rig.awaitRequest("/api/ApiSchoolMsg/SendNotice2");
        assertNotNull(sent);
        JSONObject notice = new JSONObject(sent.field("paramJson"));
        assertEquals("明天春游", notice.getString("content"));
        assertEquals("t1", notice.getString("userID"));
        assertEquals("c1", notice.getJSONArray("classAdjusetIDs").getString(0));
        assertEquals("发布成功", SchoolMsgTestRig.toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertTrue(send.isFinishing());
    }

    @Test
    public void gradeNoticeGoesToTheChosenGradeThroughTheBackgroundService() throws Exception {
        rig.reply("api/ApiSchoolMsg/CheckRight", "{\"error\":0,\"data\":{\"hasRight\":1}}");
        rig.reply("api/ApiSchoolMsg/SearchGrade", "{\"error\":0,\"data\":[{\"id\":\"g1\",\"gradeName\":\"一年级\","
                + "\"index\":1,\"gradeCode\":\"1\"}]}");
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");

        // With the right to, "更多" offers "发全校校信".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/CheckRight");
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(2));
        shadowOf(main).clickMenuItem(2);
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(1, compose.getIntExtra("key_word", 0));

        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class, compose).setup().visible().get();
        rig.awaitRequest("/api/ApiSchoolMsg/SearchGrade");
        ((EditText) send.findViewById(R.id.add_content)).setText("期末考试安排");
        send.findViewById(R.id.iv_add_pop).performClick();
        SchoolMsgTestRig.settle();
        // The grade drawer: rows 0 and 1 are the whole school's teachers and students.
        row(send, R.id.recyclerView, 2).findViewById(R.id.content).performClick();
        send.findViewById(R.id.affirmClick).performClick();

        send.findViewById(R.id.txt_revise).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.awaitRequest("/api/ApiSystemApi/GetUploadSetting");
        Intent service = shadowOf(send).getNextStartedService();
        while (service != null && !SchoolMsgService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(send).getNextStartedService();
        }
        assertNotNull(service);
        JSONObject notice = new JSONObject(service.getStringExtra("data"));
        assertEquals("g1", notice.getString("gradeBaseIDs"));
        assertEquals("期末考试安排", notice.getString("content"));
        assertTrue(send.isFinishing());
    }
}
