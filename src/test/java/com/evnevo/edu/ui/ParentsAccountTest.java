/*
 * Exercises a signed-in student's parent-account screens against a local PlatformServer that
 * answers each API path from JSON files written in setUp. Tests click through real activities.
 * click idles the main looper after a tap, and next polls through waitFor until a screen has
 * started another activity, because server replies arrive asynchronously. Assertions then read the
 * toasts shown and the form fields of the last request recorded for a path. The server is started
 * per test and stopped in tearDown.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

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

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student account's parents: adding one from the "my" tab (parents management, a code sent to
 * the parent's mobile, the relation picked from the platform's list), and the guardian password
 * screens, which check or set the password on the platform's stand-in and open the management.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentsAccountTest {

    /**
     * A new folder per test holds both the reply files and the server's files directory; the rule
     * deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown, so each test has its own instance.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        // userID s1 is the value the tests expect in the userID and stuUserID fields of the
        // requests.
        logIn("{\"userID\":\"s1\",\"userType\":3,\"empName\":\"张小明\"}");
        File data = folder.newFolder("data");
        // An empty guardian list, so the management screen opens with no rows. Every reply here
        // reports error 0, which the screens treat as success, as the success toasts show.
        reply(data, "api/ApiLoginApi/SearchGuardianList", "{\"error\":0,\"message\":\"\",\"data\":[]}");
        reply(data, "api/ApiLoginApi/GetVerCode", "{\"error\":0,\"message\":\"\"}");
        // Two relations; the add test picks row 1, so r2 is the relation id it expects to be sent.
        reply(data, "api/ApiLoginApi/GetRelationType", "{\"error\":0,\"message\":\"\",\"data\":["
                + "{\"id\":\"r1\",\"name\":\"父亲\"},{\"id\":\"r2\",\"name\":\"母亲\"}]}");
        reply(data, "api/ApiLoginApi/SaveGuardian", "{\"error\":0,\"message\":\"\"}");
        reply(data, "api/ApiLoginApi/CheckGuardianPassword", "{\"error\":0,\"message\":\"\"}");
        reply(data, "api/ApiLoginApi/UpdeteGuardianPassword", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs only what the click posted on the main thread; anything that waits on a
        // server reply needs waitFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity opens another screen, and returns its intent. */
    private static Intent next(final Activity activity) throws InterruptedException {
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                // peek, not get, so the intent stays queued for the get that follows.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aParentIsAddedFromTheMyTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The my tab has to be shown before its fragment's views are looked up.
        click(main, R.id.lyt_tab_my);
        // The parents entry at the top left of the tab (txt_left_menu, shown to students).
        main.getCurrentFragment().getView().findViewById(R.id.txt_left_menu).performClick();
        Intent intent = next(main);
        assertEquals(ParentsManageActivity.class.getName(), intent.getComponent().getClassName());
        Activity manage = Robolectric.buildActivity(ParentsManageActivity.class, intent).setup().get();
        click(manage, R.id.btn_add_parents);
        Intent addIntent = next(manage);
        assertEquals(AddParentsActivity.class.getName(), addIntent.getComponent().getClassName());
        final Activity add = Robolectric.buildActivity(AddParentsActivity.class, addIntent).setup().get();

        EditText mobile = (EditText) add.findViewById(R.id.edit_add_parents_mobile);
        // Seven digits: the get-code tap must refuse this number with the short-mobile message
        // before a valid one is tried.
        mobile.setText("1380000");
        click(add, R.id.tv_add_parent_get_code);
        assertEquals(add.getString(R.string.findPass_short_mobile), latestToast());
        mobile.setText("13800000003");
        click(add, R.id.tv_add_parent_get_code);
        // Once it has the full eleven-digit number, the screen sends it as the phone field of
        // GetVerCode.
        assertEquals("13800000003", lastRequest(server, "/GetVerCode").field("phone"));

        ((EditText) add.findViewById(R.id.edit_add_parent_name)).setText("张妈妈");
        // The relation picker's list comes from GetRelationType, so the test waits for the dialog
        // and its RecyclerView to show rather than assuming they exist.
        click(add, R.id.tv_add_parent_relation);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.recyclerView) != null;
            }
        });
        RecyclerView relations = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out; the fixed
        // 480x800 box has room for both rows, so position 1 gets a holder.
        relations.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        relations.layout(0, 0, 480, 800);
        relations.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) add.findViewById(R.id.edit_add_parent_code)).setText("246810");
        click(add, R.id.next_step);

        PlatformServer.RecordedRequest saved = lastRequest(server, "/SaveGuardian");
        // An empty id marks a new guardian, and needCheckVerCode 1 sends the entered code for
        // checking. An edit in ParentsManageActivityTest sends the existing id and 0 instead.
        assertEquals("", saved.field("id"));
        assertEquals("s1", saved.field("stuUserID"));
        assertEquals("张妈妈", saved.field("fullName"));
        assertEquals("13800000003", saved.field("linkTel"));
        assertEquals("r2", saved.field("relationTypeID"));
        assertEquals("246810", saved.field("verCode"));
        assertEquals("1", saved.field("needCheckVerCode"));
        // The save reply arrives asynchronously, so the test waits for the add screen to finish
        // before checking its toast and RESULT_OK.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        assertEquals("新增家长信息成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void theGuardianPasswordIsCheckedOrSetAndOpensTheManagement() throws Exception {
        Activity identity = Robolectric.buildActivity(ParentsIdentityActivity.class).setup().get();
        // With the password field still empty, the tap only gives a prompt toast.
        click(identity, R.id.btn_psg_center);
        assertEquals("请输入密码", latestToast());
        ((EditText) identity.findViewById(R.id.psd_input)).setText("135790");
        click(identity, R.id.btn_psg_center);
        // next waits until the check reply has come back and the identity screen has opened
        // management; the screen has also finished itself by then.
        assertEquals(ParentsManageActivity.class.getName(), next(identity).getComponent().getClassName());
        PlatformServer.RecordedRequest check = lastRequest(server, "/CheckGuardianPassword");
        assertEquals("s1", check.field("userID"));
        assertEquals("135790", check.field("passWord"));
        assertTrue(identity.isFinishing());

        // The set screen follows the same pattern: it sends the new password as newPassWord to
        // UpdeteGuardianPassword, then opens management.
        Activity set = Robolectric.buildActivity(SetParentsPwdActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.psd_set_input)).setText("246802");
        click(set, R.id.btn_set_pwd_center);
        assertEquals(ParentsManageActivity.class.getName(), next(set).getComponent().getClassName());
        assertEquals("246802", lastRequest(server, "/UpdeteGuardianPassword").field("newPassWord"));
    }
}
