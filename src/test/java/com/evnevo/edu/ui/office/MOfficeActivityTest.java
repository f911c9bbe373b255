package com.evnevo.edu.ui.office;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.MOfficeActivity;
import com.evnevo.edu.ui.MainActivity;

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
 * The office page from the little helpers (MOfficeActivity): the page's address gets the account
 * filled in (@userID, @type, @nohead) before it loads, and back with no main screen below opens the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MOfficeActivityTest {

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
    public void pageLoadsForTheAccountAndBackOpensTheMainScreen() {
        String url = rig.server.url() + "office/index.html?userID=@userID&type=@type&nohead=@nohead";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOfficeActivity.class).putExtra("url", url);
        MOfficeActivity activity = Robolectric.buildActivity(MOfficeActivity.class, intent).setup().get();

        WebView page = (WebView) activity.findViewById(R.id.webView);
        assertEquals(rig.server.url() + "office/index.html?userID=t1&type=2&nohead=1", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
