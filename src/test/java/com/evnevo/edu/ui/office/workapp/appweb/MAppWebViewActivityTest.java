/*
 * Tests the web-app screen as opened from MainActivity's office tab. openFromOfficeTab scripts a
 * one-app list whose navigateUrl holds the @userID, @type and @nohead placeholders, taps that app,
 * and builds MAppWebViewActivity from the captured intent. The tests then read the WebView's
 * shadow for the loaded URL, the settings and the WebViewClient's decisions. The login in setUp,
 * user t1 with type 2, supplies the values the loaded URL is expected to contain.
 */
package com.evnevo.edu.ui.office.workapp.appweb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web app from the office grid (MAppWebViewActivity, opened with the app's address and name by a
 * tap on it in the main screen's office tab): the address gets the account filled in
 * (@userID, @type, @nohead) and loads with its name as the title and JavaScript on.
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

    /** The office tab's only app, tapped in the main screen. */
    private MAppWebViewActivity openFromOfficeTab() throws Exception {
        // The only app, a1, has a navigateUrl carrying all three placeholders, so the test can
        // check how each one is filled in.
        rig.reply("api/ApiMobileOffice/searchMobileModuleRight2", "{\"error\":0,\"data\":{\"imageUrls\":[],\"iconMenu\":[{\"id\":\"a1\","
                + "\"fullName\":\"请假审批\",\"navigateUrl\":\"${host}app/leave.html?userID=@userID&type=@type&nohead=@nohead\",\"mobileType\":0}]}}");
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        // The grid is looked up in the current fragment's view, not in the whole window.
        final RecyclerView grid = (RecyclerView) main.getCurrentFragment().getView().findViewById(R.id.app_menu);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter) grid.getAdapter()).getData().size() == 1;
            }
        });
        // Laying out at a fixed 720x1280 creates the row views, so getChildAt(0) exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // Taps the content view of the only row, which starts the web-app activity.
        OfficeTestRig.click(grid.getChildAt(0).findViewById(R.id.content));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MAppWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MAppWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webAppLoadsForTheAccount() throws Exception {
        MAppWebViewActivity activity = openFromOfficeTab();

        assertEquals("请假审批", activity.getTxtTitle().getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.app_webview);
        // @userID becomes t1 and @type becomes 2 from the login, @nohead becomes 0, and ${host}
        // becomes the server URL.
        assertEquals(rig.server.url() + "app/leave.html?userID=t1&type=2&nohead=0", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // Mixed content runs in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
    }

    /** The app's own links go on in the page; a link to another site opens in the browser, away from the app's bridge. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() throws Exception {
        MAppWebViewActivity activity = openFromOfficeTab();
        WebView page = (WebView) activity.findViewById(R.id.app_webview);

        String own = rig.server.url() + "app/leave-detail.html?id=1";
        // false means the WebView loads the app's own link itself, and no activity is started.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // true means the client handled the link itself. It does so by starting an ACTION_VIEW
        // intent for the address.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/news.html"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/news.html", browser.getDataString());
        // The last loaded URL is still the app page, so the outside link never loaded in the
        // WebView.
        assertEquals(rig.server.url() + "app/leave.html?userID=t1&type=2&nohead=0", shadowOf(page).getLastLoadedUrl());
    }
}
