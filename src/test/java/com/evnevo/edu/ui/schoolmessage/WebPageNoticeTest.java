/*
 * Builds the main screen, opens its web page from menu item 6, and calls the page's JavaScript
 * interface directly with a notice JSON, as the page's script would. The composer started by that
 * call is built and checked to hold the content and both receivers. It is then sent, and the
 * SendNotice2 request is parsed to find each receiver in its own array.
 */
package com.evnevo.edu.ui.schoolmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.js2android.JsInteration;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MainActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page opened from the main screen (the service centre) calls into the app: it hands over a
 * notice with its receivers, which opens the composer filled in, ready to send.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageNoticeTest {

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
    public void noticeHandedOverByThePageIsSentToItsReceivers() throws Exception {
        // The composer's upload setting and the send are both stubbed before the main screen is
        // built.
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");
        rig.reply("api/ApiSchoolMsg/SendNotice2", "{\"error\":0}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(main).clickMenuItem(6);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Only set up, not made visible; the WebView is needed just for the interface it has
        // registered.
        JWebViewActivity page = Robolectric.buildActivity(JWebViewActivity.class, opened).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The object the page registered under the name xzljs.
        JsInteration js = (JsInteration) shadowOf(web).getJavascriptInterface("xzljs");

        // One user and one class, with all other lists empty, so two receivers are expected.
        js.sendNotice("{\"content\":\"明天春游\",\"userList\":[{\"userID\":\"p1\",\"empName\":\"张家长\"}],"
                + "\"classList\":[{\"id\":\"c1\",\"name\":\"一年级1班\",\"userCount\":30}],"
                + "\"depList\":[],\"cusList\":[],\"disList\":[],\"files\":[]}");
        Intent compose = shadowOf(page).getNextStartedActivity();
        assertEquals(SendNotifiActivity.class.getName(), compose.getComponent().getClassName());

        SendNotifiActivity send = Robolectric.buildActivity(SendNotifiActivity.class, compose).setup().visible().get();
        assertEquals("明天春游", ((EditText) send.findViewById(R.id.add_content)).getText().toString());
        // Two receiver items: user p1 and class c1.
        assertEquals(2, ((RecyclerView) send.findViewById(R.id.recyclerView_add_pop)).getAdapter().getItemCount());
        // Pending work is run before the send button is tapped.
        SchoolMsgTestRig.settle();
        send.findViewById(R.id.txt_revise).performClick();
        PlatformServer.RecordedRequest sent = rig.awaitRequest("/api/ApiSchoolMsg/SendNotice2");
        assertNotNull(sent);
        JSONObject notice = new JSONObject(sent.field("paramJson"));
        // The class goes into classAdjusetIDs as a plain id, while the user goes into userIDs as
        // an object with a userID field.
        assertEquals("c1", notice.getJSONArray("classAdjusetIDs").getString(0));
        JSONArray users = notice.getJSONArray("userIDs");
        assertEquals("p1", users.getJSONObject(0).getString("userID"));
        // A successful send closes the composer.
        assertTrue(send.isFinishing());
    }
}
