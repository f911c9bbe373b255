/*
 * Walks through the forgotten-password, password-change and mobile-number screens against a local
 * PlatformServer. The server answers each endpoint from a JSON file written in setUp. setUp clears
 * stored data, writes the replies, starts the server on a free port and routes every app call to
 * it through useHost. tearDown puts the host setting back first, then stops the server, so later
 * tests do not keep a dead address. Replies arrive off the main thread, so after each request the
 * tests wait on a condition. They then inspect the recorded request with last() and the validation
 * messages with latestToast().
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.App;
import com.evnevo.edu.Changemobilestep1;
import com.evnevo.edu.Changemobilestep2;
import com.evnevo.edu.Changepassword;
import com.evnevo.edu.FindChangepassword;
import com.evnevo.edu.Findpassword;
import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JConfigurationUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.RoleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.restoreHost;
import static com.evnevo.edu.ui.AccountTestSupport.useHost;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Passwords and the mobile number: the forgotten password from the login screen (code, then the
 * new password), and from the my tab's settings the password change with its checks and the new
 * mobile number (the login password, then the number and its code), each against the platform's
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Clears stored data before each test, so a role saved by an earlier test cannot leak in;
        // the settings tests store their own through logIn.
        JDBUtils.clear();
        File data = folder.newFolder("data");
        // A success reply shared by five endpoints: error 0 with an empty message.
        String ok = "{\"error\":0,\"message\":\"\"}";
        reply(data, "api/ApiLoginSys/GetVerificationCode", ok);
        reply(data, "api/ApiLoginSys/ConfirmVerificationCode", ok);
        reply(data, "api/ApiLoginApi/ForgetPassWord", ok);
        reply(data, "api/ApiLoginApi/UpdatePassword", ok);
        reply(data, "api/ApiLoginApi/UpdateLoginName2", ok);
        // The login check used by the mobile-number flow gets one role, t2 of type 2.
        reply(data, "api/ApiLoginSys/LoginGetMutilRole", "{\"error\":0,\"message\":\"\",\"mutilRoleList\":[{\"userID\":\"t2\",\"userType\":\"2\"}]}");
        // Port 0 lets the system pick a free port; the second folder backs the server's files.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        // Keeps the previous host setting, which may be null, for restoreHost.
        host = useHost(server);
    }

    @After
    public void tearDown() {
        restoreHost(host);
        server.stop();
    }

    /** The main screen's my tab, 设置, then the settings row id: the screen that row opens. */
    private static <T extends Activity> T fromSettings(int id, Class<T> cls) {
        // The login also makes the user's configuration, as LoginActivity.login does.
        JConfigurationUtils.init(App.getApp());
        // Starts settings with the intent the my tab's 设置 row would send, as built by
        // MyPageScreensTest.myTabRow.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                MyPageScreensTest.myTabRow("设置")).setup().get();
        ScreenTestSupport.click(settings.findViewById(id));
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Checks the row opened the expected screen before building it, so a row wired to another
        // screen fails here with a clear message.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls through waitFor, which gives up silently after its time limit; the assertNotNull then
     * names the missing path.
     */
    private PlatformServer.RecordedRequest last(final String path) throws Exception {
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
        // Scans newest first, so when a path is requested more than once the latest request wins.
        // The match is exact and includes the leading slash.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenSetsTheNewOne() throws Exception {
        // 忘记密码 on the login screen, with the account typed in.
        Activity login = ProgramStartTest.startProgram();
        ((EditText) login.findViewById(R.id.loginname)).setText("13800000001");
        ScreenTestSupport.click(login.findViewById(R.id.forget_tv));
        Intent intent = shadowOf(login).getNextStartedActivity();
        Findpassword find = Robolectric.buildActivity(Findpassword.class, intent).setup().get();
        EditText code = (EditText) find.findViewById(R.id.et_code);
        TextView next = (TextView) find.findViewById(R.id.next_step);

        // No code typed yet, so the next step refuses with the findPass_no_code toast.
        next.performClick();
        assertEquals(find.getString(R.string.findPass_no_code), latestToast());

        find.findViewById(R.id.findpass_verification_code).performClick();
        // The code request carries the typed account as the phone query parameter.
        assertEquals("13800000001", last("/api/ApiLoginSys/GetVerificationCode").query.get("phone").get(0));
        final String sent = find.getString(R.string.getVerificateCodeSueedss);
        // The success toast appears only once the reply has been handled on the main looper.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return sent.equals(latestToast());
            }
        });
        assertEquals(sent, latestToast());

        code.setText("246810");
        next.performClick();
        PlatformServer.RecordedRequest confirm = last("/api/ApiLoginSys/ConfirmVerificationCode");
        // The typed code travels as the verCode query parameter.
        assertEquals("246810", confirm.query.get("verCode").get(0));
        final Findpassword findScreen = find;
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                // peek leaves the intent in the queue, so getNextStartedActivity below still
                // returns it.
                return shadowOf(findScreen).peekNextStartedActivity() != null;
            }
        });
        Intent change = shadowOf(find).getNextStartedActivity();
        assertEquals(FindChangepassword.class.getName(), change.getComponent().getClassName());
        // The next screen receives the account as the "mobile" extra.
        assertEquals("13800000001", change.getStringExtra("mobile"));

        final FindChangepassword newPassword = Robolectric.buildActivity(FindChangepassword.class, change).setup().get();
        EditText first = (EditText) newPassword.findViewById(R.id.new_pass);
        EditText again = (EditText) newPassword.findViewById(R.id.comfirm_pass);
        TextView finished = (TextView) newPassword.findViewById(R.id.finished_step);
        // Five characters ("abc12") are rejected with password_length, while six ("abc123") pass
        // further down.
        first.setText("abc12");
        again.setText("abc12");
        finished.performClick();
        idle();
        assertEquals(newPassword.getString(R.string.password_length), latestToast());
        first.setText("abc123");
        // Lengths are fine but the two entries differ, so the newPassword_identical message is
        // shown.
        again.setText("abc124");
        finished.performClick();
        idle();
        assertEquals(newPassword.getString(R.string.newPassword_identical), latestToast());
        again.setText("abc123");
        finished.performClick();
        PlatformServer.RecordedRequest forget = last("/api/ApiLoginApi/ForgetPassWord");
        // ForgetPassWord sends the account and the new password as form fields, unlike the query
        // parameters of the code requests.
        assertEquals("13800000001", forget.field("loginName"));
        assertEquals("abc123", forget.field("passWord"));
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return newPassword.getString(R.string.changePassSuccess).equals(latestToast());
            }
        });
        // After the success toast, the screen returns to login.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(newPassword).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeChecksItsFieldsAndSendsOldAndNew() throws Exception {
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\",\"password\":\"old123\"}");
        final Changepassword change = fromSettings(R.id.change_p, Changepassword.class);
        EditText old = (EditText) change.findViewById(R.id.change_original_password);
        EditText first = (EditText) change.findViewById(R.id.change_newpassword);
        EditText again = (EditText) change.findViewById(R.id.change_enter_password_again);
        TextView confirm = (TextView) change.findViewById(R.id.tv_is_enabled);

        // With every field empty, the first complaint is about the original password.
        confirm.performClick();
        idle();
        assertEquals(change.getString(R.string.original_password_isEmpty), latestToast());

        old.setText("old123");
        first.setText("new 123");
        again.setText("new 123");
        confirm.performClick();
        idle();
        // A space inside the new password is rejected and the new-password field is emptied.
        assertEquals("密码包含非法字符空格，请重新输入", latestToast());
        assertEquals("", first.getText().toString());

        first.setText("old123");
        again.setText("old123");
        confirm.performClick();
        idle();
        // A new password equal to the old one is refused.
        assertEquals(change.getString(R.string.oldPassword_identical), latestToast());

        first.setText("new123");
        again.setText("new123");
        confirm.performClick();
        PlatformServer.RecordedRequest update = last("/api/ApiLoginApi/UpdatePassword");
        // userID comes from the role stored by logIn, while both passwords come from the typed
        // fields.
        assertEquals("t2", update.field("userID"));
        assertEquals("old123", update.field("passWord"));
        assertEquals("new123", update.field("newPassWord"));
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return change.isFinishing();
            }
        });
        // The screen closes only after the update reply arrives.
        assertTrue(change.isFinishing());
    }

    @Test
    public void theConfirmationTypedFirstStillLetsThePasswordChange() throws Exception {
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\",\"password\":\"old123\"}");
        Changepassword change = fromSettings(R.id.change_p, Changepassword.class);
        TextView confirm = (TextView) change.findViewById(R.id.tv_is_enabled);
        ((EditText) change.findViewById(R.id.change_enter_password_again)).setText("new123");
        // With only the confirmation filled, the button stays disabled.
        assertFalse(confirm.isEnabled());
        ((EditText) change.findViewById(R.id.change_original_password)).setText("old123");
        ((EditText) change.findViewById(R.id.change_newpassword)).setText("new123");
        // It enables once all three fields hold text, whatever order they were typed in.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("new123", last("/api/ApiLoginApi/UpdatePassword").field("newPassWord"));
    }

    @Test
    public void theChangedPasswordIsStoredWithTheLogin() throws Exception {
        // The token check and the token refresh read the stored password.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\",\"password\":\"old123\"}");
        final Changepassword change = fromSettings(R.id.change_p, Changepassword.class);
        ((EditText) change.findViewById(R.id.change_original_password)).setText("old123");
        ((EditText) change.findViewById(R.id.change_newpassword)).setText("new123");
        ((EditText) change.findViewById(R.id.change_enter_password_again)).setText("new123");
        change.findViewById(R.id.tv_is_enabled).performClick();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return change.isFinishing();
            }
        });
        // The stored role now carries the new password, so later reads through RoleUtils see it.
        assertEquals("new123", RoleUtils.getPassword());
    }

    @Test
    public void newMobileNumberNeedsItsCodeAndThenSignsInAgain() throws Exception {
        // This role has no stored password, so the value checked below can only be the typed one.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\"}");
        final Changemobilestep1 first = fromSettings(R.id.mobile_n, Changemobilestep1.class);
        first.findViewById(R.id.tv_is_enabled).performClick();
        idle();
        // An empty login password is refused before any request.
        assertEquals("登录密码不能为空", latestToast());

        // The login password is checked on the platform before the second step opens.
        ((EditText) first.findViewById(R.id.changmobilepassword)).setText("old123");
        first.findViewById(R.id.tv_is_enabled).performClick();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(first).peekNextStartedActivity() != null;
            }
        });
        // The typed password is verified through LoginGetMutilRole before step two opens.
        assertEquals("old123", last("/api/ApiLoginSys/LoginGetMutilRole").field("passWord"));
        final Changemobilestep2 second = Robolectric.buildActivity(Changemobilestep2.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        EditText number = (EditText) second.findViewById(R.id.edit_new_cell_phone);
        EditText code = (EditText) second.findViewById(R.id.chang_input_code);
        TextView submit = (TextView) second.findViewById(R.id.tv_is_enabled);

        number.setText("1380000");
        code.setText("1357");
        submit.performClick();
        idle();
        // A 7-digit number ("1380000") fails the mobile format check even though a code is typed.
        assertEquals("请输入正确的手机号码", latestToast());

        number.setText("13900000009");
        second.findViewById(R.id.verification_code).performClick();
        PlatformServer.RecordedRequest sent = last("/api/ApiLoginSys/GetVerificationCode");
        assertEquals("13900000009", sent.query.get("phone").get(0));
        // A code for the new number is requested with type 1.
        assertEquals("1", sent.query.get("type").get(0));

        submit.performClick();
        PlatformServer.RecordedRequest update = last("/api/ApiLoginApi/UpdateLoginName2");
        assertEquals("t2", update.field("userID"));
        assertEquals("13900000009", update.field("newloginName"));
        // The change sends the role's userID, the new number and the typed code as form fields.
        assertEquals("1357", update.field("verificationCode"));
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return second.isFinishing();
            }
        });
        // Changing the login name closes the step and sends the user back to login.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
