/*
 * Tests the teacher's resource push and the student's outdoors lessons and search under
 * Robolectric. There is no rig object here: serve, or openStudentTab for the student, logs in and
 * starts a PlatformServer from alternating path and reply strings. tearDown stops the server only
 * if one was started. The helpers place a test's own pairs ahead of the base pairs they add, drive
 * the screens from MainActivity and pick up each started activity with HomeworkTestRig.follow.
 * Tests then assert on the text shown and on the fields of the last request to each path.
 */
package com.evnevo.edu.ui.resourcepush;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.evnevo.edu.ui.resourcepush.bean.SptTopicBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's resource push: pushing the resources added on the resource home to a class
 * (ResourcePushActivity), a push with no class chosen getting the code's message, the push
 * history (ResPushHistoryActivity); the student's outdoors lessons by category (OutdoorsActivity),
 * a topic's detail and the resource search, from the student's resource tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePushJobsTest {

    /**
     * Server paths of the requests these tests script and inspect. lastRequest looks them up with
     * a leading slash.
     */
    private static final String OBJECTS = "api/ApiResource/SearchPushObject";
    private static final String PUSH = "api/ApiResource/PushResource";
    private static final String HISTORY = "api/ApiResource/SearchPushRecords";
    private static final String CATEGORY = "api/ApiResource/GetSptCategory";
    private static final String TOPICS = "api/ApiResource/SearchSptTopicList";
    /**
     * A single topic, s1. Its demandNum of 12 is what the detail shows as 12人已学习.
     */
    private static final String TOPICS_REPLY = "{\"error\":0,\"data\":[{\"id\":\"s1\",\"topicName\":\"认识银杏\",\"empName\":\"刘老师\","
            + "\"demandNum\":\"12\",\"remark\":\"秋天的银杏\",\"coverPath\":\"\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    /**
     * server stays null when a test fails before serve or openStudentTab has run.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Logs in as t1 with type 2 in unit1 before the server starts. replies are path and reply
     * strings in pairs.
     */
    private void serve(String... replies) throws Exception {
        ScreenTestSupport.login("t1", 2, "unit1");
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"), replies);
    }

    /**
     * The teacher's resource home with two resources of the chosen unit, both added to the push
     * list; its push button opens the push screen with them. replies: further paths and replies.
     */
    private ResourcePushActivity openPush(String... replies) throws Exception {
        // The test's own pairs come first, followed by the resource home's base pairs and a list
        // of two resources worth 5 and 10.
        List<String> all = Lists.newArrayList(replies);
        Collections.addAll(all, TeaResourceHomeJobTest.BASE, TeaResourceHomeJobTest.BASE_REPLY, TeaResourceHomeJobTest.RESOURCES,
                "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"分数的意义\",\"format\":\"mp4\",\"wealthValue\":5},"
                        + "{\"id\":\"r2\",\"customFileName\":\"分数的加法\",\"format\":\"mp4\",\"wealthValue\":10}]}");
        serve(all.toArray(new String[0]));
        MainActivity main = TeaResourceHomeJobTest.resourceTab();
        ScreenTestSupport.click(TeaResourceHomeJobTest.row(main, "分数的意义").findViewById(R.id.add));
        ScreenTestSupport.click(TeaResourceHomeJobTest.row(main, "分数的加法").findViewById(R.id.add));
        // After both resources are added, clicking notifityLayout opens the push screen carrying
        // them.
        ScreenTestSupport.click(main.findViewById(R.id.notifityLayout));
        return HomeworkTestRig.follow(main, ResourcePushActivity.class);
    }

    /** The student's resource tab: the grade 三年级 (G3, S1) and its subject 数学 (MATH); replies: further paths and replies. */
    private MainActivity openStudentTab(String... replies) throws Exception {
        // The student's default data supplies G3, S1 and MATH, which the topic request must echo
        // back.
        List<String> all = Lists.newArrayList(replies);
        Collections.addAll(all, "api/ApiResource/StuMainPageDefaultData", "{\"error\":0,\"data\":{\"adUrls\":[],\"gradeData\":{"
                + "\"gradeName\":\"三年级\",\"gradeCode\":\"G3\",\"sectionCode\":\"S1\",\"subjectList\":[{\"subjectCode\":\"MATH\","
                + "\"subjectName\":\"数学\",\"catalogs\":[]}]}}}");
        // The student logs in as s1 with type 3 in unit1.
        ScreenTestSupport.login("s1", 3, "unit1");
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"), all.toArray(new String[0]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.click(main.findViewById(R.id.lyt_tab_resourcepush));
        // Waits until the subject 数学 is shown, which means the default data has arrived.
        ScreenTestSupport.waitForText(main, "数学");
        return main;
    }

    /** The outdoors lessons, from the student's resource tab. */
    private OutdoorsActivity openOutdoors(String... replies) throws Exception {
        MainActivity main = openStudentTab(replies);
        ScreenTestSupport.click(main.findViewById(R.id.outdoors));
        return HomeworkTestRig.follow(main, OutdoorsActivity.class);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the toast's msg_text view, and returns null when no toast has been
        // shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.msg_text)).getText().toString();
    }

    @Test
    public void theChosenResourcesArePushedToTheChosenClass() throws Exception {
        // Two classes are offered. The push reply reports the wealth gained and the new total.
        final ResourcePushActivity activity = openPush(OBJECTS, "{\"error\":0,\"data\":[{\"id\":\"g1\",\"name\":\"一年级1班\",\"type\":\"1\"},"
                        + "{\"id\":\"g2\",\"name\":\"一年级2班\",\"type\":\"1\"}]}",
                PUSH, "{\"error\":0,\"data\":{\"obtainIntegral\":\"15\",\"currentIntegral\":\"115\",\"rank\":[]}}");

        ScreenTestSupport.waitForText(activity, "一年级1班");
        ScreenTestSupport.waitForText(activity, "分数的意义");
        // The wealth the push brings: 5 + 10.
        assertEquals("15", ((TextView) activity.findViewById(R.id.countSum)).getText().toString());

        // Chooses only 一年级1班, so the push carries a single group.
        ScreenTestSupport.click(ScreenTestSupport.viewWithText(activity.getWindow().getDecorView(), "一年级1班"));
        ScreenTestSupport.settle(200);
        ScreenTestSupport.click(activity.findViewById(R.id.btn_push));

        // The screen finishes only after the push succeeds.
        ScreenTestSupport.waitFor("the push", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + PUSH);
        assertNotNull(request);
        // The push's parameters arrive as one JSON string in paramJson, parsed here with Gson.
        JsonObject push = new JsonParser().parse(request.field("paramJson")).getAsJsonObject();
        assertEquals("t1", push.get("userID").getAsString());
        assertEquals("unit1", push.get("unitID").getAsString());
        // There is one group, g1, and both files in the order they were added, with r2 second.
        assertEquals(1, push.getAsJsonArray("groups").size());
        assertEquals("g1", push.getAsJsonArray("groups").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(2, push.getAsJsonArray("files").size());
        assertEquals("r2", push.getAsJsonArray("files").get(1).getAsJsonObject().get("id").getAsString());

        // The resource home gets the push result and an emptied selection back.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries an "attch" parcelable and an empty "data" list, which clears the
        // home's selection.
        assertNotNull(result.getParcelableExtra("attch"));
        assertTrue(result.getParcelableArrayListExtra("data").isEmpty());
    }

    @Test
    public void pushingWithNoClassChosenGetsTheCodesMessage() throws Exception {
        // No push reply is scripted. The null lastRequest below shows the request was never sent.
        final ResourcePushActivity activity = openPush(OBJECTS, "{\"error\":0,\"data\":[{\"id\":\"g1\",\"name\":\"一年级1班\",\"type\":\"1\"}]}");
        ScreenTestSupport.waitForText(activity, "一年级1班");

        ScreenTestSupport.click(activity.findViewById(R.id.btn_push));
        ScreenTestSupport.settle(300);

        assertEquals("请选择推送对象", lastToast());
        assertNull(ScreenTestSupport.lastRequest(server, "/" + PUSH));
    }

    @Test
    public void theHistoryListsPastPushes() throws Exception {
        // One record with two groups and two files. The screen joins the names with 、 and prefixes
        // the groups with 推送给：.
        serve(HISTORY, "{\"error\":0,\"data\":[{\"pushDate\":\"2020-05-06 09:30\","
                + "\"groups\":[{\"name\":\"一年级1班\"},{\"name\":\"一年级2班\"}],"
                + "\"files\":[{\"customFileName\":\"分数的意义\"},{\"customFileName\":\"分数的加法\"}]}]}",
                TeaResourceHomeJobTest.BASE, TeaResourceHomeJobTest.BASE_REPLY);
        // the resource home's history button
        MainActivity main = TeaResourceHomeJobTest.resourceTab();
        ScreenTestSupport.waitForText(main, "推送记录");
        ScreenTestSupport.click(main.findViewById(R.id.pushRecord));
        final ResPushHistoryActivity activity = HomeworkTestRig.follow(main, ResPushHistoryActivity.class);

        ScreenTestSupport.waitForText(activity, "2020-05-06 09:30");
        ScreenTestSupport.waitForText(activity, "分数的意义、分数的加法");
        ScreenTestSupport.waitForText(activity, "推送给：一年级1班、一年级2班");
        assertEquals("推送记录", activity.getTxtTitle().getText().toString());

        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + HISTORY);
        assertEquals("t1", request.field("userID"));
        assertEquals("unit1", request.field("unitID"));
        // The first page, with a page size of 10.
        assertEquals("1", request.field("pageIndex"));
        assertEquals("10", request.field("pageSize"));
    }

    @Test
    public void noPushesYetShowsTheEmptyText() throws Exception {
        serve(HISTORY, "{\"error\":0,\"data\":[]}");
        // Built directly, without going through the main screen, since only the empty text is
        // checked.
        ResPushHistoryActivity activity = Robolectric.buildActivity(ResPushHistoryActivity.class).setup().get();

        ScreenTestSupport.waitForText(activity, "暂无推送记录");
    }

    @Test
    public void outdoorsShowsACategoryPerTabAndItsTopics() throws Exception {
        // Two categories, each shown as a tab. Topics are fetched for the first one.
        final OutdoorsActivity activity = openOutdoors(CATEGORY, "{\"error\":0,\"data\":[{\"id\":\"k1\",\"categoryName\":\"植物\"},"
                        + "{\"id\":\"k2\",\"categoryName\":\"动物\"}]}", TOPICS, TOPICS_REPLY);

        ScreenTestSupport.waitForText(activity, "植物");
        ScreenTestSupport.waitForText(activity, "动物");
        ScreenTestSupport.waitForText(activity, "认识银杏");
        ScreenTestSupport.waitForText(activity, "刘老师");
        assertEquals("野外课", activity.getTxtTitle().getText().toString());

        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + TOPICS);
        // Topics are requested for the first category, k1. The grade, section and subject come
        // from the student's default data.
        assertEquals("k1", request.field("categoryID"));
        assertEquals("G3", request.field("gradeCode"));
        assertEquals("S1", request.field("sectionCode"));
        assertEquals("MATH", request.field("subjectCode"));
        assertEquals("1", request.field("pageIndex"));
        assertEquals("unit1", ScreenTestSupport.lastRequest(server, "/" + CATEGORY).field("unitID"));

        // A topic opens its detail with the topic.
        View row = ScreenTestSupport.viewWithText(activity.getWindow().getDecorView(), "认识银杏");
        // The click goes to the content_layout found in the title view's parent.
        ScreenTestSupport.click(((View) row.getParent()).findViewById(R.id.content_layout));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The topic reaches the detail screen as the "data" parcelable.
        assertEquals("s1", ((SptTopicBean.DataBean) next.getParcelableExtra("data")).getId());
    }

    @Test
    public void outdoorsWithNoCategoriesShowsTheEmptyText() throws Exception {
        serve(CATEGORY, "{\"error\":0,\"data\":[]}");
        // Built with an empty intent. With no categories, only the empty text appears.
        OutdoorsActivity activity = Robolectric.buildActivity(OutdoorsActivity.class, new Intent()).setup().get();

        ScreenTestSupport.waitForText(activity, "暂无资源数据");
    }

    @Test
    public void aTopicsDetailShowsItsChaptersAndResources() throws Exception {
        // a topic of the outdoors lessons
        OutdoorsActivity outdoors = openOutdoors(CATEGORY, "{\"error\":0,\"data\":[{\"id\":\"k1\",\"categoryName\":\"植物\"}]}",
                TOPICS, TOPICS_REPLY, "api/ApiResource/SearchSptResource", "{\"error\":0,\"data\":[{\"chapterName\":\"第一课 银杏\","
                + "\"rsList\":[{\"id\":\"e1\",\"customFileName\":\"银杏叶标本制作\",\"format\":\"pdf\","
                + "\"filePath\":\"${host}files/yx.pdf\"}]}]}");
        ScreenTestSupport.waitForText(outdoors, "认识银杏");
        View topic = ScreenTestSupport.viewWithText(outdoors.getWindow().getDecorView(), "认识银杏");
        ScreenTestSupport.click(((View) topic.getParent()).findViewById(R.id.content_layout));
        CategoryDetailActivity activity = HomeworkTestRig.follow(outdoors, CategoryDetailActivity.class);

        ScreenTestSupport.waitForText(activity, "认识银杏");
        ScreenTestSupport.waitForText(activity, "12人已学习");
        ScreenTestSupport.waitForText(activity, "第一课 银杏");
        ScreenTestSupport.waitForText(activity, "银杏叶标本制作");
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/api/ApiResource/SearchSptResource");
        // The detail asks for the topic's resources by its ID, s1.
        assertEquals("s1", request.field("id"));
        assertEquals("unit1", request.field("unitID"));
    }

    @Test
    public void theResourceSearchFindsResourcesByKeyword() throws Exception {
        // the student's resource tab's search box
        MainActivity main = openStudentTab("api/ApiResource/SearchResource", "{\"error\":0,\"data\":[{\"id\":\"r3\","
                + "\"customFileName\":\"小数的意义\",\"empName\":\"赵老师\",\"browseNum\":2,\"format\":\"pdf\","
                + "\"filePath\":\"${host}files/xs.pdf\"}]}");
        ScreenTestSupport.click(main.findViewById(R.id.editText));
        final SearchActivity activity = HomeworkTestRig.follow(main, SearchActivity.class);

        ((android.widget.EditText) activity.findViewById(R.id.editText)).setText("小数");
        ScreenTestSupport.waitFor("the search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest last = ScreenTestSupport.lastRequest(server, "/api/ApiResource/SearchResource");
                return last != null && "小数".equals(last.field("searchContent"));
            }
        });
        ScreenTestSupport.waitForText(activity, "小数的意义");
        ScreenTestSupport.waitForText(activity, "赵老师");
        // The search asks for the first page.
        assertEquals("1", ScreenTestSupport.lastRequest(server, "/api/ApiResource/SearchResource").field("pageIndex"));
    }
}
