/*
 * Checks choosing notice recipients from the main screen down to a single member of a class group,
 * and a search on the group screen after the contacts request failed. Robolectric does not launch
 * the activities the code starts, so each test reads the next started intent, builds that activity
 * itself, and hands results back with receiveResult. The shared helper walks main screen, composer
 * and group screen in that order. Server replies are registered before the screen that asks for
 * them is built.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyChooseActivity;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Choosing a notice's recipients inside a group: the group's members are listed and the one
 * picked comes back to the recipient list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipientsTest {

    /**
     * Fresh directories per test for the rig's "data" and "files" folders, removed after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rebuilt per test so recorded requests counted by awaitRequest start from zero each time.
     */
    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        // The teacher account is stored before any screen starts, because the composer and group
        // screens are reached as this user.
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        // Stops the rig's server after every test, failed or not.
        rig.stop();
    }

    @Test
    public void memberPickedInsideAClassIsAddedToTheRecipients() throws Exception {
        // One class group "c1" of type "Cls" and no loose users, so the group list has exactly one
        // row, at position 0.
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[{\"id\":\"c1\","
                + "\"groupName\":\"一年级1班\",\"groupType\":\"Cls\",\"typeName\":\"班级\",\"userCount\":\"30\"}],"
                + "\"userList\":[]}}");

        NotifyGroupActivity group = openRecipientGroups();
        // Only the row's list_choose_class view opens the member screen; the started intent is
        // captured, not run.
        row(group, R.id.recy_choose_people, 0).findViewById(R.id.list_choose_class).performClick();
        Intent inside = shadowOf(group).getNextStartedActivity();
        assertEquals(NotifyChooseActivity.class.getName(), inside.getComponent().getClassName());

        // Registered after the group screen's request, this reply is the one the member screen's
        // request is meant to get: two users and no groups.
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],"
                + "\"userList\":[{\"userID\":\"p1\",\"employeeName\":\"张家长\"},{\"userID\":\"p2\",\"employeeName\":\"李家长\"}]}}");
        NotifyChooseActivity members = Robolectric.buildActivity(NotifyChooseActivity.class, inside).setup().visible().get();
        // The count 3 waits for the third contacts request: the main screen's, the group screen's,
        // then this screen's.
        PlatformServer.RecordedRequest list = rig.awaitRequest("/api/ApiLoginApi/SearchContacts", 3);
        // The member request names the group by the type and id of the row that was clicked.
        assertEquals("Cls", list.field("type"));
        assertEquals("c1", list.field("id"));
        // Members are listed by pinyin: 李 before 张. One of the two is picked (all would stand for
        // the class).
        View member = row(members, R.id.recy_choose_people, 1);
        assertEquals("张家长", ((android.widget.TextView) member.findViewById(R.id.group_item_name)).getText().toString());
        // Tapping the indicator selects just this member; choose_btn then returns the selection as
        // the screen's result.
        member.findViewById(R.id.iv_indicator_item).performClick();
        members.findViewById(R.id.choose_btn).performClick();
        // receiveResult delivers the member screen's result to the group screen as if it had
        // returned to it.
        shadowOf(group).receiveResult(inside, Activity.RESULT_OK, shadowOf(members).getResultIntent());

        SchoolMsgTestRig.settle();
        // Confirming on the group screen now returns one entry, p1, flagged with isDepUser true as
        // a member picked inside a group.
        group.findViewById(R.id.choose_btn).performClick();
        ArrayList<NotifyHelpBean> chosen = shadowOf(group).getResultIntent().getParcelableArrayListExtra("sendList");
        assertEquals(1, chosen.size());
        assertEquals("p1", chosen.get(0).getId());
        assertTrue(chosen.get(0).isDepUser());
    }

    @Test
    public void searchingAfterTheContactsFailedKeepsTheScreen() throws Exception {
        // error 1 makes the contacts request fail, so the group screen holds no list when the
        // search runs.
        rig.reply("api/ApiLoginApi/SearchContacts", "{\"error\":1,\"message\":\"服务器忙\"}");

        NotifyGroupActivity group = openRecipientGroups();

        // The contacts did not come; the teacher types a name, then clears the box.
        SearchView search = (SearchView) group.findViewById(R.id.mail_search_view);
        // Typing and then clearing the query runs the screen's filtering on a list that never
        // loaded; the test only needs the screen still open afterwards.
        search.setQuery("张", false);
        search.setQuery("", false);
        SchoolMsgTestRig.settle();
        assertFalse(group.isFinishing());
    }

    /**
     * "更多" → "发校信" on the main screen, then the composer's add button, nobody chosen yet: the
     * recipients' groups, once the screen has asked for the contacts.
     */
    private NotifyGroupActivity openRecipientGroups() throws Exception {
        // The main screen is built first because the composer's intent comes from its menu;
        // clickMenuItem passes id 1 to its menu handler.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(main).clickMenuItem(1);
        // The composer is built from the intent the main screen started, so it gets the same
        // extras the app passes.
        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        send.findViewById(R.id.iv_add_pop).performClick();
        // With nobody chosen the add button starts the group screen; its intent is likewise taken
        // from the composer.
        NotifyGroupActivity group = Robolectric.buildActivity(NotifyGroupActivity.class, shadowOf(send).getNextStartedActivity()).setup().visible().get();
        // The main screen's contacts asked first.
        rig.awaitRequest("/api/ApiLoginApi/SearchContacts", 2);
        // The caller's reply registrations decide what this group screen shows, since it is built
        // after they are made.
        return group;
    }
}
