/*
 * Tests the place picker in two ways: opened from the new-rule editor, and built directly with
 * fixed coordinates. Through @Config, every call to Geocoder.getFromLocationName goes to
 * PlacesGeocoder, which answers from the static PLACES list that each searching test fills first.
 * A search result can arrive after the click returns, so waitFor alternates main-looper idles with
 * short sleeps until the list or the toast appears. The rig started in setUp serves the rule
 * screens and is stopped in tearDown.
 */
package com.evnevo.edu.ui.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.CheckinSetKeepActivity;
import com.evnevo.edu.ui.checkin.CheckinSetKeepActivityTest;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The place picker as 办公地点 of a new attendance rule opens it (request 999 with the current
 * coordinates, once the location permission is granted and GPS is on): a place name goes to the
 * device geocoder, the places found are listed and the tapped one goes back; searching with no
 * place name gets the code's message and leaves the screen open. The geocoder answers from PLACES
 * here (Robolectric's own answers only reverse look-ups).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PoiSearchTest.PlacesGeocoder.class)
public class PoiSearchTest {

    /**
     * This list is static so that the shadow Robolectric creates can read it. Because it can
     * outlive a single test, each test that searches clears it before adding its own places.
     */
    static final List<Address> PLACES = new ArrayList<>();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        // The location permission and an enabled GPS provider are set before any activity is
        // built. With both in place, the rule editor's address tap goes on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The device geocoder with the places of this run, found by a name they contain. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address place : PLACES) {
                if (place.getFeatureName().contains(name) && found.size() < maxResults) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    /**
     * Builds an Address with its one address line at index 0. The picker lists and returns that
     * line, as foundPlaceIsListedAndTheTappedOneGoesBack asserts.
     */
    private static Address place(String name, String line, double latitude, double longitude) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * Builds the picker directly with longitude 113.26 and latitude 23.13, skipping the rule
     * screens. It is used where the way the picker was opened does not matter.
     */
    private static PoiSearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class)
                .putExtra("longitude", 113.26)
                .putExtra("latitude", 23.13);
        return Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
    }

    /**
     * Taps the new rule's address row and checks that the started intent targets the picker before
     * building it, so the picker gets exactly the extras the editor sends.
     */
    private PoiSearchActivity openFromNewRule() throws Exception {
        CheckinSetKeepActivity rule = CheckinSetKeepActivityTest.openNewRule(rig);
        OfficeTestRig.click(rule.findViewById(R.id.add_adress));
        Intent opened = shadowOf(rule).getNextStartedActivity();
        assertEquals(PoiSearchActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PoiSearchActivity.class, opened).setup().get();
    }

    /**
     * The app's toasts carry their text in the msg_text view of a custom layout, so the text is
     * read from that view.
     */
    private static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.msg_text)).getText().toString();
    }

    /**
     * Checks the condition for up to 5000 ms, idling the main looper and sleeping 10 ms between
     * checks. At the deadline it returns without failing, and the caller's next assertion reports
     * the timeout.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void foundPlaceIsListedAndTheTappedOneGoesBack() throws Exception {
        PLACES.clear();
        PLACES.add(place("天河体育中心", "广州市天河区体育西路", 23.14, 113.32));
        PLACES.add(place("越秀公园", "广州市越秀区解放北路", 23.14, 113.27));
        final PoiSearchActivity activity = openFromNewRule();

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("体育");
        activity.findViewById(R.id.btn_search).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // This waits only until some result is listed; the exact count of 1 is then checked on its
        // own line.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州市天河区体育西路", list.getAdapter().getItem(0));

        // Tapping position 0 picks the only listed place. The result must carry that place's
        // address line and its coordinates 23.14 and 113.32, not the picker's starting
        // coordinates.
        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("广州市天河区体育西路", result.getStringExtra("address"));
        assertEquals(23.14, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(113.32, result.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void noPlaceFoundGetsTheCodesMessage() throws Exception {
        PLACES.clear();
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("火星基地");
        activity.findViewById(R.id.btn_search).performClick();
        // PLACES is empty, so the geocoder returns an empty list. The wait is for any toast at
        // all, and its text is checked afterwards.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有找到相关地点", latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPlaceNameIsRefused() {
        PoiSearchActivity activity = open();

        // The keyword field is left untouched. After one main-looper idle, the refusal toast must
        // be the latest toast.
        activity.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入地点名称", latestToast());
        assertFalse(activity.isFinishing());
    }
}
