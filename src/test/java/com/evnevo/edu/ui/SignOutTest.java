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

import static com.evnevo.edu.ui.PartEightTestSupport.logIn;
import static com.evnevo.edu.ui.PartEightTestSupport.reply;
import static com.evnevo.edu.ui.PartEightTestSupport.startServer;
import static com.evnevo.edu.ui.PartEightTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"edunitID\":\"u2\"}");
        File data = folder.newFolder("data");
        reply(data, "api/ApiLoginApi/DeleteDeviceToken", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A header screen holding the "my" tab, as the main screen's pager does. */
    public static class MyTabHost extends com.evnevo.edu.ui.base.JBaseHeaderActivity {
        @Override
        protected int requestLayout() {
            return R.layout.activity_parents_manage;
        }

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout container = new android.widget.FrameLayout(this);
            container.setId(R.id.fl_my_container);
            ((android.view.ViewGroup) findViewById(android.R.id.content)).addView(container);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, new JMyFragment()).commitNow();
        }
    }

    @Test
    public void myTabSignsOutToTheLoginScreen() throws Exception {
        final MyTabHost main = Robolectric.buildActivity(MyTabHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JMyFragment my = (JMyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        assertNotNull("no my tab", my);
        assertEquals("李老师", ((TextView) my.getView().findViewById(R.id.tv_user_name)).getText().toString());

        my.getView().findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RoleUtils.isLogged());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        waitFor(new PartEightTestSupport.Condition() {
            @Override
            public boolean holds() {
                return !server.requests().isEmpty();
            }
        });
        assertEquals("/api/ApiLoginApi/DeleteDeviceToken", server.requests().get(0).path);
    }
}
