package com.evnevo.edu.ui.office.workapp.appweb;

import android.content.Intent;
import android.webkit.WebView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web app from the office grid (MAppWebViewActivity, opened with the app's address and name):
 * the address gets the account filled in (@userID, @type, @nohead) and loads with its name as the
 * title and JavaScript on.
 */
@RunWith(RobolectricTestRunner.class)
public class MAppWebViewActivityTest {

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
    public void webAppLoadsForTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MAppWebViewActivity.class)
                .putExtra("url", rig.server.url() + "app/leave.html?userID=@userID&type=@type&nohead=@nohead")
                .putExtra("title", "请假审批");
        MAppWebViewActivity activity = Robolectric.buildActivity(MAppWebViewActivity.class, intent).setup().get();

        assertEquals("请假审批", activity.getTxtTitle().getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.app_webview);
        assertEquals(rig.server.url() + "app/leave.html?userID=t1&type=2&nohead=0", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
