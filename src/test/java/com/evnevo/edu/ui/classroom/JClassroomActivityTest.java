package com.evnevo.edu.ui.classroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.YStudyHomeBean;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.google.gson.Gson;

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

/**
 * Classroom teaching resources for a course, opened from the study home ("course"): the first
 * grade, book and material with a chapter are chosen from the server's lists, and the resources
 * of that chapter are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class JClassroomActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        rig.reply("api/ApiResource/SearchGradeBySubject", "{\"error\":0,\"data\":{\"gradeList\":[{\"gradeName\":\"三年级\","
                + "\"gradeID\":\"g3\",\"booksList\":[{\"booksName\":\"上册\",\"booksCode\":\"b1\",\"gradeID\":\"g3\"}]}]}}");
        rig.reply("api/ApiResource/SearchMaterialVersion", "{\"error\":0,\"data\":{\"materialList\":[{\"materialName\":\"人教版\","
                + "\"gradeID\":\"g3\",\"booksCode\":\"b1\",\"sectionCode\":\"s1\",\"materialCode\":\"m1\",\"subjectCode\":\"yw\"}]}}");
        rig.reply("api/ApiResource/SearchSynClassChapter", "{\"error\":0,\"data\":{\"chapterList\":[{\"catalogID\":\"ch1\","
                + "\"catalogName\":\"第一单元\",\"childchapterList\":[{\"catalogID\":\"ch1-1\",\"rsType\":\"1\",\"catalogName\":\"古诗两首\"}]}]}}");
        rig.reply("api/ApiResource/SearchSynClassChapterRs", "{\"error\":0,\"data\":{\"dataNum\":1,\"chaptRsList\":[{\"id\":\"r1\","
                + "\"customFileName\":\"古诗两首课件\",\"fileName\":\"gushi.ppt\",\"format\":\".ppt\",\"catalogID\":\"ch1-1\"}]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theFirstChapterIsChosenAndItsResourcesListed() throws Exception {
        YStudyHomeBean.DataBean.SysClassCourseBean course = new Gson().fromJson(
                "{\"name\":\"语文 \",\"bsSectionCode\":\"s1\",\"bsSubjectCode\":\"yw\"}", YStudyHomeBean.DataBean.SysClassCourseBean.class);
        Intent intent = new Intent();
        intent.putExtra("course", course);
        final JClassroomActivity activity = Robolectric.buildActivity(JClassroomActivity.class, intent).setup().get();
        assertEquals("语文", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_resource);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("ch1-1", rig.request("api/ApiResource/SearchSynClassChapterRs").field("catalogID"));
        assertEquals("古诗两首", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());
    }
}
