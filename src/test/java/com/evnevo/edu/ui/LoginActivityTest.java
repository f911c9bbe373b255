/*
 * Drives sign-in through LoginActivity and ChooseIdentityActivity under Robolectric. The first
 * test needs no server: it presses the login button with the agreement unticked, then with empty
 * fields, then presses done in the password box, and reads each refusal from the latest toast. The
 * second test saves an account with two roles and starts a PlatformServer that answers LoginSys.
 * It then picks the second role and checks the recorded request, the stored unit header and role,
 * and the next started screen. Clearing storage before each test and stopping the server
 * afterwards keep state from leaking between tests.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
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

import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in: the login screen's own answers to an unticked agreement and empty fields, and choosing
 * one of the account's roles, which logs in as that role on the platform's stand-in and goes on to
 * the first-use guide.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the second test sets this, which is why stopServer checks it for null.
     */
    private PlatformServer server;

    @Before
    public void loggedOut() {
        // Each test starts with nothing stored, so isLogged() and the role list reflect only what
        // the test itself saves.
        JDBUtils.clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void idle() {
        // ButterKnife takes one click per main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreementAndEmptyFieldsGetTheCodesMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) login.findViewById(R.id.loginname);
        EditText password = (EditText) login.findViewById(R.id.password);
        CheckedTextView agreement = (CheckedTextView) login.findViewById(R.id.tv_xieyi);
        TextView button = (TextView) login.findViewById(R.id.btn_fetch_account_info);

        assertFalse(agreement.isChecked());
        button.performClick();
        // Idling after each click runs the click handler, so its toast exists before it is read.
        idle();
        assertEquals("请阅读并同意用户协议和隐私政策后才可登录", latestToast());

        agreement.performClick();
        idle();
        assertTrue(agreement.isChecked());
        button.performClick();
        idle();
        assertEquals(login.getString(R.string.login_no_username), latestToast());

        // With only the account filled in, the button is off; the keyboard's done key still tries.
        user.setText("13800000000");
        assertFalse(button.isEnabled());
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(login.getString(R.string.login_no_passward), latestToast());
        // Every path stopped at a check before any request was made, so no login happened; this
        // test starts no server.
        assertFalse(RoleUtils.isLogged());
    }

    @Test
    public void choosingARoleLogsInAsItAndOpensTheGuide() throws Exception {
        File data = folder.newFolder("data");
        // The canned answer names the same user, t2 with type 2, as the second role below, so the
        // logged-in state can be matched against it.
        reply(data, "api/ApiLoginSys/LoginSys", "{\"error\":0,\"message\":\"\",\"user\":{\"userID\":\"t2\","
                + "\"userType\":2,\"empName\":\"李老师\",\"token\":\"tk2\",\"dataUrl\":\"${host}\"}}");
        server = startServer(data, folder.newFolder("files"));
        AccountBean account = new Gson().fromJson("{\"error\":0,\"mutilRoleList\":["
                + "{\"userID\":\"s1\",\"unitID\":\"u1\",\"empName\":\"张小明\",\"unitName\":\"第一小学\",\"userType\":\"3\",\"userTypeName\":\"家长\"},"
                + "{\"userID\":\"t2\",\"unitID\":\"u2\",\"empName\":\"李老师\",\"unitName\":\"第二中学\",\"userType\":\"2\",\"userTypeName\":\"教师\"}]}",
                AccountBean.class);
        // The account and the phone number are stored before the chooser is built. The item count
        // is asserted right after setup, so the role rows must be readable at that point.
        JDBUtils.save(JDBUtils.getAccount(), account);
        JSharedPreferenceUtils.setUsername("13800000000");

        final ChooseIdentityActivity choose = Robolectric.buildActivity(ChooseIdentityActivity.class).setup().get();
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand creates view holders for both rows; without
        // them findViewHolderForAdapterPosition would have nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView secondName = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.empName);
        assertEquals("李老师", secondName.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_choose_identity).performClick();
        // The login completes asynchronously, so the test polls until RoleUtils reports a login
        // and the chooser is finishing.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return RoleUtils.isLogged() && choose.isFinishing();
            }
        });

        // The loop keeps the last recorded request whose path ends in /LoginSys, so requests to
        // other paths are ignored.
        PlatformServer.RecordedRequest request = null;
        for (PlatformServer.RecordedRequest r : server.requests()) {
            if (r.path.endsWith("/LoginSys")) {
                request = r;
            }
        }
        assertNotNull("no LoginSys request", request);
        // The chosen role's userID goes in the request, and the saved username is sent as
        // fatherLoginName.
        assertEquals("t2", request.field("userID"));
        assertEquals("13800000000", request.field("fatherLoginName"));
        // The header unit comes from the chosen role, u2, not from the first role's u1.
        assertEquals("u2", JDBUtils.get(JDBUtils.getUnitIDForHeader(), String.class));
        assertEquals("t2", RoleUtils.getUserId());
        assertEquals("李老师", RoleUtils.getEmpName());

        // A teacher's first login shows the guide before the main screen.
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(MGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
