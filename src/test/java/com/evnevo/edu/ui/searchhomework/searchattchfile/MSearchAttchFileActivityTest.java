/*
 * Tests the attachment search screen opened from the homework menu, against stubbed
 * SearchAllHomeworkResource answers. setUp stubs a one-attachment answer as the default. Some
 * tests need the opening search to fail, return nothing or fill a page; they re-stub before
 * opening and switch back to the default before typing. Waits check both the request's
 * searchContent and the adapter's row count, since the opening search and the typed search use the
 * same path. The paging tests check two things: after its first page, a new search goes on with
 * page 2, and a swipe made while a search is pending adds no page to the old results.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Searching homework attachments (作业附件 in the homework tab's menu): the typed text goes to
 * SearchAllHomeworkResource and the attachments found are listed by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MSearchAttchFileActivityTest {

    /**
     * Fresh folders for each test's rig data and files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    /** The attachment 古诗朗读.mp3 is found. */
    private static final String FOUND = "{\"error\":0,\"data\":[{\"id\":\"r1\","
            + "\"fileName\":\"古诗朗读.mp3\",\"format\":\".mp3\",\"path\":\"${host}files/a.mp3\",\"size\":2048,"
            + "\"date\":\"2026-12-15 08:00:00\",\"empName\":\"王老师\"}]}";

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        // The default answer for every test; a later stub on the same path replaces it.
        rig.reply("api/ApiHomeWork/SearchAllHomeworkResource", FOUND);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void typedTextFindsTheAttachments() throws Exception {
        final MSearchAttchFileActivity activity = HomeworkTestRig.homeworkMenu("作业附件", MSearchAttchFileActivity.class);
        // The screen's title is the menu entry it was opened from.
        assertEquals("作业附件", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("古诗");
        // Waits for the request with the typed text, because the screen already searched when it
        // opened.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest request = rig.request("api/ApiHomeWork/SearchAllHomeworkResource");
                return request != null && "古诗".equals(request.field("searchContent"));
            }
        });
        // The request carries t1, the logged-in userID.
        assertEquals("t1", rig.request("api/ApiHomeWork/SearchAllHomeworkResource").field("userID"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        waitForRows(list, 1);
        // Laid out so that the first row's view exists.
        HomeworkTestRig.layout(list);
        assertEquals("古诗朗读.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_attch_title)).getText().toString());
    }

    @Test
    public void aFailedSearchLeavesTheBoxSearching() throws Exception {
        // The search the screen makes on opening fails on the server.
        typingSearchesAfter("{\"error\":1,\"message\":\"服务器繁忙\"}");
    }

    @Test
    public void aSearchAnsweredWithoutDataLeavesTheBoxSearching() throws Exception {
        // error 0 with no data field at all.
        typingSearchesAfter("{\"error\":0}");
    }

    /** The search the screen makes on opening gets reply and shows no attachment; typing then finds them. */
    private void typingSearchesAfter(String reply) throws Exception {
        // Stubbed before opening, so the opening search gets this answer and the empty text shows.
        rig.reply("api/ApiHomeWork/SearchAllHomeworkResource", reply);
        final MSearchAttchFileActivity activity = HomeworkTestRig.homeworkMenu("作业附件", MSearchAttchFileActivity.class);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_result_empty).getVisibility() == View.VISIBLE;
            }
        });
        // The default is restored before typing, so only the typed search finds the attachment.
        rig.reply("api/ApiHomeWork/SearchAllHomeworkResource", FOUND);

        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("古诗");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        waitForRows(list, 1);
        // The one row came from the typed search.
        assertEquals("古诗", rig.request("api/ApiHomeWork/SearchAllHomeworkResource").field("searchContent"));
    }

    /** Opens the attachment search on a first page of 20 found attachments. */
    private MSearchAttchFileActivity openOnAFullPage() throws Exception {
        // 20 rows make a full page, so scrolling to the end asks for the next page.
        rig.reply("api/ApiHomeWork/SearchAllHomeworkResource", fullPage());
        MSearchAttchFileActivity activity = HomeworkTestRig.homeworkMenu("作业附件", MSearchAttchFileActivity.class);
        waitForRows((RecyclerView) activity.findViewById(R.id.rcl_search_result), 20);
        return activity;
    }

    @Test
    public void aNewSearchPagesOnFromItsSecondPage() throws Exception {
        final MSearchAttchFileActivity activity = openOnAFullPage();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        // Scrolling to the end of the first page brings the second.
        HomeworkTestRig.scrollToNextPage(rig.server, list);
        // The stub still answers with the full page, so the second page adds 20 more: 20 + 20 = 40
        // rows.
        waitForRows(list, 40);

        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("古诗");
        // The new search replaces the 40 rows with its own first page of 20.
        waitForRows(list, 20);
        HomeworkTestRig.scrollToNextPage(rig.server, list);
        PlatformServer.RecordedRequest next = rig.request("api/ApiHomeWork/SearchAllHomeworkResource");
        assertEquals("古诗", next.field("searchContent"));
        // The new search's next page is 2, not 3: typing reset the page count.
        assertEquals("2", next.field("pageIndex"));
    }

    @Test
    public void aSwipeWhileANewSearchIsOnItsWayAddsNoPageToTheOldResults() throws Exception {
        final MSearchAttchFileActivity activity = openOnAFullPage();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_search_result);
        // The new search finds one attachment.
        rig.reply("api/ApiHomeWork/SearchAllHomeworkResource", FOUND);

        ((EditText) activity.findViewById(R.id.edit_search_homework)).setText("古诗");
        HomeworkTestRig.swipeToEndWhileAwaited(rig.server, "searchContent", "古诗", list);
        // One row is left, so the swipe added no page to the old 20.
        waitForRows(list, 1);
    }

    /** A full page found: the 20 attachments 朗读1.mp3 to 朗读20.mp3. */
    private static String fullPage() {
        // Unlike the homework search page, this one has no count field.
        StringBuilder page = new StringBuilder("{\"error\":0,\"data\":[");
        for (int i = 1; i <= 20; i++) {
            // i = 7 gives id r7 and file 朗读7.mp3; a comma goes before every entry but the first.
            page.append(i > 1 ? "," : "").append("{\"id\":\"r").append(i).append("\",\"fileName\":\"朗读").append(i)
                    .append(".mp3\",\"format\":\".mp3\",\"path\":\"${host}files/a.mp3\",\"size\":2048,"
                            + "\"date\":\"2026-12-15 08:00:00\",\"empName\":\"王老师\"}");
        }
        return page.append("]}").toString();
    }

    /** Runs the main looper until the list holds that many rows. */
    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the adapter's item count, which can be larger than the number of views
                // laid out.
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }
}
