/*
 * Checks the student resource tab of MainActivity against a PlatformServer started by
 * ScreenTestSupport with fixed JSON for four platform paths. openResourceTab logs in, starts the
 * server with every reply, builds the activity, switches to the tab and returns only once the
 * first unit's resource row is on screen, so the tests begin from a loaded tab. tearDown stops the
 * server when one was started. Lists are forced through laidOut before their children are read,
 * and requests are checked through lastRequest on the server.
 */
package com.evnevo.edu.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The student's resource tab (StudyFragment2 in MainActivity): the grade and book, the subjects,
 * the units and the chosen unit's resources come from the platform; the grade button opens the
 * drawer of grades (StuElementFragment), and a grade confirmed there loads its subjects and
 * resources.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentResourceTabTest {

    private static final String DEFAULT = "api/ApiResource/StuMainPageDefaultData";
    private static final String RESOURCES = "api/ApiResource/SearchStuMainPageRs";
    private static final String GRADES = "api/ApiResource/SearchGradeData";
    private static final String SUBJECTS = "api/ApiResource/SearchSubjectCatalog";

    /**
     * GRADE3 is left without its closing brace so it can be used in two places: in GRADES it is
     * closed by the following "},", and in DEFAULT the subject list is appended inside it and the
     * final "}}}" closes the grade, data and reply objects.
     */
    private static final String GRADE3 = "{\"gradeName\":\"三年级\",\"booksName\":\"上册\",\"gradeAdjustID\":\"ga3\","
            + "\"gradeCode\":\"G3\",\"sectionCode\":\"S1\",\"booksCode\":\"B1\"";
    private static final String GRADE4 = "{\"gradeName\":\"四年级\",\"booksName\":\"下册\",\"gradeAdjustID\":\"ga4\","
            + "\"gradeCode\":\"G4\",\"sectionCode\":\"S1\",\"booksCode\":\"B2\"}";
    /**
     * Of the two units only u2 has isSelect 1, which is why the resource request below names u2
     * and the screen shows 第二单元.
     */
    private static final String SUBJECT = "{\"subjectCode\":\"YW\",\"subjectName\":\"语文\",\"materialCode\":\"M1\",\"catalogs\":["
            + "{\"id\":\"u1\",\"catalogName\":\"第一单元\",\"isBSCatalog\":\"1\",\"isSelect\":0},"
            + "{\"id\":\"u2\",\"catalogName\":\"第二单元\",\"isBSCatalog\":\"1\",\"isSelect\":1}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity openResourceTab() throws Exception {
        ScreenTestSupport.login("s1", 3, "unit1");
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                DEFAULT, "{\"error\":0,\"data\":{\"adUrls\":[],\"gradeData\":" + GRADE3 + ",\"subjectList\":[" + SUBJECT + "]}}}",
                RESOURCES, "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"小蝌蚪找妈妈\",\"empName\":\"李老师\","
                        + "\"browseNum\":5,\"format\":\".doc\"}]}",
                GRADES, "{\"error\":0,\"data\":[" + GRADE3 + "}," + GRADE4 + "]}",
                SUBJECTS, "{\"error\":0,\"data\":[" + SUBJECT + "]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.click(activity.findViewById(R.id.lyt_tab_resourcepush));
        final View tab = studyFragment2(activity).getView();
        ScreenTestSupport.waitFor("the unit's resources", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is measured and laid out on each poll, because without a layout pass it
                // has no children even when its adapter is filled.
                return laidOut((RecyclerView) tab.findViewById(R.id.recyclerView)).getChildCount() > 0
                        && ScreenTestSupport.viewWithText(tab, "小蝌蚪找妈妈") != null;
            }
        });
        return activity;
    }

    @Test
    public void theTabShowsTheGradeSubjectsUnitsAndTheChosenUnitsResources() throws Exception {
        MainActivity activity = openResourceTab();
        // Grade and book names are shown joined: 三年级 plus 上册 from GRADE3.
        ScreenTestSupport.waitForText(activity, "三年级上册");
        ScreenTestSupport.waitForText(activity, "语文");
        ScreenTestSupport.waitForText(activity, "第二单元");
        // browseNum 5 from the resource reply appears as 5人已学习.
        ScreenTestSupport.waitForText(activity, "5人已学习");
        // the unit marked as last chosen is the one asked for
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + RESOURCES);
        assertEquals("u2", request.field("courseCatalogID"));
        assertEquals("YW", request.field("subjectCode"));
        // booksCode B1 comes from GRADE3 and subjectCode YW from SUBJECT, the first subject in the
        // list.
        assertEquals("B1", request.field("booksCode"));
        assertEquals("1", request.field("pageIndex"));
    }

    @Test
    public void aGradeConfirmedInTheDrawerLoadsItsSubjectsAndResources() throws Exception {
        final MainActivity activity = openResourceTab();
        final View tab = studyFragment2(activity).getView();
        ScreenTestSupport.click(tab.findViewById(R.id.grade));
        final RecyclerView grades = (RecyclerView) tab.findViewById(R.id.recyclerView1);
        ScreenTestSupport.waitFor("the grades in the drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // GRADES lists two grades, so two rows mean the drawer holds them all.
                return laidOut(grades).getChildCount() == 2;
            }
        });

        // Picks GRADE4, whose gradeAdjustID ga4 and booksCode B2 are then expected in the subject
        // and resource requests.
        ScreenTestSupport.click(ScreenTestSupport.viewWithText(grades, "四年级下册"));
        ScreenTestSupport.click(tab.findViewById(R.id.confirm));
        ScreenTestSupport.waitFor("the new grade's subjects", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenTestSupport.lastRequest(server, "/" + SUBJECTS) != null;
            }
        });
        assertEquals("ga4", ScreenTestSupport.lastRequest(server, "/" + SUBJECTS).field("gradeAdjustID"));
        ScreenTestSupport.waitFor("the new grade on the grade button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "四年级下册".equals(((TextView) tab.findViewById(R.id.grade)).getText().toString());
            }
        });
        // The resource request for the new grade can follow the subject request, so it is waited
        // for rather than read at once.
        ScreenTestSupport.waitFor("the new grade's resources", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "B2".equals(ScreenTestSupport.lastRequest(server, "/" + RESOURCES).field("booksCode"));
            }
        });
    }

    @Test
    public void aSubjectWithNoUnitsYetCanBeChosen() throws Exception {
        ScreenTestSupport.login("s1", 3, "unit1");
        // A second subject 数学 has no catalogs field at all, and the resource reply is empty, so
        // that subject comes with no units.
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                DEFAULT, "{\"error\":0,\"data\":{\"adUrls\":[],\"gradeData\":" + GRADE3 + ",\"subjectList\":[" + SUBJECT
                        + ",{\"subjectCode\":\"SX\",\"subjectName\":\"数学\",\"materialCode\":\"M2\"}]}}}",
                RESOURCES, "{\"error\":0,\"data\":[]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.click(activity.findViewById(R.id.lyt_tab_resourcepush));
        final View tab = studyFragment2(activity).getView();
        ScreenTestSupport.waitForText(activity, "第二单元");

        // The click goes to the label's parent, the view that holds 数学; tab position 1 being
        // selected shows the unit-less subject can be chosen.
        ScreenTestSupport.click((View) ScreenTestSupport.viewWithText(tab, "数学").getParent());
        assertEquals(1, ((android.support.design.widget.TabLayout) tab.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 720 by 1280 specs give the list a fixed box, so its rows are created the same way
        // in every test.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static Fragment studyFragment2(MainActivity activity) {
        // The tab's fragment must be among those MainActivity added; an AssertionError stops the
        // test when it is not.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudyFragment2) {
                return fragment;
            }
        }
        throw new AssertionError("no StudyFragment2");
    }
}
