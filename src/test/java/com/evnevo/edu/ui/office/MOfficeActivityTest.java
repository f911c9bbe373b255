/*
 * Follows a teacher from the main screen's school message list into the little helper. The
 * server's replies give the helper one reminder whose link carries @userID, @type and @nohead
 * placeholders. Tapping that reminder starts MOfficeActivity, and its WebView must load the link
 * with t1, 2 and 1 filled in and JavaScript on. The main screen is then destroyed, and back on the
 * office page must start MainActivity again.
 */
package com.evnevo.edu.ui.office;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.MOfficeActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig;
import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The office page from the little helpers (MOfficeActivity, a teacher's reminder with a link in
 * the helper opened from the school message list): the page's address gets the account filled in
 * (@userID, @type, @nohead) before it loads, and back with no main screen below opens the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MOfficeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // The values "t1" and 2 stored here are the ones expected later in the loaded address.
        OfficeTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void pageLoadsForTheAccountAndBackOpensTheMainScreen() throws Exception {
        // Points at the local server, and the three @ placeholders are the parts MOfficeActivity
        // is expected to replace.
        String url = rig.server.url() + "office/index.html?userID=@userID&type=@type&nohead=@nohead";
        // One helper entry (dataType 0) for the school message list, so the helper row has
        // something to open.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"h0\",\"dataType\":0,"
                + "\"content\":\"办公提醒\",\"newCount\":\"1\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        // The helper's reminder list holds exactly one item, and that item's linkUrl is the
        // address built above.
        rig.reply("api/ApiSchoolMsg/AssistantList", "{\"error\":0,\"data\":[{\"id\":\"h1\",\"typeName\":\"办公\","
                + "\"content\":\"有一份待审公文\",\"linkUrl\":\"" + url + "\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // schoolMsgRow finds the row titled 小助手, and clicking its head area starts the helper
        // screen.
        OfficeTestRig.click(SchoolMsgTestRig.schoolMsgRow(main.get(), "小助手").findViewById(R.id.rl_school_letter_head));
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LittleHelperActivity.class.getName(), opened.getComponent().getClassName());
        LittleHelperActivity helper = Robolectric.buildActivity(LittleHelperActivity.class, opened).setup().get();
        final RecyclerView reminders = (RecyclerView) helper.findViewById(R.id.little_helper_RV);
        // The reminders load asynchronously, so the main looper is run until the single item is in
        // the adapter.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reminders.getAdapter().getItemCount() == 1;
            }
        });
        // Lays out the RecyclerView so that getChildAt(0) returns a real row to click.
        reminders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        reminders.layout(0, 0, 720, 1280);
        OfficeTestRig.click(reminders.getChildAt(0));
        Intent link = shadowOf(helper).getNextStartedActivity();
        assertEquals(MOfficeActivity.class.getName(), link.getComponent().getClassName());
        MOfficeActivity activity = Robolectric.buildActivity(MOfficeActivity.class, link).setup().get();

        WebView page = (WebView) activity.findViewById(R.id.webView);
        // Each placeholder is replaced: userID by the account id, type by the user type 2, nohead
        // by 1.
        assertEquals(rig.server.url() + "office/index.html?userID=t1&type=2&nohead=1", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // The main screen has gone meanwhile: back opens it again.
        main.pause().stop().destroy();
        // The back key goes straight to onKeyDown, the handler that decides whether to reopen the
        // main screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
