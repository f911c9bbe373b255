/*
 * Drives the video detail screen end to end under Robolectric. A stub platform server answers the
 * related-video search and the resource home's two requests, and the teacher's resource tab is
 * opened through TeaResourceHomeJobTest's shared helpers. A video row is tapped, and the
 * VideoDetailActivity it starts is checked for its text and for the fields of its related-video
 * request.
 */
package com.evnevo.edu.ui.resourcepush;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * The video detail (VideoDetailActivity, opened for a video resource of the teacher's resource home):
 * the video's title, source, uploader and date under the player, and the related videos from the
 * platform.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailJobTest {

    /**
     * Path of the related-video search; the test reads the last request sent to this path.
     */
    private static final String RELATED = "api/ApiResource/SearchRelatedVideo";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @After
    public void tearDown() {
        // The field stays null when a test fails before startServer, so stop is called only on a
        // server that was started.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theDetailShowsTheVideoAndItsRelatedVideos() throws Exception {
        ScreenTestSupport.login("t1", 2, "unit1");
        File files = folder.newFolder("files");
        // A file is written under the name that the resource's filePath (${host}files/fs.mp4)
        // points to, inside the folder handed to startServer.
        Files.write(new File(files, "fs.mp4").toPath(), new byte[]{0, 0, 0, 24});
        // Replies are passed as path and body pairs: the related search, then the resource home's
        // base data, then its resource search, whose single entry has format .mp4 and type 1.
        server = ScreenTestSupport.startServer(folder.newFolder("data"), files, RELATED,
                "{\"error\":0,\"data\":[{\"id\":\"r9\",\"customFileName\":\"分数的比较\",\"empName\":\"王老师\","
                        + "\"browseNum\":5,\"format\":\"pdf\",\"filePath\":\"${host}files/bj.pdf\"}]}",
                TeaResourceHomeJobTest.BASE, TeaResourceHomeJobTest.BASE_REPLY, TeaResourceHomeJobTest.RESOURCES,
                "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"分数的意义\",\"format\":\".mp4\","
                        + "\"filePath\":\"${host}files/fs.mp4\",\"unitName\":\"实验小学\",\"empName\":\"王老师\","
                        + "\"releaseTime\":\"2020-05-06 09:30:00\",\"type\":1}]}");

        // a video of the teacher's resource home, tapped
        MainActivity main = TeaResourceHomeJobTest.resourceTab();
        // The row's content area is tapped, not its add button, and HomeworkTestRig.follow is
        // given the main activity and the expected class to obtain the detail screen.
        ScreenTestSupport.click(TeaResourceHomeJobTest.row(main, "分数的意义").findViewById(R.id.content_layout));
        VideoDetailActivity activity = HomeworkTestRig.follow(main, VideoDetailActivity.class);

        ScreenTestSupport.waitForText(activity, "分数的意义");
        ScreenTestSupport.waitForText(activity, "实验小学");
        ScreenTestSupport.waitForText(activity, "2020-05-06");
        ScreenTestSupport.waitForText(activity, "分数的比较");
        // The related search must carry the tapped resource's id r1, the unit unit1 passed to
        // login, the resource's type 1 and page 1.
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + RELATED);
        assertEquals("r1", request.field("id"));
        assertEquals("unit1", request.field("unitID"));
        assertEquals("1", request.field("type"));
        assertEquals("1", request.field("pageIndex"));
    }
}
