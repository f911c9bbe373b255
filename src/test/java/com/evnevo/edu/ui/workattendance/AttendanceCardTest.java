package com.evnevo.edu.ui.workattendance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.ui.MainActivity;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clock-in card above a teacher's office apps: while the morning slot is open it locates the
 * device and clocks in by itself inside the rule's circle; outside it, it says so and links to the
 * map screen (WorkAttendance) for the slot.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCardTest {

    private static final String SAVE = "api/TchAttendence/SaveAttData";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    private LocationManager locations;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        rig.reply("api/ApiMobileOffice/searchMobileModuleRight2", "{\"error\":0,\"data\":{\"imageUrls\":[],\"iconMenu\":["
                + "{\"id\":\"a1\",\"fullName\":\"请假审批\",\"navigateUrl\":\"${host}app/leave.html\",\"mobileType\":0}]}}");
        // Today's rule: a 200 m circle; the morning slot is open now, the evening one later.
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0,\"data\":{\"dateTime\":" + now
                + ",\"latitude\":30.0,\"longitude\":120.0,\"radius\":200,\"timeDatas\":["
                + slot("S1", 0, "上班打卡", now - hour, now + hour) + "," + slot("S2", 1, "下班打卡", now + 8 * hour, now + 10 * hour) + "]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static String slot(String id, int type, String title, long start, long end) {
        return "{\"id\":\"" + id + "\",\"type\":" + type + ",\"title\":\"" + title + "\",\"startTime\":" + start
                + ",\"endTime\":" + end + ",\"lastTime\":" + end + ",\"attTime\":0,\"stateType\":0}";
    }

    /** The office tab, once the card's view id is shown. */
    private MainActivity openOfficeTab(final int id) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(main, id) != null;
            }
        });
        return main;
    }

    /** The view id in the office tab (laid out as the screen would), or null. */
    private static View shown(MainActivity main, int id) {
        RecyclerView grid = (RecyclerView) main.getCurrentFragment().getView().findViewById(R.id.app_menu);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2560);
        return grid.findViewById(id);
    }

    /** The open slot's line under the card's first row. */
    private static TextView description(MainActivity main) {
        return (TextView) shown(main, R.id.tvDescription);
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insideTheCircleTheCardClocksInByItself() throws Exception {
        rig.reply(SAVE, "{\"error\":0,\"data\":{\"attTime\":1000,\"state\":\"正常\",\"stateType\":0}}");
        final MainActivity main = openOfficeTab(R.id.tvDescription);
        assertEquals("正在定位中，请稍后...", description(main).getText().toString());
        fix(30.0005, 120.0005);
        rig.waitForRequest(SAVE);
        assertEquals("S1", rig.request(SAVE).field("id"));
        assertEquals("0", rig.request(SAVE).field("type"));
        assertEquals("t1", rig.request(SAVE).field("userID"));
        // The punched slot moves its title under the punch time.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView subtitle = (TextView) shown(main, R.id.tv_subtitle);
                return subtitle != null && "上班打卡".equals(subtitle.getText().toString());
            }
        });
    }

    @Test
    public void outsideTheCircleTheCardLinksToTheMapScreen() throws Exception {
        MainActivity main = openOfficeTab(R.id.tvDescription);
        fix(30.01, 120.0);
        // The fix reaches the card once its address is looked up, off the main thread.
        OfficeTestRig.waitFor(() -> "未进入考勤范围,重新定位".equals(description(main).getText().toString()));
        TextView desc = description(main);
        assertNull(rig.request(SAVE));

        // 重新定位 opens the map screen for the slot.
        Spanned text = (Spanned) desc.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(desc);
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkAttendanceActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(new LatLng(30.0, 120.0), screen.getParcelableExtra("latlng"));
        assertEquals(200.0, screen.getDoubleExtra("fence_radius", 0), 0);
        assertEquals("S1", ((WorkAttendanceConfigBean.DataBean.TimeDatasBean) screen.getParcelableExtra("data")).getId());
    }

    @Test
    public void withoutTimeSlotsTheCardClocksInOnATap() throws Exception {
        // A rule with a circle only: the day's punches are asked for and the card offers 上班打卡.
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0,\"data\":{\"dateTime\":" + System.currentTimeMillis()
                + ",\"latitude\":30.0,\"longitude\":120.0,\"radius\":200}}");
        rig.reply("api/TchAttendence/SearchAttLog", "{\"error\":0,\"data\":{}}");
        rig.reply(SAVE, "{\"error\":0,\"data\":{\"attTime\":1000,\"state\":\"正常\",\"stateType\":0}}");
        MainActivity main = openOfficeTab(R.id.btn_punch_card);
        assertEquals("上班打卡", ((TextView) shown(main, R.id.tv_title)).getText().toString());

        // From now on the server has the punch.
        rig.reply("api/TchAttendence/SearchAttLog", "{\"error\":0,\"data\":{\"signInTime\":\"2026-12-16 08:05\"}}");
        OfficeTestRig.click(shown(main, R.id.btn_punch_card));
        fix(30.0005, 120.0005);
        rig.waitForRequest(SAVE);
        assertEquals("", rig.request(SAVE).field("id"));
        assertEquals("0", rig.request(SAVE).field("type"));
        // The card reloads the day and shows the punch.
        final MainActivity shownMain = main;
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = (TextView) shown(shownMain, R.id.tv_title);
                return "上班打卡时间为08:05".equals(title.getText().toString());
            }
        });
    }
}
