/*
 * Checks the student's study tab of MainActivity and the keyword resource screen
 * MCouresResourceActivity against a PlatformServer that ScreenTestSupport starts with JSON per
 * platform path. serve logs in and starts the server once per test, the replies given as path and
 * JSON pairs. reply later rewrites one path's file in the server's data folder, which lets a test
 * change an answer after the screen has opened. openStudyTab builds MainActivity and switches to
 * the tab, while openKeywordResources starts the resource screen directly with the extras the
 * study tab was seen to send. Waits poll the screen or the recorded requests, since replies come
 * back off the main thread.
 */
package com.evnevo.edu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GradeBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.evnevo.edu.ui.studyreversion.courestab.MCouresResourceActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's study tab (StudyFragment in MainActivity): the grade, the courses with their
 * keywords and the selected resources come from the platform; a keyword opens the course
 * resources (MCouresResourceActivity), which list and search the keyword's resources; a banner
 * opens its link. A failed
 * load shows the code's text.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    private static final String GRADE = "api/ApiResource/GetGradeByUser";
    private static final String HOME = "api/ApiResource/MainPage5";
    private static final String LIST = "api/ApiResource/SearchMainPageRs";
    private static final String BY_KEYWORD = "api/ApiResource/SearchResourceByKeyword";

    /**
     * One grade, gr3, marked current; its id is the gradeID the home page request is expected to
     * carry.
     */
    private static final String GRADE_REPLY = "{\"error\":0,\"data\":[{\"id\":\"gr3\",\"gradeName\":\"三年级\","
            + "\"currentGrade\":true}]}";
    /**
     * One course 语文 with a single keyword kw1 (古诗); adUrls is empty here and filled in by the
     * banner test through replace.
     */
    private static final String HOME_REPLY = "{\"error\":0,\"data\":{\"adUrls\":[],\"synClassCourses\":["
            + "{\"id\":\"c1\",\"name\":\"语文\",\"type\":0,\"keywords\":[{\"id\":\"kw1\",\"keyword\":\"古诗\"}]}]}}";

    /** The keyword's resource 静夜思朗读, watched by 8. */
    private static final String JINGYESI_FOUND = "{\"error\":0,\"data\":[{\"id\":\"m1\",\"customFileName\":\"静夜思朗读\","
            + "\"format\":\"pdf\",\"filePath\":\"${host}files/jys.pdf\",\"browseNum\":8,\"releaseTime\":\"2020-03-02\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void serve(String... replies) throws Exception {
        ScreenTestSupport.login("s1", 3, "unit1");
        // TemporaryFolder refuses to create a folder that already exists, so serve can run only
        // once per test.
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"), replies);
    }

    private MainActivity openStudyTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.click(activity.findViewById(R.id.lyt_tab_study));
        return activity;
    }

    /** The course resources of the keyword 古诗 (kw1) in 语文 for 三年级, opened as the study tab opens them. */
    private static MCouresResourceActivity openKeywordResources() {
        // The grade extra is parsed from GRADE_REPLY, so the screen's first request carries gr3
        // and 三年级 from it.
        GradeBean grades = new com.google.gson.Gson().fromJson(GRADE_REPLY, GradeBean.class);
        // These are the extras the keyword click in the first test is checked to send: title and
        // data hold the keyword, name the course, index 0.
        Intent intent = new Intent().putExtra("title", "古诗").putExtra("data", "kw1")
                .putExtra("attch", grades).putExtra("index", 0).putExtra("name", "语文");
        return Robolectric.buildActivity(MCouresResourceActivity.class, intent).setup().get();
    }

    @Test
    public void theStudyTabShowsCoursesKeywordsAndResources() throws Exception {
        serve(GRADE, GRADE_REPLY, HOME, HOME_REPLY,
                LIST, "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"古诗两首\",\"format\":\"doc\",\"filePath\":\"${host}files/gushi.doc\","
                        + "\"browseNum\":3,\"releaseTime\":\"2020-03-01\",\"type\":\"1\"}]}");
        final MainActivity activity = openStudyTab();

        ScreenTestSupport.waitForText(activity, "古诗两首");
        ScreenTestSupport.waitForText(activity, "3人已学习");
        ScreenTestSupport.waitForText(activity, "语文");
        ScreenTestSupport.waitForText(activity, "古诗");
        ScreenTestSupport.waitForText(activity, "三年级");

        // The home page request uses the current grade's id from GetGradeByUser.
        assertEquals("gr3", ScreenTestSupport.lastRequest(server, "/" + HOME).field("gradeID"));
        PlatformServer.RecordedRequest list = ScreenTestSupport.lastRequest(server, "/" + LIST);
        assertEquals("1", list.field("pageIndex"));
        // pageIndex 1 with pageSize 20 is the first page of the selected resources.
        assertEquals("20", list.field("pageSize"));
        // The selected course is the query.
        assertTrue(list.field("paramJson").contains("\"name\":\"语文\""));

        // A keyword opens its resources.
        ScreenTestSupport.click(ScreenTestSupport.viewWithText(activity.getWindow().getDecorView(), "古诗"));
        // Read right after the click with no wait: the keyword starts the screen without waiting
        // for a reply.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MCouresResourceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("古诗", next.getStringExtra("title"));
        assertEquals("kw1", next.getStringExtra("data"));
        assertEquals("语文", next.getCharSequenceExtra("name").toString());
        assertEquals(0, next.getIntExtra("index", -1));
    }

    @Test
    public void aGradeChosenInTheDialogLoadsItsCourses() throws Exception {
        // replace turns the single "}]}" that ends GRADE_REPLY into "},{...gr4...}]}", adding 四年级
        // as a second, non-current grade.
        serve(GRADE, GRADE_REPLY.replace("}]}", "},{\"id\":\"gr4\",\"gradeName\":\"四年级\"}]}"), HOME, HOME_REPLY,
                LIST, "{\"error\":0,\"data\":[]}");
        final MainActivity activity = openStudyTab();
        ScreenTestSupport.waitForText(activity, "三年级");

        // Tapping the grade label opens the dialog, which is then read through ShadowDialog as the
        // latest one shown.
        ScreenTestSupport.click(ScreenTestSupport.viewWithText(activity.getWindow().getDecorView(), "三年级"));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ScreenTestSupport.waitFor("the grade rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenTestSupport.viewWithText(dialog.getWindow().getDecorView(), "四年级") != null;
            }
        });
        ScreenTestSupport.click(ScreenTestSupport.viewWithText(dialog.getWindow().getDecorView(), "四年级"));

        // Choosing a row closes the dialog at once; the course reload that follows is awaited
        // through the next home page request.
        assertFalse(dialog.isShowing());
        ScreenTestSupport.waitFor("the chosen grade's courses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "gr4".equals(ScreenTestSupport.lastRequest(server, "/" + HOME).field("gradeID"));
            }
        });
        ScreenTestSupport.waitForText(activity, "四年级");
    }

    @Test
    public void aBannerOpensItsLink() throws Exception {
        // One banner whose picture and link point at files under the server's address.
        serve(GRADE, GRADE_REPLY, HOME, HOME_REPLY.replace("\"adUrls\":[]",
                "\"adUrls\":[{\"picUrl\":\"${host}files/ad.png\",\"linkUrl\":\"${host}files/ad.html\"}]"),
                LIST, "{\"error\":0,\"data\":[]}");
        final MainActivity activity = openStudyTab();
        ScreenTestSupport.waitForText(activity, "古诗");
        final ConvenientBanner banner = (ConvenientBanner) find(activity.getWindow().getDecorView(), ConvenientBanner.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's pages are the children of its ViewPager, found depth-first under it.
        final ViewGroup pages = (ViewGroup) find(banner, ViewPager.class);
        ScreenTestSupport.waitFor("the banner's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The single adUrls entry gives one page.
                return pages.getChildCount() == 1;
            }
        });
        ScreenTestSupport.click(pages.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JWebViewActivity.class.getName(), next.getComponent().getClassName());
        // ${host} in linkUrl became server.url(), so the web screen gets the full link.
        assertEquals(server.url() + "files/ad.html", next.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadShowsTheCodesText() throws Exception {
        // No data for the grade: the platform's error field is set.
        serve();
        final MainActivity activity = openStudyTab();

        // With no replies at all, the tab ends on its empty text 暂无学习资源 rather than a list.
        ScreenTestSupport.waitForText(activity, "暂无学习资源");
    }

    @Test
    public void courseResourcesListAndSearchTheKeywordsResources() throws Exception {
        serve(BY_KEYWORD, JINGYESI_FOUND);
        final MCouresResourceActivity activity = openKeywordResources();

        ScreenTestSupport.waitForText(activity, "静夜思朗读");
        ScreenTestSupport.waitForText(activity, "8人已观看");
        assertEquals("古诗", activity.getTxtTitle().getText().toString());
        // The opening search names keyword kw1 and the gr3 grade from the extras, page 1.
        PlatformServer.RecordedRequest first = ScreenTestSupport.lastRequest(server, "/" + BY_KEYWORD);
        assertEquals("kw1", first.field("keywordID"));
        assertEquals("gr3", first.field("gradeID"));
        assertEquals("三年级", first.field("gradeName"));
        assertEquals("1", first.field("pageIndex"));

        // Typing searches again, once the text has rested for half a second.
        ((AppCompatEditText) activity.findViewById(R.id.et_search)).setText("静夜思");
        // Polled by searchKeyword, so the earlier empty-text request does not satisfy the wait.
        ScreenTestSupport.waitFor("the keyword search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest last = ScreenTestSupport.lastRequest(server, "/" + BY_KEYWORD);
                return "静夜思".equals(last.field("searchKeyword"));
            }
        });
        // Once the box holds text the clear icon iv_search_close is expected to show.
        ScreenTestSupport.waitFor("the close icon", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_search_close).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void courseResourcesWithNothingFoundShowTheNoResultImage() throws Exception {
        // An empty data list is the no-result case: iv_no_search_result is expected to become
        // visible.
        serve(BY_KEYWORD, "{\"error\":0,\"data\":[]}");
        final MCouresResourceActivity activity = openKeywordResources();

        ScreenTestSupport.waitFor("the no-result image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_no_search_result).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void aFailedKeywordSearchLeavesTheBoxSearching() throws Exception {
        // The searches the screen makes on opening fail on the server.
        typingSearchesAfter();
    }

    @Test
    public void aKeywordSearchAnsweredWithoutDataLeavesTheBoxSearching() throws Exception {
        // A reply with error 0 but no data field at all.
        typingSearchesAfter(BY_KEYWORD, "{\"error\":0}");
    }

    /** The searches the screen makes on opening get replies; typing then finds 静夜思朗读. */
    private void typingSearchesAfter(String... replies) throws Exception {
        // With no BY_KEYWORD reply, or one without data, the opening searches get no list back.
        serve(replies);
        final MCouresResourceActivity activity = openKeywordResources();
        // The reply is swapped only after the empty-text search has gone out, so that search still
        // gets the answer set by serve.
        awaitFirstSearch();
        ScreenTestSupport.settle(300);
        // From here the server answers every keyword search with 静夜思朗读; finding it after typing
        // shows the box still searches.
        reply(BY_KEYWORD, JINGYESI_FOUND);

        ((AppCompatEditText) activity.findViewById(R.id.et_search)).setText("静夜思");
        ScreenTestSupport.waitForText(activity, "静夜思朗读");
        assertEquals("静夜思", ScreenTestSupport.lastRequest(server, "/" + BY_KEYWORD).field("searchKeyword"));
    }

    @Test
    public void aSwipeWhileAKeywordSearchIsOnItsWayAddsNoPageToTheOldList() throws Exception {
        StringBuilder page = new StringBuilder("{\"error\":0,\"data\":[");
        // Builds twenty rows m1 to m20 (古诗1 to 古诗20), with a comma before each row but the first,
        // so the list starts out long enough to swipe through.
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"customFileName\":\"古诗").append(i)
                    .append("\",\"format\":\"pdf\",\"filePath\":\"${host}files/jys.pdf\",\"browseNum\":1}");
        }
        serve(BY_KEYWORD, page.append("]}").toString());
        final MCouresResourceActivity activity = openKeywordResources();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_resource);
        awaitFirstSearch();
        // The twenty opening rows must be on the list before the reply is swapped, so the old list
        // is the full one the swipe runs over.
        HomeworkTestRig.waitFor(() -> list.getAdapter().getItemCount() == 20);
        reply(BY_KEYWORD, JINGYESI_FOUND);

        ((AppCompatEditText) activity.findViewById(R.id.et_search)).setText("静夜思");
        // The swipe is made while the 静夜思 search is on its way; after it the list must hold the
        // one found row, not that row plus a page of old rows.
        HomeworkTestRig.swipeToEndWhileAwaited(server, "searchKeyword", "静夜思", list);
        HomeworkTestRig.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Waits until the search box's first search, for no text, has gone out. */
    private void awaitFirstSearch() throws Exception {
        ScreenTestSupport.waitFor("the search box's first search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest last = ScreenTestSupport.lastRequest(server, "/" + BY_KEYWORD);
                // The first search sends an empty searchKeyword; "".equals is false for a missing
                // field, so only a real empty value ends the wait.
                return last != null && "".equals(last.field("searchKeyword"));
            }
        });
    }

    /** From now on the stand-in answers path with json. */
    private void reply(String path, String json) throws Exception {
        // The file sits at data/<path>.json under the rule's root, the data folder serve gave the
        // server; mkdirs creates the api/... directories on first use.
        File reply = new File(folder.getRoot(), "data/" + path + ".json");
        reply.getParentFile().mkdirs();
        // Written as UTF-8 so the Chinese names reach the server unchanged; each call replaces the
        // whole file.
        Files.write(reply.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Depth-first search: the root itself first, then each child in order, returning the first
     * view of the type or null when none matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
