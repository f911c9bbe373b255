/*
 * Reaches StudentInfoReviseActivity the way a teacher would, through the address book class list
 * and the pupil's card. The setUp replies supply the record, the relation types, the save answer,
 * the contacts and the modify right. The form helpers rebuild each started activity from its
 * intent and idle the main looper after each click. The first test checks that the record is
 * loaded, that the unchanged and empty-guardian cases give their messages, and which fields the
 * save sends. The second checks that saving after a failed load only shows the failure and sends
 * no UpdateStuData.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.contacts.ContactsActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.zallalin.demo.activity.CommunicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a student's information, from the pupil's card in the my tab's address book: the form
 * shows the platform's record, refuses an empty required field and an unchanged form with the
 * screen's messages, and saves an edit.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoReviseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        // The logged-in teacher t2 becomes the operatorUserID expected in the saved request.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"edunitID\":\"u2\"}");
        File data = folder.newFolder("data");
        // The record the form should show. gender 1 appears as 男 and is sent back as "1" on save.
        reply(data, "api/ApiLoginApi/GetStuData", "{\"error\":0,\"message\":\"\",\"data\":{\"userID\":\"s1\","
                + "\"studentName\":\"张小明\",\"gender\":1,\"unitiveCode\":\"G2019001\",\"studentCode\":\"12\","
                + "\"guardian\":\"张爸爸\",\"guardianRelation\":\"父亲\",\"guardianMobile\":\"13800000001\",\"homeAddress\":\"东路1号\"}}");
        reply(data, "api/ApiLoginApi/GetRelationType", "{\"error\":0,\"message\":\"\",\"data\":[{\"id\":\"r1\",\"name\":\"父亲\"},{\"id\":\"r2\",\"name\":\"母亲\"}]}");
        reply(data, "api/ApiLoginApi/UpdateStuData", "{\"error\":0,\"message\":\"\"}");
        // The class group's id, c1, is what GetStuModifyRight is asked about. Its name and
        // userCount make up the row text "三年级二班(40)" that tapRow looks for.
        reply(data, "api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[{\"id\":\"c1\",\"groupName\":\"三年级二班\","
                + "\"groupType\":\"Cls\",\"typeName\":\"班级\",\"userCount\":\"40\"}],\"userList\":[{\"userID\":\"s1\",\"userType\":\"3\","
                + "\"employeeName\":\"张小明\",\"mobile\":\"\"}]}}");
        // hasRight "1" is the answer under which the card shows txt_revise, which openPupilCard
        // waits for.
        reply(data, "api/ApiSystemApi/GetStuModifyRight", "{\"error\":0,\"message\":\"\",\"hasRight\":\"1\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches from the newest request backwards, so it returns the latest one whose path equals
     * the argument exactly, or null if none was recorded.
     */
    private PlatformServer.RecordedRequest find(String path) {
        List<PlatformServer.RecordedRequest> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static void click(View view) {
        // Idles the main looper after the click, so the click's posted work has run before the
        // test reads toasts or started activities.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list row showing text, taps it and returns the screen it starts. */
    private static Intent tapRow(Activity screen, String text) throws Exception {
        ScreenTestSupport.waitForText(screen, text);
        View row = ScreenTestSupport.viewWithText(screen.getWindow().getDecorView(), text);
        // Climbs from the view holding the text to the RecyclerView's direct child, the whole row,
        // so the click reaches the row's item view.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        // The started activity is taken from the list screen itself; callers build it with that
        // intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The my tab's 通讯录, the class, then the pupil's card, once it shows its 学生信息编辑 (the teacher may revise). */
    private static CommunicationActivity openPupilCard() throws Exception {
        // The chain runs address book, then class, then pupil card; each screen is built from the
        // intent the previous tap started.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, MyPageScreensTest.myTabRow("通讯录")).setup().get();
        ContactsActivity pupils = Robolectric.buildActivity(ContactsActivity.class, tapRow(contacts, "三年级二班(40)")).setup().get();
        final CommunicationActivity card = Robolectric.buildActivity(CommunicationActivity.class, tapRow(pupils, "张小明")).setup().get();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The revise button is shown only after the modify right has been fetched, so the
                // card is not returned before that request.
                return card.findViewById(R.id.txt_revise).isShown();
            }
        });
        return card;
    }

    @Test
    public void showsTheRecordAndSavesAnEdit() throws Exception {
        final CommunicationActivity card = openPupilCard();
        assertEquals("c1", find("/api/ApiSystemApi/GetStuModifyRight").query.get("classAdjustID").get(0));
        click(card.findViewById(R.id.txt_revise));
        Intent intent = shadowOf(card).getNextStartedActivity();
        final StudentInfoReviseActivity revise = Robolectric.buildActivity(StudentInfoReviseActivity.class, intent).setup().get();
        final EditText name = (EditText) revise.findViewById(R.id.txt_username);
        // The form loads asynchronously; a non-empty name means the GetStuData reply has been
        // applied.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("张小明", name.getText().toString());
        assertEquals("男", ((TextView) revise.findViewById(R.id.txt_usersex)).getText().toString());
        EditText guardian = (EditText) revise.findViewById(R.id.txt_guardian);
        assertEquals("张爸爸", guardian.getText().toString());
        assertEquals("s1", find("/api/ApiLoginApi/GetStuData").query.get("userID").get(0));

        // Submitting the untouched form must be refused before any field is changed. After the
        // guardian edit, the form would no longer count as unchanged.
        click(revise.findViewById(R.id.btn_submit));
        assertEquals("未修改信息", latestToast());

        guardian.setText("");
        // An empty required field is refused with its own message, checked with the rest of the
        // record intact.
        click(revise.findViewById(R.id.btn_submit));
        assertEquals("监护人不能为空", latestToast());

        guardian.setText("张妈妈");
        click(revise.findViewById(R.id.btn_submit));
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return revise.isFinishing();
            }
        });
        assertTrue(revise.isFinishing());
        assertEquals("保存成功", latestToast());
        // The save sends the whole record, unchanged fields included, plus the teacher as
        // operator.
        PlatformServer.RecordedRequest save = find("/api/ApiLoginApi/UpdateStuData");
        assertEquals("s1", save.field("userID"));
        assertEquals("t2", save.field("operatorUserID"));
        assertEquals("张妈妈", save.field("guardian"));
        assertEquals("张小明", save.field("studentName"));
        assertEquals("1", save.field("gender"));
    }

    @Test
    public void savingAfterTheRecordFailedToLoadDoesNotCrash() throws Exception {
        // Rewrites the GetStuData reply file after setUp, before the card and form are opened, so
        // this test's load gets an error.
        reply(new File(folder.getRoot(), "data"), "api/ApiLoginApi/GetStuData", "{\"error\":1,\"message\":\"服务器繁忙\"}");
        final CommunicationActivity card = openPupilCard();
        click(card.findViewById(R.id.txt_revise));
        StudentInfoReviseActivity revise = Robolectric.buildActivity(StudentInfoReviseActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The test waits on the recorded requests rather than on the form, since a failed
                // load fills no field to wait for.
                return find("/api/ApiLoginApi/GetStuData") != null && find("/api/ApiLoginApi/GetRelationType") != null;
            }
        });
        ((EditText) revise.findViewById(R.id.txt_username)).setText("张小明");
        // Sex is set through the picker dialog; btn_take_photo is the option pressed there.
        click(revise.findViewById(R.id.txt_usersex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        ((EditText) revise.findViewById(R.id.txt_stustaus)).setText("G2019001");
        ((EditText) revise.findViewById(R.id.txt_bannestaus)).setText("12");
        ((EditText) revise.findViewById(R.id.txt_guardian)).setText("张爸爸");
        ((TextView) revise.findViewById(R.id.txt_guarelation)).setText("父亲");
        ((EditText) revise.findViewById(R.id.txt_phonenumber)).setText("13800000001");

        click(revise.findViewById(R.id.btn_submit));
        // With every field filled by hand, the submit still ends in the failure toast, and no
        // UpdateStuData request is recorded.
        assertEquals("请求失败", latestToast());
        assertEquals(null, find("/api/ApiLoginApi/UpdateStuData"));
    }
}
