/*
 * Drives a student's homework tab inside MainActivity against the PlatformServer run by
 * HomeworkTestRig. setUp logs in as s1 and fixes the replies for courses, homework list and
 * homework detail, and a test may replace one of them before the screen is built. The tests wait
 * on the screen's own state (adapter counts, the progress bar, the tab count) instead of sleeping,
 * since replies arrive off the main thread. Tab 1 of the fragment's TabLayout holds the resources,
 * which the last test selects; homeworkTab finds the fragment among those MainActivity added.
 */
package com.evnevo.edu.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkSubmitActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's homework tab in the main screen: the courses, then the homework list; a tap on
 * homework not yet handed in fetches its details (SearchHomeWorkDetail) and opens the submit
 * screen with them. The resources page lists what teachers pushed to the student.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkMainFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("s1", 3);
        rig.reply("api/ApiHomeWork/SearchAnnualCourses", "{\"error\":0,\"data\":[{\"annualName\":\"2026\",\"courses\":["
                + "{\"courseName\":\"语文\",\"className\":\"一班\",\"classBaseID\":\"c1\",\"publicCourseID\":\"p1\",\"classCourseID\":\"cc1\"}]}]}");
        // One row, so the list below waits for an item count of exactly 1.
        rig.reply("api/ApiHomeWork/SearchHomeWorkList", "{\"error\":0,\"count\":1,\"data\":["
                + "{\"id\":\"hw1\",\"courseName\":\"语文\",\"className\":\"一班\",\"homeworkContent\":\"背诵第三课\","
                + "\"sendTime\":\"2026-12-16 08:00:00\",\"isRead\":0}]}");
        // The detail carries isNeedStuFeedback "1", a value absent from the list row, so finding
        // it in the started intent shows the submit screen got the fetched details.
        rig.reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw1\",\"courseName\":\"语文\","
                + "\"isNeedStuFeedback\":\"1\",\"homeworkContentText\":\"背诵第三课\",\"sendTime\":\"2026-12-16 08:00:00\","
                + "\"rsList\":[],\"fdList\":[]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theListLoadsAndOpenHomeworkGoesToTheSubmitScreen() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyt_tab_homework).performClick();
        // the list exists once the courses have come and the tab has built its pages
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        HomeworkTestRig.layout(list);
        assertEquals("背诵第三课", ((TextView) list.getChildAt(0).findViewById(R.id.txt_homework_content)).getText().toString());

        HomeworkTestRig.click(list.getChildAt(0));
        // The tap first sends the detail request; the submit screen is started only once its reply
        // is handled, so the intent is polled for after it.
        rig.waitForRequest("api/ApiHomeWork/SearchHomeWorkDetail");
        final ShadowActivity shadow = shadowOf(main);
        // The anonymous Callable can only read final locals, so the started intent is handed out
        // through this one-slot array; it must be kept because getNextStartedActivity takes each
        // intent off the queue as it returns it.
        final Intent[] next = new Intent[1];
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadow.getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(HomeworkSubmitActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("hw1", next[0].getStringExtra("id"));
        HomeworkDetailBean.DataBean homework = next[0].getParcelableExtra("attch");
        assertEquals("1", homework.getIsNeedStuFeedback());
    }

    @Test
    public void aFailedCourseListIsAskedForAgainWhenTheTabIsOpenedAgain() throws Exception {
        // Replaces the course reply from setUp with an error before the screen is built, so the
        // tab's first load fails.
        rig.reply("api/ApiHomeWork/SearchAnnualCourses", "{\"error\":1,\"message\":\"服务器繁忙\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeworkTestRig.click(main.findViewById(R.id.lyt_tab_homework));
        final StudentHomeworkMainFragment tab = homeworkTab(main);
        // The progress bar going away marks the end of the failed load; changing the reply before
        // that could let the first load succeed.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.progressBar.getVisibility() == View.GONE;
            }
        });
        // the network is back: leaving the tab and opening it again loads the courses and builds the pages
        rig.reply("api/ApiHomeWork/SearchAnnualCourses", "{\"error\":0,\"data\":[{\"annualName\":\"2026\",\"courses\":["
                + "{\"courseName\":\"语文\",\"className\":\"一班\",\"classBaseID\":\"c1\",\"publicCourseID\":\"p1\",\"classCourseID\":\"cc1\"}]}]}");
        // Switching to the my tab and back is what makes the homework tab ask for the courses
        // again; two tabs in its TabLayout mean the pages were built from the new reply.
        HomeworkTestRig.click(main.findViewById(R.id.lyt_tab_my));
        HomeworkTestRig.click(main.findViewById(R.id.lyt_tab_homework));
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.tabLayout != null && tab.tabLayout.getTabCount() == 2;
            }
        });
    }

    @Test
    public void theResourcesPageListsWhatTeachersPushedToTheStudent() throws Exception {
        rig.reply("api/ApiResource/SearchStudyResource", "{\"error\":0,\"data\":[{\"empName\":\"王\",\"pushDate\":\"2026-12-15 09:00:00\","
                + "\"rsList\":[{\"id\":\"r1\",\"customFileName\":\"古诗朗读\",\"empName\":\"王老师\",\"browseNum\":4,\"format\":\".mp3\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyt_tab_homework).performClick();
        final StudentHomeworkMainFragment tab = homeworkTab(main);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.tabLayout != null && tab.tabLayout.getTabCount() == 2;
            }
        });
        // Tab 1 is the resources page; getCurrentFragment then gives that page's fragment, whose
        // list is read.
        tab.tabLayout.getTabAt(1).select();
        final RecyclerView list = (RecyclerView) tab.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Laying out inside the poll lets the rows appear once the adapter fills; the
                // title view check makes sure the child is a resource row with its title.
                HomeworkTestRig.layout(list);
                return list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.title) != null;
            }
        });
        assertEquals("s1", rig.request("api/ApiResource/SearchStudyResource").field("userID"));
        assertEquals("1", rig.request("api/ApiResource/SearchStudyResource").field("pageIndex"));
        View row = list.getChildAt(0);
        assertEquals("古诗朗读", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // browseNum 4 from the reply is shown as 4人已学习.
        assertEquals("4人已学习", ((TextView) row.findViewById(R.id.attention)).getText().toString());
    }

    /** The homework tab's fragment among the main screen's fragments. */
    private static StudentHomeworkMainFragment homeworkTab(MainActivity main) {
        // Keeps the last match, so with several instances the latest in the manager's list wins;
        // null comes back when none was added.
        StudentHomeworkMainFragment found = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudentHomeworkMainFragment) found = (StudentHomeworkMainFragment) fragment;
        }
        return found;
    }
}
