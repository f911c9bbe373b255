package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;

import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.P11TestSupport;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * The video detail (VideoDetailActivity, opened for a video resource from the resource lists):
 * the video's title, source, uploader and date under the player, and the related videos from the
 * platform.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailJobTest {

    private static final String RELATED = "api/ApiResource/SearchRelatedVideo";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theDetailShowsTheVideoAndItsRelatedVideos() throws Exception {
        P11TestSupport.login("t1", 2, "unit1");
        File files = folder.newFolder("files");
        Files.write(new File(files, "fs.mp4").toPath(), new byte[]{0, 0, 0, 24});
        server = P11TestSupport.startServer(folder.newFolder("data"), files, RELATED,
                "{\"error\":0,\"data\":[{\"id\":\"r9\",\"customFileName\":\"分数的比较\",\"empName\":\"王老师\","
                        + "\"browseNum\":5,\"format\":\"pdf\",\"filePath\":\"${host}files/bj.pdf\"}]}");
        ElementRsBean.DataBean video = new ElementRsBean.DataBean();
        video.setId("r1");
        video.setCustomFileName("分数的意义");
        video.setFormat("mp4");
        video.setFilePath(server.url() + "files/fs.mp4");
        video.setUnitName("实验小学");
        video.setEmpName("王老师");
        video.setReleaseTime("2020-05-06 09:30:00");
        video.setType(1);

        // As the lists open it: the resource under "data".
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("data", video)).setup().get();

        P11TestSupport.waitForText(activity, "分数的意义");
        P11TestSupport.waitForText(activity, "实验小学");
        P11TestSupport.waitForText(activity, "2020-05-06");
        P11TestSupport.waitForText(activity, "分数的比较");
        PlatformServer.RecordedRequest request = P11TestSupport.lastRequest(server, "/" + RELATED);
        assertEquals("r1", request.field("id"));
        assertEquals("unit1", request.field("unitID"));
        assertEquals("1", request.field("type"));
        assertEquals("1", request.field("pageIndex"));
    }
}
