package com.evnevo.edu.ui.chooseresource;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.zallalin.demo.task.activity.YPublishJobActivity;
import com.zallalin.demo.task.activity.adapter.YPublishJobItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing library resources for homework, started from the publish screen (grade, subject, the
 * resources already chosen): the book of the grade and subject (SearchSynClassRelated) and its
 * resources (SearchSynClassRS) load; a ticked resource goes back under "attch" and
 * becomes an attachment of the homework being published. Entering with
 * nothing ticked gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkChooseResourceActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;
    private YPublishJobActivity publish;
    private Intent choose;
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
        // the publish screen of a teacher's 语文 class in grade g3, from the homework tab
        rig.courses("{\"classBaseID\":\"c1\",\"className\":\"一班\",\"publicCourseID\":\"p1\",\"courseName\":\"语文\","
                + "\"bsGradeID\":\"g3\",\"bsSubjectID\":\"yw\"}");
        publish = rig.openPublish();
        HomeworkTestRig.click(publish.findViewById(R.id.txt_publish_resource));
        choose = shadowOf(publish).getNextStartedActivity();
        // The screen asks for the book (then its resources) and the categories at once, and takes
        // the first resource page only after the categories (the list's adapter) have come; on a
        // network the book and resources take two round trips to the categories' one, but from
        // the stand-in on loopback the replies race. Sending the screen's first requests in turn
        // gives the order of the network: the book's reply, then the categories', then the
        // resources' (asked for on the book's reply).
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        try {
            activity = Robolectric.buildActivity(HomeworkChooseResourceActivity.class, choose).setup().get();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The screen's resource list, once its first resource row is laid out. */
    private RecyclerView resourceList() throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_content);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomeworkTestRig.layout(list);
                return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ll_resource_item) != null;
            }
        });
        return list;
    }

    @Test
    public void aTickedResourceGoesBackToThePublishScreen() throws Exception {
        rig.waitForRequest("api/ApiResource/SearchSynClassRS");
        PlatformServer.RecordedRequest related = rig.request("api/ApiResource/SearchSynClassRelated");
        assertEquals("g3", related.field("bsGradeID"));
        assertEquals("yw", related.field("bsSubjectID"));

        final RecyclerView list = resourceList();
        assertEquals("古诗课件", ((TextView) list.getChildAt(0).findViewById(R.id.tv_resource_title)).getText().toString());
        HomeworkTestRig.click(list.getChildAt(0).findViewById(R.id.ll_resource_item));
        HomeworkTestRig.click(activity.findViewById(R.id.btn_choose_resource_enter));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        shadowOf(publish).receiveResult(choose, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        List<JPhotoBean> attached = ((YPublishJobItemAdapter) ((RecyclerView) publish.findViewById(R.id.rcl_publish_attach))
                .getAdapter()).getPhotoBean();
        assertEquals(1, attached.size());
        assertEquals("r1", attached.get(0).resourceId);
        assertEquals("古诗课件", attached.get(0).name);
        assertEquals("/library/gushi.ppt", attached.get(0).path);
        assertEquals("md5-r1", attached.get(0).md5Code);
    }

    @Test
    public void enteringWithNothingTickedGetsTheMessage() {
        HomeworkTestRig.click(activity.findViewById(R.id.btn_choose_resource_enter));
        assertEquals("\u4f60\u8fd8\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u8d44\u6e90\uff0c\u8bf7\u9009\u62e9\u8d44\u6e90",
                HomeworkTestRig.latestToast());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void aResourceUntickedAfterACategoryChangeIsNotReturned() throws Exception {
        final RecyclerView list = resourceList();
        HomeworkTestRig.click(list.getChildAt(0).findViewById(R.id.ll_resource_item));
        // Picking a category reloads the resources: the ticked one comes again, with another.
        rig.reply("api/ApiResource/SearchSynClassRS", "{\"error\":0,\"data\":[{\"id\":\"r1\",\"customFileName\":\"古诗课件\","
                + "\"format\":\".ppt\",\"filePath\":\"/library/gushi.ppt\"},{\"id\":\"r2\",\"customFileName\":\"古诗朗读\","
                + "\"format\":\".mp3\",\"filePath\":\"/library/gushi.mp3\"}]}");
        HomeworkTestRig.click(activity.findViewById(R.id.ll_choose_resource_category));
        RecyclerView categories = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcl_dialog_content);
        HomeworkTestRig.layout(categories);
        HomeworkTestRig.click(categories.getChildAt(1).findViewById(R.id.tv_homework_resource_category_name));
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomeworkTestRig.layout(list);
                return list.getChildCount() == 2;
            }
        });
        HomeworkTestRig.click(list.getChildAt(0).findViewById(R.id.ll_resource_item));
        HomeworkTestRig.click(activity.findViewById(R.id.btn_choose_resource_enter));
        assertEquals(false, activity.isFinishing());
        assertEquals("\u4f60\u8fd8\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u8d44\u6e90\uff0c\u8bf7\u9009\u62e9\u8d44\u6e90",
                HomeworkTestRig.latestToast());
    }
}
