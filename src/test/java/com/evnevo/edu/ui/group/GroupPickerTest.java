/*
 * Drives the custom-group picker and group editor under Robolectric against a stub server. The
 * stub's canned replies are set in setUp: one existing group grp1 with members s1 and s2, one
 * class c1, that class's three people in two letter sections, and a save reply that hands back
 * grp9. Each test opens the picker, either from the publishing screen or bare, and waits on screen
 * text or adapter counts rather than on timing. It then checks both the recorded requests and the
 * result intents the screens hand back. Results between screens are fed in by hand with
 * receiveResult, because Robolectric records started activities instead of launching them.
 */
package com.evnevo.edu.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GroupListBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.zallalin.demo.task.activity.YPublishJobActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The teacher's own groups, as publishing homework (from the homework tab) opens them: the picker lists the groups from
 * the server; a new group gets a name and ticked people of one of the teacher's classes, is saved
 * on the server and joins the list, which goes back to the publishing screen; an edited group keeps
 * its ID and its row is updated; a deleted one leaves the list. A group needs a name and members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPickerTest {

    /**
     * Gives each test fresh data and files folders for the rig, removed once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeworkTestRig rig;

    @Before
    public void setUp() throws Exception {
        // The rig runs on those two folders and must be stopped in tearDown; every reply below is
        // registered before any screen opens, because the picker and editor send their requests as
        // they start.
        rig = HomeworkTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // Logs in as t1, which the save request is later expected to carry as userID.
        HomeworkTestRig.login("t1", 2);
        // One group whose userDatas s1,s2 decide which people come ticked when it is edited; the
        // picker's count label reads one group because of this reply.
        rig.reply("api/ApiHomeWork/SearchHwCustomGroup", "{\"error\":0,\"data\":[{\"groupID\":\"grp1\",\"groupName\":\"朗读小组\",\"userCount\":\"2\",\"userDatas\":\"s1,s2\"}]}");
        rig.reply("api/ApiHomeWork/SearchAnnualCourses", "{\"error\":0,\"data\":[{\"annualSemesterID\":\"y1\",\"courses\":["
                + "{\"classBaseID\":\"c1\",\"classAdjustID\":\"a1\",\"gradeName\":\"三年级\",\"className\":\"一班\",\"courseName\":\"语文\",\"publicCourseID\":\"p1\"}]}]}");
        // Three people: s1 and s2 under L, then s3 under Z; the editor's member list shows them as
        // three rows in that order, so row 2 is s3.
        rig.reply("api/ApiLoginApi/GetClassGroupUserInfo", "{\"error\":0,\"data\":[{\"groupName\":\"三年级一班\",\"userNum\":\"3\",\"employeeList\":["
                + "{\"fristPy\":\"L\",\"userList\":[{\"userID\":\"s1\",\"employeeName\":\"李明\"},{\"userID\":\"s2\",\"employeeName\":\"刘洋\"}]},"
                + "{\"fristPy\":\"Z\",\"userList\":[{\"userID\":\"s3\",\"employeeName\":\"张华\"}]}]}]}");
        // The data value grp9 is the ID the new group is expected to carry once saved.
        rig.reply("api/ApiHomeWork/SaveHwCustomGroup", "{\"error\":0,\"data\":\"grp9\"}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Waits rather than reading the text once, because the label is filled only after the stub
     * reply arrives.
     */
    private static void waitForText(final TextView view, final String text) throws Exception {
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Opens the group editor from the picker's add button, with the class's people shown. */
    private GroupNewActivity openNewGroup(GroupPickerActivity picker) throws Exception {
        HomeworkTestRig.click(picker.findViewById(R.id.tv_add));
        // The editor was only recorded, not launched, so it is built below from the recorded
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(166, started.requestCode);
        GroupNewActivity editor = Robolectric.buildActivity(GroupNewActivity.class, started.intent).setup().get();
        // The class label filling with the class's group name from GetClassGroupUserInfo marks the
        // editor as ready.
        waitForText((TextView) editor.findViewById(R.id.txt_group_class), "三年级一班");
        return editor;
    }

    /** The class's people as rows, once they have loaded. */
    private static RecyclerView members(GroupNewActivity editor) throws Exception {
        final RecyclerView members = (RecyclerView) editor.findViewById(R.id.rcl_group_member);
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three is the number of people in GetClassGroupUserInfo: s1, s2 and s3.
                return members.getAdapter().getItemCount() == 3;
            }
        });
        // Laid out after loading so that getChildAt has row views to return and click.
        HomeworkTestRig.layout(members);
        return members;
    }

    private static GroupPickerActivity openPicker(Intent intent) throws Exception {
        GroupPickerActivity picker = Robolectric.buildActivity(GroupPickerActivity.class, intent).setup().get();
        // The label showing one group means SearchHwCustomGroup has loaded grp1, so every caller
        // starts from that state.
        waitForText((TextView) picker.findViewById(R.id.tv_group_count), "现有的分组(1)");
        return picker;
    }

    @Test
    public void newGroupIsSavedAndGoesBackToThePublishScreen() throws Exception {
        final YPublishJobActivity publish = rig.openPublish();
        // The grid holds two items before the picker runs: the class and grp1.
        HomeworkTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) publish.findViewById(R.id.rcl_publish_course)).getAdapter().getItemCount() == 2;
            }
        });
        HomeworkTestRig.click(publish.findViewById(R.id.txt_publish_group));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // The group button starts the picker for a result; the recorded intent is reused both to
        // build the picker and to hand its result back.
        assertEquals(GroupPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        GroupPickerActivity picker = openPicker(pick.intent);

        GroupNewActivity editor = openNewGroup(picker);
        ((EditText) editor.findViewById(R.id.et_group_name)).setText("合唱小组");
        RecyclerView members = members(editor);
        // Row 2 is s3, because both L-section people come first.
        CheckBox third = (CheckBox) members.getChildAt(2);
        assertEquals("张华", third.getText().toString());
        HomeworkTestRig.click(third);
        HomeworkTestRig.click(members.getChildAt(0));
        HomeworkTestRig.click(editor.findViewById(R.id.txt_group_save));
        rig.waitForRequest("api/ApiHomeWork/SaveHwCustomGroup");

        PlatformServer.RecordedRequest save = rig.request("api/ApiHomeWork/SaveHwCustomGroup");
        assertEquals("", save.field("groupID")); // a new group
        assertEquals("合唱小组", save.field("groupName"));
        assertEquals("t1", save.field("userID"));
        // s3 was clicked before s1, yet userIds reads s1,s3: the IDs follow list order, not click
        // order.
        assertEquals("s1,s3", save.field("userIds"));
        // c1 is the classBaseID of the only course in SearchAnnualCourses.
        assertEquals("c1", save.field("classBaseID"));
        // The editor's result intent is read only after it finishes, once the save reply has come
        // back.
        waitForFinish(editor);

        // The picker adds the new group and hands the whole list back.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The count goes from one to two as the new group joins the list.
        assertEquals("现有的分组(2)", ((TextView) picker.findViewById(R.id.tv_group_count)).getText().toString());
        Intent result = shadowOf(picker).getResultIntent();
        List<GroupListBean.DataBean> groups = result.getParcelableArrayListExtra("data");
        assertEquals(2, groups.size());
        // The new group comes after grp1, with the ID from the save reply and a userCount of 2 for
        // s1 and s3.
        assertEquals("grp9", groups.get(1).getGroupID());
        assertEquals("2", groups.get(1).getUserCount());

        // The publishing screen offers the class and both groups to tick.
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), result);
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.rcl_publish_course);
        HomeworkTestRig.layout(grid);
        // Three items now: the class, grp1 and the new group, which takes index 2.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("合唱小组", ((CheckBox) grid.getChildAt(2).findViewById(R.id.chk_btn)).getText().toString());
    }

    @Test
    public void editedGroupKeepsItsIdAndUpdatesItsRow() throws Exception {
        // A bare intent is enough here, since editing needs no publishing screen.
        GroupPickerActivity picker = openPicker(new Intent());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.swipeMenuRecyclerView);
        HomeworkTestRig.layout(list);
        HomeworkTestRig.click(list.getChildAt(0));
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // Tapping a row hands the editor that row's group under the data key.
        assertEquals("grp1", ((GroupListBean.DataBean) started.intent.getParcelableExtra("data")).getGroupID());
        GroupNewActivity editor = Robolectric.buildActivity(GroupNewActivity.class, started.intent).setup().get();
        // The name comes prefilled from the group that was passed in.
        assertEquals("朗读小组", ((EditText) editor.findViewById(R.id.et_group_name)).getText().toString());
        RecyclerView members = members(editor);
        // The group's members come ticked; 刘洋 leaves it.
        assertTrue(((CheckBox) members.getChildAt(0)).isChecked());
        // Unticks s2, leaving only s1; the saved userIds and the row's count then both reflect one
        // member.
        HomeworkTestRig.click(members.getChildAt(1));
        HomeworkTestRig.click(editor.findViewById(R.id.txt_group_save));
        rig.waitForRequest("api/ApiHomeWork/SaveHwCustomGroup");
        // The save keeps grp1 as groupID, unlike the new-group save, which sends it empty.
        assertEquals("grp1", rig.request("api/ApiHomeWork/SaveHwCustomGroup").field("groupID"));
        assertEquals("s1", rig.request("api/ApiHomeWork/SaveHwCustomGroup").field("userIds"));
        waitForFinish(editor);

        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The count stays at one, because an edit replaces the row instead of adding one.
        assertEquals("现有的分组(1)", ((TextView) picker.findViewById(R.id.tv_group_count)).getText().toString());
        // the row's change animation ends before it is read
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        HomeworkTestRig.layout(list);
        // The row's member count drops from two to one.
        assertEquals("(1)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void deletedGroupLeavesTheList() throws Exception {
        // Only this test needs a delete reply, so it is registered here rather than in setUp.
        rig.reply("api/ApiHomeWork/DeleteHwCustomGroup", "{\"error\":0}");
        GroupPickerActivity picker = openPicker(new Intent());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.swipeMenuRecyclerView);
        HomeworkTestRig.layout(list);

        // The row's swipe menu holds the delete button.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The swipe menu is the row's last child and the delete button is that menu's first child;
        // the text check below confirms the right view was found.
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(row.getChildCount() - 1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        HomeworkTestRig.click(delete);
        rig.waitForRequest("api/ApiHomeWork/DeleteHwCustomGroup");
        // The delete request names the removed row's group.
        assertEquals("grp1", rig.request("api/ApiHomeWork/DeleteHwCustomGroup").field("groupID"));
        waitForText((TextView) picker.findViewById(R.id.tv_group_count), "现有的分组(0)");
        // The picker has already set its result after the delete, so the emptied list is handed
        // back without any further step.
        List<GroupListBean.DataBean> groups = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(0, groups.size());
    }

    @Test
    public void aGroupNeedsANameAndMembers() throws Exception {
        GroupPickerActivity picker = openPicker(new Intent());
        GroupNewActivity editor = openNewGroup(picker);
        // Waits for the people to load, so the clicks below reach the checks on save rather than
        // an editor that is not ready.
        members(editor);

        // With neither a name nor members, the name message is the one shown, so the name is
        // checked first.
        HomeworkTestRig.click(editor.findViewById(R.id.txt_group_save));
        assertEquals("请输入分组名称", HomeworkTestRig.latestToast());
        ((EditText) editor.findViewById(R.id.et_group_name)).setText("合唱小组");
        HomeworkTestRig.click(editor.findViewById(R.id.txt_group_save));
        // With a name set and nobody ticked, the members message shows next.
        assertEquals("请选择分组成员", HomeworkTestRig.latestToast());
        // Neither click sent a save, and the editor stays open.
        assertNull(rig.request("api/ApiHomeWork/SaveHwCustomGroup"));
        assertTrue(!editor.isFinishing());
    }
}
