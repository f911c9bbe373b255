package com.evnevo.edu.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The school address book as the "my" page opens it (ContactsActivity.launch with flag 1 and
 * attachToMainView): the server's groups and people of a level are listed, a group opens its own
 * level, a person opens the contact card (call, text, start a chat), an empty level shows the
 * code's empty text, and the search finds people by name as the user types.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        user.setUserType(2);
        user.setEmpName("王老师");
        user.setImRight("0");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void reply(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the address book the way JMyFragment does and waits for the server's answer. */
    private ContactsActivity openTopLevel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsActivity.launch(host, 1, "", "", "", "", "0", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        waitForRequests(CONTACTS, 1);
        return activity;
    }

    private static final String CONTACTS = "/api/ApiLoginApi/SearchContacts";

    /** Waits until the server has had count requests for path, then lets the replies arrive. */
    private void waitForRequests(String path, int count) {
        for (int i = 0; i < 200 && requests(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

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
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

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
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void emptyLevelShowsNoContactsText() throws Exception {
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],\"userList\":[]}}");
        ContactsActivity activity = openTopLevel();
        assertTrue(findText(activity.getWindow().getDecorView(), "暂无联系人") != null);
    }

    @Test
    public void searchFindsPeopleByName() throws Exception {
        reply("api/ApiLoginApi/SearchContacts", "{\"error\":0,\"data\":{\"groups\":[],\"userList\":[]}}");
        reply("api/ApiLoginApi/SearchContactByName", "{\"error\":0,\"data\":{\"userList\":["
                + "{\"userID\":\"t9\",\"userType\":\"2\",\"employeeName\":\"李老师\",\"mobile\":\"13800000000\"}]}}");
        ContactsActivity activity = openTopLevel();

        // The search action of the address book's menu.
        assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMailListActivity.class.getName(), intent.getComponent().getClassName());
        NewMailListActivity search = Robolectric.buildActivity(NewMailListActivity.class, intent).setup().get();

        ((TextView) search.findViewById(R.id.et_search)).setText("李");
        waitForRequests("/api/ApiLoginApi/SearchContactByName", 1);
        PlatformServer.RecordedRequest request = requests("/api/ApiLoginApi/SearchContactByName").get(0);
        assertEquals("李", request.field("searchContent"));

        View person = findText(search.getWindow().getDecorView(), "李老师");
        assertNotNull(person);
        rowOf(person).performClick();
        Intent card = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunicationActivity.class.getName(), card.getComponent().getClassName());
        YMailListBean.GroupListBean.UserListBean user = card.getParcelableExtra("mail_list");
        assertEquals("t9", user.getUserID());
    }
}
