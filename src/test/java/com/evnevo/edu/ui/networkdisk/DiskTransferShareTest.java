package com.evnevo.edu.ui.networkdisk;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskService;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The disk's jobs from DiskActivity, through the OSS client against the stand-in's bucket: a photo
 * picked on the upload screen is moved by DiskTaskService in parts into the stand-in's files folder
 * and shows in the transport list; a file selected and downloaded has the stored bytes, and its
 * preview from the transport list offers it to other apps; a file selected and shared goes to the
 * picked department.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskTransferShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String MINUTES = myFile("f1", "minutes", ".txt", "m1", 22);

    private OfficeTestRig rig;
    private File files;
    private String host;

    @Before
    public void setUp() throws Exception {
        files = folder.newFolder("files");
        rig = OfficeTestRig.start(folder.newFolder("data"), files);
        // the STS credentials come from HOST + OSSService.ashx: the app's server address setting
        host = System.getProperty("edu.host");
        System.setProperty("edu.host", rig.server.url());
        JRetrofitHelper.init();
        OfficeTestRig.login("t1", 2);
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":2,\"bucket\":\"edu\","
                + "\"endpoint\":\"${storage}\",\"address\":\"${storage}\",\"catalogue\":\"disk/\"}");
        rig.reply("OSSService.ashx", "{\"error\":0,\"token\":\"{\\\"Credentials\\\":{\\\"AccessKeyId\\\":\\\"STS.k\\\","
                + "\\\"AccessKeySecret\\\":\\\"s\\\",\\\"SecurityToken\\\":\\\"t\\\",\\\"Expiration\\\":\\\"2099-01-01T00:00:00Z\\\"}}\"}");
    }

    @After
    public void tearDown() {
        rig.stop();
        System.setProperty("edu.host", host);
        JRetrofitHelper.init();
    }

    @Test
    public void uploadGoesInPartsToTheStandInsFiles() throws Exception {
        rig.reply("api/ApiSystemApi/CheckFile", "{\"error\":0,\"isexist\":0}");
        rig.reply("api/NetDisk/UploadMyFile", "{\"error\":0,\"data\":{\"id\":\"f9\",\"name\":\"photo\",\"type\":1}}");
        final byte[] content = new byte[300000];
        new Random(7).nextBytes(content);
        File photo = folder.newFile("photo.jpg");
        Files.write(photo.toPath(), content);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DiskActivity disk = openDisk(MINUTES);
        OfficeTestRig.click(disk.findViewById(R.id.upload_func));
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class,
                shadowOf(disk).getNextStartedActivity()).setup().get();
        OfficeTestRig.click(upload.findViewById(R.id.upload_photo));
        Intent picker = shadowOf(upload).getNextStartedActivity();
        // the picker hands back its extras, the folder under "result_dir" and the picked photo
        MediaBean media = new MediaBean();
        media.setPath(photo.getAbsolutePath());
        Intent picked = new Intent().putExtras(picker.getExtras())
                .putExtra("result_dir", picker.<DiskFileBean>getParcelableExtra("dir"))
                .putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(media)));
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent transport = shadowOf(upload).getNextStartedActivity();
        assertEquals(NetServerTransportEnumActivity.class.getName(), transport.getComponent().getClassName());

        // the provider started the task service
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DiskTaskService.class, service).create().startCommand(0, 1);
        waitForToast("上传成功");
        File[] stored = new File(files, "disk").listFiles();
        assertEquals(1, stored.length);
        assertArrayEquals(content, Files.readAllBytes(stored[0].toPath()));
        // the platform is told the folder (my files' root) and the object's address
        assertEquals(DiskFileListFragment.ID_MY, rig.request("api/NetDisk/UploadMyFile").field("dirID"));
        assertEquals(rig.server.storageUrl() + "/disk/" + stored[0].getName(),
                rig.request("api/NetDisk/UploadMyFile").field("filePath"));

        // the transport list the upload screen opened shows the finished task on its upload tab
        View row = transportRow(transport, 1, "");
        assertEquals("photo", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Formatter.formatFileSize(app, content.length),
                ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.fl_progress).getVisibility());
    }

    @Test
    public void downloadOfASelectedFileHasTheStoredBytes() throws Exception {
        byte[] content = "minutes of the meeting".getBytes("UTF-8");
        new File(files, "disk").mkdirs();
        Files.write(new File(files, "disk/m1.txt").toPath(), content);
        downloadTheSelectedFiles(false, MINUTES);
        waitForToast("下载成功");
        assertArrayEquals(content, Files.readAllBytes(new File(JConstants.FILE_DOWNLOAD, "minutes.txt").toPath()));
    }

    @Test
    public void downloadAllowedWhenTheSystemAsksGetsTheSelectedFileOnly() throws Exception {
        // two files listed, the first ticked; storage is first allowed at the system's question
        View row = transportRow(downloadTheSelectedFiles(true, MINUTES, myFile("f2", "agenda", ".txt", "a1", 6)), 0, "传输失败");
        assertEquals("minutes", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aDownloadedDocumentsPreviewOpensItInAnotherApp() throws Exception {
        new File(files, "disk").mkdirs();
        Files.write(new File(files, "disk/a1.txt").toPath(), "agenda".getBytes("UTF-8"));
        rig.reply("api/ApiResource/GetResourceDataByPath", "{\"error\":0,\"data\":{\"fileName\":\"agenda\"}}");
        View row = transportRow(downloadTheSelectedFiles(false, myFile("f1", "agenda", ".txt", "a1", 6)), 0, "");
        OfficeTestRig.click(row.findViewById(R.id.ll_item_container));
        // the phone's storage is the one JConstants named its download folder on (an earlier test's)
        ShadowEnvironment.setExternalStorageDirectory(new File(JConstants.FILE_DOWNLOAD).getParentFile().getParentFile().getParentFile().toPath());
        JWebViewActivity web = Robolectric.buildActivity(JWebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        DiskTestSupport.openWithOtherApp(web);
        // the downloaded file goes to the apps that view its type
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
    }

    @Test
    public void downloadOfAFileTheBucketLacksShowsAsFailedInTheTransportList() throws Exception {
        transportRow(downloadTheSelectedFiles(false, MINUTES), 0, "传输失败");
        // the OSS client asked the bucket for it
        assertEquals("GET", rig.request("disk/m1.txt").method);
    }

    @Test
    public void downloadOfThreeFilesOneMissingSavesTheTwoFoundOnceAndFailsTheThird() throws Exception {
        byte[] review = "复习提纲".getBytes("UTF-8");
        byte[] games = "秩序册".getBytes("UTF-8");
        new File(files, "disk").mkdirs();
        Files.write(new File(files, "disk/r1.docx").toPath(), review);
        Files.write(new File(files, "disk/g1.pdf").toPath(), games);
        // no download folder yet, as on a new phone (an earlier test or run may have made it)
        File saved = new File(JConstants.FILE_DOWNLOAD);
        for (File old : saved.isDirectory() ? saved.listFiles() : new File[0]) {
            old.delete();
        }
        saved.delete();
        Intent transport = downloadTheSelectedFiles(false, myFile("f1", "期末复习", ".docx", "r1", review.length),
                myFile("f2", "校运会", ".pdf", "g1", games.length), myFile("f3", "课表", ".xls", "k1", 9));

        // the phone tells of each task's end, and the transport list (newest first) shows the same
        final String ends = "[期末复习: 下载完成, 校运会: 下载完成, 课表: 下载失败]";
        try {
            OfficeTestRig.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return notifications().equals(ends);
                }
            });
        } catch (AssertionError timedOut) {
            assertEquals(ends, notifications());
        }
        transportRows(transport, 0, "[传输失败, , ]");
        List<String> names = Arrays.asList(saved.list());
        Collections.sort(names);
        assertEquals("[期末复习.docx, 校运会.pdf]", names.toString());
        assertArrayEquals(review, Files.readAllBytes(new File(saved, "期末复习.docx").toPath()));
        assertArrayEquals(games, Files.readAllBytes(new File(saved, "校运会.pdf").toPath()));
    }

    /**
     * The transport list opened with intent, on tab (0 downloads, 1 uploads): its one row, once the
     * row's state reads state ("" for a finished task).
     */
    private static View transportRow(Intent intent, int tab, String state) throws Exception {
        return transportRows(intent, tab, "[" + state + "]").getChildAt(0);
    }

    /** The transport list opened with intent, on tab, once its rows' states read states ("[s1, s2]"). */
    private static RecyclerView transportRows(Intent intent, int tab, String states) throws Exception {
        NetServerTransportEnumActivity list = Robolectric.buildActivity(NetServerTransportEnumActivity.class, intent)
                .setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        assertEquals(tab, pager.getCurrentItem());
        RecyclerView rows = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.rv_list);
        DiskTestSupport.waitForRows(rows, R.id.tv_state_description, states);
        return rows;
    }

    /**
     * Downloads the disk's files as the user does (with asked, storage is allowed only when the system
     * asks at the tap, and only the first file is ticked); the task service runs them. Returns the
     * transport list's intent.
     */
    private Intent downloadTheSelectedFiles(boolean asked, String... myFiles) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!asked) {
            shadowOf(app).grantPermissions(storage);
        }
        // the phone's storage: mounted, with room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // JConstants' download folder was named when the app's classes first loaded, on an earlier
        // test's storage, so the app reads its free space from the data partition
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);

        DiskActivity disk = openDiskWithTheFilesSelected(asked ? 1 : myFiles.length, myFiles);
        OfficeTestRig.click(disk.findViewById(R.id.download));
        if (asked) {
            // the system's question, which the user answers with allow (result 0, granted)
            Intent question = shadowOf(disk).getNextStartedActivity();
            shadowOf(app).grantPermissions(storage);
            shadowOf(disk).receiveResult(question, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{storage})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        }
        Intent transport = shadowOf(disk).getNextStartedActivity();
        assertEquals(NetServerTransportEnumActivity.class.getName(), transport.getComponent().getClassName());
        Robolectric.buildService(DiskTaskService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return transport;
    }

    @Test
    public void downloadOrShareWithNothingSelectedAsksForAFile() throws Exception {
        DiskActivity disk = openDisk(MINUTES);
        OfficeTestRig.click(disk.findViewById(R.id.download));
        assertEquals("请选择文件", OfficeTestRig.latestToast());
        ShadowToast.reset();
        OfficeTestRig.click(disk.findViewById(R.id.share));
        assertEquals("请选择文件", OfficeTestRig.latestToast());
        assertNull(shadowOf(disk).getNextStartedActivity());
    }

    @Test
    public void shareOfASelectedFileGoesToThePickedDepartment() throws Exception {
        NotifyGroupActivity share = openShareToOneDepartment("{\"error\":0}").get();
        RecyclerView contacts = (RecyclerView) share.findViewById(R.id.recy_choose_people);
        // nobody picked yet
        OfficeTestRig.click(share.findViewById(R.id.choose_btn));
        assertEquals("请选择分享的人员", OfficeTestRig.latestToast());
        assertNull(rig.request("api/NetDisk/ShareFile"));

        contacts.measure(0, 0);
        contacts.layout(0, 0, 480, 800);
        OfficeTestRig.click(contacts.getChildAt(0).findViewById(R.id.iv_indicator_item));
        OfficeTestRig.click(share.findViewById(R.id.choose_btn));
        waitForToast("分享成功！");
        JsonObject sent = new JsonParser().parse(rig.request("api/NetDisk/ShareFile").field("paramJson")).getAsJsonObject();
        assertEquals("f1", sent.getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("dep7", sent.getAsJsonArray("depatmentIDs").get(0).getAsString());
    }

    @Test
    public void refusedShareIsReportedAfterTheScreenHasClosed() throws Exception {
        ActivityController<NotifyGroupActivity> controller = openShareToOneDepartment("{\"error\":1,\"message\":\"文件已被删除\"}");
        RecyclerView contacts = (RecyclerView) controller.get().findViewById(R.id.recy_choose_people);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 480, 800);
        OfficeTestRig.click(contacts.getChildAt(0).findViewById(R.id.iv_indicator_item));
        OfficeTestRig.click(controller.get().findViewById(R.id.choose_btn));
        // the share button finishes the screen, which the system then destroys
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        waitForToast("文件已被删除");
    }

    /** The disk's share screen for the selected files, its one department listed; ShareFile answers shareReply. */
    private ActivityController<NotifyGroupActivity> openShareToOneDepartment(String shareReply) throws Exception {
        rig.reply("api/NetDisk/SearchShareContacts", "{\"error\":0,\"data\":[{\"id\":\"dep7\",\"groupName\":\"教务处\","
                + "\"groupType\":\"Dep\",\"userCount\":3}]}");
        rig.reply("api/NetDisk/ShareFile", shareReply);
        DiskActivity disk = openDiskWithTheFilesSelected(1, MINUTES);
        OfficeTestRig.click(disk.findViewById(R.id.share));
        ActivityController<NotifyGroupActivity> controller = Robolectric.buildActivity(NotifyGroupActivity.class,
                shadowOf(disk).getNextStartedActivity()).setup();
        final RecyclerView contacts = (RecyclerView) controller.get().findViewById(R.id.recy_choose_people);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1;
            }
        });
        return controller;
    }

    private static void waitForToast(final String text) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OfficeTestRig.toastShown(text);
            }
        });
    }

    /** The phone's notifications, "title: text", sorted. */
    private static String notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Collections.sort(shown);
        return shown.toString();
    }

    /** A file of my files whose object in the bucket is disk/KEY+format. */
    private static String myFile(String id, String name, String format, String key, int size) {
        String path = "${storage}/disk/" + key + format;
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"type\":1,\"format\":\"" + format + "\",\"size\":"
                + size + ",\"filePath\":\"" + path + "\",\"filePreview\":\"" + path + "\",\"rightCodes\":[0]}";
    }

    /** The disk as the my tab opens it, with my files from the stand-in. */
    private DiskActivity openDisk(String... myFiles) throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", DiskTestSupport.list(myFiles));
        // the other tabs load too; without a reply their error toasts could come after the test's
        for (String tab : new String[]{"SearchMyBrowseRecord", "SearchShareToMe", "SearchSchoolFiles"}) {
            rig.reply("api/NetDisk/" + tab, "{\"error\":0,\"data\":[]}");
        }
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":0}}");
        DiskActivity disk = DiskTestSupport.openDisk(rig);
        final RecyclerView list = (RecyclerView) disk.findViewById(R.id.recyclerView);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        return disk;
    }

    /** The disk opened with myFiles, the first ticked of them ticked in manage mode. */
    private DiskActivity openDiskWithTheFilesSelected(int ticked, String... myFiles) throws Exception {
        DiskActivity disk = openDisk(myFiles);
        OfficeTestRig.click(disk.findViewById(R.id.manage_func));
        for (int i = 0; i < ticked; i++) {
            OfficeTestRig.click(DiskTestSupport.layOut(disk.findViewById(R.id.recyclerView)).getChildAt(i)
                    .findViewById(R.id.content_layout));
        }
        return disk;
    }
}
