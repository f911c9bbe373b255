package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnevo.edu.Findpassword;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.RoleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evnevo.edu.ui.PartEightTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The end of a session: the token screen (shown when the token check finds the login invalid) and
 * the log-off alert (pushed when the account signs in elsewhere) show the platform's message, drop
 * the stored login, and lead back to signing in or to finding the password.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @Before
    public void loggedIn() {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"userName\":\"13800000002\",\"token\":\"tk\"}");
    }

    @Test
    public void invalidTokenScreenDropsTheLoginAndSignsInAgain() {
        Intent intent = new Intent().putExtra("data", "登录已过期，请重新登录");
        CheckTokenIsValidActivity token = Robolectric.buildActivity(CheckTokenIsValidActivity.class, intent).setup().get();
        assertEquals("登录已过期，请重新登录", ((TextView) token.findViewById(R.id.textView)).getText().toString());
        assertFalse(RoleUtils.isLogged());

        token.findViewById(R.id.relogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(token).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOffAlertDropsTheLoginAndOffersThePassword() {
        Intent intent = new Intent().putExtra("attch", "13800000002").putExtra("data", "您的账号于10:20在另一台设备登录");
        LogoffAlertActivity alert = Robolectric.buildActivity(LogoffAlertActivity.class, intent).setup().get();
        assertEquals("您的账号于10:20在另一台设备登录", ((TextView) alert.findViewById(R.id.time_alert)).getText().toString());
        assertFalse(RoleUtils.isLogged());

        alert.findViewById(R.id.retrieve_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent find = shadowOf(alert).getNextStartedActivity();
        assertEquals(Findpassword.class.getName(), find.getComponent().getClassName());
        assertEquals("13800000002", find.getStringExtra("user"));
        assertEquals("logoff", find.getStringExtra("attch"));

        alert.onBackPressed();
        Intent login = shadowOf(alert).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
