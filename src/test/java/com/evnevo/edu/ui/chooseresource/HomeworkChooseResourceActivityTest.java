package com.evnevo.edu.ui.chooseresource;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing library resources for homework, as the publish screen starts it (grade, subject, the
 * resources already chosen): the book of the grade and subject (SearchSynClassRelated) and its
 * resources (SearchSynClassRS) load; a ticked resource goes back under "attch". Entering with
 * nothing ticked gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkChooseResourceActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;
    private HomeworkChooseResourceActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        HomeworkTestRig.login("t1", 2);
        rig.reply("api/ApiSystemApi/SearchItemDetails", "{\"error\":0,\"data\":[{\"id\":\"k1\",\"fullName\":\"课件\",\"sortNameId\":\"1\"}]}");
        rig.reply("api/ApiResource/SearchSynClassRelated", "{\"error\":0,\"data\":{\"SubjectName\":\"语文\",\"SubjectCode\":\"yw\","
                + "\"BooksCode\":\"b1\",\"GradeName\":\"三年级\",\"BooksName\":\"上册\"}}");
        rig.reply("api/ApiResource/SearchSynClassChapter2", "{\"error\":0,\"data\":[]}");
        rig.reply("api/ApiResource/SearchSynClassRS", "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"古诗课件\","
                + "\"fileName\":\"gushi.ppt\",\"format\":\".ppt\",\"filePath\":\"/library/gushi.ppt\",\"fullSize\":2048,"
                + "\"md5code\":\"md5-r1\",\"createDate\":\"2026-12-01\"}]}");
        Intent intent = new Intent();
        intent.putExtra("bsGradeID", "g3");
        intent.putExtra("bsSubjectID", "yw");
        intent.putParcelableArrayListExtra("selectedNum", new ArrayList<JPhotoBean>());
        activity = Robolectric.buildActivity(HomeworkChooseResourceActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void enteringWithNothingTickedGetsTheMessage() {
        HomeworkTestRig.click(activity.findViewById(R.id.btn_choose_resource_enter));
        assertEquals("\u4f60\u8fd8\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u8d44\u6e90\uff0c\u8bf7\u9009\u62e9\u8d44\u6e90",
                HomeworkTestRig.latestToast());
        assertEquals(false, activity.isFinishing());
    }
}
