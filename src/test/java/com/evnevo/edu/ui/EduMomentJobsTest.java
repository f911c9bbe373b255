/*
 * Tests the class moments timeline, the publish screen and its tag picker against a PlatformServer
 * started on a free port. That server answers each path with the JSON file that reply wrote under
 * data. setUp writes default replies for the timeline, labels, comment and publish paths, then
 * starts the server. It points JRetrofitHelper at the server and saves a role for user u1, whose
 * id the requests carry. Tests open screens with Robolectric and drive them with clicks, menu
 * items and handed-over results. waitFor pumps the main looper while replies arrive on other
 * threads. Tests then check the last recorded request for a path, or the beans stored through
 * JDBUtils.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.media.MediaPickerActivity;
import com.evnevo.edu.utils.JDBUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class moments (the main screen's my tab, 班级圈) on the platform's stand-in: the timeline shows
 * the moments the server sends, a comment is posted to the moment, a moment with text is published
 * (SendMemory gets it), one with a photo picked from the device (uploaded) and the label picked in
 * the tag picker, and an empty comment or an empty moment gets the screen's message without a
 * request.
 */
@RunWith(RobolectricTestRunner.class)
public class EduMomentJobsTest {

    /**
     * Fresh folders per test keep reply files and picked photo files from one test out of the
     * next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    /**
     * A single moment in group g1 with one comment already on it; the comment test expects that
     * list to grow to two, and the timeline's adapter reports two items while it shows this one
     * moment.
     */
    private static final String MEMORY = "{\"id\":\"m1\",\"groupid\":\"g1\",\"memoryContent\":\"春游照片\","
            + "\"memoryType\":\"1\",\"userID\":\"u2\",\"employeeName\":\"王老师\",\"createDate\":\"2026-12-01 10:00:00\","
            + "\"praiseCount\":0,\"feedBackCount\":1,\"isPraise\":\"0\",\"dtMemoryComment\":[{\"id\":\"c0\","
            + "\"userID\":\"u3\",\"employeeName\":\"张家长\",\"feedback\":\"真棒\"}]}";

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        // These defaults apply unless a test writes the same path again before the request; the
        // photo test overwrites SearchMemory with an empty list so the timeline shows its empty
        // view.
        reply("api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"newCount\":\"0\",\"memoryBgUrl\":\"\","
                + "\"dtMemory\":[" + MEMORY + "]}}");
        // Two items of type label and one of type tag: the picker lists l1 and l2 as labels and t1
        // as a tag, so choosing label child 1 and tag child 0 gives labelID l2 and the text 春游 ·
        // 精选.
        reply("api/ApiClassGroup/MySelectItem", "{\"error\":0,\"data\":{\"selectItem\":[{\"id\":\"l1\",\"name\":\"运动会\","
                + "\"type\":\"label\"},{\"id\":\"l2\",\"name\":\"春游\",\"type\":\"label\"},{\"id\":\"t1\",\"name\":\"精选\",\"type\":\"tag\"}]}}");
        reply("api/ApiClassGroup/MemoryFeedBack", "{\"error\":0,\"dtMemoryComment\":{\"id\":\"c1\","
                + "\"userID\":\"u1\",\"employeeName\":\"李家长\",\"feedBackContent\":\"好看\"}}");
        reply("api/ApiClassGroup/SendMemory", "{\"error\":0}");
        // Port 0 lets the system choose a free port; server.url() reports the address actually
        // bound, which is why the API base is set only after the start.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setEdunitID("e1");
        role.setUser(user);
        // The saved role supplies userID u1 and unit e1, and the timeline and publish requests are
        // checked for u1.
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A path such as api/ApiClassGroup/SendMemory becomes a .json file in nested folders, so the
     * parent folders are created before writing.
     */
    private void reply(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds or 10 s pass (replies come from another thread). */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds; on timeout the loop simply ends, so every caller follows
        // with an assertion on the same condition.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs the callbacks posted by network threads, which is how
            // replies reach the views while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private PlatformServer.RecordedRequest lastRequest(String path) {
        List<PlatformServer.RecordedRequest> requests = server.requests();
        // Walking from the end returns the newest matching request; the leading slash is added
        // because recorded paths start with one, and the case of the path is ignored.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equalsIgnoreCase("/" + path)) {
                return requests.get(i);
            }
        }
        // null means the path was never requested, which the refusal tests assert.
        return null;
    }

    /** The class moments, opened from the main screen's my tab, its 班级圈 row. */
    private JEduMomentActivity openTimeline() throws Exception {
        // MainActivity is set up first so its my tab exists; tapMyTabRow returns the intent its
        // 班级圈 row starts, which opens the timeline.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(JEduMomentActivity.class, ScreenTestSupport.tapMyTabRow(main, "班级圈")).setup().get();
    }

    @Test
    public void timelineShowsMomentsAndPostsAComment() throws Exception {
        final JEduMomentActivity activity = openTimeline();
        // The adapter count reaches two only after the SearchMemory reply is bound, so this also
        // waits for the request.
        waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("u1", lastRequest("api/ApiClassGroup/SearchMemory").field("userID"));
        // The page is cached for the next start.
        JFriendsMemoryBean cached = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);
        assertEquals("春游照片", cached.getData().getDtMemory().get(0).getMemoryContent());

        // An empty comment is refused with the screen's message.
        JFriendsMemoryBean.DataBean.DtMemoryBean memory = cached.getData().getDtMemory().get(0);
        // The posted comment is appended to the moment bean passed here, which is why the size
        // check at the end reads this same cached object.
        activity.onCommentClicked(memory, null, 1);
        assertEquals(View.VISIBLE, activity.lytEdtComment.getVisibility());
        activity.btnComment.performClick();
        // The toast uses a custom layout, so its text is read from the msg_text view inside it.
        assertEquals("请输入评论内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg_text)).getText().toString());
        assertEquals(null, lastRequest("api/ApiClassGroup/MemoryFeedBack"));

        activity.edtComment.setText("真好看");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.btnComment.performClick();
        // The input row hides only once the MemoryFeedBack reply is handled, so this waits for the
        // request and its result together.
        waitFor(() -> activity.lytEdtComment.getVisibility() == View.GONE);
        PlatformServer.RecordedRequest comment = lastRequest("api/ApiClassGroup/MemoryFeedBack");
        assertNotNull(comment);
        assertEquals("m1", comment.field("memoryID"));
        assertEquals("真好看", comment.field("content"));
        assertEquals("g1", comment.field("groupID"));
        assertEquals(2, memory.getDtMemoryComment().size());
    }

    @Test
    public void photoAndLabelPickedInThePickerGoWithTheMoment() throws Exception {
        // uploadType 2 asks the server whether it has the photo; it has, so nothing goes to OSS.
        reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":2,\"bucket\":\"edu\","
                + "\"endpoint\":\"${host}\",\"catalogue\":\"m/\",\"address\":\"${host}files\"}");
        // isexist 1 means the server already holds the file, so no bytes are uploaded; filepath,
        // with ${host} replaced by the server address, becomes the resource path sent with the
        // moment.
        reply("api/ApiSystemApi/CheckFile", "{\"error\":0,\"isexist\":1,\"filepath\":\"${host}files/m/a.jpg\"}");
        // No moments yet: the timeline offers 发布动态, a photo from the device's media store.
        reply("api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"dtMemory\":[]}}");
        // The provider's rows are static and shared, so they are cleared before adding one row: id
        // 11 and the path of an empty file in the temporary folder.
        MediaJobsTest.MediaStoreData.rows.clear();
        MediaJobsTest.MediaStoreData.rows.add(new Object[]{11L, folder.newFile("a.jpg").getAbsolutePath(), null});
        Robolectric.setupContentProvider(MediaJobsTest.MediaStoreData.class, "media");
        final JEduMomentActivity timeline = openTimeline();
        // Both must hold: the empty view offers the publish button, and the labels from
        // MySelectItem must already be stored for the tag picker opened later.
        waitFor(() -> timeline.notHomework.getVisibility() == View.VISIBLE
                && JDBUtils.get(JDBUtils.getEduMemoryLabels(), JFriendsLabelBean.class) != null);
        ScreenTestSupport.click(timeline.findViewById(R.id.tv_set_homework));
        ScreenTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Intent media = shadowOf(timeline).getNextStartedActivity();
        MediaPickerActivity photos = Robolectric.buildActivity(MediaPickerActivity.class, media).setup().get();
        final RecyclerView grid = (RecyclerView) photos.findViewById(R.id.rv_media);
        // One media row gives two children in the grid; the checkbox of the second child selects
        // the photo.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.cb_check).performClick();
        // Menu item 1 confirms the selection and sets the picker's result, which is handed to the
        // timeline as if the picker had returned.
        shadowOf(photos).clickMenuItem(1);
        shadowOf(timeline).receiveResult(media, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        // The timeline answers that result by starting the publish screen; its intent carries the
        // picked photo.
        final JPublishEduMomentActivity activity = Robolectric.buildActivity(JPublishEduMomentActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        TextView txtLabel = (TextView) activity.findViewById(R.id.txt_label);
        assertEquals("选择标签", txtLabel.getText().toString());

        txtLabel.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        JTagPickerActivity picker = Robolectric.buildActivity(JTagPickerActivity.class, pick).setup().get();
        // Only the two label items go into allLabels; the tag goes into allTags.
        assertEquals(2, picker.allLabels.getChildCount());
        picker.allLabels.getChildAt(1).performClick();
        picker.allTags.getChildAt(0).performClick();
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("春游 · 精选", txtLabel.getText().toString());

        activity.edtContent.setText("春游");
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(activity::isFinishing);
        // SendMemory carries the whole moment as one JSON string in the paramJson form field.
        JSONObject json = new JSONObject(lastRequest("api/ApiClassGroup/SendMemory").field("paramJson"));
        assertEquals("l2", json.getString("labelID"));
        assertEquals("春游", json.getString("labelName"));
        assertEquals(server.url() + "files/m/a.jpg", json.getJSONArray("resourceFiles").getJSONObject(0).getString("filePath"));
    }

    /**
     * Upload type 1, to the settings' upload address; the publish screen opened, as the timeline
     * opens it, with the picked photo under "items", and the moment is published.
     */
    private JPublishEduMomentActivity publishPhotoByUploadAddress() throws Exception {
        // uploadType 1 sends the file as multipart to uploadaddress, and ${host} makes that
        // address the same PlatformServer.
        reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1,\"uploadaddress\":\"${host}api/Upload/File\"}");
        // The items extra is how the timeline hands over picked photos; the single JPhotoBean
        // wraps the path of an empty temporary file.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JPublishEduMomentActivity.class)
                .putParcelableArrayListExtra("items", new ArrayList<>(Collections.singletonList(
                        new JPhotoBean(folder.newFile("a.jpg").getAbsolutePath()))));
        final JPublishEduMomentActivity activity = Robolectric.buildActivity(JPublishEduMomentActivity.class, intent).setup().get();
        // Menu item 1 publishes; the photo is uploaded first, and the two tests below show that
        // SendMemory follows only an accepted upload.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        return activity;
    }

    @Test
    public void photoGoesToTheUploadAddressOfTheSettingsWithTheMoment() throws Exception {
        // uploadType 1: the photo goes to the server as multipart, to the settings' upload address.
        reply("api/Upload/File", "{\"error\":0,\"file\":\"${host}files/m/a.jpg\"}");
        final JPublishEduMomentActivity activity = publishPhotoByUploadAddress();
        waitFor(activity::isFinishing);
        // Thirty-two characters is the length of an MD5 digest written in hex, so the upload sends
        // a hash of the file alongside it.
        assertEquals(32, lastRequest("api/Upload/File").field("md5").length());
        JSONObject json = new JSONObject(lastRequest("api/ApiClassGroup/SendMemory").field("paramJson"));
        assertEquals(server.url() + "files/m/a.jpg", json.getJSONArray("resourceFiles").getJSONObject(0).getString("filePath"));
    }

    @Test
    public void aRefusedUploadPublishesNoMoment() throws Exception {
        // error 1 refuses the upload, and its message is shown in a toast.
        reply("api/Upload/File", "{\"error\":1,\"message\":\"文件过大\"}");
        final JPublishEduMomentActivity activity = publishPhotoByUploadAddress();
        // A toast is awaited rather than finishing, because a refused upload leaves the screen
        // open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNull(lastRequest("api/ApiClassGroup/SendMemory"));
    }

    @Test
    public void publishSendsTheMomentAndAnEmptyOneIsRefused() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JPublishEduMomentActivity.class);
        ActivityController<JPublishEduMomentActivity> controller =
                Robolectric.buildActivity(JPublishEduMomentActivity.class, intent).setup();
        final JPublishEduMomentActivity activity = controller.get();

        // With no text and no photo, the publish is refused on the screen and no request is sent.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("请输入内容或添加图片", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg_text)).getText().toString());
        assertEquals(null, lastRequest("api/ApiClassGroup/SendMemory"));

        activity.edtContent.setText("今天运动会");
        // Ticking cbOnlyMe makes the moment's JSON carry rangeid "1".
        activity.cbOnlyMe.setChecked(true);
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(activity::isFinishing);
        PlatformServer.RecordedRequest publish = lastRequest("api/ApiClassGroup/SendMemory");
        assertNotNull(publish);
        JSONObject json = new JSONObject(publish.field("paramJson"));
        assertEquals("今天运动会", json.getString("content"));
        assertEquals("u1", json.getString("userID"));
        assertEquals("1", json.getString("rangeid"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The finished screen hands back the published moment as a parcelable under the memory
        // extra.
        JFriendsMemoryBean.DataBean.DtMemoryBean memory =
                shadowOf(activity).getResultIntent().getParcelableExtra("memory");
        assertEquals("m1", memory.getId());
    }
}
