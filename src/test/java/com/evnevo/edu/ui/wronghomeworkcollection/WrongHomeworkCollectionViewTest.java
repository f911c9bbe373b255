/*
 * Drives the app from its main screen into the moment list with a canned server reply, then checks
 * the wrong-homework card that reply fills. The rig starts on fresh temporary folders, a student
 * is logged in, and the SearchMemory reply is registered before MainActivity is built. The test
 * taps the my tab, opens the class-circle row, follows into JEduMomentActivity and waits for the
 * moment row. It then reads the card's counts and toggles its question list open and shut.
 * tearDown stops the rig after each test.
 */
package com.evnevo.edu.ui.wronghomeworkcollection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.JEduMomentActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wrong-homework collection card of a homework moment in the class circle (班级圈 in the my
 * tab): the counts of a collection on top, and the wrong questions (answer and analysis, title,
 * knowledge point) in a list that the card's button opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongHomeworkCollectionViewTest {

    /**
     * Gives each test a new directory that JUnit deletes afterwards; the rig's data and files
     * folders are made inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in the test body and stopped in tearDown.
     */
    private HomeworkTestRig rig;

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theCardShowsTheCountsAndOpensOnTheWrongQuestions() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // User type 3 is the type RoleUtils treats as a student account.
        HomeworkTestRig.login("s1", 3);
        // One moment with 12 questions, 9 right and 3 wrong, but only two error entries, and the
        // second has an empty knowledgeName; every value asserted below comes from here.
        rig.reply("api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"newCount\":\"0\",\"dtMemory\":[{\"id\":\"m1\","
                + "\"memoryType\":\"2\",\"memoryContent\":\"数学作业\",\"employeeName\":\"王\",\"createDate\":\"2026-12-01 10:00:00\","
                + "\"questCount\":12,\"rightCount\":9,\"errorCount\":3,\"rightRate\":75,\"errorQuestData\":["
                + "{\"title\":\"第3题\",\"questAnswer\":\"B\",\"questContent\":\"<p>第3题</p>\",\"knowledgeName\":\"乘法分配律\"},"
                + "{\"title\":\"第7题\",\"questAnswer\":\"C\",\"questContent\":\"<p>第7题</p>\",\"knowledgeName\":\"\"}]}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeworkTestRig.click(main.findViewById(R.id.lyt_tab_my));
        // Gives the tab switch a frame to take effect before its views are searched.
        HomeworkTestRig.frame();
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the label; the first match is used.
        main.getCurrentFragment().getView().findViewsWithText(found, "班级圈", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The label itself may have no click listener, so climb to the nearest ancestor that has
        // one and tap that.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        HomeworkTestRig.click(row);
        // Returns the JEduMomentActivity started by the tap.
        final JEduMomentActivity moments = HomeworkTestRig.follow(main, JEduMomentActivity.class);
        // the moment's row follows the header
        final RecyclerView rows = (RecyclerView) moments.findViewById(R.id.list);
        // Polls frame by frame until the list holds at least two children, because the card is
        // read from child 1.
        HomeworkTestRig.waitFor(() -> {
            HomeworkTestRig.frame();
            return rows.getChildCount() > 1;
        });
        WrongHomeworkCollectionView card = (WrongHomeworkCollectionView) rows.getChildAt(1).findViewById(R.id.wrongHomeworkCollectionView);

        // questCount 12 becomes "总共12题"; rightCount and errorCount appear as plain numbers.
        assertEquals("总共12题", ((TextView) card.findViewById(R.id.countSum)).getText().toString());
        assertEquals("9", ((TextView) card.findViewById(R.id.count_correct)).getText().toString());
        assertEquals("3", ((TextView) card.findViewById(R.id.count_error)).getText().toString());
        assertFalse(card.isExpaned());

        // The same button both opens and closes the list; the second click is below.
        HomeworkTestRig.click(card.findViewById(R.id.btn_expansion));
        assertTrue(card.isExpaned());
        RecyclerView list = (RecyclerView) card.findViewById(R.id.wrong_item_recyclerview);
        // Lets the inner RecyclerView lay out its rows before they are counted.
        HomeworkTestRig.frame();
        // Two rows match the two errorQuestData entries, not errorCount 3.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // questAnswer "B" is shown after a fixed label.
        assertEquals("正确答案及解析：B", ((TextView) first.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals("第3题", ((TextView) first.findViewById(R.id.tv_sort)).getText().toString());
        assertEquals("乘法分配律", ((TextView) first.findViewById(R.id.tv_knowledge_piont)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_knowledge).getVisibility());
        // a question without a knowledge point hides that row
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.layout_knowledge).getVisibility());

        HomeworkTestRig.click(card.findViewById(R.id.btn_expansion));
        // Closing hides the list with GONE, so it takes no space.
        assertEquals(View.GONE, list.getVisibility());
    }
}
