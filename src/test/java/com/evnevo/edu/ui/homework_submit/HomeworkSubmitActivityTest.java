package com.evnevo.edu.ui.homework_submit;

import android.content.Intent;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student hands homework in from the submit screen, started as the homework list starts it
 * ("attch" = the homework, "id"): homework that needs no feedback is marked done through
 * FinishHomeWorkFd; homework that needs feedback and has none gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubmitActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("s1", 3);
        rig.reply("api/ApiHomeWork/FinishHomeWorkFd", "{\"error\":0,\"data\":{\"id\":\"hw1\"}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private HomeworkSubmitActivity start(String needFeedback) {
        HomeworkDetailBean.DataBean homework = new HomeworkDetailBean.DataBean();
        homework.setId("hw1");
        homework.setIsNeedStuFeedback(needFeedback);
        homework.setCourseName("语文");
        homework.setHomeworkContentText("背诵第三课");
        homework.setSendTime("2026-12-16 08:00:00");
        homework.setRsList(new ArrayList<JHomeWorkDetailsBean.DataBean.RsListBean>());
        Intent intent = new Intent();
        intent.putExtra("attch", homework);
        intent.putExtra("id", "hw1");
        return Robolectric.buildActivity(HomeworkSubmitActivity.class, intent).setup().get();
    }

    @Test
    public void homeworkWithoutFeedbackIsMarkedDone() throws Exception {
        HomeworkSubmitActivity activity = start("0");
        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        rig.waitForRequest("api/ApiHomeWork/FinishHomeWorkFd");
        JsonObject param = new JsonParser().parse(rig.request("api/ApiHomeWork/FinishHomeWorkFd").field("paramJson"))
                .getAsJsonObject();
        assertEquals("hw1", param.get("hwID").getAsString());
        assertEquals("s1", param.get("userID").getAsString());
        HomeworkTestRig.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功".equals(HomeworkTestRig.latestToast());
            }
        });
        assertEquals(10001, shadowOf(activity).getResultCode());
    }

    @Test
    public void feedbackHomeworkWithNothingAddedGetsTheMessage() {
        HomeworkSubmitActivity activity = start("1");
        HomeworkTestRig.click(activity.findViewById(R.id.btn_finish));
        assertEquals("该作业需要提交内容反馈，请添加内容后提交", HomeworkTestRig.latestToast());
        assertNull(rig.request("api/ApiHomeWork/FinishHomeWorkFd"));
    }
}
