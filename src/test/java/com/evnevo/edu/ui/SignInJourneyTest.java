/*
 * Drives sign-in from launch to the main screen under Robolectric, against a local PlatformServer
 * that answers from reply files written into a temporary data folder. Each test first writes its
 * replies with account or reply, starts the program and submits the login form with signIn. It
 * then follows every screen the app opens with next, which builds that activity from the captured
 * intent. Assertions check both the requests the server recorded and the resulting tabs or
 * RoleUtils state. startServer and stopServer bracket every test, so each test gets a fresh server
 * and no stored login from another test.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.restoreHost;
import static com.evnevo.edu.ui.AccountTestSupport.useHost;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in as a user does it: the program starts from the launcher on the login screen, the
 * user types the account and password and taps login; the account's roles come from the
 * platform's stand-in, a single role logs in at once and several are chosen from, then the
 * first-use guide is skipped and the main screen shows the tabs of the role and asks for the IM
 * token.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJourneyTest {

    /**
     * Role entries in the shape LoginGetMutilRole lists them, with userType as a string. account
     * joins them into one list: STUDENT alone gives one role, and STUDENT + "," + TEACHER gives
     * two, with the teacher at adapter position 1.
     */
    private static final String STUDENT = "{\"userID\":\"s1\",\"unitID\":\"u1\",\"empName\":\"张小明\",\"unitName\":\"第一小学\",\"userType\":\"3\",\"userTypeName\":\"学生\"}";
    private static final String TEACHER = "{\"userID\":\"t2\",\"unitID\":\"u2\",\"empName\":\"李老师\",\"unitName\":\"第二中学\",\"userType\":\"2\",\"userTypeName\":\"教师\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;
    /**
     * The host that was in use before useHost pointed the app at this server, kept so stopServer
     * can put it back.
     */
    private String host;

    @Before
    public void startServer() throws Exception {
        // Runs before the server and the program start, so nothing JDBUtils stored in an earlier
        // test is seen by this one.
        JDBUtils.clear();
        data = folder.newFolder("data");
        // The data folder is where reply() writes the canned answers, so it must exist before any
        // reply is written.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        host = useHost(server);
    }

    @After
    public void stopServer() {
        // The previous host is restored before the server stops, so the next test does not inherit
        // this server's address.
        restoreHost(host);
        server.stop();
    }

    /** Replies with the account's roles and, for LoginSys, the chosen role's user. */
    private void account(String roles, String user) throws Exception {
        // roles is placed inside the list brackets, so it must be one or more comma-joined JSON
        // objects with no brackets of its own. LoginSys answers with the same user whichever role
        // is picked, so tests check the userID the app sent rather than the reply.
        reply(data, "api/ApiLoginSys/LoginGetMutilRole", "{\"error\":0,\"message\":\"\",\"mutilRoleList\":[" + roles + "]}");
        reply(data, "api/ApiLoginSys/LoginSys", "{\"error\":0,\"message\":\"\",\"user\":" + user + "}");
    }

    /** Types the account and password on the login screen, ticks the agreement and taps login. */
    private static void signIn(Activity login) {
        // Fails at once if the program did not open on the login screen, instead of failing later
        // on a missing view.
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.loginname)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.tv_xieyi).performClick();
        // Idles the main looper so everything the agreement tick posted has run before login is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The login tap only starts the requests; the next screen appears later, which is why
        // callers use next rather than reading the started activity at once.
        login.findViewById(R.id.btn_fetch_account_info).performClick();
    }

    /** Waits until the activity starts another one, and launches that one. */
    private static Activity next(final Activity from) throws InterruptedException {
        // Polls because the activity is started only after the server's reply has been handled.
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // still returns it.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded is reported as a test failure rather than a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Skips the first-use guide, which leads to the main screen. */
    private static MainActivity skipGuide(Activity guide) throws InterruptedException {
        assertEquals(MGuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_guide_skip).performClick();
        // The cast fails if skipping the guide starts any screen other than MainActivity.
        return (MainActivity) next(guide);
    }

    @Test
    public void aSingleRoleGoesStraightToTheStudentsTabs() throws Exception {
        account(STUDENT, "{\"userID\":\"s1\",\"userType\":3,\"empName\":\"张小明\",\"token\":\"tk1\",\"dataUrl\":\"${host}\"}");
        Activity login = ProgramStartTest.startProgram();
        signIn(login);
        // With one role the login screen opens the guide directly. If it opened the role chooser
        // instead, the MGuideActivity assertion in skipGuide would fail.
        MainActivity main = skipGuide(next(login));

        // The typed account and password go to LoginGetMutilRole, and LoginSys then carries the
        // userID taken from the single role, s1.
        assertEquals("13800000000", lastRequest(server, "/LoginGetMutilRole").field("loginName"));
        assertEquals("abc123", lastRequest(server, "/LoginGetMutilRole").field("passWord"));
        assertEquals("s1", lastRequest(server, "/LoginSys").field("userID"));
        // The main screen asks for the signed-in user's IM token, to connect.
        assertEquals("s1", lastRequest(server, "/api/IM/GetToken").field("userID"));
        assertTrue(RoleUtils.isStudentAccount());
        // A student sees the study and my tabs, while the mail list and office tabs are gone; the
        // teacher test expects the reverse for the first three.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_tab_study).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lyt_mail_list_msg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lyt_tab_office).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_tab_my).getVisibility());
    }

    @Test
    public void severalRolesAreChosenFromAndTheTeacherGetsTheTeachersTabs() throws Exception {
        account(STUDENT + "," + TEACHER, "{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"token\":\"tk2\",\"dataUrl\":\"${host}\"}");
        Activity login = ProgramStartTest.startProgram();
        signIn(login);
        Activity choose = next(login);
        assertEquals(ChooseIdentityActivity.class, choose.getClass());
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recyclerView);
        // The RecyclerView has no view holders until it is measured and laid out. Without these
        // two steps, findViewHolderForAdapterPosition would return null. 480 by 1600 pixels leaves
        // room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Position 1 is the second role, TEACHER, so the teacher's userID t2 is expected in
        // LoginSys.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_choose_identity).performClick();
        MainActivity main = skipGuide(next(choose));

        assertEquals("t2", lastRequest(server, "/LoginSys").field("userID"));
        // The chosen role's id is both what is sent and what RoleUtils keeps as the signed-in
        // user.
        assertEquals("t2", RoleUtils.getUserId());
        assertEquals(View.GONE, main.findViewById(R.id.lyt_tab_study).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_mail_list_msg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_tab_office).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_tab_my).getVisibility());
    }

    @Test
    public void aFirstSignInSendsOnlyANewPasswordThatWasTyped() throws Exception {
        account(STUDENT, "{\"userID\":\"s1\",\"userType\":3,\"empName\":\"张小明\",\"token\":\"tk1\",\"dataUrl\":\"${host}\"}");
        reply(data, "api/ApiLoginSys/UpdatePasswordByLoginName", "{\"error\":0,\"message\":\"\"}");
        Activity login = ProgramStartTest.startProgram();
        ((EditText) login.findViewById(R.id.loginname)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("666666");
        login.findViewById(R.id.tv_xieyi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_fetch_account_info).performClick();
        // A one-element array so the anonymous Condition can hand the dialog it found back to the
        // test.
        final Dialog[] change = new Dialog[1];
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                change[0] = ShadowDialog.getLatestDialog();
                // The latest dialog is only accepted once it has a confirm_password field, so any
                // other dialog shown first is not mistaken for the password form.
                return change[0] != null && change[0].findViewById(R.id.confirm_password) != null;
            }
        });
        // Confirm with both fields empty asks for a password; the typed one is what is sent.
        change[0].findViewById(R.id.confirm).performClick();
        assertEquals("请输入密码", latestToast());
        ((EditText) change[0].findViewById(R.id.password)).setText("abc789");
        ((EditText) change[0].findViewById(R.id.confirm_password)).setText("abc789");
        change[0].findViewById(R.id.confirm).performClick();
        lastRequest(server, "/UpdatePasswordByLoginName");
        // Collects newPassWord from every UpdatePasswordByLoginName request. If the empty confirm
        // had reached the server, the list would hold two entries and the assertion below would
        // fail.
        List<String> sent = new ArrayList<>();
        for (PlatformServer.RecordedRequest r : server.requests()) {
            if (r.path.endsWith("/UpdatePasswordByLoginName")) sent.add(r.field("newPassWord"));
        }
        assertEquals(Arrays.asList("abc789"), sent);
    }

    /** A guide that was skipped and closed is not kept in memory by the manager of its images. */
    @Test
    public void aClosedGuideIsLetGo() throws Exception {
        // The guide is built directly, with the session stored by ScreenTestSupport.login, rather
        // than reached through the login screen.
        ScreenTestSupport.login("s1", 3, "u1");
        ActivityController<MGuideActivity> guide = Robolectric.buildActivity(MGuideActivity.class).setup().visible();
        guide.get().findViewById(R.id.btn_guide_skip).performClick();
        // The controller walks the guide down through pause, stop and destroy, and afterwards only
        // the WeakReference points at the activity.
        WeakReference<MGuideActivity> closed = new WeakReference<>(guide.pause().stop().destroy().get());
        // Drops the controller, whose strong reference would otherwise keep the activity reachable
        // and the assertion below would always fail.
        guide = null;
        // System.gc is only a request, and queued main-looper messages may still reference the
        // activity. So up to 10 rounds of collecting and idling run, and the loop stops as soon as
        // the reference clears.
        for (int i = 0; i < 10 && closed.get() != null; i++) {
            System.gc();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(closed.get());
    }
}
