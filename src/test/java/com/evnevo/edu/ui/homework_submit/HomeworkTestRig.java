package com.evnevo.edu.ui.homework_submit;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the homework screen tests share: the platform stand-in on a free loopback port answering
 * with the replies a test gives it, the app pointed at it, an account logged in the way the app
 * stores it (JDBUtils' role), and waits that run the main looper until replies reach the screen.
 */
public final class HomeworkTestRig {

    public final PlatformServer server;
    private final File data;

    private HomeworkTestRig(PlatformServer server, File data) {
        this.server = server;
        this.data = data;
    }

    public static HomeworkTestRig start(File data, File files) throws IOException {
        PlatformServer server = PlatformServer.start(0, data, files, null);
        JRetrofitHelper.setDataApiService(server.url());
        return new HomeworkTestRig(server, data);
    }

    public void stop() {
        server.stop();
    }

    /** The stand-in answers path (e.g. "api/ApiHomeWork/SendHomeWork2") with json. */
    public void reply(String path, String json) throws IOException {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request the stand-in got for path (leading "/" and case ignored), or null. */
    public PlatformServer.RecordedRequest request(String path) {
        PlatformServer.RecordedRequest found = null;
        for (PlatformServer.RecordedRequest r : server.requests()) {
            if (r.path.replaceFirst("^/", "").equalsIgnoreCase(path.replaceFirst("^/", ""))) {
                found = r;
            }
        }
        return found;
    }

    /** Logs an account in: userType 2 teacher, 3 student, 4 parent. */
    public static RoleBean login(String userId, int userType) {
        JDBUtils.clear();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID(userId);
        user.setUserType(userType);
        user.setEmpName("王老师");
        user.setEdunitID("unit1");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
        return role;
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the screen");
    }

    /** Waits until the stand-in has got a request for path. */
    public void waitForRequest(final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return request(path) != null;
            }
        });
    }

    /** Taps view, then runs the main looper (Butter Knife re-enables clicks from a posted task). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (JToastUtils shows it in its own view), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(R.id.msg_text);
        return text == null ? null : text.getText().toString();
    }

    /** Lays a list out at phone size so its rows exist as child views. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
