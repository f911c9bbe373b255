package com.evnevo.edu.ui.office;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnevo.edu.R;

import butterknife.internal.DebouncingOnClickListener;

import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the part's screen tests share: the platform stand-in on a free loopback port with the
 * replies a test gives it, the app pointed at it, a logged-in account stored the way the app stores
 * it (JDBUtils' role), and a wait that runs the main looper until the replies have reached the screen.
 */
public final class OfficeTestRig {

    public final PlatformServer server;
    private final File data;

    private OfficeTestRig(PlatformServer server, File data) {
        this.server = server;
        this.data = data;
    }

    public static OfficeTestRig start(File data, File files) throws IOException {
        PlatformServer server = PlatformServer.start(0, data, files, null);
        JRetrofitHelper.setDataApiService(server.url());
        return new OfficeTestRig(server, data);
    }

    public void stop() {
        server.stop();
    }

    /** The stand-in answers path (e.g. "api/ApiSchoolMsg/GetLeaveType") with json. */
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

    /** Logs an account in: userType 1 education bureau, 2 teacher, 3 student, 4 parent. */
    public static RoleBean login(String userId, int userType) {
        JDBUtils.clear();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID(userId);
        user.setUserType(userType);
        user.setEmpName("张老师");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
        return role;
    }

    /** Runs the main looper until condition holds; fails after 10 s of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Time on the main looper moves on too, so posted delays (auto refresh) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the screen");
    }

    /**
     * Clicks view as a user's tap does, then runs the main looper: Butter Knife's click handlers take
     * one click and re-enable clicks from a posted runnable.
     */
    public static void click(View view) {
        allowClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Butter Knife's click handlers share one "clicks enabled" flag that a posted runnable sets
     * again; a test that ends right after a click (in this run or an earlier test class) drops that
     * runnable with its looper, so the flag is set here as the runnable would have.
     */
    private static void allowClicks() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the last toast (JToastUtils shows its message in its own view), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(R.id.msg_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Whether a toast with this text was shown in this test. A success message can be followed by
     * another toast (a screen left from an earlier test that reloads on the app's refresh event).
     */
    public static boolean toastShown(String message) {
        return ShadowToast.showedCustomToast(message, R.id.msg_text);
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
}
