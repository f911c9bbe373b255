/*
 * Opens NotifyChooseActivity on a department group reached from the disk, with a stubbed reply
 * holding one sub-group and two members. It checks the request made for the group, the order of
 * the listed rows, and the confirm and count labels after one member is ticked. It also checks the
 * result that confirming hands back to the caller.
 */
package com.evnevo.edu.ui.networkdisk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.networkdisk.disksearch.NotifyChooseActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the members who may see a disk entry (disksearch.NotifyChooseActivity): a group's
 * sub-groups and members are listed, and the member ticked comes back as the result.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskChooseMembersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void memberTickedInAGroupIsReturned() throws Exception {
        // One sub-group with userCount 3, and two direct members: 张老师 as u1 and 李老师 as u2.
        rig.reply("api/NetDisk/SearchDepUserAndSonDep", "{\"error\":0,\"data\":{"
                + "\"sondepts\":[{\"id\":\"g2\",\"groupName\":\"备课组\",\"groupType\":\"Dep\",\"userCount\":3}],"
                + "\"depUsers\":[{\"userID\":\"u1\",\"empName\":\"张老师\"},{\"userID\":\"u2\",\"empName\":\"李老师\"}]}}");
        // The group opened from the disk (whereFrom 1), not chosen itself, nobody chosen yet.
        NotifyHelpBean group = new NotifyHelpBean();
        group.setWhereFrom(1);
        group.setTypeFlag(0);
        group.setId("g1");
        group.setGroupType("Dep");
        group.setGroupName("教研组");
        group.setFatherID("g1@");
        // isChecked false and an empty sendList mean the screen starts with nothing chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyChooseActivity.class)
                .putExtra("notifyHelperBean", group)
                .putExtra("isChecked", false)
                .putParcelableArrayListExtra("sendList", new ArrayList<NotifyHelpBean>());
        NotifyChooseActivity choose = Robolectric.buildActivity(NotifyChooseActivity.class, intent).setup().get();

        rig.waitForRequest("api/NetDisk/SearchDepUserAndSonDep");
        // The group's id and groupType go out as id and type.
        PlatformServer.RecordedRequest request = rig.request("api/NetDisk/SearchDepUserAndSonDep");
        assertEquals("g1", request.field("id"));
        assertEquals("Dep", request.field("type"));
        // Sub-groups first, then the members by pinyin.
        View list = choose.findViewById(R.id.recyclerview);
        // Rows are read from group_item_name; the sub-group shows its userCount in brackets, and 李
        // (li) sorts before 张 (zhang) by pinyin although the reply lists 张老师 first.
        waitForRows(list, R.id.group_item_name, "[备课组(3), 李老师, 张老师]");
        assertEquals("教研组", text(choose, R.id.emoji_activity_chat_group));

        // Ticks the indicator in 张老师's row rather than the row itself.
        OfficeTestRig.click(row(list, R.id.group_item_name, "张老师").findViewById(R.id.iv_indicator_item));
        assertEquals("确认(1)", text(choose, R.id.affirm));
        // One chosen out of 5; the 5 equals the sub-group's 3 members plus the two members listed
        // here.
        assertEquals("(1/5)", text(choose, R.id.countSum_tv));
        // Confirming finishes with RESULT_OK and puts the chosen entries back under the same
        // sendList key the screen was given.
        OfficeTestRig.click(choose.findViewById(R.id.affirm));

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        ArrayList<NotifyHelpBean> chosen = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("sendList");
        assertEquals(1, chosen.size());
        assertEquals("u1", chosen.get(0).getId());
        assertEquals("张老师", chosen.get(0).getEmpName());
        // The returned entry is the member u1 itself, flagged as a department user, not the group
        // it was found in.
        assertTrue(chosen.get(0).isDepUser());
    }

    /**
     * Reads the text of a TextView found by id in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
