/*
 * Tests the favourites list, its photo viewer, file downloads into JConstants.FILE_DOWNLOAD and
 * the video player, each against a fresh PlatformServer. signIn stores user u1 before every test.
 * open creates the data and files folders, starts the server with path and reply pairs, and builds
 * CollectActivity from the intent of the my tab's 收藏 row. Files written into the files folder are
 * served at ${host}files/..., so a reply's content or filePath can point at real bytes whose
 * length is checked after the download. Helpers set the reported network to Wi-Fi or mobile data,
 * find a list row by its text and check the failed-download state of a row.
 */
package com.evnevo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.CollectBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites (CollectActivity, opened from the my tab's 收藏 row): the list of collected items from the
 * platform, a photo opening the photo viewer, an empty list showing the code's text,
 * the viewer saving a photo, downloading a collected file into the download folder, and playing a
 * downloaded video.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

    /**
     * The list path, passed to open followed by its reply.
     */
    private static final String LIST = "api/ApiSystemApi/SearchCollectList";
    /**
     * The details path that a file row requests when its content address carries furl=; the part
     * after furl= is sent as the path field.
     */
    private static final String INFO = "api/ApiResource/GetResourceDataByPath";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File files;

    @After
    public void tearDown() {
        // server stays null when a test never calls open, as the missing-video test does.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void signIn() {
        // Stores user u1 of unit unit1 as the signed-in user, with user type 3; the list request
        // is checked for userID u1.
        ScreenTestSupport.login("u1", 3, "unit1");
    }

    /** The stand-in with the replies; the signed-in user taps the my tab's 收藏 row. */
    private CollectActivity open(String... replies) throws Exception {
        // files is kept in a field so tests can place the bytes the server serves after open
        // returns.
        files = folder.newFolder("files");
        // replies alternates a path and its JSON body, so several paths can be answered by one
        // server.
        server = ScreenTestSupport.startServer(folder.newFolder("data"), files, replies);
        Intent intent = MyPageScreensTest.myTabRow("收藏");
        return Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
    }

    @Test
    public void collectedItemsShowAndAPhotoOpensTheViewer() throws Exception {
        // A file row of type 1, whose content address carries furl=, and a photo row of type 0
        // served from the files folder.
        final CollectActivity activity = open(LIST, "{\"error\":0,\"data\":["
                + "{\"id\":\"c1\",\"type\":1,\"title\":\"期末复习.docx\",\"format\":\"docx\","
                + "\"content\":\"${host}Views/file?furl=docs/a.docx\",\"sourceEmpName\":\"王老师\","
                + "\"createDate\":\"2020-06-01\"},"
                + "{\"id\":\"c2\",\"type\":0,\"title\":\"板书.png\",\"content\":\"${host}files/p.png\","
                + "\"sourceEmpName\":\"李老师\",\"createDate\":\"2020-06-02\"}]}");

        // Waiting for text from both rows ensures the whole list has been bound before it is
        // searched.
        ScreenTestSupport.waitForText(activity, "期末复习.docx");
        ScreenTestSupport.waitForText(activity, "李老师");
        assertEquals("收藏", activity.getTxtTitle().getText().toString());

        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + LIST);
        assertEquals("u1", request.field("userID"));
        // The first page is requested, with ten items per page.
        assertEquals("1", request.field("pageIndex"));
        assertEquals("10", request.field("pageSize"));

        // The photo row: no download record is stored, so the viewer opens with the save button.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_collect);
        View photoRow = rowWithText(list, "李老师");
        ScreenTestSupport.click(photoRow);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CollectPhotoActivity.class.getName(), next.getComponent().getClassName());
        // index 1 is the photo's position in the whole list, where the file row takes 0; type 0
        // marks it as not downloaded, which keeps the viewer's save button.
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals(0, next.getIntExtra("type", -1));
        @SuppressWarnings("unchecked")
        List<CollectBean.DataBean> items = (List<CollectBean.DataBean>) next.getSerializableExtra("items");
        // The whole list goes to the viewer as a Serializable extra, so the viewer receives every
        // item, the file row included.
        assertEquals("c2", items.get(1).getId());
    }

    @Test
    public void anEmptyListShowsTheCodesText() throws Exception {
        final CollectActivity activity = open(LIST, "{\"error\":0,\"data\":[]}");

        // With an empty list, the refresh layout holding the list is hidden and the empty text is
        // shown instead.
        ScreenTestSupport.waitForText(activity, "暂无资源");
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void aCollectedFileDownloadsIntoTheDownloadFolder() throws Exception {
        final CollectActivity activity = open(LIST, "{\"error\":0,\"data\":["
                        + "{\"id\":\"c1\",\"type\":1,\"title\":\"期末复习.docx\",\"format\":\"docx\","
                        + "\"content\":\"${host}Views/file?furl=docs/a.docx\",\"sourceEmpName\":\"王老师\","
                        + "\"createDate\":\"2020-06-01\"}]}",
                INFO, "{\"error\":0,\"data\":{\"fileName\":\"期末复习.docx\",\"filePath\":\"${host}files/docs/a.docx\","
                        + "\"format\":\"docx\",\"size\":\"5\"}}");
        // Five bytes are written where ${host}files/docs/a.docx points, the same size the details
        // reply gives.
        File stored = new File(files, "docs/a.docx");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        ScreenTestSupport.waitForText(activity, "期末复习.docx");
        // The row asks for the file's details by its path (after "furl=").
        ScreenTestSupport.waitFor("the file details request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest info = ScreenTestSupport.lastRequest(server, "/" + INFO);
                return info != null && "docs/a.docx".equals(info.field("path"));
            }
        });
        // Its reply is handled on the main thread; the download button needs it.
        ScreenTestSupport.settle(1000);

        // On Wi-Fi the download starts without asking.
        onNetwork(ConnectivityManager.TYPE_WIFI);

        // The download button works only after the details reply, and on Wi-Fi the download starts
        // without a dialog.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_collect);
        View row = rowWithText(list, "期末复习.docx");
        ScreenTestSupport.click(row.findViewById(R.id.btn_dowload));

        // The file is saved in the download folder under the item's title, not under the server's
        // file name a.docx.
        final File saved = new File(JConstants.FILE_DOWNLOAD, "期末复习.docx");
        ScreenTestSupport.waitFor("the downloaded file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking the length as well as existence waits until all five bytes are written,
                // not just until the file is created.
                return saved.exists() && saved.length() == 5;
            }
        });
        // The row's label changes to 已下载 once the download finishes.
        ScreenTestSupport.waitForText(activity, "已下载");
        // The download is recorded, so the row shows it as downloaded next time too.
        CollectBean records = JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class);
        // The record stored under getCollectImgId lists the ids of downloaded items, so c1 is its
        // first entry.
        assertNotNull(records);
        assertEquals("c1", records.getData().get(0).getId());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).equals("hello"));
    }

    @Test
    public void aFailedFileDownloadSaysSoAndOffersTheButtonAgain() throws Exception {
        // The file's address answers no connection (nothing listens on port 1).
        final CollectActivity activity = open(LIST, "{\"error\":0,\"data\":[{\"id\":\"c1\",\"type\":1,"
                        + "\"title\":\"期末复习.docx\",\"format\":\"docx\",\"content\":\"${host}Views/file?furl=docs/a.docx\"}]}",
                INFO, "{\"error\":0,\"data\":{\"fileName\":\"期末复习.docx\",\"filePath\":\"http://127.0.0.1:1/docs/a.docx\"}}");
        ScreenTestSupport.waitForText(activity, "期末复习.docx");
        ScreenTestSupport.waitFor("the file details request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any details request will do here; the download address in its reply is what
                // fails.
                return ScreenTestSupport.lastRequest(server, "/" + INFO) != null;
            }
        });
        // Lets the main thread apply the details reply before the button is clicked.
        ScreenTestSupport.settle(1000);
        onNetwork(ConnectivityManager.TYPE_WIFI);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_collect);
        ScreenTestSupport.click(rowWithText(list, "期末复习.docx").findViewById(R.id.btn_dowload));
        // A file row reports 下载失败, while a photo row reports a different message, as the photo
        // test below shows.
        assertFailedAndOfferedAgain("下载失败", list, "期末复习.docx");
    }

    /** The download fails with message: the row's progress bar goes and its download button is back. */
    private static void assertFailedAndOfferedAgain(final String message, RecyclerView list, String rowText)
            throws Exception {
        // Polls until the latest toast carries the expected message, whatever toasts came before
        // it.
        ScreenTestSupport.waitFor("the failure message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(AccountTestSupport.latestToast());
            }
        });
        // A short settle lets the row redraw after the failure before its views are read.
        ScreenTestSupport.settle(100);
        View row = rowWithText(list, rowText);
        // The failed row is back to its idle state: no progress bar, with the button visible
        // again.
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_dowload).getVisibility());
    }

    /** The phone is on this network: on Wi-Fi a download starts without asking, else it asks first. */
    private static void onNetwork(int type) {
        // The shadow ConnectivityManager reports whatever NetworkInfo is set, and the download
        // code checks its type.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected and available network of the given type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aPhotoDownloadsOnMobileDataOnceTheUserAgrees() throws Exception {
        // The photo bytes are written only after open returns, but before the download is started.
        CollectActivity activity = open(LIST, "{\"error\":0,\"data\":[{\"id\":\"c2\",\"type\":0,"
                + "\"content\":\"${host}files/p.png\",\"sourceEmpName\":\"李老师\"}]}");
        Files.write(new File(files, "p.png").toPath(), new byte[]{1, 2, 3});
        ScreenTestSupport.waitForText(activity, "李老师");
        onNetwork(ConnectivityManager.TYPE_MOBILE);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_collect);
        ScreenTestSupport.click(rowWithText(list, "李老师").findViewById(R.id.btn_dowload));
        // On mobile data the download asks first; as this test shows, it is the negative button of
        // that dialog that goes ahead with the download.
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ScreenTestSupport.click(ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        ScreenTestSupport.waitForText(activity, "已下载");
        ScreenTestSupport.waitFor("the download record", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for exactly one record shows the photo download was recorded once.
                return downloadRecords() == 1;
            }
        });
    }

    @Test
    public void aFailedPhotoDownloadOffersTheButtonAgain() throws Exception {
        // Nothing listens on port 1 of the loopback address, so fetching the photo fails with no
        // connection.
        CollectActivity activity = open(LIST, "{\"error\":0,\"data\":[{\"id\":\"c2\",\"type\":0,"
                + "\"content\":\"http://127.0.0.1:1/p.png\",\"sourceEmpName\":\"李老师\"}]}");
        ScreenTestSupport.waitForText(activity, "李老师");
        onNetwork(ConnectivityManager.TYPE_WIFI);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_collect);
        ScreenTestSupport.click(rowWithText(list, "李老师").findViewById(R.id.btn_dowload));
        // A photo row reports 请再试一试 rather than the file row's 下载失败.
        assertFailedAndOfferedAgain("请再试一试", list, "李老师");
    }

    /** How many downloads are recorded; each is recorded once its download completes. */
    private static int downloadRecords() {
        CollectBean records = JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class);
        // Returns zero when nothing is stored yet or the stored list is null, so callers can wait
        // for the counts 1 and 2.
        return records == null || records.getData() == null ? 0 : records.getData().size();
    }

    @Test
    public void eachFileRowDownloadsItsOwnFile() throws Exception {
        // Two file rows: one named by its path (after "furl="), one by its resource id.
        final CollectActivity activity = open(LIST, "{\"error\":0,\"data\":["
                        + "{\"id\":\"c1\",\"type\":1,\"title\":\"期末复习.docx\",\"format\":\"docx\","
                        + "\"content\":\"${host}Views/file?furl=docs/a.docx\",\"sourceEmpName\":\"王老师\"},"
                        + "{\"id\":\"c2\",\"type\":1,\"title\":\"实验报告.docx\",\"format\":\"docx\","
                        + "\"content\":\"${host}Views/file?bsResourseID=r2\",\"sourceEmpName\":\"李老师\"}]}",
                INFO, "{\"error\":0,\"data\":{\"fileName\":\"期末复习.docx\",\"filePath\":\"${host}files/docs/a.docx\"}}",
                "api/ApiResource/GetResourceData", "{\"error\":0,\"data\":{\"fileName\":\"实验报告.docx\","
                        + "\"filePath\":\"${host}files/docs/b.docx\"}}");
        // The second file has six bytes, so each row's saved length shows which file it received.
        new File(files, "docs").mkdirs();
        Files.write(new File(files, "docs/a.docx").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(files, "docs/b.docx").toPath(), "world!".getBytes(StandardCharsets.UTF_8));
        ScreenTestSupport.waitForText(activity, "实验报告.docx");
        // The two rows fetch their details by different paths: the furl= row asks
        // GetResourceDataByPath, and the bsResourseID= row asks GetResourceData.
        ScreenTestSupport.waitFor("both rows' file details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenTestSupport.lastRequest(server, "/" + INFO) != null
                        && ScreenTestSupport.lastRequest(server, "/api/ApiResource/GetResourceData") != null;
            }
        });
        ScreenTestSupport.settle(1000);
        onNetwork(ConnectivityManager.TYPE_WIFI);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_collect);
        ScreenTestSupport.click(rowWithText(list, "期末复习.docx").findViewById(R.id.btn_dowload));
        final File first = new File(JConstants.FILE_DOWNLOAD, "期末复习.docx");
        ScreenTestSupport.waitFor("the first row's file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the record as well ensures the first download has been fully handled
                // before the second starts.
                return first.length() == 5 && downloadRecords() == 1;
            }
        });
        ScreenTestSupport.click(rowWithText(list, "实验报告.docx").findViewById(R.id.btn_dowload));
        final File second = new File(JConstants.FILE_DOWNLOAD, "实验报告.docx");
        ScreenTestSupport.waitFor("the second row's file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two records show that the second download was added to the stored list.
                return second.length() == 6 && downloadRecords() == 2;
            }
        });
        // Both downloads are recorded, the first one too.
        List<CollectBean.DataBean> records = JDBUtils.get(JDBUtils.getCollectImgId(), CollectBean.class).getData();
        // The first download's record is kept at index 0 after the second one is saved.
        assertEquals(2, records.size());
        assertEquals("c1", records.get(0).getId());
    }

    @Test
    public void aDownloadedVideoPlaysFromTheDownloadFolder() throws Exception {
        // The video was downloaded before: its id is in the download records.
        CollectBean records = new CollectBean();
        // A stored record with id v1, saved before the list opens, makes that row show as already
        // downloaded.
        CollectBean.DataBean record = new CollectBean.DataBean();
        record.setId("v1");
        // Guava's Lists.newArrayList gives a mutable list holding the one record.
        records.setData(com.google.common.collect.Lists.newArrayList(record));
        JDBUtils.save(JDBUtils.getCollectImgId(), records);
        CollectActivity activity = open(LIST, "{\"error\":0,\"data\":["
                + "{\"id\":\"v1\",\"type\":2,\"title\":\"实验.mp4\",\"format\":\"mp4\","
                + "\"content\":\"${host}Views/file?furl=v/a.mp4\",\"sourceEmpName\":\"周老师\","
                + "\"createDate\":\"2020-06-03\"}]}");
        ScreenTestSupport.waitForText(activity, "实验.mp4");
        ScreenTestSupport.waitForText(activity, "已下载");

        // Tapping a downloaded video row starts the player with the item's title in the url extra,
        // not its address.
        ScreenTestSupport.click(rowWithText((RecyclerView) activity.findViewById(R.id.list_collect), "实验.mp4"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("实验.mp4", next.getStringExtra("url"));

        // The player finds the file by that name in the download folder.
        File video = new File(JConstants.FILE_DOWNLOAD, "实验.mp4");
        // The file is written only now; the player resolves the name against FILE_DOWNLOAD when it
        // is created below.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // Set up with the video present, the player keeps running instead of finishing.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, next).setup().get();
        assertEquals("实验.mp4", player.getTxtTitle().getText().toString());
        assertTrue(!player.isFinishing());
        android.widget.VideoView videoView = (android.widget.VideoView) player.findViewById(R.id.video_view);
        // The shadow VideoView records the URI it was given, which must be the file URI of the
        // video in the download folder.
        assertEquals(android.net.Uri.fromFile(video).toString(), shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void aVideoMissingFromTheDownloadFolderGetsTheMessage() throws Exception {
        // A name with no file in the download folder makes the player show a message and finish.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra("url", "不存在.mp4")).setup().get();
        ScreenTestSupport.settle(100);

        assertTrue(player.isFinishing());
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertEquals("视频文件不存在", ((android.widget.TextView) toast.getView().findViewById(R.id.msg_text)).getText().toString());
    }

    @Test
    public void thePhotoViewerShowsTheTappedPhotoAndSavesIt() throws Exception {
        // The favourites list with two photos, no download record: the second one is tapped.
        CollectActivity list = open(LIST, "{\"error\":0,\"data\":["
                + "{\"id\":\"c1\",\"type\":0,\"title\":\"一.png\",\"content\":\"${host}files/p1.png\",\"sourceEmpName\":\"李老师\"},"
                + "{\"id\":\"c2\",\"type\":0,\"title\":\"二.png\",\"content\":\"${host}files/p2.png\",\"sourceEmpName\":\"周老师\"}]}");
        File photo = new File(files, "p2.png");
        // A real 4 by 4 PNG is written, so the photo served from files/p2.png is a decodable
        // image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ScreenTestSupport.waitForText(list, "周老师");
        ScreenTestSupport.click(rowWithText((RecyclerView) list.findViewById(R.id.list_collect), "周老师"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        CollectPhotoActivity activity = Robolectric.buildActivity(CollectPhotoActivity.class, intent).setup().get();

        // The pager starts at index 1, the position of the tapped row in the list.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_save).getVisibility());

        // Saving the photo reports where it went in a toast starting with 图片已经存放到, which is why
        // only the prefix is checked.
        ScreenTestSupport.click(activity.findViewById(R.id.img_save));
        ScreenTestSupport.waitFor("the saved toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
                return toast != null && ((android.widget.TextView) toast.getView().findViewById(R.id.msg_text))
                        .getText().toString().startsWith("图片已经存放到");
            }
        });

        // Opened for a photo already downloaded, the viewer has no save button.
        CollectPhotoActivity downloaded = Robolectric.buildActivity(CollectPhotoActivity.class,
                new Intent(intent).putExtra("type", 1)).setup().get();
        // The copy of the intent with type 1 marks the photo as downloaded, so the viewer hides
        // the save button.
        assertEquals(View.GONE, downloaded.findViewById(R.id.img_save).getVisibility());
    }

    /** The list row holding a shown view with text. */
    private static View rowWithText(RecyclerView list, String text) {
        // Only children currently laid out are searched, so a row scrolled out of view would not
        // be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (ScreenTestSupport.viewWithText(child, text) != null) {
                return child;
            }
        }
        // The error names the missing text, so a failing test shows which row was not found.
        throw new AssertionError("no row shows " + text);
    }
}
