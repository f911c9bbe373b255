/*
 * Walks from the about page to the feedback screen and checks both outcomes of submitting. setUp
 * clears storage, logs in a teacher and starts a PlatformServer whose FeedBack path answers error
 * 0; tearDown stops it. The test first submits an empty box and expects a toast with no recorded
 * FeedBack request. It then enters text, waits for the screen to finish, and parses the paramJson
 * field of the last FeedBack request to check what was sent.
 */
package com.evnevo.edu.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evnevo.edu.R;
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

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback, from the my tab's about page: an empty text gets the screen's message and sends
 * nothing; a written one goes to the platform as the feedback JSON with the user's ID, unit and
 * text, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MFeedBackActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"edunitID\":\"u2\"}");
        File data = folder.newFolder("data");
        reply(data, "api/ApiLoginApi/FeedBack", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyTextIsRefusedAndWrittenTextIsSent() throws Exception {
        // The my tab's 关于, then 意见反馈.
        MAboutActivity about = Robolectric.buildActivity(MAboutActivity.class, MyPageScreensTest.myTabRow("关于")).setup().get();
        ScreenTestSupport.click(about.findViewById(R.id.rl_feedback));
        // The feedback screen is built from the intent the about page started, so it receives
        // whatever extras the about page passes.
        final MFeedBackActivity feedback = Robolectric.buildActivity(MFeedBackActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.edit_feedback_content);
        TextView submit = (TextView) feedback.findViewById(R.id.btn_feedback_submit);

        submit.performClick();
        assertEquals("请输入反馈内容", latestToast());
        // A null lastRequest shows the empty text was refused before anything reached the server.
        assertNull(ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/FeedBack"));

        content.setText("作业提醒能不能早一点");
        // The counter shows the text's length against 500: the ten characters set just above give
        // 10/500.
        assertEquals("10/500", ((TextView) feedback.findViewById(R.id.tv_feedback_count)).getText().toString());
        submit.performClick();
        // The send completes asynchronously, so the test polls for the screen finishing instead of
        // asserting right after the click.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return feedback.isFinishing();
            }
        });

        assertTrue(feedback.isFinishing());
        assertEquals("提交成功，感谢您的反馈", latestToast());
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/FeedBack");
        // The request carries its data as a single field, paramJson, which holds a JSON object
        // rather than separate fields.
        JsonObject sent = new JsonParser().parse(request.field("paramJson")).getAsJsonObject();
        assertEquals("作业提醒能不能早一点", sent.get("fdContent").getAsString());
        assertEquals("t2", sent.get("userID").getAsString());
        assertEquals("李老师", sent.get("empName").getAsString());
        // A text-only submission from this screen sends feedSource 3 and an empty files array.
        assertEquals("3", sent.get("feedSource").getAsString());
        assertEquals(0, sent.getAsJsonArray("files").size());
    }
}
