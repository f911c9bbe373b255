package com.evnevo.edu.ui.homework_submit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher writes the comment on one answer in the correcting screen, started as the feedback
 * pager starts it (stu, hwID, positionId, positionTitle): the comment goes to ModdifyComments for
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
        rig.reply("api/ApiHomeWork/ModdifyComments", "{\"error\":0}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theCommentIsSentForTheAnswer() throws Exception {
        JHomeWorkDetailsBean.DataBean.UserListBean student = new JHomeWorkDetailsBean.DataBean.UserListBean();
        student.setUserID("s1");
        student.setEmpName("李雷");
        Intent intent = new Intent();
        intent.putExtra("stu", student);
        intent.putExtra("hwID", "hw1");
        intent.putExtra("positionId", "fd1");
        intent.putExtra("positionTitle", "第1次提交");
        final HomeworkCorrectActivity activity = Robolectric.buildActivity(HomeworkCorrectActivity.class, intent).setup().get();
        assertEquals("批改李雷的作业", ((TextView) activity.findViewById(R.id.homework_correct_stuName)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("写得很好");
        HomeworkTestRig.click(activity.findViewById(R.id.submit));
        rig.waitForRequest("api/ApiHomeWork/ModdifyComments");
        PlatformServer.RecordedRequest comment = rig.request("api/ApiHomeWork/ModdifyComments");
        assertEquals("hw1", comment.field("hwID"));
        assertEquals("fd1", comment.field("id"));
        assertEquals("s1", comment.field("userID"));
        assertEquals("写得很好", comment.field("comments"));
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
