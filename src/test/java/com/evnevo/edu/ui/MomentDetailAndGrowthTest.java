/*
 * Drives the class-moment detail, photo preview, video player and growth-record screens under
 * Robolectric against a local PlatformServer. The server answers API paths from JSON files written
 * into a temporary data folder and keeps the requests it receives. setUp writes the shared
 * replies, starts the server, points JRetrofitHelper at it and saves a logged-in parent role
 * through JDBUtils. Tests that need another reply overwrite its file before building their screen.
 * Replies arrive off the main thread, so waitFor polls a condition while draining the main looper,
 * and request reads back what a screen sent so its fields can be checked.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JEduMomentAdapter;

import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.growup.GrowUpHistoryActivity;
import com.evnevo.edu.ui.growup.GrowUpNewActivity;
import com.evnevo.edu.ui.growup.GrowUpNewGuideActivity;
import com.evnevo.edu.ui.growup.GrowUpShareActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A moment's detail page on the platform's stand-in, opened from the class moments' new likes and
 * comments: it shows the moment with all its comments, a like (赞 in the menu a tap on 更多 opens) is sent
 * to the server and counted, the author deletes it after confirming, a photo opens the preview at that
 * photo and a video the player with its name; a new growth record (my tab, 成长记录)
 * is saved with a photo taken from the photo grid and opens its share page, one without a photo
 * gets the screen's message, after the guide shown the first time; sharing a record to class
 * moments opens the publish screen with the record's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailAndGrowthTest {

    /**
     * A fresh temporary directory for each test holds the reply files and the server's files
     * folder, so a reply one test overwrites never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown; tests read what it received through request.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        // Moment m1 has two photo resources and twelve identical comments, built with nCopies so
        // the detail must lay out more comments than fit on the screen; praiseCount 0 and isPraise
        // "0" are the state the like test starts from.
        write(data, "api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"newCount\":\"1\",\"dtMemory\":[{\"id\":\"m1\","
                + "\"groupid\":\"g1\",\"memoryContent\":\"春游照片\",\"memoryType\":\"1\",\"userID\":\"u1\","
                + "\"employeeName\":\"李家长\",\"createDate\":\"2026-12-01 10:00\",\"praiseCount\":0,\"isPraise\":\"0\","
                + "\"dtMemoryResource\":[{\"id\":\"r1\",\"coverPath\":\"/none/a.jpg\",\"fileName\":\"a.jpg\"},"
                + "{\"id\":\"r2\",\"coverPath\":\"/none/b.jpg\",\"fileName\":\"b.jpg\"}],\"dtMemoryComment\":["
                + String.join(",", java.util.Collections.nCopies(12, "{\"feedback\":\"真好看\",\"employeeName\":\"王老师\"}")) + "]}]}}");
        // One comment of type 1 on m1; this is the row the new-count page shows and the like test
        // taps to reach the detail.
        write(data, "api/ApiClassGroup/GetPriseComListNew", "{\"error\":0,\"data\":[{\"id\":\"p1\",\"memoryID\":\"m1\","
                + "\"type\":\"1\",\"contents\":\"真好看\",\"sendDate\":\"2026-12-01 10:00:00\",\"empName\":\"王老师\"}]}");
        // Bare success replies are enough for the like and the delete to be treated as done.
        write(data, "api/ApiClassGroup/MemoryPraise", "{\"error\":0}");
        write(data, "api/ApiClassGroup/DeleteMemory", "{\"error\":0}");
        // The data folder is handed over so the replies above are served; the server has to be
        // running before JRetrofitHelper is pointed at its URL.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        // From here on every Retrofit call the screens make goes to this server.
        JRetrofitHelper.setDataApiService(server.url());
        // The logged-in role is user u1 named 李家长 with user type 3; u1 is also the moment's
        // userID, which is what lets the detail test delete the moment as its author.
        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setEmpName("李家长");
        user.setUserType(3);
        role.setUser(user);
        // Saved before any activity is built, so each screen reads this role when it starts.
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start a new server over its own folder.
        server.stop();
    }

    /**
     * Writes json to data/path.json, creating parent folders; for example
     * api/ApiClassGroup/MemoryPraise becomes data/api/ApiClassGroup/MemoryPraise.json. An existing
     * file is replaced, which is how a test swaps in a different reply.
     */
    private static void write(File data, String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks condition every 10 ms for at most ten seconds, idling the main looper each round so
     * callbacks posted by replies run. On timeout it returns quietly, so the assertion that
     * follows is what reports the failure.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Scans from the newest request backwards and returns the first whose path equals "/" + path
     * ignoring case, so a repeated call yields its latest copy. Returns null if the screen never
     * sent it.
     */
    private PlatformServer.RecordedRequest request(String path) {
        List<PlatformServer.RecordedRequest> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equalsIgnoreCase("/" + path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The main screen's my tab: taps the row showing text, returns the intent it starts. */
    private static Intent openMyRow(String text) throws Exception {
        // A new MainActivity is built for every call, and ScreenTestSupport.tapMyTabRow performs
        // the tap.
        return ScreenTestSupport.tapMyTabRow(Robolectric.buildActivity(MainActivity.class).setup().get(), text);
    }

    /** The first row the list in activity shows, once it has at least rows. */
    private static View firstRow(Activity activity, int listId, int rows) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // If the list never reaches rows children within waitFor's ten seconds, getChildAt(0)
        // below may be null.
        waitFor(() -> list.getChildCount() >= rows);
        return list.getChildAt(0);
    }

    @Test
    public void detailShowsTheMomentLikesItAndTheAuthorDeletesIt() throws Exception {
        // The class moments (my tab, 班级圈), their new likes and comments, one of them tapped.
        JEduMomentActivity timeline = Robolectric.buildActivity(JEduMomentActivity.class, openMyRow("班级圈")).setup().get();
        // The new_count view lies in the first timeline row, and the list must hold two rows
        // before it is tapped.
        ScreenTestSupport.click(firstRow(timeline, R.id.list, 2).findViewById(R.id.new_count));
        // Each screen is built from the intent the previous one started, following the path a user
        // takes.
        MNewCountMomentActivity news = Robolectric.buildActivity(MNewCountMomentActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        // The tapped row is the single GetPriseComListNew entry for m1.
        ScreenTestSupport.click(firstRow(news, R.id.list, 2));
        final MEduMomentDetailActivity activity = Robolectric.buildActivity(MEduMomentDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        // The name is filled only after SearchMemory answers, so waiting on it replaces a fixed
        // delay.
        waitFor(() -> "李家长".equals(activity.txt_name.getText().toString()));
        assertEquals("春游照片", activity.txt_text.getText().toString());
        // all twelve comments are laid out, though they reach past the end of the screen
        ScreenTestSupport.waitFor("all comments", () -> activity.lyt_comment.getChildCount() == 12);
        // The detail requests the moment using the id carried over from the new-count row.
        assertEquals("m1", request("api/ApiClassGroup/SearchMemory").field("memoryID"));

        // 更多, tapped where it is drawn, opens 赞/评论; 赞 likes the moment
        View more = activity.findViewById(R.id.img_op_more);
        // The centre of 更多 is touched through the decor view instead of using performClick, which
        // checks the view is drawn where a finger would land; for example, a 40-pixel-wide view at
        // x 400 is touched at x 420.
        int[] at = new int[2];
        more.getLocationInWindow(at);
        ScreenTestSupport.touch(activity.getWindow().getDecorView(), at[0] + more.getWidth() / 2f, at[1] + more.getHeight() / 2f);
        // The latest popup window known to the application; null means the touch did not open the
        // menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a tap at 更多 opens no menu", menu);
        assertEquals("赞", ((TextView) menu.getContentView().findViewById(R.id.txt_like)).getText().toString());
        ScreenTestSupport.click(menu.getContentView().findViewById(R.id.lyt_like));
        // The tag on 更多 carries the same DtMemoryBean that the screen updates, so its fields show
        // what the like changed.
        final JFriendsMemoryBean.DataBean.DtMemoryBean memory = ((JEduMomentAdapter.MemoryItem) more.getTag()).memory;
        // Once MemoryPraise answers, isPraise goes from "0" to "1" and praiseCount from 0 to 1.
        waitFor(() -> "1".equals(memory.getIsPraise()));
        assertEquals(1, memory.getPraiseCount());
        // The like sends both the moment id and the group id taken from the SearchMemory reply.
        assertEquals("m1", request("api/ApiClassGroup/MemoryPraise").field("memoryID"));
        assertEquals("g1", request("api/ApiClassGroup/MemoryPraise").field("groupID"));

        // The date line carries a ClickableSpan that starts the delete; calling onClick on its
        // first span stands for a tap on that text.
        Spanned date = (Spanned) activity.txt_date.getText();
        date.getSpans(0, date.length(), ClickableSpan.class)[0].onClick(activity.txt_date);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends when the activity is finishing; the DeleteMemory request and the RESULT_OK
        // result code are checked after it.
        waitFor(activity::isFinishing);
        assertNotNull(request("api/ApiClassGroup/DeleteMemory"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void detailPhotoOpensThePreviewAtThatPhoto() throws Exception {
        // Opened directly with the moment id, without going through the timeline.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MEduMomentDetailActivity.class).putExtra("id", "m1");
        final MEduMomentDetailActivity activity = Robolectric.buildActivity(MEduMomentDetailActivity.class, intent).setup().get();
        // The gallery gets children only after SearchMemory answers with its two photos.
        waitFor(() -> activity.pgv_gallery.getChildCount() > 0);
        ((android.view.ViewGroup) activity.pgv_gallery.getChildAt(0)).getChildAt(1).performClick();

        // Clicking child 1 of the gallery's first child, the second photo, starts the preview at
        // that photo.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(JEduMomentPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        JEduMomentPhotoPreviewActivity photos = Robolectric.buildActivity(JEduMomentPhotoPreviewActivity.class, preview).setup().get();
        TextView index = (TextView) photos.findViewById(R.id.txt_index);
        // The index reads as a 1-based position over the count: photo 1 of 2 shows "2 / 2", and
        // moving the pager to item 0 shows "1 / 2".
        assertEquals("2 / 2", index.getText().toString());
        ((android.support.v4.view.ViewPager) photos.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1 / 2", index.getText().toString());
    }

    @Test
    public void detailVideoOpensThePlayerWithTheVideoAndItsName() throws Exception {
        // Overwrites the shared reply before the screen starts: memoryType 0, a single mp4
        // resource, and user u2 as the author.
        write(new File(folder.getRoot(), "data"), "api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"dtMemory\":[{\"id\":\"m1\","
                + "\"memoryType\":\"0\",\"memoryContent\":\"运动会\",\"userID\":\"u2\",\"employeeName\":\"王老师\","
                + "\"createDate\":\"2026-12-01 10:00\",\"dtMemoryResource\":[{\"id\":\"r1\",\"coverPath\":\"/none/v.mp4\",\"fileName\":\"v.mp4\"}]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MEduMomentDetailActivity.class).putExtra("id", "m1");
        final MEduMomentDetailActivity activity = Robolectric.buildActivity(MEduMomentDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.pgv_gallery.getChildCount() > 0);
        // With a single video, the first gallery child takes the click itself.
        activity.pgv_gallery.getChildAt(0).performClick();

        // The player gets the name too, which its collect (a long press) sends as the title.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(JVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the resource's coverPath as video_path and its fileName unchanged.
        assertEquals("/none/v.mp4", player.getStringExtra("video_path"));
        assertEquals("v.mp4", player.getStringExtra("fileName"));
    }

    @Test
    public void newGrowthRecordIsSavedWithAPhotoTakenAndOpensTheShare() throws Exception {
        // uploadType 2 asks the server whether it has the photo; it has, so nothing goes to OSS.
        File data = new File(folder.getRoot(), "data");
        // The ${host} placeholders in these replies come back as the server's URL, as the
        // photoPath check further down expects.
        write(data, "api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":2,\"bucket\":\"edu\","
                + "\"endpoint\":\"${host}\",\"catalogue\":\"grow/\",\"address\":\"${host}files\"}");
        // isexist 1 reports the file as already present, and its filepath becomes the record's
        // photoPath.
        write(data, "api/ApiSystemApi/CheckFile", "{\"error\":0,\"isexist\":1,\"filepath\":\"${host}files/grow/me.jpg\"}");
        write(data, "api/ApiLoginApi/SaveGrowthRecord", "{\"error\":0}");
        // My tab, 成长记录, 新建; the photo is taken with the camera from the photo grid.
        Activity history = Robolectric.buildActivity(GrowUpHistoryActivity.class, openMyRow("成长记录")).setup().get();
        // Menu item 1 on the history screen is 新建.
        shadowOf(history).clickMenuItem(1);
        final GrowUpNewActivity activity = Robolectric.buildActivity(GrowUpNewActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // Clears the intents started while the new-record screen was set up, such as the
        // first-time guide, so the next intent read is the photo grid.
        shadowOf(activity).clearNextStartedActivities();
        ScreenTestSupport.click(activity.findViewById(R.id.fl_camera));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        JPhotoGridActivity grid = Robolectric.buildActivity(JPhotoGridActivity.class, pick).setup().get();
        // On a device the public Pictures folder lies under external storage (file_paths' root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The first cell of rv_media starts the camera.
        ScreenTestSupport.click(firstRow(grid, R.id.rv_media, 1));
        Intent camera = shadowOf(grid).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picker chooses the file the camera is supposed to write; since no camera runs under
        // Robolectric, the test writes an 8 by 8 JPEG there itself.
        File taken = JPhotoPicker.getInstance().getTakeImageFile();
        taken.getParentFile().mkdirs();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(taken.toPath(), jpeg.toByteArray());
        // The grid has to receive the camera result first, so that its result intent exists to be
        // handed on to the new-record screen as the pick result.
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        ((EditText) activity.findViewById(R.id.et_height)).setText("120");
        ((EditText) activity.findViewById(R.id.et_weight)).setText("25");
        // Idles so that work posted by the pick result runs before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();

        final Intent[] next = new Intent[1];
        // The intent is assigned inside the condition because getNextStartedActivity removes it
        // from the queue; a second call would not return it again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GrowUpShareActivity.class.getName(), next[0].getComponent().getClassName());
        // The share page receives the height as typed, while the weight and user id go to the
        // server.
        assertEquals("120", next[0].getStringExtra("height"));
        PlatformServer.RecordedRequest save = request("api/ApiLoginApi/SaveGrowthRecord");
        assertEquals("u1", save.field("userID"));
        assertEquals("25", save.field("weight"));
        // photoPath is CheckFile's filepath with ${host} filled in.
        assertEquals(server.url() + "files/grow/me.jpg", save.field("photoPath"));
        // Building the share page from this intent checks that it starts without throwing.
        Robolectric.buildActivity(GrowUpShareActivity.class, next[0]).setup();
    }

    @Test
    public void newGrowthRecordWithoutAPhotoIsRefused() {
        // A bare intent, so no photo has been chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowUpNewActivity.class);
        GrowUpNewActivity activity = Robolectric.buildActivity(GrowUpNewActivity.class, intent).setup().get();
        // The first time, the guide opens over the new record.
        assertEquals(GrowUpNewGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((EditText) activity.findViewById(R.id.et_height)).setText("120");
        ((EditText) activity.findViewById(R.id.et_weight)).setText("25");
        // Height and weight are filled but there is no photo, so tapping OK shows a toast and
        // sends no request.
        activity.findViewById(R.id.btn_ok).performClick();
        // The toast uses a custom view, so its text is read from the msg_text child.
        assertEquals("请先设置新的头像！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg_text)).getText().toString());
        assertNull(request("api/ApiLoginApi/SaveGrowthRecord"));
    }

    @Test
    public void growthShareToClassMomentsOpensThePublishScreenWithTheCard() throws Exception {
        // The photo only has to exist as a file path; it is left empty.
        File photo = folder.newFile("me.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowUpShareActivity.class)
                .putExtra("photo", photo.getAbsolutePath()).putExtra("height", "120").putExtra("weight", "25");
        final GrowUpShareActivity activity = Robolectric.buildActivity(GrowUpShareActivity.class, intent).setup().get();
        // The height is shown with a CM suffix, so "120" becomes "120CM".
        assertEquals("120CM", ((TextView) activity.findViewById(R.id.tv_height)).getText().toString());

        // The publish screen may start after the click returns, hence the wait below.
        activity.findViewById(R.id.tv_class).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(JPublishEduMomentActivity.class.getName(), next[0].getComponent().getClassName());
        java.util.ArrayList<com.evnevo.edu.module.bean.JPhotoBean> items = next[0].getParcelableArrayListExtra("items");
        // Exactly one item, the record's card, and its file must exist on disk.
        assertEquals(1, items.size());
        assertTrue(new File(items.get(0).path).exists());
    }
}

