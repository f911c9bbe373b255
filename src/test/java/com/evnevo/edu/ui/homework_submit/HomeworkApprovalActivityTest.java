/*
 * Drives the teacher's feedback pager under Robolectric against a stub server. setUp registers a
 * one-entry SearchStuHwRs reply and a CheckHomeWork reply, opens the pager through the rig and
 * waits for the load request. Both tests therefore start after that load, and then read what was
 * requested and what the screen started or showed.
 */
package com.evnevo.edu.ui.homework_submit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher reviews a student's homework in the feedback pager, from the homework tab's homework
 * and a student in its details: the student's answers load from SearchStuHwRs, the homework is
 * marked checked (CheckHomeWork), and an answer's edit icon opens the correcting screen for it; an
 * empty comment gets the screen's message and sends nothing.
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
        // One feedback entry, fd1, with no comment or files; its id is what the correcting screen
        // is expected to receive as positionId.
        rig.reply("api/ApiHomeWork/SearchStuHwRs", "{\"error\":0,\"isApproved\":0,\"fdList\":[{\"id\":\"fd1\","
                + "\"comments\":\"\",\"rsList\":[],\"commentRs\":[]}]}");
        rig.reply("api/ApiHomeWork/CheckHomeWork", "{\"error\":0}");

        // The rig picks the homework and student, hw1 and s1, which the requests below are
        // expected to carry.
        activity = rig.openAnswers();
        // Waiting here keeps every test from racing the first load.
        rig.waitForRequest("api/ApiHomeWork/SearchStuHwRs");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theStudentsAnswersLoadAndAnAnswerOpensForCorrecting() throws Exception {
        PlatformServer.RecordedRequest load = rig.request("api/ApiHomeWork/SearchStuHwRs");
        assertEquals("hw1", load.field("hwID"));
        assertEquals("s1", load.field("userID"));
        // CheckHomeWork is a separate request from the load, so it is waited for on its own.
        rig.waitForRequest("api/ApiHomeWork/CheckHomeWork");
        assertEquals("s1", rig.request("api/ApiHomeWork/CheckHomeWork").field("userID"));
        // The student's name cannot come from the SearchStuHwRs reply, which carries none, so it
        // must come from what the rig passed in.
        assertEquals("李雷", ((TextView) activity.findViewById(R.id.stu_name)).getText().toString());

        // the teacher's pencil on an answer opens the correcting screen for that answer
        final RecyclerView answers = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Waits on the adapter's data list rather than its item count, so only a loaded answer
        // entry counts.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter) answers.getAdapter()).getData().size() > 0;
            }
        });
        // Laid out so that row 0 exists to hold the edit icon.
        HomeworkTestRig.layout(answers);
        HomeworkTestRig.click(answers.getChildAt(0).findViewById(R.id.editIcon));
        Intent correct = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkCorrectActivity.class.getName(), correct.getComponent().getClassName());
        assertEquals("hw1", correct.getStringExtra("hwID"));
        // positionId is the id of the tapped entry, fd1 in the reply.
        assertEquals("fd1", correct.getStringExtra("positionId"));
        JHomeWorkDetailsBean.DataBean.UserListBean stu = correct.getParcelableExtra("stu");
        assertEquals("s1", stu.getUserID());
    }

    @Test
    public void emptyCommentGetsTheMessageAndSendsNothing() {
        // Clicked with the comment box untouched, so the empty-comment check is what responds.
        HomeworkTestRig.click(activity.findViewById(R.id.btn_comment));
        assertEquals("请输入点评内容", HomeworkTestRig.latestToast());
        // A null here means no ModdifyComments request was recorded at all.
        assertNull(rig.request("api/ApiHomeWork/ModdifyComments"));
    }
}
