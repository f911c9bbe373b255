/*
 * Drives a teacher's homework tab inside a full MainActivity against the PlatformServer that
 * HomeworkTestRig starts, checking both the requests the screen sends and what it shows. setUp
 * logs in as t1 and fixes the replies for the course, list and delete paths before any screen
 * exists, so the first load already sees them. tearDown stops the rig so the next test starts its
 * own. The one test goes list, tap, then long press in that order, since the rows it touches exist
 * only once the list has loaded and been laid out.
 */
package com.evnevo.edu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.zallalin.demo.task.activity.YTeacherJobDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher's homework tab in the main screen: the course titles from SearchAnnualCourses, then
 * the homework from SearchHomeWorkList; a tap opens its details (YTeacherJobDetails), a long press offers delete, which goes to DeleteHomeWork
 * and takes the row off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        // Both folders live under the rule's temporary root, so each test gets empty ones that
        // JUnit deletes afterwards.
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        rig.reply("api/ApiHomeWork/SearchAnnualCourses", "{\"error\":0,\"data\":[{\"annualName\":\"2026\",\"courses\":["
                + "{\"courseName\":\"语文\",\"className\":\"一班\",\"classBaseID\":\"c1\",\"publicCourseID\":\"p1\",\"classCourseID\":\"cc1\"}]}]}");
        // Two rows in this order: list child 0 is hw1 and child 1 is hw2, which the tap and the
        // long press below depend on.
        rig.reply("api/ApiHomeWork/SearchHomeWorkList", "{\"error\":0,\"count\":2,\"data\":["
                + "{\"id\":\"hw1\",\"courseName\":\"语文\",\"className\":\"一班\",\"homeworkContent\":\"背诵第三课\",\"sendTime\":\"2026-12-16 08:00:00\",\"handCount\":30,\"finishHandCount\":30},"
                + "{\"id\":\"hw2\",\"courseName\":\"语文\",\"className\":\"一班\",\"homeworkContent\":\"抄写生字\",\"sendTime\":\"2026-12-15 08:00:00\",\"handCount\":30,\"finishHandCount\":27}]}");
        rig.reply("api/ApiHomeWork/DeleteHomeWork", "{\"error\":0}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theListLoadsAndALongPressDeletesAHomework() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyt_tab_homework).performClick();
        // Polls until the adapter holds exactly the two replied rows; the list view itself may be
        // null until the tab has built its page.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        assertEquals("t1", rig.request("api/ApiHomeWork/SearchHomeWorkList").field("userID"));
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without this.
        HomeworkTestRig.layout(list);
        assertEquals("背诵第三课", ((TextView) list.getChildAt(0).findViewById(R.id.txt_homework_content)).getText().toString());

        // a tap opens the homework's details
        HomeworkTestRig.click(list.getChildAt(0));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(YTeacherJobDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("hw1", details.getStringExtra("id"));

        list.getChildAt(1).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        HomeworkTestRig.click(menu.findViewById(R.id.txt_delete_homework));
        // The delete goes out asynchronously, so the recorded request is read only after it has
        // arrived.
        rig.waitForRequest("api/ApiHomeWork/DeleteHomeWork");
        PlatformServer.RecordedRequest delete = rig.request("api/ApiHomeWork/DeleteHomeWork");
        assertEquals("hw2", delete.field("hwID"));
        // The count drops from 2 to 1 only after the delete's reply is handled, so this wait
        // checks that a successful reply removes hw2's row.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
    }
}
