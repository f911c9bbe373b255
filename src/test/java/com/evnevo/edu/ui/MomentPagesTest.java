/*
 * Checks the my-records page and the new likes and comments page under Robolectric against a local
 * PlatformServer that serves JSON reply files. setUp writes replies for SearchMyMemory and
 * GetPriseComListNew, starts the server, points JRetrofitHelper at it and saves user u1 as the
 * role. Each test waits on the requests the server received and on the list's item count, then
 * measures and lays out the RecyclerView by hand to read its rows.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.edu.JEduMomentInfoActivity;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * My records (one user's moments, opened from the class moments' header) and the new likes and
 * comments page (a comment opens its moment), on the platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPagesTest {

    /**
     * Gives each test its own reply and files folders.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        // One moment by u1; the top-level empName is the name the records page shows as its title.
        write(data, "api/ApiClassGroup/SearchMyMemory", "{\"error\":0,\"data\":{\"empName\":\"李家长\",\"dtMemory\":[{\"id\":\"m1\","
                + "\"memoryContent\":\"春游照片\",\"memoryType\":\"1\",\"userID\":\"u1\",\"employeeName\":\"李家长\","
                + "\"createDate\":\"2026-12-01 10:00:00\"}]}}");
        // One comment of type 1 on m1 with an empty firstRsPath; the new-count page lists it and
        // links it to m1.
        write(data, "api/ApiClassGroup/GetPriseComListNew", "{\"error\":0,\"data\":[{\"id\":\"p1\",\"memoryID\":\"m1\","
                + "\"type\":\"1\",\"contents\":\"真好看\",\"sendDate\":\"2026-12-01 10:00:00\",\"firstRsPath\":\"\","
                + "\"empName\":\"王老师\",\"userTypeName\":\"教师\"}]}");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());
        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setEmpName("李家长");
        role.setUser(user);
        // Saved before any screen is built, so u1 is the id both pages send.
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void write(File data, String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls every 10 ms for up to ten seconds while idling the main looper; a timeout returns
     * without error.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the latest request to "/" + path ignoring case, or null.
     */
    private PlatformServer.RecordedRequest request(String path) {
        List<PlatformServer.RecordedRequest> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equalsIgnoreCase("/" + path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void myRecordsAskForTheUsersMoments() throws Exception {
        // The class moments (my tab, 班级圈): the user's own name in their header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final JEduMomentActivity timeline = Robolectric.buildActivity(JEduMomentActivity.class,
                ScreenTestSupport.tapMyTabRow(main, "班级圈")).setup().get();
        waitFor(() -> timeline.recyclerView.getChildCount() > 0);
        // Tapping the name in the first timeline row opens that user's records.
        ScreenTestSupport.click(timeline.recyclerView.getChildAt(0).findViewById(R.id.txt_name));
        Activity activity = Robolectric.buildActivity(JEduMomentInfoActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        waitFor(() -> request("api/ApiClassGroup/SearchMyMemory") != null);
        // Idled once more so the reply's callbacks run after the request has been seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u1", request("api/ApiClassGroup/SearchMyMemory").field("userID"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // A single moment produces more than one item, so the count passing 1 shows the reply has
        // been applied.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The title is the name the server answers with; the moment's text is in its row.
        assertEquals("李家长", ((android.widget.TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // Measuring and laying out at 480 by 1600 attaches the rows so getChildAt can reach them;
        // the moment's text is in the last child.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        android.widget.TextView text = (android.widget.TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.txt_text);
        assertEquals("春游照片", text.getText().toString());
    }

    @Test
    public void newCountPageListsTheNewCommentsAndOpensTheirMoment() throws Exception {
        // Built without an intent; the page loads for the saved role.
        Activity activity = Robolectric.buildActivity(MNewCountMomentActivity.class).setup().get();
        waitFor(() -> request("api/ApiClassGroup/GetPriseComListNew") != null);
        // The list is requested with the logged-in user's id.
        assertEquals("u1", request("api/ApiClassGroup/GetPriseComListNew").field("userID"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        // Laid out by hand at 480 by 800 so the first row exists as a child.
        list.layout(0, 0, 480, 800);
        assertEquals("真好看", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());

        // The row's click starts the detail with the comment's memoryID, m1, as the id extra.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MEduMomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("id"));
    }
}
