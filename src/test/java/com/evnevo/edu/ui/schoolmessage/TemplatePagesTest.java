/*
 * Checks that a template row of the school message list opens TemplateActivity. That page asks
 * SearchModelData for the row's items and passes the row's modelParams inside paramJson. The first
 * item is shown by its title. Because of its clickActionType and linkUrl, a tap on it starts the
 * web screen with that url.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.template.TemplateActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A template row of the school message list opens its template page, which loads the model's
 * items; an item with a link opens it in the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePagesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void templateRowOpensItsItemsAndAnItemOpensItsLink() throws Exception {
        // data is empty, so the only row comes from modelData; its modelParams value, news, is
        // what the page must forward.
        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[],\"modelData\":[{\"title\":\"学校动态\","
                + "\"modelType\":1,\"clickActionType\":1,\"badgeType\":0,\"modelParams\":\"news\",\"content\":\"运动会\","
                + "\"newCount\":\"0\",\"createDate\":\"2020-05-01 10:00:00\"}]}");
        // One item of clickActionType 2 with a linkUrl, which a tap should open.
        rig.reply("api/ApiSchoolMsg/SearchModelData", "{\"error\":0,\"data\":[{\"title\":\"运动会开幕\",\"content\":\"全校参加\","
                + "\"modelType\":1,\"clickActionType\":2,\"linkUrl\":\"http://localhost/news/1\","
                + "\"createDate\":\"2020-05-01 10:00:00\"}]}");

        Intent opened = rig.tapSchoolMsgRow("学校动态");
        assertEquals(TemplateActivity.class.getName(), opened.getComponent().getClassName());

        TemplateActivity page = Robolectric.buildActivity(TemplateActivity.class, opened).setup().visible().get();
        // The page refreshes itself after the refresh header's short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // paramJson is a JSON string inside the form, so it is parsed before its modelParams is
        // read.
        JSONObject model = new JSONObject(rig.awaitRequest("/api/ApiSchoolMsg/SearchModelData").field("paramJson"));
        assertEquals("news", model.getString("modelParams"));
        View item = row(page, R.id.recyclerView, 0);
        assertEquals("运动会开幕", text(item, R.id.tv_title));
        // The page has already set RESULT_OK by the time its items are shown.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        item.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(JWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link reaches the web screen unchanged, in the url extra.
        assertEquals("http://localhost/news/1", web.getStringExtra("url"));
    }
}
