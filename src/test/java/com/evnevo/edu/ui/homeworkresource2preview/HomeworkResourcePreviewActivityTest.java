/*
 * Builds HomeworkResourcePreviewActivity with an intent of two documents and index 0, then checks
 * its paging. The pager holds one page per document. At the first page the previous button, and at
 * the last page the next button, leave the position unchanged and show a toast. The second page's
 * fragment shows its document's file name.
 */
package com.evnevo.edu.ui.homeworkresource2preview;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Previewing homework documents as the resource list starts it ("data" = the documents, "index"
 * = the one tapped): one page per document, named by its file, stepped with the previous and next
 * buttons, which say so at either end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkResourcePreviewActivityTest {

    private HomeworkResourcePreviewActivity activity;

    private static StudyResourceBean.DataBean document(String id, String name) {
        StudyResourceBean.DataBean bean = new StudyResourceBean.DataBean();
        bean.setId(id);
        bean.setFileName(name);
        bean.setFilePath("file:///sdcard/" + id + ".docx");
        return bean;
    }

    @Before
    public void setUp() {
        // Stores a student account before the activity is built.
        HomeworkTestRig.login("s1", 3);
        ArrayList<StudyResourceBean.DataBean> documents = new ArrayList<>();
        documents.add(document("d1", "第一课.docx"));
        documents.add(document("d2", "第二课.docx"));
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", documents);
        intent.putExtra("index", 0);
        // setup runs the activity through create, start and resume, so the pager already has its
        // adapter when the test reads it.
        activity = Robolectric.buildActivity(HomeworkResourcePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void documentsArePagedWithThePreviousAndNextButtons() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        HomeworkTestRig.click(activity.findViewById(R.id.pro));
        assertEquals("当前已是第一篇文档", HomeworkTestRig.latestToast());

        HomeworkTestRig.click(activity.findViewById(R.id.next));
        assertEquals(1, pager.getCurrentItem());
        // Gets the page at position 1 from the adapter, and the test reads its view for the file
        // name.
        HomeworkResourcePreviewFragment page = (HomeworkResourcePreviewFragment) pager.getAdapter()
                .instantiateItem(pager, 1);
        assertEquals("第二课.docx", ((TextView) page.getView().findViewById(R.id.txt_resource_name)).getText().toString());

        HomeworkTestRig.click(activity.findViewById(R.id.next));
        assertEquals("当前已是最后一篇文档", HomeworkTestRig.latestToast());
        // Next at the last page only shows the toast; the pager stays at 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
