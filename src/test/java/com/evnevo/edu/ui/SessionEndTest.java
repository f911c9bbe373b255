/*
 * Covers the ways a session ends: a return to the front that checks the token, the screen shown
 * for an invalid token, and the alert for a sign-in elsewhere. Every test starts with a stored
 * teacher login. The two main-screen tests run their own PlatformServer and point the app's host
 * at it, restoring the host and stopping the server in finally. The token screen and the log-off
 * alert are built straight from their intents; each must drop the stored login on creation and
 * lead on to the login or find-password screen.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnevo.edu.Findpassword;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.RoleUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.restoreHost;
import static com.evnevo.edu.ui.AccountTestSupport.useHost;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The end of a session: the token check when the app comes back to the front, the token screen
 * (shown when that check finds the login invalid) and
 * the log-off alert (pushed when the account signs in elsewhere) show the platform's message, drop
 * the stored login, and lead back to signing in or to finding the password.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void loggedIn() {
        // Every test starts from cleared storage with one teacher account that carries a token, so
        // each screen has a login to check or drop.
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\",\"token\":\"tk\"}");
    }

    @Test
    public void comingBackChecksTheTokenAndAnInvalidOneShowsTheTokenScreen() throws Exception {
        File data = folder.newFolder("data");
        PlatformServer server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        // Port 0 lets the server pick a free port; useHost points the app at it and returns the
        // value the finally block restores, even when an assertion fails.
        String host = useHost(server);
        try {
            // The start-up update check finds no newer version; the token screen waits for it.
            reply(data, "api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":null}");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            final MainActivity main = controller.get();
            // Sending the screen to the background first makes the restart below a return to the
            // front, the moment this test expects the check.
            controller.pause().stop();

            // The error 2 reply is written only after the first start is over, so the
            // return-to-front check is the call that receives it.
            reply(data, "api/ApiLoginSys/CheckTokenIsValid4", "{\"error\":2,\"message\":\"登录已过期，请重新登录\"}");
            controller.restart().start().resume();
            waitFor(new AccountTestSupport.Condition() {
                @Override
                public boolean holds() {
                    return shadowOf(main).peekNextStartedActivity() != null;
                }
            });
            PlatformServer.RecordedRequest check = lastRequest(server, "/CheckTokenIsValid4");
            // The check must send the stored account's user id and token.
            assertEquals("t2", check.field("userID"));
            assertEquals("tk", check.field("token"));
            Intent token = shadowOf(main).getNextStartedActivity();
            assertEquals(CheckTokenIsValidActivity.class.getName(), token.getComponent().getClassName());
            assertEquals("登录已过期，请重新登录", token.getStringExtra("data"));
        } finally {
            restoreHost(host);
            server.stop();
        }
    }

    @Test
    public void aValidTokenCheckStoresTheProfileTheServerSends() throws Exception {
        // Replaces the before-test login with one that also holds a password, address and
        // birthday, so stored values can be told from the server's.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\",\"token\":\"tk\",\"password\":\"pw1\","
                + "\"homeAddress\":\"幸福路1号\",\"birthday\":\"1990-01-01\"}");
        File data = folder.newFolder("data");
        PlatformServer server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        String host = useHost(server);
        try {
            reply(data, "api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":null}");
            // The reply changes the birthday and adds marriage, and gives userType as a string
            // rather than a number.
            reply(data, "api/ApiLoginSys/CheckTokenIsValid4", "{\"error\":0,\"message\":\"\",\"userInfo\":{\"userID\":\"t2\","
                    + "\"userType\":\"2\",\"userName\":\"13800000002\",\"password\":\"pw1\",\"homeAddress\":\"幸福路1号\","
                    + "\"birthday\":\"1991-02-03\",\"marriage\":\"已婚\"}}");
            Robolectric.buildActivity(MainActivity.class).setup();
            // Marriage exists only in the reply, so its arrival shows the profile was stored; the
            // birthday check then shows the server's 1991-02-03 replaced the stored 1990-01-01.
            waitFor(new AccountTestSupport.Condition() {
                @Override
                public boolean holds() {
                    return "已婚".equals(RoleUtils.getMarriage());
                }
            });
            assertEquals("已婚", RoleUtils.getMarriage());
            assertEquals("1991-02-03", RoleUtils.getUBirthday());
            assertEquals("幸福路1号", RoleUtils.getHomeAddress());
        } finally {
            restoreHost(host);
            server.stop();
        }
    }

    @Test
    public void invalidTokenScreenDropsTheLoginAndSignsInAgain() {
        Intent intent = new Intent().putExtra("data", "登录已过期，请重新登录");
        // Built directly with the message extra, without the check that would otherwise start it.
        CheckTokenIsValidActivity token = Robolectric.buildActivity(CheckTokenIsValidActivity.class, intent).setup().get();
        assertEquals("登录已过期，请重新登录", ((TextView) token.findViewById(R.id.textView)).getText().toString());
        // The login is already gone right after setup, before any button is pressed.
        assertFalse(RoleUtils.isLogged());

        token.findViewById(R.id.relogin).performClick();
        // The click's start of the login screen is seen only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(token).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOffAlertDropsTheLoginAndOffersThePassword() {
        // attch carries the account's mobile, which the alert forwards as the find-password
        // screen's user extra.
        Intent intent = new Intent().putExtra("attch", "13800000002").putExtra("data", "您的账号于10:20在另一台设备登录");
        LogoffAlertActivity alert = Robolectric.buildActivity(LogoffAlertActivity.class, intent).setup().get();
        assertEquals("您的账号于10:20在另一台设备登录", ((TextView) alert.findViewById(R.id.time_alert)).getText().toString());
        assertFalse(RoleUtils.isLogged());

        alert.findViewById(R.id.retrieve_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent find = shadowOf(alert).getNextStartedActivity();
        assertEquals(Findpassword.class.getName(), find.getComponent().getClassName());
        assertEquals("13800000002", find.getStringExtra("user"));
        // The attch sent onward is the fixed word logoff, not the incoming mobile.
        assertEquals("logoff", find.getStringExtra("attch"));

        // Back does more than close the alert: it starts the login screen, with
        // FLAG_ACTIVITY_NEW_TASK set.
        alert.onBackPressed();
        Intent login = shadowOf(alert).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
