package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the study, resource and favourites tests share: the platform's stand-in with the replies a
 * test gives it, a logged-in account stored the way the app stores it, and waiting on the main
 * looper until the screen shows what the replies hold.
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /**
     * Writes each reply (path, JSON text, path, JSON text, ...) into data, starts the stand-in on
     * a free port and points the app's data calls at it.
     */
    public static PlatformServer startServer(File data, File files, String... pathsAndReplies) throws IOException {
        for (int i = 0; i + 1 < pathsAndReplies.length; i += 2) {
            File reply = new File(data, pathsAndReplies[i] + ".json");
            reply.getParentFile().mkdirs();
            Files.write(reply.toPath(), pathsAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        PlatformServer server = PlatformServer.start(0, data, files, null);
        JRetrofitHelper.setDataApiService(server.url());
        return server;
    }

    /**
     * Stores a logged-in account as the login does: a RoleBean under JDBUtils.getRole(). userType
     * 3 is a student account, 2 a teacher.
     */
    public static void login(String userId, int userType, String unitId) {
        JDBUtils.clear();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID(userId);
        user.setUserType(userType);
        user.setEdunitID(unitId);
        user.setEmpName("张老师");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    /** Runs the main looper (replies arrive there) until the condition holds, for up to 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper and lets background replies in for about ms milliseconds. */
    public static void settle(long ms) throws InterruptedException {
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Taps view as a user would, then runs the main looper: ButterKnife's debounced click
     * listeners take no second tap until a runnable they post has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap at (x, y) of a window's root view, which hands it to whatever is drawn there,
     * then runs the main looper.
     */
    public static void touch(View root, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under the activity's window, in layout order. */
    public static List<String> shownTexts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Waits until some shown text view holds text. */
    public static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(activity).contains(text);
            }
        });
    }

    /**
     * On the signed-in main screen, taps the my tab, then its row showing text once it shows;
     * returns the intent the tap starts.
     */
    public static Intent tapMyTabRow(final MainActivity main, final String text) throws Exception {
        click(main.findViewById(R.id.lyt_tab_my));
        final View tab = main.getCurrentFragment().getView();
        waitFor("the " + text + " row", () -> viewWithText(tab, text) != null);
        View row = viewWithText(tab, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The shown view whose text is text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest request the stand-in received, read from one snapshot of the list, which another thread may be adding to. */
    public static PlatformServer.RecordedRequest newestRequest(PlatformServer server) {
        List<PlatformServer.RecordedRequest> requests = server.requests();
        return requests.get(requests.size() - 1);
    }

    /** The last request the stand-in received on path, or null. */
    public static PlatformServer.RecordedRequest lastRequest(PlatformServer server, String path) {
        PlatformServer.RecordedRequest last = null;
        for (PlatformServer.RecordedRequest request : server.requests()) {
            if (request.path.equalsIgnoreCase(path)) {
                last = request;
            }
        }
        return last;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
