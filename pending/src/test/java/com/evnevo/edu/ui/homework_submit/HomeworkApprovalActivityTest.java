package com.evnevo.edu.ui.homework_submit;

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

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A teacher reviews a student's homework in the feedback pager, started as the details screen
 * does (id, students, index): the student's answers load from SearchStuHwRs, the homework is
 * marked checked (CheckHomeWork), and a text comment goes to ModdifyComments; an empty comment gets
 * the screen's message and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkApprovalActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;
    private HomeworkApprovalActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        rig.reply("api/ApiHomeWork/SearchStuHwRs", "{\"error\":0,\"isApproved\":0,\"fdList\":[{\"id\":\"fd1\","
                + "\"comments\":\"\",\"rsList\":[],\"commentRs\":[]}]}");
        rig.reply("api/ApiHomeWork/CheckHomeWork", "{\"error\":0}");
        rig.reply("api/ApiHomeWork/ModdifyComments", "{\"error\":0}");

        JHomeWorkDetailsBean.DataBean.UserListBean student = new JHomeWorkDetailsBean.DataBean.UserListBean();
        student.setUserID("s1");
        student.setEmpName("李雷");
        student.setIsComplete(1);
        ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean> students = new ArrayList<>();
        students.add(student);
        Intent intent = new Intent();
        intent.putExtra("id", "hw1");
        intent.putParcelableArrayListExtra("data", students);
        intent.putExtra("index", 0);
        activity = Robolectric.buildActivity(HomeworkApprovalActivity.class, intent).setup().get();
        rig.waitForRequest("api/ApiHomeWork/SearchStuHwRs");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theStudentsAnswersLoadAndACommentIsSent() throws Exception {
        PlatformServer.RecordedRequest load = rig.request("api/ApiHomeWork/SearchStuHwRs");
        assertEquals("hw1", load.field("hwID"));
        assertEquals("s1", load.field("userID"));
        rig.waitForRequest("api/ApiHomeWork/CheckHomeWork");
        assertEquals("s1", rig.request("api/ApiHomeWork/CheckHomeWork").field("userID"));
        assertEquals("李雷", ((TextView) activity.findViewById(R.id.stu_name)).getText().toString());

        // the comment is about the first of the loaded answers
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView))
                        .getAdapter().getItemCount() > 0;
            }
        });
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("写得很好");
        HomeworkTestRig.click(activity.findViewById(R.id.btn_comment));
        rig.waitForRequest("api/ApiHomeWork/ModdifyComments");
        PlatformServer.RecordedRequest comment = rig.request("api/ApiHomeWork/ModdifyComments");
        assertEquals("hw1", comment.field("hwID"));
        assertEquals("fd1", comment.field("id"));
        assertEquals("s1", comment.field("userID"));
        assertEquals("写得很好", comment.field("comments"));
    }

    @Test
    public void emptyCommentGetsTheMessageAndSendsNothing() {
        HomeworkTestRig.click(activity.findViewById(R.id.btn_comment));
        assertEquals("请输入点评内容", HomeworkTestRig.latestToast());
        assertNull(rig.request("api/ApiHomeWork/ModdifyComments"));
    }
}
