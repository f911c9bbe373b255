/*
 * Drives the student's homework details screen under Robolectric, opened two ways: from a row of
 * the homework tab and from a search result. setUp logs in as s1 and registers a
 * SearchHomeWorkDetail reply for hw1 with one feedback entry that holds a teacher's comment. The
 * second test replaces that reply with one for homework not handed in, which has no feedback
 * entries. Both tests wait for the details list to fill, lay it out and read the content text from
 * within it. The first test also follows the resubmit button to the submit screen.
 */
package com.evnevo.edu.ui.homework_submit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.ui.searchhomework.SearchHomeworkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student opens handed-in homework from the homework tab: the details from SearchHomeWorkDetail show the
 * content over the student's answers, with the teacher's comment; 再次提交 opens the submit screen
 * with the homework.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("s1", 3);
        // isComplete 1 and a single fdList entry, fd1, with the teacher's comment; the list's data
        // is expected to hold exactly that one entry.
        rig.reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw1\",\"courseName\":\"语文\","
                + "\"teacherName\":\"王\",\"isNeedStuFeedback\":\"1\",\"isComplete\":1,\"homeworkContentText\":\"背诵第三课\","
                + "\"sendTime\":\"2026-12-16 08:00:00\",\"rsList\":[],\"fdList\":[{\"id\":\"fd1\",\"comments\":\"读得很流利\","
                + "\"createDate\":\"2026-12-16 20:00:00\",\"stuFdRsList\":[],\"commentRs\":[]}]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void detailsShowTheAnswersAndResubmitOpensTheSubmitScreen() throws Exception {
        // the homework tab fetches the details of the tapped homework; with answers they open here
        rig.homework(HomeworkTestRig.HW1);
        MainActivity main = HomeworkTestRig.homeworkTab(R.id.recycler_view, 1);
        // Tapping row 0 opens the details of the one homework the rig serves.
        HomeworkTestRig.click(((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0));
        final HomeworkDetailActivity activity = HomeworkTestRig.follow(main, HomeworkDetailActivity.class);
        // The detail request asks for hw1 by its id field.
        assertEquals("hw1", rig.request("api/ApiHomeWork/SearchHomeWorkDetail").field("id"));
        final RecyclerView answers = (RecyclerView) activity.findViewById(R.id.recyclerView);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts the adapter's data, which holds the fdList entries, so a size of one
                // means fd1 has loaded.
                return answers.getAdapter() != null && ((BaseQuickAdapter) answers.getAdapter()).getData().size() == 1;
            }
        });
        HomeworkTestRig.layout(answers);
        // The content text lives inside the list rather than elsewhere on the activity, so it is
        // looked up through the list.
        assertEquals("背诵第三课", ((TextView) answers.findViewById(R.id.txt_content)).getText().toString());
        // The teacher's comment is read from the entry's data rather than from a view.
        assertEquals("读得很流利", ((BaseQuickAdapter<HomeworkDetailBean.DataBean.FdListBean, ?>) answers.getAdapter())
                .getData().get(0).getComments());

        HomeworkTestRig.click(activity.findViewById(R.id.resubmit));
        Intent submit = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The submit screen receives the whole homework under the attch key.
        HomeworkDetailBean.DataBean homework = submit.getParcelableExtra("attch");
        assertEquals("hw1", homework.getId());
    }

    @Test
    public void homeworkNotYetDoneFoundBySearchShowsItsContent() throws Exception {
        // a student finds homework not handed in yet through 搜索作业; its details open here
        rig.homework(HomeworkTestRig.HW1);
        // Registered after setUp's reply for the same path, so this test relies on this later
        // reply being served: isComplete 0 and an empty fdList.
        rig.reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw1\",\"courseName\":\"语文\","
                + "\"teacherName\":\"王\",\"isNeedStuFeedback\":\"1\",\"isComplete\":0,\"homeworkContentText\":\"背诵第三课\","
                + "\"sendTime\":\"2026-12-16 08:00:00\",\"rsList\":[],\"fdList\":[]}}");
        // Opens the search screen through the homework tab's menu item.
        SearchHomeworkActivity search = HomeworkTestRig.homeworkMenu("搜索作业", SearchHomeworkActivity.class);
        ((EditText) search.findViewById(R.id.edit_search_homework)).setText("背诵");
        final RecyclerView found = (RecyclerView) search.findViewById(R.id.rcl_search_result);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One result: the single homework the rig serves.
                return found.getAdapter().getItemCount() == 1;
            }
        });
        HomeworkTestRig.layout(found);
        HomeworkTestRig.click(found.getChildAt(0));
        HomeworkDetailActivity activity = HomeworkTestRig.follow(search, HomeworkDetailActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The full item count is used here; with fdList empty, the one item counted is the
                // one holding the content text.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
        HomeworkTestRig.layout(list);
        assertEquals("背诵第三课", ((TextView) list.findViewById(R.id.txt_content)).getText().toString());
    }
}
