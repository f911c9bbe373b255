/*
 * Walks a parent through recovering a child's account, from the login screen's forgotten-account
 * link to the success screen, against a local PlatformServer preloaded with four replies. Each
 * step waits on the server's request log or on the next started intent, because the screens act
 * only after replies arrive on the main looper. The test checks the fields each request carries
 * and which child the chooser passes on. It also checks that mismatched passwords are refused with
 * a toast, and the extras that reach the success screen.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.reset.account.FindbackAccountActivity;
import com.evnevo.edu.ui.reset.account.ResetAccountActivity;
import com.evnevo.edu.ui.reset.account.ResetAccountResetActivity;
import com.evnevo.edu.ui.reset.account.ResetAccountSuccessActivity;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding back a child's account as a parent, from the login screen's 忘记账号: the head
 * teacher's mobile, then the child's name identify the child on the platform's stand-in (two of
 * that name: picked in the chooser); the reset sets the parent's mobile and a new password and
 * ends on the success screen with them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetAccountTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        File data = folder.newFolder("data");
        // Each reply is keyed by its API path. VerifyMobile returns the teacher id that the
        // identity step must send, and VerifyIdentidy returns two children with one name so the
        // chooser appears.
        reply(data, "api/ApiLoginSys/VerifyMobile", "{\"error\":0,\"message\":\"\",\"data\":{\"teacherID\":\"tch9\"}}");
        reply(data, "api/ApiLoginSys/VerifyIdentidy", "{\"error\":0,\"message\":\"\",\"data\":[{\"userID\":\"s1\",\"empName\":\"张小明\"},{\"userID\":\"s2\",\"empName\":\"张小明\"}]}");
        reply(data, "api/ApiLoginSys/GetVerificationCode", "{\"error\":0,\"message\":\"\"}");
        reply(data, "api/ApiLoginSys/Reset", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until a request on path is recorded, then returns the newest one; the assertion names
     * the path should the wait return without a match.
     */
    private PlatformServer.RecordedRequest request(final String path) throws Exception {
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return find(path) != null;
            }
        });
        PlatformServer.RecordedRequest request = find(path);
        assertNotNull("no request to " + path, request);
        return request;
    }

    private PlatformServer.RecordedRequest find(String path) {
        List<PlatformServer.RecordedRequest> requests = server.requests();
        // Scans from the end, so a path hit more than once yields its latest request.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Waits for the activity to start something, since the start follows a network reply, then
     * pops that intent.
     */
    private static Intent nextStarted(final android.app.Activity activity) throws Exception {
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parentFindsTheChildAndResetsItsAccount() throws Exception {
        // 忘记账号 on the login screen.
        android.app.Activity login = ProgramStartTest.startProgram();
        login.findViewById(R.id.forget_tv1).performClick();
        // Idling the main looper lets the click's start reach the shadow before it is read.
        idle();
        FindbackAccountActivity entry = Robolectric.buildActivity(FindbackAccountActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        entry.findViewById(R.id.type_parent).performClick();
        idle();
        Intent verifyIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals(ResetAccountActivity.class.getName(), verifyIntent.getComponent().getClassName());
        // A missing mode extra reads as -1 here instead of matching by default.
        assertEquals(ResetAccountActivity.MODE_PARENT, verifyIntent.getIntExtra("key_word", -1));

        ResetAccountActivity verify = Robolectric.buildActivity(ResetAccountActivity.class, verifyIntent).setup().get();
        idle();
        ((EditText) verify.findViewById(R.id.edit_reset_account_school)).setText("13700000007");
        // The same tv_is_enabled button advances every step of this flow: here it sends the
        // mobile, later the child's name and finally the reset form.
        verify.findViewById(R.id.tv_is_enabled).performClick();
        assertEquals("13700000007", request("/api/ApiLoginSys/VerifyMobile").field("mobile"));
        // The child-name section becomes visible only after the VerifyMobile reply is handled, so
        // the test waits on its visibility.
        final android.view.View children = verify.findViewById(R.id.ll_reset_account_children);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return children.getVisibility() == android.view.View.VISIBLE;
            }
        });
        assertEquals(android.view.View.VISIBLE, children.getVisibility());

        ((EditText) verify.findViewById(R.id.edit_reset_content_children)).setText("张小明");
        verify.findViewById(R.id.tv_is_enabled).performClick();
        PlatformServer.RecordedRequest identify = request("/api/ApiLoginSys/VerifyIdentidy");
        assertEquals("tch9", identify.field("teacherID"));
        assertEquals("张小明", identify.field("studentName"));
        // type 0 goes with this parent-mode flow, and the Reset request below must carry the same
        // value.
        assertEquals("0", identify.field("type"));
        // Two children of that name: the chooser, on a panel of its own, takes the first one.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset_check_information_next) != null;
            }
        });
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's content sits two levels above its title; a background there shows it is
        // drawn on a panel of its own.
        assertNotNull(((android.view.View) chooser.findViewById(R.id.title).getParent().getParent()).getBackground());
        // Pressing next without picking takes the first entry, so the reset screen must receive
        // s1, not s2.
        chooser.findViewById(R.id.btn_reset_check_information_next).performClick();
        Intent resetIntent = nextStarted(verify);
        assertEquals(ResetAccountResetActivity.class.getName(), resetIntent.getComponent().getClassName());
        assertEquals("s1", resetIntent.getStringExtra("id"));

        ActivityController<ResetAccountResetActivity> controller = Robolectric.buildActivity(ResetAccountResetActivity.class, resetIntent).setup();
        ResetAccountResetActivity reset = controller.get();
        idle();
        ((EditText) reset.findViewById(R.id.edit_reset_account_reset_name)).setText("张爸爸");
        ((EditText) reset.findViewById(R.id.edit_reset_account_reset_phone)).setText("13800000001");
        ((EditText) reset.findViewById(R.id.edit_reset_account_reset_code)).setText("8642");
        ((EditText) reset.findViewById(R.id.edit_reset_account_reset_pwd)).setText("abc123");
        ((EditText) reset.findViewById(R.id.edit_reset_account_reset_pwd_again)).setText("abc124");
        // The two passwords differ in their last character, so this press must stop at the
        // mismatch toast.
        reset.findViewById(R.id.tv_is_enabled).performClick();
        idle();
        assertEquals("两次输入的密码不一致，请重新输入", latestToast());

        ((EditText) reset.findViewById(R.id.edit_reset_account_reset_pwd_again)).setText("abc123");
        // With matching passwords this press sends Reset; request() waits for it, since no earlier
        // step sent that path.
        reset.findViewById(R.id.tv_is_enabled).performClick();
        PlatformServer.RecordedRequest resetRequest = request("/api/ApiLoginSys/Reset");
        assertEquals("s1", resetRequest.field("userID"));
        assertEquals("张爸爸", resetRequest.field("empName"));
        assertEquals("13800000001", resetRequest.field("mobile"));
        assertEquals("abc123", resetRequest.field("password"));
        assertEquals("8642", resetRequest.field("verCode"));
        assertEquals("0", resetRequest.field("type"));
        // The success screen gets the new mobile and password as its login name and password
        // extras.
        Intent success = nextStarted(reset);
        assertEquals(ResetAccountSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("13800000001", success.getStringExtra("reset_login_name"));
        assertEquals("abc123", success.getStringExtra("reset_login_pwd"));
        // Building it with setup checks only that the success screen opens with these extras
        // without throwing.
        Robolectric.buildActivity(ResetAccountSuccessActivity.class, success).setup();
    }
}
