/*
 * Robolectric tests of the classroom resource screen and its chapter and material filter screens,
 * driven by canned replies for four resource API paths that are registered before each test. open
 * builds JClassroomActivity from an intent holding a course parsed from JSON, as the study home
 * would, and waits for the first chapter's resource. The filter screens are built from the intents
 * the screens record as started. Their result intents are fed back with receiveResult, so the test
 * itself carries results between screens. Replies arrive off the test thread, so waitForResources
 * and the inline waitFor loops poll the recorded requests or the laid-out lists.
 */
package com.evnevo.edu.ui.classroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.YStudyHomeBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.classroom.chapter.JChapterFilterActivity;
import com.evnevo.edu.ui.classroom.material.JMaterialFilterActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.google.gson.Gson;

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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classroom teaching resources for a course, opened from the study home ("course"): the first
 * grade, book and material with a chapter are chosen from the server's lists, and the resources
 * of that chapter are listed; the chapter filter and the material filter (grade, book, then
 * material and chapter) choose another.
 */
@RunWith(RobolectricTestRunner.class)
public class JClassroomActivityTest {

    /**
     * Fresh for each test, giving the rig empty data and files folders.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own rig, stopped again in tearDown.
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // Signs in as t1 before any screen is built.
        HomeworkTestRig.login("t1", 2);
        // Two grades with one book each. Unless a filter picks another, the screen takes the first
        // grade, g3, and its book, b1.
        rig.reply("api/ApiResource/SearchGradeBySubject", "{\"error\":0,\"data\":{\"gradeList\":[{\"gradeName\":\"三年级\","
                + "\"gradeID\":\"g3\",\"booksList\":[{\"booksName\":\"上册\",\"booksCode\":\"b1\",\"gradeID\":\"g3\"}]},{\"gradeName\":\"四年级\","
                + "\"gradeID\":\"g4\",\"booksList\":[{\"booksName\":\"下册\",\"booksCode\":\"b2\",\"gradeID\":\"g4\"}]}]}}");
        // A single material that is returned whatever grade or book is asked for, so after g4 is
        // chosen later the list still shows 人教版.
        rig.reply("api/ApiResource/SearchMaterialVersion", "{\"error\":0,\"data\":{\"materialList\":[{\"materialName\":\"人教版\","
                + "\"gradeID\":\"g3\",\"booksCode\":\"b1\",\"sectionCode\":\"s1\",\"materialCode\":\"m1\",\"subjectCode\":\"yw\"}]}}");
        // One unit, ch1, with two child chapters. The first child, ch1-1, is the chapter chosen
        // when the screen opens.
        rig.reply("api/ApiResource/SearchSynClassChapter", "{\"error\":0,\"data\":{\"chapterList\":[{\"catalogID\":\"ch1\","
                + "\"catalogName\":\"第一单元\",\"childchapterList\":[{\"catalogID\":\"ch1-1\",\"rsType\":\"1\",\"catalogName\":\"古诗两首\"},"
                + "{\"catalogID\":\"ch1-2\",\"rsType\":\"1\",\"catalogName\":\"小蝌蚪找妈妈\"}]}]}}");
        // A single resource, which open waits for as an item count of 1. The reply is the same
        // whatever catalogID is asked for.
        rig.reply("api/ApiResource/SearchSynClassChapterRs", "{\"error\":0,\"data\":{\"dataNum\":1,\"chaptRsList\":[{\"id\":\"r1\","
                + "\"customFileName\":\"古诗两首课件\",\"fileName\":\"gushi.ppt\",\"format\":\".ppt\",\"catalogID\":\"ch1-1\"}]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theFirstChapterIsChosenAndItsResourcesListed() throws Exception {
        JClassroomActivity activity = open();
        // The course name is "语文 " with a trailing space, and the title shows it without the
        // space.
        assertEquals("语文", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // The description joins grade, book and material names with no separator: 三年级 + 上册 + 人教版.
        assertEquals("三年级上册人教版", text(activity, R.id.txt_course_description));
        assertEquals("古诗两首", text(activity, R.id.txt_content));
        // The resource request names the chosen child chapter, not its parent unit ch1.
        assertEquals("ch1-1", rig.request("api/ApiResource/SearchSynClassChapterRs").field("catalogID"));
        // Materials were requested for the first grade of the grade list.
        assertEquals("g3", rig.request("api/ApiResource/SearchMaterialVersion").field("gradeID"));
    }

    @Test
    public void anotherChapterIsPickedFromTheChapterFilter() throws Exception {
        JClassroomActivity activity = open();
        // Tapping the chapter area only records the filter's intent; the test builds the filter
        // screen from it.
        HomeworkTestRig.click(activity.findViewById(R.id.lyt_course_content));
        Intent started = shadowOf(activity).getNextStartedActivity();
        JChapterFilterActivity chapters = Robolectric.buildActivity(JChapterFilterActivity.class, started).setup().get();
        // Tapping a chapter row sets the filter's result intent, which is read back below.
        tapRow((RecyclerView) chapters.findViewById(R.id.list), "小蝌蚪找妈妈");

        // The test hands the filter's result to the classroom screen itself.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(chapters).getResultIntent());
        // The reload is asynchronous, so the test waits for a resource request naming ch1-2 before
        // checking the label.
        waitForResources("ch1-2");
        assertEquals("小蝌蚪找妈妈", text(activity, R.id.txt_content));
    }

    @Test
    public void anotherGradeAndBookArePickedFromTheMaterialFilter() throws Exception {
        JClassroomActivity activity = open();
        // The title area opens the material filter.
        HomeworkTestRig.click(activity.findViewById(R.id.lyt_course_title));
        Intent started = shadowOf(activity).getNextStartedActivity();
        JMaterialFilterActivity material = Robolectric.buildActivity(JMaterialFilterActivity.class, started).setup().get();
        tapRow((RecyclerView) material.findViewById(R.id.list_grade), "四年级");
        // The books of 四年级 were not asked for yet: its first book's materials are fetched now.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The request made on opening carried g3, so this becomes true only once a request
                // with g4 is the one rig.request returns.
                return "g4".equals(rig.request("api/ApiResource/SearchMaterialVersion").field("gradeID"));
            }
        });
        final RecyclerView titles = (RecyclerView) material.findViewById(R.id.list_title);
        // The list is laid out again on each poll, because rows appear only after layout. The wait
        // ends when exactly one row with its title view exists.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomeworkTestRig.layout(titles);
                return titles.getChildCount() == 1 && titles.getChildAt(0).findViewById(R.id.ctv_title_name) != null;
            }
        });
        // The material request names the new grade's first book, b2.
        assertEquals("b2", rig.request("api/ApiResource/SearchMaterialVersion").field("booksCode"));
        tapRow(titles, "人教版");

        // Picking a material starts the chapter filter, again only as a recorded intent.
        Intent chapterIntent = shadowOf(material).getNextStartedActivity();
        JChapterFilterActivity chapters = Robolectric.buildActivity(JChapterFilterActivity.class, chapterIntent).setup().get();
        final RecyclerView chapterList = (RecyclerView) chapters.findViewById(R.id.list);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomeworkTestRig.layout(chapterList);
                // One unit row plus its two child chapter rows give three rows.
                return chapterList.getChildCount() == 3;
            }
        });
        tapRow(chapterList, "古诗两首");
        // The chapter result goes to the material filter first, and that filter then finishes with
        // its own result.
        shadowOf(material).receiveResult(chapterIntent, Activity.RESULT_OK, shadowOf(chapters).getResultIntent());
        assertTrue(material.isFinishing());

        // The material filter's result, which now also carries the chapter, is handed to the
        // classroom screen.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(material).getResultIntent());
        // Now 四年级 + 下册 + 人教版.
        assertEquals("四年级下册人教版", text(activity, R.id.txt_course_description));
        // Checked right after receiveResult, with no wait.
        assertEquals("古诗两首", text(activity, R.id.txt_content));
    }

    /** Opens the screen for a course the way the study home does and waits for the first resources. */
    private JClassroomActivity open() throws Exception {
        // The name carries a trailing space, and the title test expects it trimmed.
        YStudyHomeBean.DataBean.SysClassCourseBean course = new Gson().fromJson(
                "{\"name\":\"语文 \",\"bsSectionCode\":\"s1\",\"bsSubjectCode\":\"yw\"}", YStudyHomeBean.DataBean.SysClassCourseBean.class);
        Intent intent = new Intent();
        // Passed under the extra key course.
        intent.putExtra("course", course);
        JClassroomActivity activity = Robolectric.buildActivity(JClassroomActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_resource);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One item: the single resource of the reply.
                return list.getAdapter().getItemCount() == 1;
            }
        });
        return activity;
    }

    private void waitForResources(final String catalogId) throws Exception {
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the latest recorded resource request on each poll and is true once that
                // request names catalogId.
                PlatformServer.RecordedRequest r = rig.request("api/ApiResource/SearchSynClassChapterRs");
                return catalogId.equals(r.field("catalogID"));
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and taps the row showing text. */
    private static void tapRow(RecyclerView list, String text) {
        // Lays the list out first, because only rows that have been laid out are searched; a row
        // outside the frame is never found.
        HomeworkTestRig.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches text contained in a view's text, ignoring case, not only
            // equal text. The first row that holds a match wins.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // Clicks the matching view if it is clickable itself, otherwise the whole row.
                HomeworkTestRig.click(found.get(0).isClickable() ? found.get(0) : list.getChildAt(i));
                return;
            }
        }
        // Reached only when no laid-out row holds the text.
        fail("no row " + text);
    }
}
