package com.evnevo.edu.ui.networkdisk;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerActivity;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerPreviewActivity;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerSearchActivity;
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
 * Picking disk files for another screen (DiskFilePickerActivity, started as its callers do through
 * launch), with its search and preview screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskPickTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    private Activity caller;
    private DiskFilePickerActivity picker;
    private View myFiles;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/SearchMyDesk", list(file("d1", "教案", 0, "[0]"), file("f1", "计划.doc", 1, "[0]")));
        rig.reply("api/NetDisk/SearchSchoolFiles", list());
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void openPicker(int limit, String rows) throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        DiskFilePickerActivity.launch(caller, 171, limit);
        picker = Robolectric.buildActivity(DiskFilePickerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        myFiles = picker.getSupportFragmentManager().getFragments().get(0).getView();
        waitForRows(myFiles, R.id.tv_fileName, rows);
    }

    @Test
    public void filesCheckedInTwoFoldersGoBackToTheCaller() throws Exception {
        openPicker(2, "[教案, 计划.doc]");
        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "计划.doc"));
        TextView count = (TextView) picker.findViewById(R.id.tv_preview);
        assertEquals("已选1/2个文件", count.getText().toString());

        rig.reply("api/NetDisk/SearchMyDesk", list(file("f2", "第一课.doc", 1, "[0]")));
        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "教案"));
        Fragment root = picker.getSupportFragmentManager().getFragments().get(0);
        View inFolder = root.getChildFragmentManager().findFragmentById(R.id.fl_next_container).getView();
        waitForRows(inFolder, R.id.tv_fileName, "[第一课.doc]");
        assertEquals("d1", rig.request("api/NetDisk/SearchMyDesk").field("dirID"));
        OfficeTestRig.click(row(inFolder, R.id.tv_fileName, "第一课.doc"));
        assertEquals("已选2/2个文件", count.getText().toString());

        OfficeTestRig.click(picker.findViewById(R.id.btn_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<DiskFileBean> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals("计划.doc", picked.get(0).getName());
        assertEquals("第一课.doc", picked.get(1).getName());
    }

    @Test
    public void fileFoundBySearchIsCheckedAndRemovedAgainInThePreview() throws Exception {
        rig.reply("api/NetDisk/SearchNetDiskFiles", list(file("f3", "总结.doc", 1, "[0]")));
        openPicker(2, "[教案, 计划.doc]");
        shadowOf(picker).clickMenuItem(1);
        Intent toSearch = shadowOf(picker).getNextStartedActivity();
        DiskFilePickerSearchActivity search = Robolectric.buildActivity(DiskFilePickerSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("总");
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest asked = rig.request("api/NetDisk/SearchNetDiskFiles");
                return asked != null && "总".equals(asked.field("searchContent"));
            }
        });
        View found = search.findViewById(R.id.recyclerView);
        waitForRows(found, R.id.tv_fileName, "[总结.doc]");
        OfficeTestRig.click(row(found, R.id.tv_fileName, "总结.doc"));
        // Back finishes the search screen (here it would be the task's root, which back only moves).
        search.finish();
        shadowOf(picker).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        TextView count = (TextView) picker.findViewById(R.id.tv_preview);
        assertEquals("已选1/2个文件", count.getText().toString());

        OfficeTestRig.click(count);
        Intent toPreview = shadowOf(picker).getNextStartedActivity();
        DiskFilePickerPreviewActivity preview = Robolectric.buildActivity(DiskFilePickerPreviewActivity.class, toPreview).setup().get();
        shadowOf(preview).clickMenuItem(1);
        OfficeTestRig.click(row(preview.getWindow().getDecorView(), R.id.tv_fileName, "总结.doc"));
        OfficeTestRig.click(preview.findViewById(R.id.tv_delete));
        waitForRows(preview.getWindow().getDecorView(), R.id.tv_fileName, "[]");
        shadowOf(picker).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals("已选0/2个文件", count.getText().toString());
        assertFalse(picker.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void checkingBeyondTheLimitIsRefused() throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", list(file("f1", "计划.doc", 1, "[0]"), file("f2", "总结.doc", 1, "[0]")));
        openPicker(1, "[计划.doc, 总结.doc]");
        assertFalse(picker.findViewById(R.id.btn_confirm).isEnabled());

        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "计划.doc"));
        OfficeTestRig.click(row(myFiles, R.id.tv_fileName, "总结.doc"));
        assertTrue(OfficeTestRig.toastShown("最多可选1个附件"));
        assertEquals("已选1/1个文件", ((TextView) picker.findViewById(R.id.tv_preview)).getText().toString());
    }
}
