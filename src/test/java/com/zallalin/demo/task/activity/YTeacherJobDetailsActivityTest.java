/*
 * Opens a homework's details screen from the first row of the teacher's homework tab and checks
 * what it loads and where it leads. setUp registers a SearchHomeWorkDetail reply with two
 * students: 李雷 has handed in (isComplete 1) and 韩梅梅 has not (isComplete 0). The test waits for the
 * two tabs to appear. It then checks the request id, the content and the tab counts. Finally it
 * checks the launch of HomeworkApprovalActivity for 李雷 and the reminder bar on the second tab.
 */
package com.zallalin.demo.task.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkApprovalActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher opens one homework's details from the homework tab: the content from
 * SearchHomeWorkDetail, then the students in two tabs, handed in and not yet; a handed-in student
 * opens the feedback pager at that student, and the not-yet tab offers the one-key reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class YTeacherJobDetailsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        // Fresh temporary folders for each test, and a login as t1 before any screen opens.
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        rig.reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw1\",\"courseName\":\"语文\","
                + "\"teacherName\":\"王\",\"sendTime\":\"2026-12-16 08:00:00\",\"homeworkContentText\":\"背诵第三课\","
                + "\"rsList\":[],\"userList\":["
                + "{\"userID\":\"s1\",\"empName\":\"李雷\",\"isComplete\":1,\"isApproved\":0,\"finishDate\":\"2026-12-16 20:00\"},"
                + "{\"userID\":\"s2\",\"empName\":\"韩梅梅\",\"isComplete\":0}]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void detailsShowTheContentAndTheStudentsByState() throws Exception {
        // Seeds the list the tab shows, so that row 0 is the homework hw1 whose details are then
        // requested.
        rig.homework(HomeworkTestRig.HW1);
        MainActivity main = HomeworkTestRig.homeworkTab(R.id.list, 1);
        HomeworkTestRig.click(((RecyclerView) main.findViewById(R.id.list)).getChildAt(0));
        final YTeacherJobDetailsActivity activity = HomeworkTestRig.follow(main, YTeacherJobDetailsActivity.class);
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.teacher_job_tabs);
        // Details load asynchronously, and two tabs mean the reply has been applied.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        });
        assertEquals("hw1", rig.request("api/ApiHomeWork/SearchHomeWorkDetail").field("id"));
        assertEquals("背诵第三课", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());
        // Each title counts the students in its state, one each here.
        assertEquals("已完成(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("未完成(1)", tabs.getTabAt(1).getText().toString());

        // the handed-in tab lists 李雷; a tap opens the feedback pager at him
        RecyclerView done = HomeworkTestRig.findList(activity.findViewById(R.id.teacher_job_viewpager), "李雷");
        // 李雷 is the only handed-in student, so his row is child 0.
        HomeworkTestRig.click(done.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkApprovalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hw1", next.getStringExtra("id"));
        // Index 0 is 李雷's place in the list passed as data, so the pager opens at him.
        assertEquals(0, next.getIntExtra("index", -1));
        // The student list travels under data as a parcelable list, with s1 first.
        List<JHomeWorkDetailsBean.DataBean.UserListBean> students = next.getParcelableArrayListExtra("data");
        assertEquals("s1", students.get(0).getUserID());

        // the not-yet tab shows the reminder bar
        tabs.getTabAt(1).select();
        // Selecting the not-yet tab makes the bottom reminder bar visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_teacher_job_detail_bottom).getVisibility());
    }
}
