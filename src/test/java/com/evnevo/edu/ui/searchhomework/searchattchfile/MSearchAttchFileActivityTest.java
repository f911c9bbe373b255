package com.evnevo.edu.ui.searchhomework.searchattchfile;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Searching homework attachments (作业附件 in the homework tab's menu): the typed text goes to
 * SearchAllHomeworkResource and the attachments found are listed by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MSearchAttchFileActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        rig.reply("api/ApiHomeWork/SearchAllHomeworkResource", "{\"error\":0,\"data\":[{\"id\":\"r1\","
                + "\"fileName\":\"古诗朗读.mp3\",\"format\":\".mp3\",\"path\":\"${host}files/a.mp3\",\"size\":2048,"
                + "\"date\":\"2026-12-15 08:00:00\",\"empName\":\"王老师\"}]}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void typedTextFindsTheAttachments() throws Exception {
        final MSearchAttchFileActivity activity = HomeworkTestRig.homeworkMenu("作业附件", MSearchAttchFileActivity.class);
        assertEquals("作业附件", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("古诗");
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest request = rig.request("api/ApiHomeWork/SearchAllHomeworkResource");
                return request != null && "古诗".equals(request.field("searchContent"));
            }
        });
        assertEquals("t1", rig.request("api/ApiHomeWork/SearchAllHomeworkResource").field("userID"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        HomeworkTestRig.layout(list);
        assertEquals("古诗朗读.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_attch_title)).getText().toString());
    }
}
