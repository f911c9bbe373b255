/*
 * Opens StudentHomeWorkDetailsActivity the way a student would, by handing a homework push to
 * UmengPushService and building the activity from the posted notification's intent.
 * HomeworkTestRig runs the server, the stored student session and the waiting. The per-test
 * details reply decides whether feedback is needed and which attachments appear. The tests check
 * the loaded details, the FinishHomeWorkFd request, the refusal when feedback is missing, and the
 * voice attachment's redraw rate after a pause and resume.
 */
package com.evnevo.edu.ui;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.service.UmengPushService;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student opens homework from the notification of its push (StudentHomeWorkDetailsActivity):
 * the details come from SearchHomeWorkDetail; homework that needs no feedback is marked
 * done through FinishHomeWorkFd, and homework that needs feedback and has none gets the code's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeWorkDetailsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("s1", 3);
        // Replies every test needs; the SearchHomeWorkDetail reply differs per test and is written
        // in open.
        rig.reply("api/ApiHomeWork/SetHomeworkIsRead", "{\"error\":0}");
        rig.reply("api/ApiHomeWork/FinishHomeWorkFd", "{\"error\":0,\"data\":{\"id\":\"hw3\"}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private StudentHomeWorkDetailsActivity open(String needFeedback) throws Exception {
        // Opens homework with no teacher attachments; needFeedback becomes the isNeedStuFeedback
        // value, "0" or "1".
        return open(needFeedback, "[]");
    }

    /** The same, with the teacher's attachments rsList (JSON). */
    private StudentHomeWorkDetailsActivity open(String needFeedback, String rsList) throws Exception {
        // rsList is spliced in as raw JSON, so it must be a JSON array. isComplete is 0, so the
        // homework shows as not yet done.
        rig.reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw3\",\"courseName\":\"数学\","
                + "\"teacherName\":\"王\",\"sendTime\":\"2026-12-16 08:00:00\",\"homeworkContentText\":\"练习册第5页\","
                + "\"isComplete\":0,\"isNeedStuFeedback\":\"" + needFeedback + "\",\"rsList\":" + rsList + ",\"stuFdRsList\":[],\"commentRs\":[]}}");
        // the homework push's notification, tapped
        Application app = RuntimeEnvironment.getApplication();
        // A created service receives a push whose extra has type "2" and buid hw3. The test then
        // expects the notification it posts to carry the intent that opens these details.
        Robolectric.buildService(UmengPushService.class).create().get().onMessage(app, new Intent().putExtra("body",
                "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\"},"
                        + "\"extra\":{\"type\":\"2\",\"buid\":\"hw3\",\"title\":\"作业\",\"message\":\"数学作业\"}}"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification and recovers the Intent saved in its contentIntent,
        // so the activity starts exactly as a tap would start it.
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        final StudentHomeWorkDetailsActivity activity = Robolectric.buildActivity(StudentHomeWorkDetailsActivity.class, tapped)
                .setup().get();
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // mRel becoming visible is the sign that the details reply has been shown.
                return activity.mRel.getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    @Test
    public void theDetailsShowAndHomeworkWithoutFeedbackIsMarkedDone() throws Exception {
        final StudentHomeWorkDetailsActivity activity = open("0");
        assertEquals("hw3", rig.request("api/ApiHomeWork/SearchHomeWorkDetail").field("id"));
        assertEquals("数学", ((TextView) activity.findViewById(R.id.txt_subject_name)).getText().toString());
        assertEquals("练习册第5页", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());

        HomeworkTestRig.click(activity.btnFinish);
        rig.waitForRequest("api/ApiHomeWork/FinishHomeWorkFd");
        // paramJson is itself a JSON string inside the form, so it is parsed to read hwID and
        // userID.
        JsonObject param = new JsonParser().parse(rig.request("api/ApiHomeWork/FinishHomeWorkFd").field("paramJson"))
                .getAsJsonObject();
        assertEquals("hw3", param.get("hwID").getAsString());
        assertEquals("s1", param.get("userID").getAsString());
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("作业提交成功", HomeworkTestRig.latestToast());
        // Finishing with result code 10001 follows the success toast once FinishHomeWorkFd
        // answers.
        assertEquals(10001, shadowOf(activity).getResultCode());
    }

    @Test
    public void feedbackHomeworkWithNothingAddedGetsTheMessage() throws Exception {
        StudentHomeWorkDetailsActivity activity = open("1");
        HomeworkTestRig.click(activity.btnFinish);
        assertEquals("该作业需要提交内容反馈，请添加内容后提交", HomeworkTestRig.latestToast());
        // The message appears without any request: rig.request returns null because
        // FinishHomeWorkFd was never recorded.
        assertNull(rig.request("api/ApiHomeWork/FinishHomeWorkFd"));
    }

    @Test
    public void voicePausedAndPlayedAgainKeepsItsPace() throws Exception {
        // Nothing is served at this address. The player's data comes from addMediaInfo, which
        // registers a 5000 ms clip for this URL.
        String url = "http://127.0.0.1:1/hw.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        StudentHomeWorkDetailsActivity activity = open("0", "[{\"id\":\"r1\",\"fileName\":\"hw.amr\","
                + "\"format\":\".amr\",\"path\":\"" + url + "\",\"timeLength\":\"5\"}]");
        // The first child of the first attachment row is the voice view that is clicked and
        // checked for redraws.
        View voice = ((ViewGroup) activity.attachments.getChildAt(0)).getChildAt(0);
        // Played, paused after 100 ms and played again at once.
        HomeworkTestRig.click(voice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeworkTestRig.click(voice);
        // The second click pauses after 100 ms and the third resumes at once; the pace check below
        // covers the resumed playback.
        HomeworkTestRig.click(voice);
        // Its waves move on once every 250 ms: redrawn 4 times in 1.1 s.
        int redraws = 0;
        for (int ms = 0; ms < 1100; ms += 10) {
            // The flag is cleared before every 10 ms step, so each step counts at most one redraw.
            // Over 110 steps (1100 ms) with a 250 ms tick, redraws fall at 250, 500, 750 and 1000
            // ms, which gives 4.
            shadowOf(voice).clearWasInvalidated();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            redraws += shadowOf(voice).wasInvalidated() ? 1 : 0;
        }
        assertEquals(4, redraws);
    }
}
