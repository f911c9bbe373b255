/*
 * Walks a teacher's upload of an office document from the device: DiskTestSupport opens the net
 * disk through the main screen, the disk's upload button starts FileUploadActivity, and its office
 * entry starts OfficeFilePickerActivity. The picker lists documents found under external storage
 * in expandable groups. A tap selects one, and menu item 1 returns it with the target folder. The
 * upload screen then gets that result and starts NetServerTransportEnumActivity. Each test gets
 * its own rig and logged-in account in setUp, and tearDown stops the rig.
 */
package com.evnevo.edu.ui.networkdisk;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.filepicker.OfficeFilePickerActivity;
import com.evnevo.edu.ui.media.MediaBean;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking office documents on the device for a disk upload (OfficeFilePickerActivity), reached as
 * a user does: the my tab's net disk row, the disk's upload button, the upload screen's office
 * entry; the picked document goes back to the upload screen, which opens the transfer list.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeFilePickerTest {

    /**
     * Gives each test new data and files directories, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        // The data folder is where reply() writes the JSON files the local platform server answers
        // with.
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // Stores user "t1" as a teacher (type 2) before any screen is built, so screens read this
        // account.
        OfficeTestRig.login("t1", 2);
        // Replies for the disk screen's usage and file-list requests; list() is DiskTestSupport's
        // helper, called here with no arguments.
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
        rig.reply("api/NetDisk/SearchMyDesk", list());
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so it does not outlive this test.
        rig.stop();
    }

    /** The main screen's my tab, its net disk row, then the disk's upload button. */
    private FileUploadActivity openUpload() throws Exception {
        // openDisk reaches DiskActivity from the main screen's my tab and net disk row.
        DiskActivity disk = DiskTestSupport.openDisk(rig);
        // storage was granted at the program's first start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OfficeTestRig.click(disk.findViewById(R.id.upload_func));
        // The intent the upload button started is used to build FileUploadActivity, and setup()
        // takes it through create, start and resume.
        return Robolectric.buildActivity(FileUploadActivity.class, shadowOf(disk).getNextStartedActivity()).setup().get();
    }

    @Test
    public void officeDocumentOnTheDeviceIsPickedForTheUploadFolder() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        // One .docx and one .bin file; the test later expects a single group whose first entry is
        // plan.docx.
        Files.write(new File(docs, "plan.docx").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(docs, "notes.bin").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        FileUploadActivity upload = openUpload();
        OfficeTestRig.click(upload.findViewById(R.id.upload_office));
        Intent toPicker = shadowOf(upload).getNextStartedActivity();
        final OfficeFilePickerActivity office = Robolectric.buildActivity(OfficeFilePickerActivity.class, toPicker).setup().get();
        final ExpandableListView groups = (ExpandableListView) office.findViewById(R.id.expandableListView);
        // The picker fills its groups asynchronously, so the main looper is run until at least one
        // group appears.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups.getExpandableListAdapter().getGroupCount() > 0;
            }
        });
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        groups.expandGroup(0);
        // Robolectric does not lay out views on its own; measuring and laying out at 720x1280
        // creates the row views that getChildAt reads.
        groups.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 720, 1280);
        // With group 0 expanded, child 0 is the group header and child 1 is the group's first
        // document.
        View document = groups.getChildAt(1);
        assertEquals("plan.docx", ((TextView) document.findViewById(R.id.title)).getText().toString());
        OfficeTestRig.click(document.findViewById(R.id.content_layout));
        // The selected-count label must reflect exactly one picked document.
        assertEquals("已选1个", ((TextView) office.findViewById(R.id.tv_selected_count)).getText().toString());

        // Menu item id 1 confirms the pick, and the picker sets its result intent.
        shadowOf(office).clickMenuItem(1);
        Intent result = shadowOf(office).getResultIntent();
        List<MediaBean> picked = result.getParcelableArrayListExtra("data");
        assertEquals(new File(docs, "plan.docx").getAbsolutePath(), picked.get(0).getPath());
        // No folder was chosen, so the upload target is expected to be the my-disk folder, ID_MY.
        assertEquals(DiskFileListFragment.ID_MY, result.<DiskFileBean>getParcelableExtra("result_dir").getId());
        // Hands the picker's result back to the upload screen, as onActivityResult would, under
        // the intent that started the picker.
        shadowOf(upload).receiveResult(toPicker, shadowOf(office).getResultCode(), result);
        assertEquals(NetServerTransportEnumActivity.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
    }
}
