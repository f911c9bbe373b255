/*
 * Drives the correcting screen under Robolectric, reached the way a teacher reaches it: through
 * the feedback pager's edit icon on its single answer, fd1. The helper registers the pager's
 * reply, opens the pager, taps the icon and follows the started intent, so the screen gets hw1,
 * fd1 and student s1 from the pager. The tests then read the ModdifyComments request that the
 * submit button sends. In the second test this includes the JSON list of attachments, whose order
 * must match the order they were added.
 */
package com.evnevo.edu.ui.homework_submit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.google.gson.JsonArray;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher writes the comment on one answer in the correcting screen, which the pencil on a
 * student's answer in the feedback pager opens: the comment goes to ModdifyComments for
 * that answer and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCorrectActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        // Registered for every test, so each submit gets a success reply.
        rig.reply("api/ApiHomeWork/ModdifyComments", "{\"error\":0}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The teacher's pencil on the student's answer in the feedback pager. */
    private HomeworkCorrectActivity openCorrecting() throws Exception {
        // Registered before the pager opens, because the pager loads the answers as it starts.
        rig.reply("api/ApiHomeWork/SearchStuHwRs", "{\"error\":0,\"isApproved\":0,\"fdList\":[{\"id\":\"fd1\",\"comments\":\"\",\"rsList\":[],\"commentRs\":[]}]}");
        final HomeworkApprovalActivity answers = rig.openAnswers();
        final RecyclerView list = (RecyclerView) answers.findViewById(R.id.recyclerView);
        // The adapter is checked for null first, since it may not be set until the load reply
        // arrives.
        HomeworkTestRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        HomeworkTestRig.layout(list);
        HomeworkTestRig.click(list.getChildAt(0).findViewById(R.id.editIcon));
        // Builds the correcting screen from the intent the pager started.
        return HomeworkTestRig.follow(answers, HomeworkCorrectActivity.class);
    }

    @Test
    public void theCommentIsSentForTheAnswer() throws Exception {
        final HomeworkCorrectActivity activity = openCorrecting();
        // The heading names the student passed in from the pager.
        assertEquals("批改李雷的作业", ((TextView) activity.findViewById(R.id.homework_correct_stuName)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("写得很好");
        HomeworkTestRig.click(activity.findViewById(R.id.submit));
        rig.waitForRequest("api/ApiHomeWork/ModdifyComments");
        PlatformServer.RecordedRequest comment = rig.request("api/ApiHomeWork/ModdifyComments");
        assertEquals("hw1", comment.field("hwID"));
        // id is the answer's fd1, carried over from the pager as positionId.
        assertEquals("fd1", comment.field("id"));
        assertEquals("s1", comment.field("userID"));
        assertEquals("写得很好", comment.field("comments"));
        // The result code is read only after the screen finishes, once it has been set.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void newAttachmentsAreNumberedInTheOrderTheyWereAdded() throws Exception {
        rig.storedUploads("a.jpg");
        File video = HomeworkTestRig.bigVideo(folder);
        File picture = HomeworkTestRig.picture(folder);
        // Granted before the screen opens, so the capture and album steps do not depend on a
        // runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeworkCorrectActivity activity = openCorrecting();

        // The first menu opens a dialog whose take-video button starts another activity; the
        // result fed back gives that activity's video path under video_path.
        HomeworkTestRig.click(activity.findViewById(R.id.menu_pz));
        HomeworkTestRig.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_video));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("video_path", video.getAbsolutePath()));
        // The album is the second source; albumResult builds the returned intent for the picture
        // file.
        HomeworkTestRig.click(activity.findViewById(R.id.menu_xc));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                HomeworkTestRig.albumResult(picture));

        HomeworkTestRig.click(activity.findViewById(R.id.submit));
        rig.waitForRequest("api/ApiHomeWork/ModdifyComments");
        // files arrives as a JSON string in a form field and is parsed here into an array.
        JsonArray files = new JsonParser().parse(rig.request("api/ApiHomeWork/ModdifyComments").field("files")).getAsJsonArray();
        assertEquals(2, files.size());
        // Entry 0 must be the video, added first, with its size in bytes as File.length reports
        // it; entry 1 is the picture added after it.
        assertEquals(String.valueOf(video.length()), files.get(0).getAsJsonObject().get("fileSize").getAsString());
        assertEquals("4", files.get(1).getAsJsonObject().get("fileSize").getAsString());
    }
}
