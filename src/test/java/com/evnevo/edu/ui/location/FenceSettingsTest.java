package com.evnevo.edu.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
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

/**
 * The electric-fence settings as the position screen opens them (no fence passed in): the saved
 * fence comes from the server and saving sends it back and returns it to the caller; with none
 * saved, the fence is drawn at the device's position with the seek bar's starting radius.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceSettingsTest {

    private static final String CONFIG = "/api/ElectricFence/SearchElectricFenceConfig";
    private static final String SAVE = "/api/ElectricFence/SaveElectricFenceConfig";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        write(data, CONFIG, "{\"error\":0,\"data\":{\"latitude\":23.13,\"longitude\":113.26,\"radius\":3000}}");
        write(data, SAVE, "{\"error\":0,\"message\":\"\"}");
    }

    private static void write(File data, String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedFenceIsLoadedAndSavedBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ElectricFenceSettingsActivity.launch(host, null, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ElectricFenceSettingsActivity activity = Robolectric.buildActivity(ElectricFenceSettingsActivity.class, intent)
                .setup().get();
        waitFor(CONFIG);
        assertEquals(3, activity.seekBar.getProgress());

        activity.findViewById(R.id.btn_save).performClick();
        waitFor(SAVE);

        PlatformServer.RecordedRequest request = requests(SAVE).get(0);
        assertEquals("s1", request.field("userID"));
        assertEquals("3000", request.field("radius"));
        assertEquals(23.13, Double.parseDouble(request.field("latitude")), 1e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3000, shadowOf(activity).getResultIntent().getIntExtra("fence_radius", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newFenceAtTheDeviceStartsWithTheBarsSmallestRadius() throws Exception {
        write(data, CONFIG, "{\"error\":0,\"data\":{\"radius\":0}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ElectricFenceSettingsActivity.launch(host, null, 1);
        ElectricFenceSettingsActivity activity = Robolectric.buildActivity(ElectricFenceSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(CONFIG);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        idle();

        activity.findViewById(R.id.btn_save).performClick();
        waitFor(SAVE);
        // The layout's range is 1 to 10 km, starting at 1.
        assertEquals("1000", requests(SAVE).get(0).field("radius"));
    }

    private void waitFor(String path) {
        for (int i = 0; i < 200 && requests(path).isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    private List<PlatformServer.RecordedRequest> requests(String path) {
        List<PlatformServer.RecordedRequest> found = new ArrayList<>();
        for (PlatformServer.RecordedRequest request : server.requests()) {
            if (request.path.equalsIgnoreCase(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
