/*
 * Checks that a teacher's office tab in MainActivity requests the top-level apps and today's
 * attendance settings, then fills its app grid. The menu reply has two apps, and the grid must
 * reach exactly that size. The requests the local server recorded are then checked for their
 * userID, parentID and date fields.
 */
package com.evnevo.edu.ui.office.workapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A teacher's office tab in the main screen: the top-level apps (no parent menu) and the day's
 * attendance settings are asked for, and the apps fill the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTabTest {

    /**
     * Used both to give the menu reply and to find the recorded menu request.
     */
    private static final String MENU = "api/ApiMobileOffice/searchMobileModuleRight2";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        // Two apps: a1 has a ${host} link and an unread count of 2, a2 has children; the grid wait
        // expects both entries.
        rig.reply(MENU, "{\"error\":0,\"data\":{\"imageUrls\":[],\"iconMenu\":["
                + "{\"id\":\"a1\",\"fullName\":\"请假审批\",\"navigateUrl\":\"${host}app/leave.html\",\"mobileType\":0,\"isUnReadNum\":\"2\"},"
                + "{\"id\":\"a2\",\"fullName\":\"后勤\",\"hasChild\":true}]}}");
        // No attendance for this account today: no clock-in card above the apps.
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theOfficeTabShowsTheTopLevelApps() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // OfficeTestRig.click re-enables Butter Knife's shared click flag before tapping, then
        // runs the looper so the tab switch happens.
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        assertTrue(main.getCurrentFragment() instanceof WorkAppFragment);
        final View tab = main.getCurrentFragment().getView();
        // The app menu arrives asynchronously, so the main looper is run until the grid's adapter
        // holds exactly 2 entries.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = (RecyclerView) tab.findViewById(R.id.app_menu);
                return ((BaseQuickAdapter) grid.getAdapter()).getData().size() == 2;
            }
        });
        // request() returns the last recorded request for this path, ignoring case and any leading
        // slash.
        PlatformServer.RecordedRequest menu = rig.request(MENU);
        assertEquals("t1", menu.field("userID"));
        // An empty parentID is how the top-level apps, with no parent menu, are asked for.
        assertEquals("", menu.field("parentID"));
        // The attendance settings request sends an empty date field.
        assertEquals("", rig.request("api/TchAttendence/SearchAttConfig").field("date"));
        // The header's right-hand button shows the edit label once the tab is up.
        assertEquals("编辑", ((TextView) tab.findViewById(R.id.txt_right_menu)).getText().toString());
    }
}
