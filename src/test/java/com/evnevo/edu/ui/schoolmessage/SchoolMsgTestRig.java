package com.evnevo.edu.ui.schoolmessage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.MClickiUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The school message tests' common steps: the platform's stand-in with replies the test writes,
 * an account stored the way the app stores it, and waiting on the main looper for a request's
 * reply.
 * Made in each test's set-up.
 */
public class SchoolMsgTestRig {

    final PlatformServer server;
    private final File data;

    SchoolMsgTestRig(File data, File files) throws Exception {
        this.data = data;
        server = PlatformServer.start(0, data, files, null);
        JRetrofitHelper.setDataApiService(server.url());
        // MClickiUtils drops a tap within a second of the last one, app-wide: a tap at the end of
        // an earlier test must not swallow this test's first one.
        Field lastClick = MClickiUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    void stop() {
        server.stop();
    }

    static void login(String userID, int userType) {
        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID(userID);
        user.setUserType(userType);
        user.setEdunitID("unit1");
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    void reply(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until a request for path has reached the stand-in and its reply is handled. */
    PlatformServer.RecordedRequest awaitRequest(String path) throws Exception {
        return awaitRequest(path, 1);
    }

    /** As awaitRequest, for the count-th request for path (1 is the first). */
    PlatformServer.RecordedRequest awaitRequest(String path, int count) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        PlatformServer.RecordedRequest found = null;
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int seen = 0;
            for (PlatformServer.RecordedRequest request : server.requests()) {
                if (request.path.equalsIgnoreCase(path) && ++seen == count) {
                    found = request;
                }
            }
            Thread.sleep(10);
        }
        settle();
        return found;
    }

    /** Lets queued replies and posted work reach the screens. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView().findViewById(R.id.msg_text)).getText().toString();
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The laid-out row at position of the activity's list with the given id. */
    static View row(Activity activity, int listId, int position) {
        layout(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The main screen's school message row named name, once the list has settled: the list may
     * still be refreshing from the cache and the reply, so it is laid out until the row is bound.
     */
    public static View schoolMsgRow(Activity main, String name) throws InterruptedException {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.smsg_recycler);
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount() && !list.hasPendingAdapterUpdates(); i++) {
                View child = list.getChildAt(i);
                TextView title = (TextView) child.findViewById(R.id.tv_school_letter_name);
                if (title != null && name.equals(title.getText().toString())
                        && list.getChildViewHolder(child).getAdapterPosition() >= 0) {
                    return child;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The signed-in main screen's school message row named name (SearchSMMainPage5) tapped: the intent it starts. */
    Intent tapSchoolMsgRow(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        awaitRequest("/api/ApiSchoolMsg/SearchSMMainPage5");
        schoolMsgRow(main, name).findViewById(R.id.rl_school_letter_head).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
