/*
 * Drives the disk's my files page under Robolectric against OfficeTestRig, whose reply for each
 * API path a test registers before acting. Each test opens the disk with one entry through
 * openMyFiles, taps its row and checks what follows. That is either the preview started on the
 * entry's URL with a browse record sent for its id, or a toast and no record when the entry's
 * rights withhold browsing. The download tests go on through openDownload, from the preview's menu
 * to FileDownloadActivity, whose button fetches the file from the rig's files folder and offers it
 * to other apps.
 */
package com.evnevo.edu.ui.networkdisk;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.filepreview.FileDownloadActivity;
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
import java.util.concurrent.Callable;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Previewing a file in the disk opened from the my tab's net disk row: a disk file tapped in the
 * list opens its converted preview and is recorded as browsed (FilePreviewUtils), and a document's
 * preview offers "使用其他程序打开", which saves the file to the device and offers it to other apps
 * (FileDownloadActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DiskPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;
    /**
     * Handed to the rig as its files folder; a file written here is fetched at the rig's server
     * URL plus files/ and its name, as the save test does with plan.doc.
     */
    private File files;

    @Before
    public void setUp() throws Exception {
        files = folder.newFolder("files");
        rig = OfficeTestRig.start(folder.newFolder("data"), files);
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
        // A success reply for the browse record; the no-right test checks that it is registered
        // yet never requested.
        rig.reply("api/NetDisk/AddBrowseRecord", "{\"error\":0,\"message\":\"\"}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** My files with this entry, in the disk opened by the main screen's my tab, its net disk row. */
    private View openMyFiles(String entry) throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", list(entry));
        DiskActivity disk = DiskTestSupport.openDisk(rig);
        View page = disk.getCurrentFragment().getView();
        // Waits for exactly one row named 計划.doc, so the entry must carry that name; every caller
        // builds it so, and any other list fails here after the wait.
        waitForRows(page, "[计划.doc]");
        return page;
    }

    @Test
    public void tappedDocumentOpensItsPreviewAndIsRecordedAsBrowsed() throws Exception {
        String preview = rig.server.url() + "files/f1.html";
        // file() writes filePreview as files/f1.doc, so this replace swaps that pair for
        // isConverted 1 and the absolute preview URL, which the tap must then pass to the web view
        // unchanged.
        View page = openMyFiles(file("f1", "计划.doc", 1, "[1]").replace("\"filePreview\":\"files/f1.doc\"",
                "\"isConverted\":1,\"filePreview\":\"" + preview + "\""));
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.content_layout));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(preview, started.getStringExtra("url"));
        assertEquals("文件预览", started.getStringExtra("title"));
        // The browse record is its own request, apart from the activity start, so wait until the
        // rig has seen it before reading its id field.
        rig.waitForRequest("api/NetDisk/AddBrowseRecord");
        assertEquals("f1", rig.request("api/NetDisk/AddBrowseRecord").field("id"));
    }

    @Test
    public void fileWithoutBrowseRightGetsTheCodesMessage() throws Exception {
        // rightCodes [5] here, against [1] in the other tests, is what turns the same tap into the
        // no-right toast instead of a preview.
        View page = openMyFiles(file("f1", "计划.doc", 1, "[5]"));
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.content_layout));
        assertTrue(OfficeTestRig.toastShown("抱歉！暂无浏览权限"));
        assertNull(rig.request("api/NetDisk/AddBrowseRecord"));
    }

    /** A document's preview, once the platform has told it the file, "更多" → "使用其他程序打开". */
    private FileDownloadActivity openDownload(String path) throws Exception {
        // The preview asks for the file's details by path; fileName 计划 and format doc come back
        // and the download screen shows them as 计划.doc, while path is what its button fetches.
        rig.reply("api/ApiResource/GetResourceDataByPath", "{\"error\":0,\"data\":{\"fileName\":\"计划\",\"format\":\"doc\","
                + "\"size\":\"4\",\"filePath\":\"" + path + "\"}}");
        View page = openMyFiles(file("f1", "计划.doc", 1, "[1]"));
        OfficeTestRig.click(row(page, "计划.doc").findViewById(R.id.content_layout));
        JWebViewActivity web = Robolectric.buildActivity(JWebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        DiskTestSupport.openWithOtherApp(web);
        return Robolectric.buildActivity(FileDownloadActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resourceFileIsSavedAndOfferedToOtherApps() throws Exception {
        // The four bytes of "plan" match the size "4" in the resource reply and are read back from
        // the saved copy at the end.
        Files.write(new File(files, "plan.doc").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        final FileDownloadActivity download = openDownload(rig.server.url() + "files/plan.doc");
        assertEquals("计划.doc", ((TextView) download.findViewById(R.id.tv_file_name)).getText().toString());
        final Button button = (Button) download.findViewById(R.id.btn_download);
        assertEquals("下载", button.getText().toString());

        OfficeTestRig.click(button);
        // The button's text turns to 用其他应用打开 once the download has ended, which is when the toast
        // and the chooser can be checked.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用其他应用打开".contentEquals(button.getText());
            }
        });
        assertTrue(OfficeTestRig.toastShown("下载成功"));
        Intent chooser = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the view intent, whose data path is the copy saved on the device; its
        // content must equal what the rig served.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("plan", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void resourceWithoutAnAddressGetsTheCodesMessage() throws Exception {
        FileDownloadActivity download = openDownload("");
        OfficeTestRig.click(download.findViewById(R.id.btn_download));
        assertTrue(OfficeTestRig.toastShown("文件地址为空"));
    }
}
