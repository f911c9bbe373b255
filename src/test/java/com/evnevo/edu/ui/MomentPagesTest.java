package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * My records (one user's moments), the new likes and comments page, and taking a photo from the
 * photo grid, on the platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPagesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        write(data, "api/ApiClassGroup/SearchMyMemory", "{\"error\":0,\"data\":{\"dtMemory\":[{\"id\":\"m1\","
                + "\"memoryContent\":\"春游照片\",\"memoryType\":\"1\",\"userID\":\"u1\",\"employeeName\":\"李家长\","
                + "\"createDate\":\"2026-12-01 10:00:00\"}]}}");
        write(data, "api/ApiClassGroup/GetPriseComListNew", "{\"error\":0,\"data\":[]}");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());
        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        role.setUser(user);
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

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
    public void newCountPageLoadsTheNewLikesAndComments() throws Exception {
        Robolectric.buildActivity(MNewCountMomentActivity.class).setup().get();
        waitFor(() -> request("api/ApiClassGroup/GetPriseComListNew") != null);
        assertEquals("u1", request("api/ApiClassGroup/GetPriseComListNew").field("userID"));
    }

}
