/*
 * Checks signing out from the my tab of a MainActivity built directly, with a teacher session
 * already stored by logIn. Pressing logout and confirming the dialog must leave RoleUtils not
 * logged in, start LoginActivity, finish main and send DeleteDeviceToken to the server.
 */
package com.evnevo.edu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.fragment.JMyFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing out from the main screen's "my" tab: after the confirmation the device token is dropped
 * on the platform's stand-in, the stored login is cleared and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        // The session is stored before MainActivity is built, so main opens signed in without
        // passing through the login screen.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"edunitID\":\"u2\"}");
        File data = folder.newFolder("data");
        // The reply is written before startServer, so it is already in place when sign-out sends
        // its request.
        reply(data, "api/ApiLoginApi/DeleteDeviceToken", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myTabSignsOutToTheLoginScreen() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyt_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the my tab click and an idle, the current fragment must be JMyFragment; the cast
        // fails otherwise.
        JMyFragment my = (JMyFragment) main.getCurrentFragment();
        assertEquals("李老师", ((TextView) my.getView().findViewById(R.id.tv_user_name)).getText().toString());

        my.getView().findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the confirmation raised by the logout button; only its positive
        // button signs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RoleUtils.isLogged());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Called last, after the UI checks, to require that the device token deletion reached the
        // server.
        lastRequest(server, "/api/ApiLoginApi/DeleteDeviceToken");
    }
}
