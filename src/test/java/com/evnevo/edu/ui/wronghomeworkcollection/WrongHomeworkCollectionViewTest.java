package com.evnevo.edu.ui.wronghomeworkcollection;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wrong-homework collection card: the counts of a collection on top, and the wrong questions
 * (answer and analysis, title, knowledge point) in a list that opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrongHomeworkCollectionViewTest {

    private static JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean quest(String title, String answer, String knowledge) {
        JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean quest = new JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean();
        quest.setTitle(title);
        quest.setQuestAnswer(answer);
        quest.setQuestContent("<p>" + title + "</p>");
        quest.setKnowledgeName(knowledge);
        return quest;
    }

    @Test
    public void theCardShowsTheCountsAndOpensOnTheWrongQuestions() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme);
        WrongHomeworkCollectionView card = new WrongHomeworkCollectionView(app);

        JFriendsMemoryBean.DataBean.DtMemoryBean collection = new JFriendsMemoryBean.DataBean.DtMemoryBean();
        collection.setQuestCount(12);
        collection.setRightCount(9);
        collection.setErrorCount(3);
        collection.setRightRate(75);
        List<JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean> quests = new ArrayList<>();
        quests.add(quest("第3题", "B", "乘法分配律"));
        quests.add(quest("第7题", "C", ""));
        collection.setErrorQuestData(quests);
        card.setData(collection);

        assertEquals("总共12题", ((TextView) card.findViewById(R.id.countSum)).getText().toString());
        assertEquals("9", ((TextView) card.findViewById(R.id.count_correct)).getText().toString());
        assertEquals("3", ((TextView) card.findViewById(R.id.count_error)).getText().toString());
        assertFalse(card.isExpaned());

        card.setExpaned(true);
        assertTrue(card.isExpaned());
        RecyclerView list = (RecyclerView) card.findViewById(R.id.wrong_item_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("正确答案及解析：B", ((TextView) first.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals("第3题", ((TextView) first.findViewById(R.id.tv_sort)).getText().toString());
        assertEquals("乘法分配律", ((TextView) first.findViewById(R.id.tv_knowledge_piont)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_knowledge).getVisibility());
        // a question without a knowledge point hides that row
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.layout_knowledge).getVisibility());

        card.setExpaned(false);
        assertEquals(View.GONE, list.getVisibility());
    }
}
