/*
 * Reaches DiskFilePickerActivity the way a user does, from the main screen through the notice
 * screen's net disk button. It checks how files ticked across folders, search and preview are
 * counted and returned. openPicker builds each screen from the intent the previous one recorded
 * and keeps the notice, the request intent, the picker and its my files page in fields the tests
 * share. The counter reads 已选n/9个文件 and stops at nine. Results from the search and preview screens
 * are fed back to the picker by hand, and the picker's result is fed to the notice.
 */
package com.evnevo.edu.ui.networkdisk;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerActivity;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerPreviewActivity;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerSearchActivity;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking disk files for a notice's attachments (DiskFilePickerActivity, opened from the main
 * screen's "更多" → "发校信" by the notice's net disk button, nine attachments at most), with its
 * search and preview screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskPickTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    private SendNotifiActivity notice;
    private Intent toPicker;
    /**
     * Kept so a test can recreate the picker as a configuration change would.
     */
    private ActivityController<DiskFilePickerActivity> pickerController;
    private DiskFilePickerActivity picker;
    /**
     * View of the picker's first fragment, taken as the my files page.
     */
    private View myFiles;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]"), file("f1", "计划.doc", 1, "[0]")));
        rig.reply("api/NetDisk/SearchSchoolFiles", list());
        // the notice screen hides its net disk button unless the platform grants the disk right
        rig.reply("api/ApiSystemApi/CheckNetDiskRight", "{\"error\":0,\"data\":{\"right\":1}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * rows is the expected text of the my files rows, read from tv_fileName.
     */
    private void openPicker(String rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The started intent is then used to build the notice screen.
        shadowOf(main).clickMenuItem(1); // "更多" → "发校信"
        notice = Robolectric.buildActivity(SendNotifiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        OfficeTestRig.click(notice.findViewById(R.id.publish_job_netdisk));
        toPicker = shadowOf(notice).getNextStartedActivity();
        // The controller is kept so that recreate can be called later.
        pickerController = Robolectric.buildActivity(DiskFilePickerActivity.class, toPicker).setup();
        picker = pickerController.get();
        myFiles = picker.getSupportFragmentManager().getFragments().get(0).getView();
        waitForRows(myFiles, R.id.tv_fileName, rows);
    }

    @Test
    public void filesCheckedInTwoFoldersGoBackToTheCaller() throws Exception {
        openPicker("[教案, 计划.doc]");
        // Tapping a file row ticks it, and the counter shows 1 against the limit of 9.
        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "计划.doc"));
        TextView count = (TextView) picker.findViewById(R.id.tv_preview);
        assertEquals("已选1/9个文件", count.getText().toString());

        // Swapped before the folder tap so that the folder's listing gets 第一课.doc.
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f2", "第一课.doc", 1, "[0]")));
        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "教案"));
        // The folder opens as a child fragment of the first page, inside fl_next_container.
        Fragment root = picker.getSupportFragmentManager().getFragments().get(0);
        View inFolder = root.getChildFragmentManager().findFragmentById(R.id.fl_next_container).getView();
        waitForRows(inFolder, R.id.tv_fileName, "[第一课.doc]");
        assertEquals("d1", rig.request("api/NetDisk/SearchMyDesk").field("dirID"));
        OfficeTestRig.click(row(inFolder, R.id.tv_fileName, "第一课.doc"));
        // The tick inside the folder adds to the one at the top level, giving 2.
        assertEquals("已选2/9个文件", count.getText().toString());

        OfficeTestRig.click(picker.findViewById(R.id.btn_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the picked files under data, in the order they were ticked.
        List<DiskFileBean> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals("计划.doc", picked.get(0).getName());
        assertEquals("第一课.doc", picked.get(1).getName());
        // The picker's result is handed to the notice, which shows one attachment per picked file,
        // 2 here.
        shadowOf(notice).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, ((RecyclerView) notice.findViewById(R.id.attch_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void backAfterTheScreenIsRecreatedInAFolderLeavesTheFolder() throws Exception {
        openPicker("[教案, 计划.doc]");
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f2", "第一课.doc", 1, "[0]")));
        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "教案"));
        Fragment root = picker.getSupportFragmentManager().getFragments().get(0);
        waitForRows(root.getChildFragmentManager().findFragmentById(R.id.fl_next_container).getView(), R.id.tv_fileName, "[第一课.doc]");

        // e.g. the phone is turned
        picker = pickerController.recreate().get();
        picker.onBackPressed();
        // Runs the pending main-thread work so the back press has taken effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());
        root = picker.getSupportFragmentManager().getFragments().get(0);
        // After recreation, back pops the folder instead of finishing, leaving the child back
        // stack empty.
        assertEquals(0, root.getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void fileFoundBySearchIsCheckedAndRemovedAgainInThePreview() throws Exception {
        rig.reply("api/NetDisk/SearchNetDiskFiles", list(file("f3", "总结.doc", 1, "[0]")));
        openPicker("[教案, 计划.doc]");
        // Menu item 1 opens the search screen.
        shadowOf(picker).clickMenuItem(1);
        Intent toSearch = shadowOf(picker).getNextStartedActivity();
        DiskFilePickerSearchActivity search = Robolectric.buildActivity(DiskFilePickerSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("总");
        // Typing starts the search; the request can lag behind the text change, so the wait ends
        // once a SearchNetDiskFiles request carrying 总 has been recorded.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest asked = rig.request("api/NetDisk/SearchNetDiskFiles");
                return asked != null && "总".equals(asked.field("searchContent"));
            }
        });
        View found = search.findViewById(R.id.recyclerView);
        waitForRows(found, R.id.tv_fileName, "[总结.doc]");
        // Ticks the found file on the search screen.
        OfficeTestRig.click(row(found, R.id.tv_fileName, "总结.doc"));
        // Back finishes the search screen (here it would be the task's root, which back only moves).
        search.finish();
        // The search result is handed to the picker by hand, and the file found there is added to
        // the count.
        shadowOf(picker).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        TextView count = (TextView) picker.findViewById(R.id.tv_preview);
        assertEquals("已选1/9个文件", count.getText().toString());

        // Tapping the counter opens a preview of the ticked files.
        OfficeTestRig.click(count);
        Intent toPreview = shadowOf(picker).getNextStartedActivity();
        DiskFilePickerPreviewActivity preview = Robolectric.buildActivity(DiskFilePickerPreviewActivity.class, toPreview).setup().get();
        // After menu item 1, ticking the row and pressing tv_delete removes the file from the
        // preview list.
        shadowOf(preview).clickMenuItem(1);
        OfficeTestRig.click(row(preview.getWindow().getDecorView(), R.id.tv_fileName, "总结.doc"));
        OfficeTestRig.click(preview.findViewById(R.id.tv_delete));
        waitForRows(preview.getWindow().getDecorView(), R.id.tv_fileName, "[]");
        shadowOf(picker).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // With nothing left the count is 0/9 and confirm is disabled.
        assertEquals("已选0/9个文件", count.getText().toString());
        assertFalse(picker.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void checkingBeyondTheLimitIsRefused() throws Exception {
        List<String> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Ten files, one more than the limit.
        for (int i = 0; i < 10; i++) {
            files.add(file("f" + i, i + ".doc", 1, "[0]"));
            names.add(i + ".doc");
        }
        // Replaces the setUp listing before openPicker, so the page shows 0.doc to 9.doc, and
        // names.toString gives the matching expected rows.
        rig.reply("api/NetDisk/SearchMyDesk", list(files.toArray(new String[0])));
        openPicker(names.toString());
        // Confirm stays disabled while nothing is ticked.
        assertFalse(picker.findViewById(R.id.btn_confirm).isEnabled());

        // Ticks all ten; the tenth is refused with a toast and the counter stays at 9/9.
        for (String name : names) {
            OfficeTestRig.click(row(myFiles, R.id.tv_fileName, name));
        }
        assertTrue(OfficeTestRig.toastShown("最多可选9个附件"));
        assertEquals("已选9/9个文件", ((TextView) picker.findViewById(R.id.tv_preview)).getText().toString());
    }
}
