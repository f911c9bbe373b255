/*
 * Drives YPublishJobActivity under Robolectric against canned server replies from HomeworkTestRig,
 * then reads back what the screen sent and returned. setUp starts the rig with temporary folders,
 * logs in t1, registers replies for SendHomeWork2 and SearchHwCustomGroup, and seeds three
 * class-course entries. It then opens the screen and waits for the class grid to reach three cells
 * once the group has loaded. Each test works the grid, the course dialog, the content field or the
 * attachment pickers. It then checks the paramJson of the recorded SendHomeWork2 request, or the
 * screen's message, result or started activities. tearDown stops the rig after each test.
 */
package com.zallalin.demo.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.chooseresource.HomeworkChooseResourceActivity;
import com.zallalin.demo.task.activity.adapter.YPublishJobItemAdapter;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher publishes homework from the homework tab's 布置作业: the classes of the first course, the content, then 发布; the homework goes to SendHomeWork2 and the new homework
 * comes back to the tab. Missing classes or content get the screen's message and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class YPublishJobActivityTest {

    /**
     * Gives each test fresh data and files folders for the rig; JUnit deletes them after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built anew in setUp; it holds the canned replies and the recorded requests for one test.
     */
    private HomeworkTestRig rig;
    private YPublishJobActivity activity;

    /**
     * Builds one class-course JSON object by splicing the arguments into the text unescaped, so
     * they must not contain quotes or backslashes; classCourseID joins both ids, so c1 and p1 give
     * cc-c1-p1.
     */
    private static String course(String classId, String className, String courseId, String courseName) {
        return "{\"classBaseID\":\"" + classId + "\",\"className\":\"" + className + "\",\"publicCourseID\":\"" + courseId
                + "\",\"courseName\":\"" + courseName + "\",\"classCourseID\":\"cc-" + classId + "-" + courseId + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // t1 is the userID expected later in the sent paramJson.
        HomeworkTestRig.login("t1", 2);
        // One homework comes back from sending, so the screen returns data_size 1 and the item
        // hw9.
        rig.reply("api/ApiHomeWork/SendHomeWork2", "{\"error\":0,\"homework\":[{\"id\":\"hw9\",\"courseName\":\"语文\","
                + "\"className\":\"一班\",\"classBaseID\":\"c1\",\"publicCourseID\":\"p1\",\"homeworkContent\":\"背诵第三课\"}]}");
        // The teacher's one group, 朗读小组, becomes the extra grid cell after the classes of the
        // shown course.
        rig.reply("api/ApiHomeWork/SearchHwCustomGroup", "{\"error\":0,\"data\":[{\"groupID\":\"grp1\",\"groupName\":\"朗读小组\",\"userCount\":\"5\"}]}");

        // Two courses in three entries: 语文 (p1) for 一班 and 二班, and 数学 (p2) for 一班 only; 语文 comes
        // first and is the course shown on opening.
        rig.courses(course("c1", "一班", "p1", "语文"), course("c2", "二班", "p1", "语文"), course("c1", "一班", "p2", "数学"));
        activity = rig.openPublish();
        // the teacher's own groups follow the classes once they have loaded
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two 语文 classes plus one group make 3; waiting for this keeps tests from reading
                // the grid before the group arrives.
                return ((RecyclerView) activity.findViewById(R.id.rcl_publish_course)).getAdapter().getItemCount() == 3;
            }
        });
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void publishSendsTheClassesAndContentAndReturnsTheNewHomework() throws Exception {
        // the grid holds the two classes of 语文, the preselected one ticked, and the teacher's group
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rcl_publish_course);
        // Lays the grid out so that getChildAt can reach the cells.
        HomeworkTestRig.layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Cell 2, after the two classes, is the group.
        assertEquals("朗读小组", ((CheckBox) grid.getChildAt(2).findViewById(R.id.chk_btn)).getText().toString());
        assertEquals("课程：语文", ((TextView) activity.findViewById(R.id.txt_publish_course)).getText().toString());
        CheckBox second = (CheckBox) grid.getChildAt(1).findViewById(R.id.chk_btn);
        assertEquals("二班", second.getText().toString());
        // The first class is already ticked; ticking 二班 and the group makes three entries in all.
        HomeworkTestRig.click(second);
        HomeworkTestRig.click(grid.getChildAt(2).findViewById(R.id.chk_btn));

        ((EditText) activity.findViewById(R.id.edit_publish_content)).setText("背诵第三课");
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_send));

        // Sending completes asynchronously, so the test waits for the screen to finish before
        // reading the request and the result.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        PlatformServer.RecordedRequest request = rig.request("api/ApiHomeWork/SendHomeWork2");
        // The request carries its parameters as one JSON string in the paramJson field.
        JsonObject param = new JsonParser().parse(request.field("paramJson")).getAsJsonObject();
        assertEquals("t1", param.get("userID").getAsString());
        assertEquals("背诵第三课", param.get("homeworkContent").getAsString());
        JsonArray classes = param.getAsJsonArray("courses");
        // Entries follow grid order: the preselected c1, then c2, then the group; the group entry
        // carries p1, the id of the course being shown.
        assertEquals(3, classes.size());
        assertEquals("c1", classes.get(0).getAsJsonObject().get("classBaseID").getAsString());
        assertEquals("c2", classes.get(1).getAsJsonObject().get("classBaseID").getAsString());
        assertEquals("p1", classes.get(1).getAsJsonObject().get("publicCourseID").getAsString());
        assertEquals("grp1", classes.get(2).getAsJsonObject().get("groupID").getAsString());
        assertEquals("p1", classes.get(2).getAsJsonObject().get("publicCourseID").getAsString());

        // On success the screen sets RESULT_OK with the count and the returned homework for the
        // homework tab.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("data_size", -1));
        JHomeWorkBean.JHomeWorkItemBean item = result.getParcelableExtra("data");
        assertEquals("hw9", item.getId());
        assertEquals("背诵第三课", item.getHomeworkContent());
    }

    @Test
    public void emptyContentOrNoClassGetsTheMessageAndSendsNothing() throws Exception {
        // With the preselected class still ticked and no content, the content message comes first.
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_send));
        assertEquals("请输入作业内容", HomeworkTestRig.latestToast());

        // unticking the only ticked class leaves no class to publish to
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rcl_publish_course);
        HomeworkTestRig.layout(grid);
        // Unticks the preselected 一班, the only ticked cell.
        HomeworkTestRig.click(grid.getChildAt(0).findViewById(R.id.chk_btn));
        ((EditText) activity.findViewById(R.id.edit_publish_content)).setText("背诵第三课");
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_send));
        assertEquals("请选择要布置作业的班级", HomeworkTestRig.latestToast());

        // Neither failed attempt reaches the server, and the screen stays open.
        assertNull(rig.request("api/ApiHomeWork/SendHomeWork2"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void choosingAnotherCourseShowsItsClasses() {
        // the course dialog lists one row per course; picking 数学 switches the grid to its classes
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_course));
        // Clicking the course label opens a dialog, whose list is reached through the latest shown
        // dialog.
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        HomeworkTestRig.layout(list);
        // Three entries collapse to two courses because two of them share p1.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView maths = (TextView) list.getChildAt(1).findViewById(R.id.text_item);
        assertEquals("数学", maths.getText().toString());
        HomeworkTestRig.click(list.getChildAt(1));

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rcl_publish_course);
        // 数学 has one class plus the teacher's group, which gives 2 cells, and the label shows the
        // new course.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("课程：数学", ((TextView) activity.findViewById(R.id.txt_publish_course)).getText().toString());
    }

    @Test
    public void resourcesChosenInTheLibraryAreSentWithTheHomework() throws Exception {
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_resource));
        // The library screen is started for a result, so its Intent is used below to feed the
        // result back.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkChooseResourceActivity.class.getName(), choose.getComponent().getClassName());

        // the library hands back the ticked resource under "attch"
        JPhotoBean resource = new JPhotoBean();
        resource.resourceId = "r1";
        resource.name = "古诗课件.ppt";
        resource.path = "/library/gushi.ppt";
        resource.mimeType = ".ppt";
        resource.size = 2048;
        resource.md5Code = "md5-r1";
        resource.sourceType = 1;
        resource.flag = 1;
        Intent result = new Intent();
        // An empty sendList goes along with the chosen items, and only attch carries the resource.
        result.putParcelableArrayListExtra("sendList", new ArrayList<JPhotoBean>());
        ArrayList<JPhotoBean> chosen = new ArrayList<>();
        chosen.add(resource);
        result.putParcelableArrayListExtra("attch", chosen);
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, result);
        RecyclerView attachments = (RecyclerView) activity.findViewById(R.id.rcl_publish_attach);
        // The resource becomes one attachment row before sending.
        assertEquals(1, attachments.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.edit_publish_content)).setText("预习古诗");
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_send));
        // Here the test waits for the recorded request rather than for the screen to finish.
        rig.waitForRequest("api/ApiHomeWork/SendHomeWork2");
        JsonObject param = new JsonParser().parse(rig.request("api/ApiHomeWork/SendHomeWork2").field("paramJson"))
                .getAsJsonObject();
        // Each attachment is sent as an entry of files, with resourceId, name and md5Code under
        // the field names resourceID, fileName and md5code.
        JsonObject file = param.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("r1", file.get("resourceID").getAsString());
        assertEquals("古诗课件.ppt", file.get("fileName").getAsString());
        assertEquals("md5-r1", file.get("md5code").getAsString());
    }

    @Test
    public void albumPhotosAndRecordedVideosBecomeAttachments() {
        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_album));
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(JPhotoGridActivity.class.getName(), album.getComponent().getClassName());
        JPhotoBean photo = new JPhotoBean();
        photo.path = "/sdcard/DCIM/a.jpg";
        photo.mimeType = "image/jpeg";
        ArrayList<JPhotoBean> photos = new ArrayList<>();
        photos.add(photo);
        // The photo grid hands back its picks under extra_result_items.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_items", photos));

        HomeworkTestRig.click(activity.findViewById(R.id.txt_publish_video));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(JEduMomentRecordActivity.class.getName(), record.getComponent().getClassName());
        // The recorder returns only a file path under video_path, and the attachment built from it
        // is typed video/mp4.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("video_path", "/sdcard/v.mp4"));

        RecyclerView attachments = (RecyclerView) activity.findViewById(R.id.rcl_publish_attach);
        YPublishJobItemAdapter adapter = (YPublishJobItemAdapter) attachments.getAdapter();
        // Photo then video, in the order the results arrived.
        assertEquals(2, adapter.getItemCount());
        assertEquals("/sdcard/DCIM/a.jpg", adapter.getPhotoBean().get(0).path);
        assertEquals("video/mp4", adapter.getPhotoBean().get(1).mimeType);
    }

}
