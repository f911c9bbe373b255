/*
 * Checks that the group list screen fetches its groups from PlatformServer each time it opens,
 * rather than reusing an earlier result. setUp logs a teacher in and starts a server over fresh
 * temporary folders. groups() rewrites the GetMyGroup answer before each opening, and tearDown
 * stops the server so the next test can start its own.
 */
package com.evnevo.edu.ui;

import android.content.Intent;

import com.evnevo.edu.stub.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.ScreenTestSupport.waitForText;

/** The teacher's groups, as the address book opens them: listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.login("t1", 2, "u1");
        // The same folder is handed to reply() in groups(), which ties the canned answers to this
        // server.
        data = folder.newFolder("data");
        server = ScreenTestSupport.startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The answer always holds a single group, g1, and only its name varies, so the name alone
     * shows which answer a screen used.
     */
    private void groups(String name) throws Exception {
        reply(data, "api/ApiLoginApi/GetMyGroup", "{\"error\":0,\"data\":[{\"groupID\":\"g1\",\"groupName\":\"" + name + "\",\"photoPathList\":[]}]}");
    }

    /** Opened again, the screen shows the groups the server has now, not the ones it kept from before. */
    @Test
    public void aReopenedListShowsTheGroupsAsTheyAreNow() throws Exception {
        groups("语文组");
        ActivityController<GroupActivity> first = Robolectric.buildActivity(GroupActivity.class, new Intent()).setup().visible();
        waitForText(first.get(), "语文组");
        // The first screen is fully destroyed before the answer changes. The second screen can
        // only show the new name if it asks the server again; a kept list would still show the old
        // one.
        first.pause().stop().destroy();
        groups("数学组");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, new Intent()).setup().visible().get();
        waitForText(activity, "数学组");
    }
}
