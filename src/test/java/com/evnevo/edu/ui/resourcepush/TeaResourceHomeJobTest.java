package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.utils.RoleUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's resource home (TeaResourceHomeFragment, the resource tab of MainActivity for a
 * teacher allowed to see teaching resources): the teacher's score and rank, the selected grade,
 * subject and book with its units, and the unit's resources; the history button opens the push
 * history, and a resource added to the push list goes to the push screen. With no base data the
 * page shows the code's empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class TeaResourceHomeJobTest {

    static final String BASE = "api/ApiResource/TchMainPageBaseData";
    static final String RESOURCES = "api/ApiResource/SearchTchMainPageRs";
    /** The teacher's score and rank, and the book 三年级数学人教版 with its unit 分数 chosen. */
    static final String BASE_REPLY = "{\"error\":0,\"data\":{\"level\":\"青铜\",\"rank\":\"3\",\"totalScore\":\"120\","
            + "\"rankUrl\":\"${host}Views/rank\",\"catalogDatas\":[{\"gradeName\":\"三年级\","
            + "\"subjectName\":\"数学\",\"booksName\":\"人教版\",\"subjectCode\":\"MATH\","
            + "\"sectionCode\":\"S1\",\"booksCode\":\"B1\",\"materialCode\":\"M1\",\"catalogs\":["
            + "{\"catalogName\":\"第一单元\",\"childCatalogs\":[{\"catalogName\":\"分数\",\"id\":\"cc1\","
            + "\"isBSCatalog\":1,\"isSelect\":1}]}]}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity openResourceTab(String... replies) throws Exception {
        ScreenTestSupport.login("t1", 2, "unit1");
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"), replies);
        return resourceTab();
    }

    /** The main screen of the signed-in teacher whose account shows teaching resources, its resource tab tapped. */
    static MainActivity resourceTab() {
        RoleUtils.setShowTchResource(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.click(activity.findViewById(R.id.lyt_tab_resourcepush));
        return activity;
    }

    /** The row of the resource list showing name, once it shows. */
    static View row(MainActivity activity, String name) throws Exception {
        ScreenTestSupport.waitForText(activity, name);
        View row = ScreenTestSupport.viewWithText(activity.findViewById(R.id.recyclerView), name);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theHomeShowsTheTeachersBookUnitsAndResources() throws Exception {
        final MainActivity activity = openResourceTab(
                BASE, BASE_REPLY,
                RESOURCES, "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"分数的意义\","
                        + "\"empName\":\"王老师\",\"browseNum\":7,\"format\":\"pdf\","
                        + "\"filePath\":\"${host}files/fs.pdf\"}]}");

        ScreenTestSupport.waitForText(activity, "分数的意义");
        ScreenTestSupport.waitForText(activity, "7人已学习");
        ScreenTestSupport.waitForText(activity, "三年级数学人教版");
        ScreenTestSupport.waitForText(activity, "排名3");
        ScreenTestSupport.waitForText(activity, "120");

        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + RESOURCES);
        assertEquals("t1", request.field("userID"));
        assertEquals("MATH", request.field("subjectCode"));
        assertEquals("B1", request.field("booksCode"));
        assertEquals("1", request.field("isBSCatalog"));
        assertEquals("cc1", request.field("courseCatalogID"));
        assertEquals("1", request.field("pageIndex"));

        ScreenTestSupport.click(activity.findViewById(R.id.pushRecord));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ResPushHistoryActivity.class.getName(), next.getComponent().getClassName());

        // Adding the resource counts it on the push button, which then opens the push screen with it.
        ScreenTestSupport.click(row(activity, "分数的意义").findViewById(R.id.add));
        ScreenTestSupport.waitForText(activity, "1");
        ScreenTestSupport.click(activity.findViewById(R.id.notifityLayout));
        next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ResourcePushActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ElementRsBean.DataBean> chosen = next.getParcelableArrayListExtra("data");
        assertEquals(1, chosen.size());
        assertEquals("r1", chosen.get(0).getId());
    }

    @Test
    public void aUnitChosenInALaterCatalogIsTheOnlyOneSearched() throws Exception {
        // 第一单元 comes first with none of its units chosen; 分数 is chosen in 第二单元.
        final MainActivity activity = openResourceTab(BASE, BASE_REPLY.replace("{\"catalogName\":\"第一单元\"",
                        "{\"catalogName\":\"第一单元\",\"childCatalogs\":[{\"catalogName\":\"整数\",\"id\":\"cc0\"}]},"
                                + "{\"catalogName\":\"第二单元\""),
                RESOURCES, "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"分数的意义\",\"format\":\"pdf\"}]}");
        row(activity, "分数的意义");
        ScreenTestSupport.settle(300);
        for (PlatformServer.RecordedRequest request : server.requests()) {
            if (request.path.equals("/" + RESOURCES)) {
                assertEquals("cc1", request.field("courseCatalogID"));
            }
        }
    }

    @Test
    public void theListThePushScreenHandsBackSetsTheBadge() throws Exception {
        final MainActivity activity = openResourceTab(BASE, BASE_REPLY, RESOURCES,
                "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"分数的意义\",\"format\":\"pdf\"}]}");
        ScreenTestSupport.click(row(activity, "分数的意义").findViewById(R.id.add));
        ScreenTestSupport.click(activity.findViewById(R.id.notifityLayout));
        Intent push = shadowOf(activity).getNextStartedActivity();

        // The push screen closes with the resource taken off its list.
        shadowOf(activity).receiveResult(push, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", new ArrayList<ElementRsBean.DataBean>()));
        assertEquals(View.GONE, activity.findViewById(R.id.notifity_text).getVisibility());
    }

    @Test
    public void confirmingABookWithoutUnitsInTheFilterKeepsTheHome() throws Exception {
        // A second book, 四年级语文人教版, that has no units yet.
        final MainActivity activity = openResourceTab(
                BASE, BASE_REPLY.replace("}]}]}]}}", "}]}]},{\"gradeName\":\"四年级\",\"subjectName\":\"语文\","
                        + "\"booksName\":\"人教版\",\"catalogs\":[]}]}}"),
                RESOURCES, "{\"error\":0,\"data\":[]}");
        ScreenTestSupport.waitForText(activity, "三年级数学人教版");

        ScreenTestSupport.click(activity.findViewById(R.id.btn_sort));
        View drawer = activity.findViewById(R.id.element_fragment);
        ScreenTestSupport.click(ScreenTestSupport.viewWithText(drawer, "四年级语文人教版"));
        ScreenTestSupport.click(drawer.findViewById(R.id.confirm));

        ScreenTestSupport.waitForText(activity, "三年级数学人教版");
    }

    @Test
    public void noBaseDataShowsTheEmptyPage() throws Exception {
        final MainActivity activity = openResourceTab();

        ScreenTestSupport.waitFor("the empty page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
            }
        });
        ScreenTestSupport.waitForText(activity, "暂无数据");
    }
}
