/*
 * Robolectric tests of the address book screens, run against a PlatformServer whose replies are
 * JSON files that reply writes under a temporary data folder. setUp points the app's data API at
 * that server and saves a role for user u1 in the local database, so the program starts signed in.
 * The tests reach the screens the way a user does, by starting the program and tapping rows, then
 * build each started activity from its recorded intent. Replies are handled asynchronously, so
 * waitForRequests counts the server's recorded requests and idles the main looper until the
 * answers are shown. Rows are found by their exact text and clicked through rowOf.
 */
package com.evnevo.edu.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.moudle_im.ConversationActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.zallalin.demo.activity.CommunicationActivity;
import com.zallalin.demo.activity.NewMailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The school address book as the program's start signed in reaches it, from the 通讯录 row of the
 * "my" tab (ContactsActivity.launch with flag 1 and attachToMainView): the server's groups and
 * people of a level are listed, a group opens its own level, a person opens the contact card
 * (call, text, start a chat), an empty level shows the code's empty text, and the search finds
 * people by name as the user types.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Holds the data and files folders, fresh for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    /**
     * The folder passed to the server as its data folder; reply writes its files here.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        // Points the app's data API at this server's url.
        JRetrofitHelper.setDataApiService(server.url());

        // User u1, the userID the address book request is later checked to carry.
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setUserType(2);
        user.setEmpName("王老师");
        user.setImRight("0");
        RoleBean role = new RoleBean();
        role.setUser(user);
        // Saved in the role table before the program is started, which is how startProgram begins
        // signed in as u1.
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        // Stops the server after each test, including failed ones.
        server.stop();
    }

    private void reply(String path, String json) throws Exception {
        // Maps a path to that path plus .json under the data folder. A test can write the same
        // path again to change the next reply, as the sub-group test does.
        File file = new File(data, path + ".json");
        // Creates the api/ApiLoginApi folders the first time a reply is written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts the program signed in and taps the 通讯录 row of the "my" tab; waits for the server's
     * answer to the address book (the main screen's own 通讯录 tab has asked already).
     */
    private ContactsActivity openTopLevel() throws Exception {
        MainActivity main = (MainActivity) ProgramStartTest.startProgram();
        // Switches to the my tab; settle lets the fragment change finish before its view is
        // searched.
        main.findViewById(R.id.lyt_tab_my).performClick();
        ScreenTestSupport.settle(100);
        // R.string.tpn is the text of the 通讯录 row; viewWithText finds the label, not the row.
        View row = ScreenTestSupport.viewWithText(main.getCurrentFragment().getView(), main.getString(R.string.tpn));
        // The label has no click listener of its own, so the loop climbs the parents up to the
        // view that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());
        // Counted before the screen is built. The main screen's own 通讯录 tab has already asked, so
        // waiting for a single request would return at once.
        int asked = requests(CONTACTS).size();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        waitForRequests(CONTACTS, asked + 1);
        return activity;
    }

    /**
     * requests compares paths ignoring case.
     */
    private static final String CONTACTS = "/api/ApiLoginApi/SearchContacts";

    /** Waits until the server has had count requests for path, then lets the replies arrive. */
    private void waitForRequests(String path, int count) {
        // Polls up to 200 times at 20 ms, about four seconds, idling the main looper each round so
        // reply callbacks can run. It stops as soon as count requests are recorded; running out of
        // polls does not fail the test here.
        for (int i = 0; i < 200 && requests(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // Ten more rounds, about 200 ms, always run after the count is reached, because a recorded
        // request does not yet mean its reply has been shown.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /**
     * Filters all recorded requests by path and keeps their recorded order, so get(0) is the first
     * one.
     */
    private List<PlatformServer.RecordedRequest> requests(String path) {
        List<PlatformServer.RecordedRequest> found = new ArrayList<>();
        for (PlatformServer.RecordedRequest request : server.requests()) {
            if (request.path.equalsIgnoreCase(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static void sleep() {
        try {
            // 20 ms per round, giving other threads time between looper idles.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that the helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, unlike the partial match of
     * findViewsWithText. Returns the first match in child order, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    private static View rowOf(View view) {
        View row = view;
        // Climbs until the parent is the support RecyclerView, so the result is the list item view
        // that the tests click rather than its label.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void levelListsGroupsAndPeopleAndOpensThem() throws Exception {
        // One class group with userCount 32 and one person. The group row is expected as groupName
        // followed by the count in parentheses.
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{"
                + "\"groups\":[{\"id\":\"c1\",\"groupName\":\"三年级一班\",\"groupType\":\"Cls\",\"typeName\":\"班级\",\"userCount\":\"32\"}],"
                + "\"userList\":[{\"userID\":\"t9\",\"userType\":\"2\",\"employeeName\":\"李老师\",\"mobile\":\"13800000000\","
                + "\"departName\":\"教务处\",\"userPhoto\":\"\",\"isAppFamilyDetailShow\":1}]}}");
        ContactsActivity activity = openTopLevel();

        // The top-level request is made for the signed-in user u1.
        assertEquals("u1", ScreenTestSupport.lastRequest(server, CONTACTS).field("userID"));

        View root = activity.getWindow().getDecorView();
        // A class group shows its member count; a person shows the name.
        View group = findText(root, "三年级一班(32)");
        assertNotNull("group row shown", group);
        // isShown and a nonzero width show that the row was laid out, not just inflated.
        assertTrue("group name drawn", group.isShown() && group.getWidth() > 0);
        View person = findText(root, "李老师");
        assertNotNull("person row shown", person);

        // A person opens the contact card with that person.
        rowOf(person).performClick();
        // The person's row starts CommunicationActivity with the person as a parcelable extra
        // named mail_list.
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunicationActivity.class.getName(), card.getComponent().getClassName());
        YMailListBean.GroupListBean.UserListBean user = card.getParcelableExtra("mail_list");
        assertEquals("t9", user.getUserID());
        assertEquals("13800000000", user.getMobile());

        // The card: a teacher's phone with call and text, and a chat started from it.
        CommunicationActivity cardScreen = Robolectric.buildActivity(CommunicationActivity.class, card).setup().get();
        assertEquals("李老师", ((TextView) cardScreen.findViewById(R.id.txt_name)).getText().toString());
        // For this person, the mobile number shows in the guardian field.
        assertEquals("13800000000", ((TextView) cardScreen.findViewById(R.id.communication_text_guardian)).getText().toString());
        cardScreen.findViewById(R.id.communication_grardian_phone_pic).performClick();
        Intent dial = shadowOf(cardScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals("tel:13800000000", dial.getDataString());
        cardScreen.findViewById(R.id.communication_grardian_message_pic).performClick();
        Intent sms = shadowOf(cardScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // ACTION_SENDTO with an smsto: URI opens a text message to the same number.
        assertEquals("smsto:13800000000", sms.getDataString());
        // Runs any pending main-thread work before the chat button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cardScreen.findViewById(R.id.send_im_mess).performClick();
        // The chat is started for a result, so the test reads it with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult chat = shadowOf(cardScreen).getNextStartedActivityForResult();
        assertEquals(ConversationActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals("t9", chat.intent.getStringExtra("targetId"));
        // Starting the chat stores the person's name as the conversation title for t9 in the local
        // IM database.
        assertEquals("李老师", MIMDBUtils.getConversationTitle("t9"));

        // A group opens its own level in a new address book screen, asking for that group.
        rowOf(group).performClick();
        Intent level = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), level.getComponent().getClassName());
        // Counted before the child screen is built, for the same reason as in openTopLevel.
        int asked = requests(CONTACTS).size();
        ContactsActivity child = Robolectric.buildActivity(ContactsActivity.class, level).setup().get();
        waitForRequests(CONTACTS, asked + 1);
        PlatformServer.RecordedRequest second = ScreenTestSupport.lastRequest(server, CONTACTS);
        // The child level asks with the group's groupType as type and its id as id.
        assertEquals("Cls", second.field("type"));
        assertEquals("c1", second.field("id"));
        assertNotNull(child);
    }

    /**
     * 通讯录 tab, a department, its sub-group: the sub-group's level is stacked over the department's
     * (NewMailListFragment.enterUser adds it to fl_container) and covers it, as a new page would:
     * where only the department has a person row nothing of it is drawn, and a tap there opens nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to see what the level draws
    public void subGroupLevelCoversTheDepartmentLevel() throws Exception {
        // First reply: a department group of 5, shown as 教务处(5).
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":["
                + "{\"id\":\"d1\",\"groupName\":\"教务处\",\"groupType\":\"Dept\",\"userCount\":\"5\"}]}}");
        MainActivity main = (MainActivity) ProgramStartTest.startProgram();
        // The main screen's own 通讯录 tab, not the my tab that openTopLevel uses.
        ScreenTestSupport.click(main.findViewById(R.id.lyt_mail_list_msg));
        View tab = main.getCurrentFragment().getView();
        ScreenTestSupport.waitFor("department row", () -> ScreenTestSupport.viewWithText(tab, "教务处(5)") != null);
        // Builds five person entries, t1 to t5, each with a leading comma; substring(1) below
        // drops the first comma.
        String people = "";
        for (int i = 1; i <= 5; i++) {
            people += ",{\"userID\":\"t" + i + "\",\"userType\":\"2\",\"employeeName\":\"老师" + i + "\"}";
        }
        // Written after the tab has loaded, so the department screen, which asks next, gets one
        // sub-group and five people.
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[{\"id\":\"g1\",\"groupName\":\"教研组\","
                + "\"groupType\":\"Dept\",\"userCount\":\"1\"}],\"userList\":[" + people.substring(1) + "]}}");
        rowOf(ScreenTestSupport.viewWithText(tab, "教务处(5)")).performClick();
        ContactsActivity department = Robolectric.buildActivity(ContactsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = department.getWindow().getDecorView();
        ScreenTestSupport.waitFor("department people", () -> ScreenTestSupport.viewWithText(root, "老师5") != null);
        View row = rowOf(ScreenTestSupport.viewWithText(root, "老师5"));
        int[] at = new int[2];
        // Records where 老师5's row sits in window coordinates; that area is checked after the
        // sub-group level appears.
        row.getLocationInWindow(at);

        // Third reply, for the sub-group: a single person.
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"userList\":[{\"userID\":\"t6\",\"userType\":\"2\",\"employeeName\":\"老师6\"}]}}");
        // The sub-group row sits in the department screen, and its level appears in that same
        // screen, so root is searched again.
        rowOf(ScreenTestSupport.viewWithText(root, "教研组(1)")).performClick();
        ScreenTestSupport.waitFor("sub-group people", () -> ScreenTestSupport.viewWithText(root, "老师6") != null);
        // Draws the whole window into a bitmap the size of root.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Cuts out the area of 老师5's row, where the one-person sub-group level has no row.
        Bitmap area = Bitmap.createBitmap(screen, at[0], at[1], row.getWidth(), row.getHeight());
        Bitmap blank = area.copy(Bitmap.Config.ARGB_8888, true);
        // A copy filled with the area's top-left pixel. The area equals it only if every pixel has
        // that one colour, so any trace of the department row fails the check.
        blank.eraseColor(area.getPixel(0, 0));
        assertTrue("the department's row is drawn through the sub-group's level", area.sameAs(blank));

        // Back-stack count before the touch; the touch must neither start a screen nor push
        // another level.
        int levels = department.getSupportFragmentManager().getBackStackEntryCount();
        // Touches the centre of that area through the view tree, so whichever level is on top
        // receives it.
        ScreenTestSupport.touch(root, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2);
        assertEquals(null, shadowOf(department).getNextStartedActivity());
        assertEquals(levels, department.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyLevelShowsNoContactsText() throws Exception {
        // Empty groups and an empty userList lead to the 暂无联系人 text.
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],\"userList\":[]}}");
        ContactsActivity activity = openTopLevel();
        assertTrue(findText(activity.getWindow().getDecorView(), "暂无联系人") != null);
    }

    @Test
    public void searchFindsPeopleByName() throws Exception {
        // The level itself is empty; only the search reply carries a person.
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],\"userList\":[]}}");
        reply("api/ApiLoginApi/SearchContactByName", "{\"error\":0,\"data\":{\"userList\":["
                + "{\"userID\":\"t9\",\"userType\":\"2\",\"employeeName\":\"李老师\",\"mobile\":\"13800000000\"}]}}");
        ContactsActivity activity = openTopLevel();

        // The search action of the address book's menu.
        assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST));
        // The menu item clicked by id Menu.FIRST starts NewMailListActivity, the search screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMailListActivity.class.getName(), intent.getComponent().getClassName());
        NewMailListActivity search = Robolectric.buildActivity(NewMailListActivity.class, intent).setup().get();

        ((TextView) search.findViewById(R.id.et_search)).setText("李");
        // Setting the text alone starts the search, with no submit. This search path has not been
        // requested before in this test, so one request is awaited.
        waitForRequests("/api/ApiLoginApi/SearchContactByName", 1);
        PlatformServer.RecordedRequest request = requests("/api/ApiLoginApi/SearchContactByName").get(0);
        // Sent as searchContent, exactly as typed.
        assertEquals("李", request.field("searchContent"));

        View person = findText(search.getWindow().getDecorView(), "李老师");
        assertNotNull(person);
        // A result row opens the same contact card as a row in the level list.
        rowOf(person).performClick();
        Intent card = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunicationActivity.class.getName(), card.getComponent().getClassName());
        YMailListBean.GroupListBean.UserListBean user = card.getParcelableExtra("mail_list");
        assertEquals("t9", user.getUserID());
    }
}
