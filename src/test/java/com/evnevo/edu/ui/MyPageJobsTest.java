/*
 * Walks the main screen's my tab under Robolectric, using AccountTestSupport's server, login,
 * reply and wait helpers. It covers reaching the about row by scrolling, saving edited personal
 * information, and the settings switches. find and openRow locate a row by its text and climb to
 * the nearest ancestor with a click listener, so tests tap what a user would tap. Each test logs
 * in a role, writes the replies it needs into the data folder, then checks the last request sent
 * to a path and waits for the stored role to change.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.Userinformation;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JConfigurationUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.RoleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the "my" tab that send something, reached from the main screen's tab as a user does:
 * editing one's own information (a name is required) and the settings' reminder and
 * do-not-disturb switches; the mail-list switch shows the stored choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    /**
     * A new temporary root for each test holds the data and files folders.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    /**
     * Kept so tests can add replies with reply after setUp.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        // Clears saved data so a role from an earlier test cannot leak into this one.
        JDBUtils.clear();
        data = folder.newFolder("data");
        // The server is started over the data folder before any test logs in or writes replies.
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first view under root showing text. */
    private static View find(View root, String text) {
        // Matches only a TextView's whole text; searching is depth-first through children in
        // order, and null is returned when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the "my" tab and returns its view, laid out. */
    private static View myTab(MainActivity main) {
        // Clicks the tab button and idles so the fragment is attached before its view is read.
        main.findViewById(R.id.lyt_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurrentFragment().getView();
    }

    /** Taps the row of the "my" tab showing text and returns the screen it opens. */
    static Intent openRow(MainActivity main, String text) {
        View row = find(myTab(main), text);
        assertNotNull("no row " + text, row);
        // The matching text is usually a child of the clickable row, so the search climbs parents
        // until one has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutIsReachedByScrollingTheTabOnTheDefaultScreen() throws Exception {
        // A teacher, type 2, whose custom menu is empty, so the tab shows its default rows.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\"}");
        // An empty GetCustomizeMenu4 reply leaves the tab on its default set of rows.
        reply(data, "api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = myTab(main);
        // The page scrolls to its end as a finger would take it; the rows there must be shown.
        ((View) tab.findViewById(R.id.btn_logout).getParent().getParent()).scrollTo(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        View about = ScreenTestSupport.viewWithText(tab, "关于");
        assertNotNull("关于 is not laid out", about);
        // getGlobalVisibleRect returns true only when some part of the row is visible on screen.
        assertTrue(about.getGlobalVisibleRect(new android.graphics.Rect()));
        Intent intent = ScreenTestSupport.tapMyTabRow(main, "关于");
        assertEquals("1.5.0.1", ((TextView) Robolectric.buildActivity(MAboutActivity.class, intent).setup().get()
                .findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void ownInformationIsEditedAndSaved() throws Exception {
        // The role starts with an empty email and with token tk.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"email\":\"\",\"token\":\"tk\"}");
        reply(data, "api/ApiLoginApi/UpdatePersonInfo2", "{\"error\":0,\"message\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rl_user_center opens the Userinformation screen, which starts filled from the role.
        myTab(main).findViewById(R.id.rl_user_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Userinformation.class.getName(), intent.getComponent().getClassName());
        Userinformation info = Robolectric.buildActivity(Userinformation.class, intent).setup().get();
        EditText name = (EditText) info.findViewById(R.id.user_information_name);
        assertEquals("李老师", name.getText().toString());

        name.setText("");
        // Menu item 1 is save; with an empty name it only shows a toast.
        shadowOf(info).clickMenuItem(1);
        assertEquals("姓名不能为空", latestToast());

        name.setText("李明");
        ((EditText) info.findViewById(R.id.user_information_mailbox)).setText("li@school.example");
        shadowOf(info).clickMenuItem(1);
        // The save sends the user id, the new name and the email as fields.
        PlatformServer.RecordedRequest save = lastRequest(server, "/UpdatePersonInfo2");
        assertEquals("t2", save.field("userID"));
        assertEquals("李明", save.field("empName"));
        assertEquals("li@school.example", save.field("email"));
        // RoleUtils reports the new name only after the reply has been handled, so the toast and
        // the finish are checked after this wait.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "李明".equals(RoleUtils.getEmpName());
            }
        });
        assertEquals("保存成功", latestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void settingsSendTheReminderAndDoNotDisturbChoices() throws Exception {
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\"}");
        // The login also makes the user's configuration (push on), as LoginActivity.login does.
        JConfigurationUtils.init(App.getApp());
        // One success reply serves both the reminder and the do-not-disturb calls, since both go
        // to SetWorkTimeRemind.
        reply(data, "api/ApiLoginApi/SetWorkTimeRemind", "{\"error\":0,\"message\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = openRow(main, main.getString(R.string.set));
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        // One click on tgb_push_class from its initial state sends workTimeRemind "1".
        settings.findViewById(R.id.tgb_push_class).performClick();
        PlatformServer.RecordedRequest remind = lastRequest(server, "/SetWorkTimeRemind");
        assertEquals("t2", remind.field("userID"));
        assertEquals("1", remind.field("workTimeRemind"));

        // The do-not-disturb switch the screen binds (tgb_noDisturb) shows the time rows.
        settings.findViewById(R.id.tgb_noDisturb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning do-not-disturb on shows the start-time row as soon as the looper runs.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mobile_setpage_start).getVisibility());
        // The stored nodisturb becomes "1" only after the reply, so the SetWorkTimeRemind read
        // next is the do-not-disturb one.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "1".equals(RoleUtils.getNodisturb());
            }
        });
        PlatformServer.RecordedRequest quiet = lastRequest(server, "/SetWorkTimeRemind");
        assertEquals("1", quiet.field("nodisturb"));
        // No time was picked, so the request carries the window 16:30 to 8:30.
        assertEquals("16:30", quiet.field("nodisturbStart"));
        assertEquals("8:30", quiet.field("nodisturbEnd"));
    }

    @Test
    public void settingsShowTheStoredMailListChoiceWithoutSendingIt() throws Exception {
        // isAppFamilyDetailShow 1 in the login role is the choice the switch must show.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"isAppFamilyDetailShow\":1}");
        JConfigurationUtils.init(App.getApp());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, openRow(main, main.getString(R.string.set))).setup().get();
        assertTrue(((android.widget.CompoundButton) settings.findViewById(R.id.mail_list_switchcomat)).isChecked());
        // Waits 300 ms so that any request sent while the switch was bound would already be
        // recorded before checking there is none.
        ScreenTestSupport.settle(300);
        assertNull(ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/SetAppFamilyDetailShow"));
    }
}
