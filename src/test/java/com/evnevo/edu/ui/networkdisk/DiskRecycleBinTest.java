/*
 * Opens DiskActivity directly with intent extras rather than from the main screen, and checks the
 * recycle bin and browse record pages against replies registered on OfficeTestRig. Restoring sends
 * the row's record id and empties the list. Clearing an empty bin only shows a toast and sends no
 * request, and clearing browse records sends the record type and empties the list. Dialogs are
 * found through ShadowDialog after each click and confirmed with their own buttons.
 */
package com.evnevo.edu.ui.networkdisk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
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

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clearing and restoring: the disk's recycle bin, opened as quick access opens it (restoring a
 * file, clearing an empty bin), and clearing the browse records.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskRecycleBinTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    /**
     * Set by openBin or by the browse record test itself, and read by the assertions after it.
     */
    private DiskActivity disk;
    private View page;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void openBin() throws Exception {
        disk = Robolectric.buildActivity(DiskActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class)
                .putExtra("title", "回收站").putExtra("key_word", true).putExtra("index", "17")).setup().get();
        page = disk.getCurrentFragment().getView();
    }

    /**
     * Read again after every click, since the confirm dialog is the latest one only once the click
     * that shows it has run.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void recycleBinRestoresAFile() throws Exception {
        rig.reply("api/NetDisk/SearchRecycleBin", list(file("x1", "删掉的.doc", 1, "[0]")));
        rig.reply("api/NetDisk/RestoreFiles", "{\"error\":0,\"message\":\"\"}");
        openBin();
        waitForRows(page, "[删掉的.doc]");
        // row() lays the list out afresh on each call, so the row is looked up again for the
        // restore control after the first tap.
        OfficeTestRig.click(row(page, "删掉的.doc").findViewById(R.id.content_layout));
        OfficeTestRig.click(row(page, "删掉的.doc").findViewById(R.id.recycle_bin_restore));
        assertEquals("确认还原", ((TextView) latestDialog().findViewById(R.id.tv_confirm_title)).getText().toString());
        OfficeTestRig.click(latestDialog().findViewById(R.id.confim));
        rig.waitForRequest("api/NetDisk/RestoreFiles");

        // file() sets recordID to "r" plus the id, so x1 becomes rx1, which the request sends
        // followed by a comma.
        assertEquals("rx1,", rig.request("api/NetDisk/RestoreFiles").field("recordIDs"));
        waitForRows(page, "[]");
        assertTrue(OfficeTestRig.toastShown("还原成功"));
    }

    @Test
    public void clearingAnEmptyRecycleBinSendsNothing() throws Exception {
        rig.reply("api/NetDisk/SearchRecycleBin", list());
        openBin();
        // Waiting for the bin's query first means the empty list has loaded before the clear menu
        // item is tried.
        rig.waitForRequest("api/NetDisk/SearchRecycleBin");
        shadowOf(disk).clickMenuItem(2);
        OfficeTestRig.click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(OfficeTestRig.toastShown("暂无可清除的数据"));
        // Null: the rig recorded no ClearRecords request after the positive button was clicked.
        assertNull(rig.request("api/NetDisk/ClearRecords"));
    }

    @Test
    public void clearingBrowseRecordsEmptiesTheList() throws Exception {
        // My files are answered with an empty list as well, although only the browse record page
        // is checked.
        rig.reply("api/NetDisk/SearchMyDesk", list());
        rig.reply("api/NetDisk/SearchMyBrowseRecord", list(file("b1", "看过.doc", 1, "[1]")));
        rig.reply("api/NetDisk/ClearRecords", "{\"error\":0,\"message\":\"\"}");
        // Index 3 opens the page that the browse record reply fills, as the row 看过.doc shows.
        disk = Robolectric.buildActivity(DiskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class).putExtra("index", 3)).setup().get();
        page = disk.getCurrentFragment().getView();
        waitForRows(page, "[看过.doc]");
        shadowOf(disk).clickMenuItem(2);
        assertEquals("是否清空历史记录", shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        OfficeTestRig.click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        rig.waitForRequest("api/NetDisk/ClearRecords");

        assertEquals("2", rig.request("api/NetDisk/ClearRecords").field("recordType"));
        waitForRows(page, "[]");
    }
}
