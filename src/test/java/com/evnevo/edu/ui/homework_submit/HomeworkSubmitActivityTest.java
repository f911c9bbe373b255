/*
 * Drives the student submit screen end to end under Robolectric, against the PlatformServer that
 * HomeworkTestRig starts in a temporary folder. Each test calls start, which stubs the homework
 * list and detail replies, taps the tab's first row and builds the screen from the intent
 * MainActivity started. The test then adds attachments through the add tile's picker sheet and
 * taps btn_finish. Assertions read what the server recorded, chiefly the paramJson field of
 * FinishHomeWorkFd, plus toasts and the activity result. setUp's success reply for
 * FinishHomeWorkFd is overwritten by any test that replies to the same path again, because reply
 * rewrites the same file.
 */
package com.evnevo.edu.ui.homework_submit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.utils.JMD5Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student hands homework in from the submit screen, which a tap on homework in the homework tab
 * opens with its details: homework that needs no feedback is marked done through
 * FinishHomeWorkFd; a photo picked from the album goes through the upload and with the homework;
 * homework that needs feedback and has none gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubmitActivityTest {

    /**
     * Gives each test fresh data and files folders, so reply files written by one test cannot leak
     * into the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created anew in setUp for each test and stopped in tearDown; its server field supplies the
     * base URL expected in file paths.
     */
    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        // The data folder holds the reply files the server answers with; start also points
        // JRetrofitHelper at the server's URL, so it must run before any screen makes a request.
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // Stores user s1 with userType 3, a student by HomeworkTestRig.login's key; the first test
        // expects s1 to reach FinishHomeWorkFd as userID.
        HomeworkTestRig.login("s1", 3);
        // Success reply for the hand-in, kept by tests that expect success; the failure test
        // writes error 1 over it.
        rig.reply("api/ApiHomeWork/FinishHomeWorkFd", "{\"error\":0,\"data\":{\"id\":\"hw1\"}}");
    }

    @After
    public void tearDown() {
        // Stops the server so each test's server is shut down before the next test starts another.
        rig.stop();
    }

    /** The student's homework tab, then the homework not yet handed in: the submit screen opens with its details. */
    private HomeworkSubmitActivity start(String needFeedback) throws Exception {
        // Makes the homework tab list the single row HW1 (id hw1), which the tap below selects.
        rig.homework(HomeworkTestRig.HW1);
        // needFeedback goes into isNeedStuFeedback as a string: "0" in the no-feedback test, "1"
        // in the others, where handing in without content only shows a message.
        rig.reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw1\",\"courseName\":\"语文\","
                + "\"isNeedStuFeedback\":\"" + needFeedback + "\",\"homeworkContentText\":\"背诵第三课\",\"rsList\":[],\"fdList\":[]}}");
        // Waits until the student's list, R.id.recycler_view, holds exactly one row and a frame
        // has laid it out, so getChildAt(0) below has a view to tap.
        MainActivity main = HomeworkTestRig.homeworkTab(R.id.recycler_view, 1);
        HomeworkTestRig.click(((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0));
        // follow asserts that the started intent names HomeworkSubmitActivity and builds the
        // screen with that intent, so the screen gets the extras the list passed.
        return HomeworkTestRig.follow(main, HomeworkSubmitActivity.class);
    }

    @Test
    public void homeworkWithoutFeedbackIsMarkedDone() throws Exception {
        HomeworkSubmitActivity activity = start("0");
        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        // waitForRequest runs the main looper until the server has recorded the hand-in, and fails
        // after 10 s.
        rig.waitForRequest("api/ApiHomeWork/FinishHomeWorkFd");
        // The homework data travels as a JSON string in the form field paramJson, so it is parsed
        // before its keys are checked.
        JsonObject param = new JsonParser().parse(rig.request("api/ApiHomeWork/FinishHomeWorkFd").field("paramJson"))
                .getAsJsonObject();
        assertEquals("hw1", param.get("hwID").getAsString());
        assertEquals("s1", param.get("userID").getAsString());
        // The request being recorded does not mean the reply has reached the screen, so the
        // success toast gets its own wait.
        HomeworkTestRig.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功".equals(HomeworkTestRig.latestToast());
            }
        });
        // After the successful hand-in the screen sets result code 10001 for whoever opened it.
        assertEquals(10001, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPhotoFromTheAlbumIsHandedInWithTheHomework() throws Exception {
        // uploadType 2 (OSS): the server is asked by md5 whether it has the photo; it has, so its
        // path is what the homework carries
        rig.storedUploads("a.jpg");
        // A 4-byte JPEG named a.jpg; its length is the fileSize "4" asserted at the end.
        File picture = HomeworkTestRig.picture(folder);
        // With "1" the homework needs feedback, so the hand-in goes out only because a photo is
        // attached.
        HomeworkSubmitActivity activity = start("1");

        // the add tile opens the picker sheet; the album hands the photo back
        RecyclerView grid = activity.mRecylerview;
        // Measures and lays the grid out at 720x1280 so its tiles exist as child views before one
        // is tapped.
        HomeworkTestRig.layout(grid);
        // Nothing has been added yet, so child 0 is the add tile; tapping its content view shows
        // the picker sheet as the latest dialog.
        HomeworkTestRig.click(grid.getChildAt(0).findViewById(R.id.content));
        HomeworkTestRig.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_from_album));
        // The album button starts JPhotoGridActivity; the test answers for it through
        // receiveResult.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(JPhotoGridActivity.class.getName(), album.getComponent().getClassName());
        // Hands the extra_result_items list back with RESULT_OK, as the album would.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, HomeworkTestRig.albumResult(picture));

        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        rig.waitForRequest("api/ApiHomeWork/FinishHomeWorkFd");
        // CheckFile must be asked with JMD5Utils.md5sum of the picture's path.
        assertEquals(JMD5Utils.md5sum(picture.getAbsolutePath()), rig.request("api/ApiSystemApi/CheckFile").field("md5code"));
        JsonObject param = new JsonParser().parse(rig.request("api/ApiHomeWork/FinishHomeWorkFd").field("paramJson"))
                .getAsJsonObject();
        assertEquals("hw1", param.get("hwID").getAsString());
        JsonArray files = param.getAsJsonArray("files");
        assertEquals(1, files.size());
        JsonObject file = files.get(0).getAsJsonObject();
        // The CheckFile filepath, with ${host} replaced by the server's URL, becomes
        // directoryPath.
        assertEquals(rig.server.url() + "files/hw/a.jpg", file.get("directoryPath").getAsString());
        // fileFormat is the extension with its dot, not the album's image/jpeg mime type.
        assertEquals(".jpg", file.get("fileFormat").getAsString());
        assertEquals("4", file.get("fileSize").getAsString());
    }

    @Test
    public void attachmentsAreNumberedInTheOrderTheyWereAdded() throws Exception {
        // A single CheckFile reply answers for both attachments with files/hw/a.jpg, so only
        // fileSize tells them apart below.
        rig.storedUploads("a.jpg");
        // Per bigVideo, the 40 MB video takes longer to go up than the photo added after it, so an
        // order by completion would put the photo first; the test requires the order of adding.
        File video = HomeworkTestRig.bigVideo(folder);
        File picture = HomeworkTestRig.picture(folder);
        // Grants these permissions before the screen starts, so the take-video tap runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeworkSubmitActivity activity = start("1");

        RecyclerView grid = activity.mRecylerview;
        HomeworkTestRig.layout(grid);
        HomeworkTestRig.click(grid.getChildAt(0).findViewById(R.id.content));
        HomeworkTestRig.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_video));
        Intent record = shadowOf(activity).getNextStartedActivity();
        // The recorder's result carries only the file path, under video_path.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("video_path", video.getAbsolutePath()));
        // Lays the grid out again after the video was added: tile 0 is now the video and tile 1
        // the add tile tapped next.
        HomeworkTestRig.layout(grid);
        HomeworkTestRig.click(grid.getChildAt(1).findViewById(R.id.content));
        HomeworkTestRig.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_from_album));
        Intent album = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, HomeworkTestRig.albumResult(picture));

        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        rig.waitForRequest("api/ApiHomeWork/FinishHomeWorkFd");
        JsonArray files = new JsonParser().parse(rig.request("api/ApiHomeWork/FinishHomeWorkFd").field("paramJson"))
                .getAsJsonObject().getAsJsonArray("files");
        assertEquals(2, files.size());
        // files[0] must be the video, 40 * 1024 * 1024 = 41943040 bytes, and files[1] the 4-byte
        // photo.
        assertEquals(String.valueOf(video.length()), files.get(0).getAsJsonObject().get("fileSize").getAsString());
        assertEquals("4", files.get(1).getAsJsonObject().get("fileSize").getAsString());
    }

    @Test
    public void aFailedHandInKeepsTheRecordedVoice() throws Exception {
        // CheckFile reports the recording as already stored at files/hw/v.amr.
        rig.storedUploads("v.amr");
        // Overwrites setUp's success reply with error 1, so the hand-in fails.
        rig.reply("api/ApiHomeWork/FinishHomeWorkFd", "{\"error\":1,\"message\":\"服务器繁忙\"}");
        // The recording is a real 3-byte file, so whether it still exists after the failure can be
        // checked.
        File voice = folder.newFile("v.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        HomeworkSubmitActivity activity = start("1");

        // the add tile's 录音 hands the recording back
        HomeworkTestRig.layout(activity.mRecylerview);
        HomeworkTestRig.click(activity.mRecylerview.getChildAt(0).findViewById(R.id.content));
        HomeworkTestRig.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_voice));
        // The voice recorder hands back a JPhotoBean list under data, whose mimeType here is the
        // extension .amr.
        JPhotoBean recording = new JPhotoBean();
        recording.path = voice.getAbsolutePath();
        recording.mimeType = ".amr";
        ArrayList<JPhotoBean> recordings = new ArrayList<>();
        recordings.add(recording);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", recordings));

        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        // Captures the dialog shown by the tap; the wait ends once the failed reply has been
        // handled and the dialog is no longer showing.
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        HomeworkTestRig.waitFor(() -> !loading.isShowing());
        // still in the list, so a second 提交 can send it
        assertTrue(voice.exists());
    }

    @Test
    public void feedbackHomeworkWithNothingAddedGetsTheMessage() throws Exception {
        HomeworkSubmitActivity activity = start("1");
        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        // No wait is needed: the message is already shown when the click returns, and request
        // returns null because nothing was recorded for the path.
        assertEquals("该作业需要提交内容反馈，请添加内容后提交", HomeworkTestRig.latestToast());
        assertNull(rig.request("api/ApiHomeWork/FinishHomeWorkFd"));
    }
}
