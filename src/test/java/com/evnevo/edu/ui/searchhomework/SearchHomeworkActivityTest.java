/*
 * Tests the homework search screen against stubbed SearchHomeWorkList answers. Typed text is sent
 * as searchContent, the matches fill the RecyclerView, and a tapped row starts the details screen
 * with its id. Paging is checked too: a swipe made while a new search is pending must not append
 * to the old matches, a page without data ends the list with a toast, and a failed page is asked
 * for again with the same pageIndex. The helpers open the screen on a known page of matches, and
 * waitFor repeats a check until it holds.
 */
package com.evnevo.edu.ui.searchhomework;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching homework from the homework tab's menu: what the user types goes to SearchHomeWorkList
 * as searchContent and the matches are listed, a tap opening the details; no match shows the screen's empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeworkActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Path of the search request, which the later tests stub and read through this constant.
     */
    private static final String SEARCH = "api/ApiHomeWork/SearchHomeWorkList";

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        // Started fresh for each test on that test's temporary folders.
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void typedTextIsSearchedAndTheMatchesListed() throws Exception {
        // One match, hw7, with count 1.
        rig.reply("api/ApiHomeWork/SearchHomeWorkList", "{\"error\":0,\"count\":1,\"data\":[{\"id\":\"hw7\","
                + "\"courseName\":\"语文\",\"className\":\"一班\",\"homeworkContent\":\"写一篇作文\","
                + "\"sendTime\":\"2026-12-15 08:00:00\",\"handCount\":30,\"finishHandCount\":27}]}");
        final SearchHomeworkActivity activity = HomeworkTestRig.homeworkMenu("搜索作业", SearchHomeworkActivity.class);
        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("作文");
        // The screen also searches when it opens, so the wait is for the request carrying the
        // typed text, not for any request.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest request = rig.request("api/ApiHomeWork/SearchHomeWorkList");
                return request != null && "作文".equals(request.field("searchContent"));
            }
        });
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The answer arrives asynchronously, so the count is checked until the one match
                // is in.
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("t1", rig.request("api/ApiHomeWork/SearchHomeWorkList").field("userID"));
        // Laid out so that getChildAt(0) returns a row.
        HomeworkTestRig.layout(list);
        TextView content = (TextView) list.getChildAt(0).findViewById(R.id.txt_homework_content);
        assertEquals("写一篇作文", content.getText().toString());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.txt_homework_title);
        // The title joins className and courseName with a space.
        assertEquals("一班 语文", title.getText().toString());

        // a tap opens the found homework's details
        HomeworkTestRig.click(list.getChildAt(0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(YTeacherJobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the homework id of the tapped match.
        assertEquals("hw7", details.getStringExtra("id"));
    }

    @Test
    public void aSwipeWhileANewSearchIsOnItsWayAddsNoPageToTheOldMatches() throws Exception {
        // Starts on a full first page of 20 matches for 作文.
        SearchHomeworkActivity activity = searched("作文", 20);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        // The new search's answer, a single match.
        rig.reply(SEARCH, page(1));
        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("古诗");
        // Swipes to the end while the 古诗 search is still pending. The list must then hold the one
        // new match, not the old 20 plus another page.
        HomeworkTestRig.swipeToEndWhileAwaited(rig.server, "searchContent", "古诗", list);
        HomeworkTestRig.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLaterPageWithoutDataEndsTheMatches() throws Exception {
        SearchHomeworkActivity activity = searched("作文", 20);
        // count is 20 but there is no data array, so the next page has nothing; this ends the list
        // with the toast below.
        rig.reply(SEARCH, "{\"error\":0,\"count\":20}");
        HomeworkTestRig.scrollToNextPage(rig.server, (RecyclerView) activity.findViewById(R.id.rcl_search_result));
        HomeworkTestRig.waitFor(() -> "没有更多数据了！".equals(HomeworkTestRig.latestToast()));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecyclerView list = (RecyclerView) searched("作文", 20).findViewById(R.id.rcl_search_result);
        // Every later request gets this error 1 answer.
        rig.reply(SEARCH, "{\"error\":1,\"message\":\"服务器繁忙\"}");
        HomeworkTestRig.scrollToNextPage(rig.server, list);
        HomeworkTestRig.scrollToNextPage(rig.server, list);
        // Page 1 is loaded and page 2 fails, and the second scroll asks for page 2 again, so a
        // failed page does not move the index.
        assertEquals("2", rig.request(SEARCH).field("pageIndex"));
    }

    /** Opens the search from the homework tab, types text and waits until its rows matches show. */
    private SearchHomeworkActivity searched(String text, int rows) throws Exception {
        // Stubbed before opening, because the screen searches as it opens; the same page then
        // answers both the opening search and the typed one.
        rig.reply(SEARCH, page(rows));
        SearchHomeworkActivity activity = HomeworkTestRig.homeworkMenu("搜索作业", SearchHomeworkActivity.class);
        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText(text);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        // Both conditions are needed, because the opening search already yields rows; only
        // searchContent shows that the typed search has gone out.
        HomeworkTestRig.waitFor(() -> text.equals(rig.request(SEARCH).field("searchContent")) && list.getAdapter().getItemCount() == rows);
        return activity;
    }

    /** A reply of rows homework, hw1 to hwN. */
    private static String page(int rows) {
        // count equals rows, so 20 rows gives a page that reports 20 matches.
        StringBuilder page = new StringBuilder("{\"error\":0,\"count\":" + rows + ",\"data\":[");
        for (int i = 1; i <= rows; i++) {
            // In each copy of HW1 the id hw1 is rewritten, so i = 3 gives hw3; a comma goes before
            // every copy but the first.
            page.append(i > 1 ? "," : "").append(HomeworkTestRig.HW1.replace("hw1", "hw" + i));
        }
        return page.append("]}").toString();
    }

    @Test
    public void noMatchShowsTheEmptyText() throws Exception {
        rig.reply("api/ApiHomeWork/SearchHomeWorkList", "{\"error\":0,\"count\":0,\"data\":[]}");
        // Built directly with nothing typed, so only the opening search runs, and it finds
        // nothing.
        final SearchHomeworkActivity activity = Robolectric.buildActivity(SearchHomeworkActivity.class).setup().get();
        final TextView empty = (TextView) activity.findViewById(R.id.tv_result_empty);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("未搜索到符合的作业", empty.getText().toString());
    }
}
