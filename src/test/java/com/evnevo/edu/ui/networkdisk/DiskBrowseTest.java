/*
 * Drives DiskActivity under Robolectric against stubbed platform replies and checks what its pages
 * list and what they send. Each test first registers canned JSON for the disk endpoints on the
 * rig. It then opens the activity and waits for the current fragment's rows to read as an expected
 * list. After that it clicks through tabs, folders, shares or the sort dialog and inspects the
 * recorded requests. The rig is started and logged in before each test and stopped after it, so
 * canned replies and recorded requests belong to one test.
 */
package com.evnevo.edu.ui.networkdisk;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.JWebViewActivity;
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

import java.util.concurrent.Callable;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the network disk (DiskActivity and its DiskFileListFragment pages): my files, school
 * files, shared with me and the browse records from the home tabs (the disk opened from the my tab),
 * an unread share, and sorting.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskBrowseTest {

    /**
     * Gives each test fresh data and files directories for the rig; JUnit deletes them after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        // Storage usage of 256 out of 1024; the first test expects it in the progress text.
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void homeTabsListMyFilesSchoolFilesAndShares() throws Exception {
        // The third argument of file is 0 for the entry the tests open as a folder and 1 for the
        // documents.
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]"), file("f1", "计划.doc", 1, "[0]")));
        rig.reply("api/NetDisk/SearchSchoolFiles", list(file("s1", "校历.doc", 1, "[1]")));
        // The share reply nests the list under shareFiles beside newCount, which feeds the unread
        // badge checked below.
        rig.reply("api/NetDisk/SearchShareToMe", "{\"error\":0,\"data\":{\"newCount\":1,\"shareFiles\":[" + file("h1", "课件.doc", 1, "[1]") + "]}}");
        rig.reply("api/NetDisk/SearchMyBrowseRecord", list(file("b1", "看过.doc", 1, "[1]")));

        DiskActivity disk = DiskTestSupport.openDisk(rig);
        waitForRows(disk.getCurrentFragment().getView(), "[教案, 计划.doc]");
        // The my files request must carry the logged-in user's id, t1.
        assertEquals("t1", rig.request("api/NetDisk/SearchMyDesk").field("userID"));
        // 256 / 1024 = 0.25, shown with one decimal as 25.0%.
        assertEquals("25.0%", ((TextView) disk.findViewById(R.id.txt_progress)).getText().toString());

        // Each tab click swaps the current fragment, so rows are read again from
        // getCurrentFragment rather than from a saved view.
        OfficeTestRig.click(disk.findViewById(R.id.schoolfile));
        assertEquals("学校文件", disk.getTxtTitle().getText().toString());
        waitForRows(disk.getCurrentFragment().getView(), "[校历.doc]");
        OfficeTestRig.click(disk.findViewById(R.id.fl_share_to_me));
        waitForRows(disk.getCurrentFragment().getView(), "[课件.doc]");
        assertEquals("1", ((TextView) disk.findViewById(R.id.tv_new_share_number)).getText().toString());
        // The otherdisk tab shows the browse records, as its title check confirms.
        OfficeTestRig.click(disk.findViewById(R.id.otherdisk));
        assertEquals("浏览记录", disk.getTxtTitle().getText().toString());
        waitForRows(disk.getCurrentFragment().getView(), "[看过.doc]");
    }

    @Test
    public void folderOpensOverItsParentAndBackReturns() throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]")));
        // Built directly rather than through openDisk; with no index extra the activity opens on
        // my files.
        final DiskActivity disk = Robolectric.buildActivity(DiskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class)).setup().get();
        Fragment my = disk.getCurrentFragment();
        waitForRows(my.getView(), "[教案]");
        // Replaced before the click so that the folder's own SearchMyDesk call gets the folder's
        // contents.
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f2", "第一课.doc", 1, "[0]")));
        OfficeTestRig.click(row(my.getView(), "教案").findViewById(R.id.content_layout));

        // The folder opens as a child fragment of the my files page in fl_next_container, over its
        // parent rather than replacing it.
        Fragment inFolder = my.getChildFragmentManager().findFragmentById(R.id.fl_next_container);
        waitForRows(inFolder.getView(), "[第一课.doc]");
        // The folder is loaded by the same endpoint, with the folder's id sent as dirID.
        assertEquals("d1", rig.request("api/NetDisk/SearchMyDesk").field("dirID"));
        // Back must pop the folder off the page's child back stack; the wait ends when that stack
        // is empty, and the activity must still be open.
        disk.onBackPressed();
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return disk.getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() == 0;
            }
        });
        assertFalse(disk.isFinishing());
    }

    @Test
    public void openingAnUnreadShareMarksItBrowsed() throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", list());
        // Inserts isBrowse 0 and isConverted 1 ahead of the rightCodes key in the file JSON, which
        // makes the share unread; newCount 2 is the badge's start value.
        rig.reply("api/NetDisk/SearchShareToMe", "{\"error\":0,\"data\":{\"newCount\":2,\"shareFiles\":["
                + file("h1", "课件.doc", 1, "[1]").replace("\"rightCodes\"", "\"isBrowse\":0,\"isConverted\":1,\"rightCodes\"") + "]}}");
        rig.reply("api/NetDisk/SetShareRecordIsBrowse", "{\"error\":0,\"message\":\"\"}");
        rig.reply("api/NetDisk/AddBrowseRecord", "{\"error\":0,\"message\":\"\"}");
        DiskActivity disk = Robolectric.buildActivity(DiskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class).putExtra("index", 2)).setup().get();
        View shares = disk.getCurrentFragment().getView();
        waitForRows(shares, "[课件.doc]");
        final TextView badge = (TextView) disk.findViewById(R.id.tv_new_share_number);
        assertEquals("2", badge.getText().toString());
        // The notice dot marks the unread row before it is opened.
        assertEquals(View.VISIBLE, row(shares, "课件.doc").findViewById(R.id.iv_notice).getVisibility());

        OfficeTestRig.click(row(shares, "课件.doc").findViewById(R.id.content_layout));
        // Opening an unread share sends SetShareRecordIsBrowse with the share record id rh1, not
        // the file id h1.
        rig.waitForRequest("api/NetDisk/SetShareRecordIsBrowse");
        assertEquals("rh1", rig.request("api/NetDisk/SetShareRecordIsBrowse").field("id"));
        // The badge drops by one, from 2 to 1, once the record is marked browsed; the update is
        // not immediate, so the test polls.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".contentEquals(badge.getText());
            }
        });
        // The row's dot is hidden once browsed, and the document itself opens in JWebViewActivity.
        assertFalse(row(shares, "课件.doc").findViewById(R.id.iv_notice).getVisibility() == View.VISIBLE);
        assertEquals(JWebViewActivity.class.getName(), shadowOf(disk).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortReloadsMyFilesInTheChosenOrder() throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f1", "计划.doc", 1, "[0]")));
        // Two sort choices; the dialog rows follow their order in data.
        rig.reply("api/NetDisk/GetSortCondition", "{\"error\":0,\"data\":[{\"type\":\"1\",\"typeName\":\"按名称\"},{\"type\":\"2\",\"typeName\":\"按时间\"}]}");
        DiskActivity disk = Robolectric.buildActivity(DiskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class)).setup().get();
        View page = disk.getCurrentFragment().getView();
        waitForRows(page, "[计划.doc]");
        OfficeTestRig.click(page.findViewById(R.id.sort_func));
        // The dialog may appear only after an asynchronous load, so the test polls until it is
        // showing.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The dialog's list is laid out so that getChildAt can reach its rows; child 1 is the
        // second choice.
        RecyclerView choices = DiskTestSupport.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        TextView byTime = (TextView) choices.getChildAt(1).findViewById(R.id.sort_name);
        assertEquals("按时间", byTime.getText().toString());
        OfficeTestRig.click(byTime);
        // Picking 按时间 reloads my files with that choice's type, 2, as sortType, and the dialog
        // must then be closed.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(rig.request("api/NetDisk/SearchMyDesk").field("sortType"));
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
