/*
 * setUp starts PlatformServer on a temporary data folder, points JRetrofitHelper at it, saves a
 * user with ID "t1" and type 2, and writes an accepting reply (error 0) for the notice path. The
 * token test calls TokenHandleService.onHandleIntent directly and reads the activity it started.
 * The notice test starts SchoolMsgService, drives the main looper until the server has recorded
 * the request, then a few rounds more so the reply's toast and stopSelf have run.
 */
package com.evnevo.edu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.CheckTokenIsValidActivity;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The token service opens the token check screen with the server's message; the school-message
 * service sends a grade notice in the background, says so when the server took it, and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /**
     * Used both as the request path asserted below and, with ".json" added, as the reply file the
     * server answers from.
     */
    private static final String NOTICE = "/api/ApiSchoolMsg/SaveOperateNotice";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("t1");
        user.setUserType(2);
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        File file = new File(data, NOTICE + ".json");
        file.getParentFile().mkdirs();
        // An error value of 0 makes the server's reply count as accepted, which leads to the
        // success toast checked in gradeNoticeIsSentInBackground.
        Files.write(file.toPath(), "{\"error\":0,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tokenErrorOpensTokenCheck() {
        TokenHandleService service = Robolectric.buildService(TokenHandleService.class).create().get();
        // onHandleIntent runs here on the test thread, so the activity has been started by the
        // time it returns.
        service.onHandleIntent(new Intent().putExtra("err_message", "Token exception: 登录已过期"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckTokenIsValidActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Token exception: 登录已过期", started.getStringExtra("data"));
        // NEW_TASK is required because the activity is started from a service context, not from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void gradeNoticeIsSentInBackground() {
        Intent intent = new Intent(app, SchoolMsgService.class).putExtra("data", "{\"title\":\"期中成绩\"}");
        ServiceController<SchoolMsgService> controller = Robolectric.buildService(SchoolMsgService.class, intent);
        // create runs onCreate, then startCommand delivers the intent with flags 0 and start ID 1.
        controller.create().startCommand(0, 1);
        // Waits up to 200 rounds of about 20 ms for the request; the next 10 rounds let the reply
        // reach the main thread, show the toast and stop the service.
        for (int i = 0; i < 200 && server.requests().isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }

        assertEquals(NOTICE, server.requests().get(0).path);
        // The intent's data extra is sent unchanged as the paramJson form field.
        assertEquals("{\"title\":\"期中成绩\"}", server.requests().get(0).field("paramJson"));
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("校信发送成功", ((TextView) view.findViewById(R.id.msg_text)).getText().toString());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * Drains the main looper, then sleeps 20 ms of real time so network and worker threads can
     * post their next results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
