package com.evnevo.edu.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The electric-fence settings as my page's 电子围栏设置 opens them with the fence it asks of the
 * server: a saved fence is drawn and saving sends it back and returns it to the caller; with none
 * saved, the fence is drawn at the device's position with the seek bar's starting radius.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceSettingsTest {

    private static final String CONFIG = "api/ElectricFence/SearchElectricFenceConfig";
    private static final String SAVE = "api/ElectricFence/SaveElectricFenceConfig";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("s1", 3);
        // The student's campus card shows the location rows on my page.
        rig.reply("api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[],\"oneCardData\":{\"isShowOneCard\":1,\"oneCardState\":2}}");
        rig.reply(CONFIG, "{\"error\":0,\"data\":{\"latitude\":23.13,\"longitude\":113.26,\"radius\":3000}}");
        rig.reply(SAVE, "{\"error\":0,\"message\":\"\"}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The settings screen as my page's 电子围栏设置 row starts it. */
    private ElectricFenceSettingsActivity open() throws Exception {
        ElectricFenceSettingsActivity activity = Robolectric.buildActivity(ElectricFenceSettingsActivity.class,
                shadowOf(StudentLocationTest.tapMyPageRow("电子围栏设置")).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedFenceIsLoadedAndSavedBack() throws Exception {
        ElectricFenceSettingsActivity activity = open();
        assertEquals(3, activity.seekBar.getProgress());

        OfficeTestRig.click(activity.findViewById(R.id.btn_save));
        OfficeTestRig.waitFor(activity::isFinishing);

        PlatformServer.RecordedRequest request = rig.request(SAVE);
        assertEquals("s1", request.field("userID"));
        assertEquals("3000", request.field("radius"));
        assertEquals(23.13, Double.parseDouble(request.field("latitude")), 1e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3000, shadowOf(activity).getResultIntent().getIntExtra("fence_radius", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newFenceAtTheDeviceStartsWithTheBarsSmallestRadius() throws Exception {
        rig.reply(CONFIG, "{\"error\":0,\"data\":{\"radius\":0}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ElectricFenceSettingsActivity activity = open();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // The fix arrives once its address is looked up, and closes the loading dialog.
        OfficeTestRig.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        OfficeTestRig.click(activity.findViewById(R.id.btn_save));
        rig.waitForRequest(SAVE);
        // The layout's range is 1 to 10 km, starting at 1.
        assertEquals("1000", rig.request(SAVE).field("radius"));
    }
}
