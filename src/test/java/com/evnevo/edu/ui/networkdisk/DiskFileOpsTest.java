/*
 * Exercises the actions on the my files page. They are creating a folder through a name dialog,
 * renaming and deleting a file from its row, and moving a file through DiskDirPickerActivity. Each
 * test opens the disk on the stubbed two-entry listing and drives the latest dialog or the picker.
 * It then waits for the request to the matching endpoint, checks its fields, and checks the rows
 * the page shows afterwards. The disk and page fields are set by openMyFiles and shared by the
 * steps of one test.
 */
package com.evnevo.edu.ui.networkdisk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.deleteRow;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.rows;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing my files in the disk: a new folder, rename, delete, move into a folder through the
 * directory picker.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskFileOpsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    /**
     * Set by openMyFiles; null until a test calls it.
     */
    private DiskActivity disk;
    /**
     * The my files page's view; its rows are read again after each action.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
        // Every test starts from a folder 教案 and a file 计划.doc at the top level.
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]"), file("f1", "计划.doc", 1, "[0]")));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Opens the disk on my files, from the main screen, and waits for the rows. */
    private void openMyFiles() throws Exception {
        disk = DiskTestSupport.openDisk(rig);
        page = disk.getCurrentFragment().getView();
        waitForRows(page, "[教案, 计划.doc]");
    }

    /**
     * Dialogs are found as the latest one Robolectric saw, so each step acts on the dialog just
     * opened.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newFolderIsCreatedAndListedFirst() throws Exception {
        // The create reply returns the new folder, which the page must then list.
        rig.reply("api/NetDisk/CreateNewMyDir", "{\"error\":0,\"data\":" + file("d2", "作业", 0, "[0]") + "}");
        openMyFiles();
        OfficeTestRig.click(page.findViewById(R.id.newfile_func));
        ((EditText) latestDialog().findViewById(R.id.editText)).setText("作业");
        // Confirming sends the name typed into the dialog.
        OfficeTestRig.click(latestDialog().findViewById(R.id.confim));
        rig.waitForRequest("api/NetDisk/CreateNewMyDir");

        assertEquals("作业", rig.request("api/NetDisk/CreateNewMyDir").field("name"));
        // At the top level the new folder's parentID goes out as 2.
        assertEquals("2", rig.request("api/NetDisk/CreateNewMyDir").field("parentID"));
        // The new folder is listed first, ahead of the folder that was already there.
        waitForRows(page, "[作业, 教案, 计划.doc]");
    }

    @Test
    public void emptyFolderNameCannotBeConfirmed() throws Exception {
        openMyFiles();
        OfficeTestRig.click(page.findViewById(R.id.newfile_func));
        EditText name = (EditText) latestDialog().findViewById(R.id.editText);
        // The text is set and then cleared so that the dialog sees a change to an empty name;
        // confirm must then be disabled.
        name.setText("作业");
        name.setText("");
        assertFalse(latestDialog().findViewById(R.id.confim).isEnabled());
    }

    @Test
    public void renameChangesTheRowTitle() throws Exception {
        rig.reply("api/NetDisk/ReNameMyFileOrDir", "{\"error\":0,\"message\":\"\"}");
        openMyFiles();
        // The arrow opens the row's actions, which hold the rename and move buttons used in these
        // tests.
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.statu_arrow));
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.function_rename));
        ((EditText) latestDialog().findViewById(R.id.et_name)).setText("新计划.doc");
        // The rename sends the file id f1 and the new full name, extension included.
        OfficeTestRig.click(latestDialog().findViewById(R.id.confim));
        rig.waitForRequest("api/NetDisk/ReNameMyFileOrDir");

        assertEquals("f1", rig.request("api/NetDisk/ReNameMyFileOrDir").field("id"));
        assertEquals("新计划.doc", rig.request("api/NetDisk/ReNameMyFileOrDir").field("name"));
        // The row keeps its place, now titled 新计划.doc.
        waitForRows(page, "[教案, 新计划.doc]");
    }

    @Test
    public void deleteRemovesTheRowAfterConfirmation() throws Exception {
        rig.reply("api/NetDisk/DeleteMyDirOrFile", "{\"error\":0,\"message\":\"\"}");
        openMyFiles();
        deleteRow(rig, page, "计划.doc");

        // Delete ids go out comma-terminated, so one file reads f1 with a trailing comma;
        // MoveFiles below sends f1 without one.
        assertEquals("f1,", rig.request("api/NetDisk/DeleteMyDirOrFile").field("fileIDs"));
        waitForRows(page, "[教案]");
    }

    @Test
    public void moveIntoAFolderChosenInThePicker() throws Exception {
        // An empty listing for the picker's folder request, so going into 教案 shows nothing inside
        // it.
        rig.reply("api/NetDisk/SearchMoveDir2", list());
        rig.reply("api/NetDisk/MoveFiles", "{\"error\":0,\"data\":[]}");
        openMyFiles();
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.statu_arrow));
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.function_moveto));
        // The recorded intent builds the picker and is used again to hand the picker's result
        // back.
        Intent pick = shadowOf(disk).getNextStartedActivity();
        DiskDirPickerActivity picker = Robolectric.buildActivity(DiskDirPickerActivity.class, pick).setup().get();
        View rows = picker.findViewById(R.id.rv_files);
        // Tapping 教案 goes into that folder, which sends the picker's listing request and makes it
        // the target shown on the ok button.
        OfficeTestRig.click(row(rows, R.id.tv_title, "教案").findViewById(R.id.row_item));
        rig.waitForRequest("api/NetDisk/SearchMoveDir2");
        TextView ok = (TextView) picker.findViewById(R.id.btn_ok);
        assertEquals("选定: 教案", ok.getText().toString());
        OfficeTestRig.click(ok);

        // A separately built picker's result is not delivered by Robolectric, so it is passed to
        // the disk by hand with the intent that started it.
        shadowOf(disk).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        rig.waitForRequest("api/NetDisk/MoveFiles");
        // Move sends the target folder as dirID and the moved file as fileIDs.
        assertEquals("d1", rig.request("api/NetDisk/MoveFiles").field("dirID"));
        assertEquals("f1", rig.request("api/NetDisk/MoveFiles").field("fileIDs"));
        // The moved file leaves the current listing, so only 教案 remains.
        waitForRows(page, "[教案]");
    }
}
