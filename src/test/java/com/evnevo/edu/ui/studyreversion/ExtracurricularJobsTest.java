/*
 * Opens the study tab's extracurricular resources and the special-topic pages against a stub
 * server. It checks what each list shows, the extras each tap hands on and the fields of the
 * requests sent. serve signs in and starts the server from paired path and reply strings before
 * any screen is built. The extracurricular tests reach their screens through the tab as a user
 * does, while the two topic-page tests build their screens straight from an intent. The paging
 * test rewrites the served reply file between scrolls, so one page fails and then succeeds.
 */
package com.evnevo.edu.ui.studyreversion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.evnevo.edu.ui.YSpecialTopicRsActivity;
import com.evnevo.edu.ui.YSpecialTopicRsSearchActivity;
import com.evnevo.edu.ui.studyreversion.extracurricular.MExtracurricularActivity;
import com.evnevo.edu.ui.studyreversion.specialtopics.SpecialTopicsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extracurricular resources (MExtracurricularActivity, from the study tab's extracurricular
 * course): the recommended resources and the special topics; a topic opens its resources
 * (SpecialTopicsActivity). The special topic page (YSpecialTopicRsActivity, from a hot
 * discussion topic) shows its catalogue and selected articles and opens its search
 * (YSpecialTopicRsSearchActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ExtracurricularJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @After
    public void tearDown() {
        // Null when a test failed before serve ran, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The student's study tab, whose course 课外 (type 1) opens the extracurricular resources: one
     * recommended resource and a topic of 科技; more: further paths and replies.
     */
    private MExtracurricularActivity openExtracurricular(String... more) throws Exception {
        // The caller's path and reply pairs come first, then the defaults, all in one flat list
        // where each path is followed by its reply.
        List<String> replies = new ArrayList<>(Arrays.asList(more));
        // The main page lists two courses; 课外 has type 1. The resources page has one resource, r1,
        // with browseNum 12, and one special topic, sp1, named 航天 under the category 科技.
        Collections.addAll(replies, "api/ApiResource/GetGradeByUser", "{\"error\":0,\"data\":[{\"id\":\"gr3\",\"gradeName\":\"三年级\",\"currentGrade\":true}]}",
                "api/ApiResource/MainPage5", "{\"error\":0,\"data\":{\"adUrls\":[],\"synClassCourses\":["
                        + "{\"id\":\"c1\",\"name\":\"语文\",\"type\":0,\"keywords\":[]},{\"id\":\"c2\",\"name\":\"课外\",\"type\":1}]}}",
                "api/ApiResource/SearchMainPageRs", "{\"error\":0,\"data\":[]}",
                "api/ApiResource/GetResourcesPage2", "{\"error\":0,\"data\":{\"adUrls\":[],"
                        + "\"resources\":[{\"id\":\"r1\",\"customFileName\":\"趣味科学实验\",\"format\":\"pdf\","
                        + "\"browseNum\":12,\"filePath\":\"${host}files/a.pdf\",\"type\":\"1\"}],"
                        + "\"specialTopics\":[{\"id\":\"sp1\",\"topicName\":\"航天\",\"categoryName\":\"科技\","
                        + "\"coverPath\":\"\"}]}}");
        serve(replies.toArray(new String[0]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The study tab loads its courses from the server, so the test waits for 课外 to show before
        // tapping.
        ScreenTestSupport.click(main.findViewById(R.id.lyt_tab_study));
        ScreenTestSupport.waitForText(main, "课外");
        // The tap goes to the parent of the text view, the row that holds it.
        ScreenTestSupport.click((View) ScreenTestSupport.viewWithText(main.getWindow().getDecorView(), "课外").getParent());
        return HomeworkTestRig.follow(main, MExtracurricularActivity.class);
    }

    private void serve(String... replies) throws Exception {
        // Signs in as s1, type 3, before the server starts, so the first screen already has a
        // student.
        ScreenTestSupport.login("s1", 3, "unit1");
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"), replies);
    }

    @Test
    public void recommendedResourcesShowAndATopicOpensItsResources() throws Exception {
        final MExtracurricularActivity activity = openExtracurricular();

        ScreenTestSupport.waitForText(activity, "趣味科学实验");
        // 12人观看 is the resource's browseNum 12 followed by the views label.
        ScreenTestSupport.waitForText(activity, "12人观看");

        // The topic opens with the category name 科技 as its title, not the topic name 航天, and with
        // the topic id sp1 as data.
        ScreenTestSupport.click(activity.findViewById(R.id.icon_special));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SpecialTopicsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("科技", next.getStringExtra("title"));
        assertEquals("sp1", next.getStringExtra("data"));
    }

    @Test
    public void aSpecialTopicListsItsResources() throws Exception {
        // One more pair serves the topic's resource list: one video, x1, with browseNum 4, shown
        // as 4人已学习.
        MExtracurricularActivity extracurricular = openExtracurricular("api/ApiResource/GetResourcesBySpt",
                "{\"error\":0,\"data\":[{\"id\":\"x1\",\"customFileName\":\"火箭是怎样飞上天的\",\"format\":\"mp4\","
                        + "\"browseNum\":4,\"releaseTime\":\"2020-04-01\"}]}");
        ScreenTestSupport.waitForText(extracurricular, "趣味科学实验");
        ScreenTestSupport.click(extracurricular.findViewById(R.id.icon_special));
        SpecialTopicsActivity activity = HomeworkTestRig.follow(extracurricular, SpecialTopicsActivity.class);

        ScreenTestSupport.waitForText(activity, "火箭是怎样飞上天的");
        ScreenTestSupport.waitForText(activity, "4人已学习");
        // The title comes from the title extra, 科技.
        assertEquals("科技", activity.getTxtTitle().getText().toString());
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/api/ApiResource/GetResourcesBySpt");
        // The list asks for the topic by its id, sp1, starting at page index 1.
        assertEquals("sp1", request.field("sptID"));
        assertEquals("1", request.field("pageIndex"));
    }

    @Test
    public void aFailedNextPageOfTheTopicIsAskedForAgain() throws Exception {
        // Builds a reply of twenty items, x1 to x20, with a comma before every item but the first.
        StringBuilder page = new StringBuilder("{\"error\":0,\"data\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"x").append(i).append("\",\"customFileName\":\"航天知识").append(i)
                    .append("\",\"format\":\"mp4\",\"browseNum\":4,\"releaseTime\":\"2020-04-01\"}");
        }
        MExtracurricularActivity extracurricular = openExtracurricular("api/ApiResource/GetResourcesBySpt", page.append("]}").toString());
        ScreenTestSupport.waitForText(extracurricular, "趣味科学实验");
        ScreenTestSupport.click(extracurricular.findViewById(R.id.icon_special));
        SpecialTopicsActivity activity = HomeworkTestRig.follow(extracurricular, SpecialTopicsActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Twenty rows show once the first page is in.
        ScreenTestSupport.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        // The second page fails on the server, then comes through.
        File reply = new File(folder.getRoot(), "data/api/ApiResource/GetResourcesBySpt.json");
        // Overwriting the served file makes the next request for the list get error 1.
        Files.write(reply.toPath(), "{\"error\":1,\"message\":\"服务器繁忙\"}".getBytes(StandardCharsets.UTF_8));
        HomeworkTestRig.scrollToNextPage(server, list);
        // The failed request was for page index 2.
        assertEquals("2", ScreenTestSupport.lastRequest(server, "/api/ApiResource/GetResourcesBySpt").field("pageIndex"));
        // Gives the failure time to be handled before the reply is restored.
        ScreenTestSupport.settle(300);
        // Restores the twenty-item reply; the builder already holds the closed array from the
        // earlier append, so no brackets are added again.
        Files.write(reply.toPath(), page.toString().getBytes(StandardCharsets.UTF_8));
        HomeworkTestRig.scrollToNextPage(server, list);
        // Still page index 2, not 3: the failed page is asked for again instead of being skipped.
        assertEquals("2", ScreenTestSupport.lastRequest(server, "/api/ApiResource/GetResourcesBySpt").field("pageIndex"));
        // Forty rows: the same twenty items appended after the first twenty, which shows the
        // retried page was added.
        ScreenTestSupport.waitFor("the second page", () -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void theTopicPageShowsItsCatalogueAndOpensTheSearch() throws Exception {
        // The topic's catalogue has one chapter, 第一单元, and one article, 寒假读书笔记.
        serve("api/ApiResource/SearchSpecialTopicRs", "{\"error\":0,\"data\":{\"dataNum\":\"1\","
                + "\"chapterList\":[{\"catalogListID\":\"cl1\",\"catalogName\":\"第一单元\",\"catalogID\":\"c1\"}],"
                + "\"chaptRsList\":[{\"id\":\"a1\",\"customFileName\":\"寒假读书笔记\",\"keyWord\":\"读书\","
                + "\"remark\":\"3\",\"format\":\"doc\"}]}}");
        // The topic id t1 and the key word 寒假阅读 are the screen's only input.
        Intent intent = new Intent().putExtra("id", "t1").putExtra("key_word", "寒假阅读");
        YSpecialTopicRsActivity activity = Robolectric.buildActivity(YSpecialTopicRsActivity.class, intent)
                .setup().get();

        ScreenTestSupport.waitForText(activity, "第一单元");
        ScreenTestSupport.waitForText(activity, "寒假读书笔记");
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/api/ApiResource/SearchSpecialTopicRs");
        assertEquals("t1", request.field("specialTopicID"));
        // The topic page asks for its top 15 articles by the topic id t1.
        assertEquals("15", request.field("topNum"));

        ScreenTestSupport.click(activity.findViewById(R.id.tv_search));
        // The search is opened with the same id and key word the page was given.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(YSpecialTopicRsSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("id"));
        assertEquals("寒假阅读", next.getStringExtra("key_word"));
    }

    @Test
    public void theTopicSearchListsAndSearchesItsArticles() throws Exception {
        serve("api/ApiResource/SearchSpecialTopicChapterRs", "{\"error\":0,\"data\":{\"dataNum\":\"1\","
                + "\"chaptRsList\":[{\"id\":\"a2\",\"customFileName\":\"读书笔记范文\",\"format\":\"doc\","
                + "\"filePath\":\"${host}files/fw.doc\",\"size\":2048,\"createDate\":\"2020-01-12\"}]}}");
        // As the topic page opens it.
        Intent intent = new Intent().putExtra("key_word", "寒假阅读").putExtra("id", "t1").putExtra("list_id", "");
        final YSpecialTopicRsSearchActivity activity = Robolectric.buildActivity(YSpecialTopicRsSearchActivity.class, intent)
                .setup().get();

        ScreenTestSupport.waitForText(activity, "读书笔记范文");
        // The date shown is the article's createDate.
        ScreenTestSupport.waitForText(activity, "2020-01-12");
        assertEquals("t1", ScreenTestSupport.lastRequest(server, "/api/ApiResource/SearchSpecialTopicChapterRs")
                .field("specialTopicID"));

        ((android.widget.EditText) activity.findViewById(R.id.et_search)).setText("范文");
        ScreenTestSupport.waitFor("the search", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "范文".equals(ScreenTestSupport.lastRequest(server,
                        "/api/ApiResource/SearchSpecialTopicChapterRs").field("searchKeyWord"));
            }
        });
    }
}
