/*
 * Runs the disk's search against OfficeTestRig, whose reply for SearchMyDesk is replaced before
 * each step so that every query gets the list that step expects. Typing in the search field sends
 * the query with searchContent, and tapping a folder found starts DiskSearchEnterDirActivity,
 * which lists that folder by dirID. A second test takes the search screen through its whole
 * lifecycle to destroy. It then deletes a file on the disk page and checks that the closed search
 * list still shows it.
 */
package com.evnevo.edu.ui.networkdisk;

import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.networkdisk.search.DiskSearchActivity;
import com.evnevo.edu.ui.networkdisk.search.DiskSearchEnterDirActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.deleteRow;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.rows;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the disk from its menu (DiskSearchActivity) and entering a folder found
 * (DiskSearchEnterDirActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DiskSearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
        // The disk page's first list: a folder d1 (type 0) and a file f1 (type 1), both with
        // rights [0].
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]"), file("f1", "计划.doc", 1, "[0]")));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void searchListsMatchesAndAFolderFoundOpens() throws Exception {
        DiskActivity disk = DiskTestSupport.openDisk(rig);
        final View page = disk.getCurrentFragment().getView();
        waitForRows(page, "[教案, 计划.doc]");
        shadowOf(disk).clickMenuItem(1);
        final DiskSearchActivity search = Robolectric.buildActivity(DiskSearchActivity.class,
                shadowOf(disk).getNextStartedActivity()).setup().get();

        // Registered before typing and replacing setUp's reply, so the search returns only the
        // folder.
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]")));
        ((EditText) search.findViewById(R.id.et_search)).setText("教");
        rig.waitForRequest("api/NetDisk/SearchMyDesk");
        waitForRows(search.findViewById(R.id.rv_search), "[教案]");
        assertEquals("教", rig.request("api/NetDisk/SearchMyDesk").field("searchContent"));

        // The folder's listing uses this reply, so it is set before the tap that opens the folder.
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f2", "第一课.doc", 1, "[0]")));
        OfficeTestRig.click(row(search.findViewById(R.id.rv_search), "教案").findViewById(R.id.r_layout));
        final DiskSearchEnterDirActivity inDir = Robolectric.buildActivity(DiskSearchEnterDirActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("教案", inDir.getTxtTitle().getText().toString());
        // The recorded SearchMyDesk request changes from the search to the folder listing, so this
        // waits until it carries dirID d1.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "d1".equals(rig.request("api/NetDisk/SearchMyDesk").field("dirID"));
            }
        });
        // The folder screen's list is in the view of its first fragment.
        waitForRows(inDir.getSupportFragmentManager().getFragments().get(0).getView(), "[第一课.doc]");
    }

    /** A search left with back no longer follows the disk: a file deleted there later stays in its closed list. */
    @Test
    public void aClosedSearchNoLongerFollowsDeletes() throws Exception {
        rig.reply("api/NetDisk/DeleteMyDirOrFile", "{\"error\":0,\"message\":\"\"}");
        DiskActivity disk = DiskTestSupport.openDisk(rig);
        View page = disk.getCurrentFragment().getView();
        waitForRows(page, "[教案, 计划.doc]");
        shadowOf(disk).clickMenuItem(1);
        // Kept as a controller so the screen can be paused, stopped and destroyed, as the system
        // would do after back.
        ActivityController<DiskSearchActivity> controller = Robolectric.buildActivity(DiskSearchActivity.class,
                shadowOf(disk).getNextStartedActivity()).setup();
        DiskSearchActivity search = controller.get();
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f1", "计划.doc", 1, "[0]")));
        ((EditText) search.findViewById(R.id.et_search)).setText("计");
        rig.waitForRequest("api/NetDisk/SearchMyDesk");
        waitForRows(search.findViewById(R.id.rv_search), "[计划.doc]");
        search.onBackPressed();
        // The screen is destroyed before the delete, so the later check reads the list it held
        // when it closed.
        controller.pause().stop().destroy();

        deleteRow(rig, page, "计划.doc");
        waitForRows(page, "[教案]");
        // The closed search's list still holds the row it showed before back, although the disk
        // page has dropped it.
        assertEquals("[计划.doc]", rows(search.findViewById(R.id.rv_search)).toString());
    }
}
