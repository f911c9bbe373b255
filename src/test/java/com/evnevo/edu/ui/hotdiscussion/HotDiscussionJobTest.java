/*
 * Opens MWinterVacationActivity with a title extra, against a PlatformServer from
 * ScreenTestSupport whose SearchHolidaySpt path answers with the JSON the test gives. open logs in
 * user u1 of unit1 first. One test checks that a topic is rendered with its demand count and
 * update text, and that the request carried the user and unit. It also checks that tapping the
 * topic row starts YSpecialTopicRsActivity with the topic's id and name. The other test checks
 * that a reply with no topics and no ads hides the list behind the empty text.
 */
package com.evnevo.edu.ui.hotdiscussion;

import android.content.Intent;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.YSpecialTopicRsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot discussion (MWinterVacationActivity): the holiday topics come from the platform and show
 * in the grid; a tap on a topic opens its resources; a reply with no topics and no ads shows the
 * empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class HotDiscussionJobTest {

    /**
     * The only path given a reply; the request lookup adds a leading slash to it.
     */
    private static final String PATH = "api/ApiResource/SearchHolidaySpt";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stays null if open never ran, which is why tearDown checks before stopping.
     */
    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private MWinterVacationActivity open(String reply) throws Exception {
        // The login is stored before the screen is built, and the first test finds u1 and unit1 in
        // the request.
        ScreenTestSupport.login("u1", 3, "unit1");
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"), PATH, reply);
        // The title extra is the header text the first test asserts.
        return Robolectric.buildActivity(MWinterVacationActivity.class,
                new Intent().putExtra("title", "寒假专题")).setup().get();
    }

    @Test
    public void topicsShowAndATapOpensTheTopic() throws Exception {
        // The reply has one ad and one topic, so the grid holds the ad banner and then the topic
        // row.
        final MWinterVacationActivity activity = open("{\"error\":0,\"data\":{"
                + "\"adhod\":[{\"adhodUrl\":\"${host}files/ad.png\"}],"
                + "\"specialTopic\":[{\"specialTopicID\":\"t1\",\"specialTopicName\":\"寒假阅读\","
                + "\"createDate\":\"2020-01-10\",\"remark\":\"每天读一本书\",\"demandNum\":\"12\","
                + "\"price\":\"0\",\"coverUrl\":\"\"}]}}");

        ScreenTestSupport.waitForText(activity, "寒假阅读");
        assertEquals("寒假专题", activity.getTxtTitle().getText().toString());
        // The text is built from demandNum 12; the next line expects createDate followed by an
        // update suffix.
        ScreenTestSupport.waitForText(activity, "12人已阅");
        ScreenTestSupport.waitForText(activity, "2020-01-10 更新");

        // Fails if no SearchHolidaySpt request was recorded, then checks the form fields the
        // screen sent.
        PlatformServer.RecordedRequest request = ScreenTestSupport.lastRequest(server, "/" + PATH);
        assertNotNull(request);
        assertEquals("u1", request.field("userID"));
        assertEquals("unit1", request.field("unitID"));

        // The topic row, the ad banner being the first row.
        View row = activity.findViewById(R.id.vacation_RecyclerView);
        // Finding the row by its text avoids relying on its index, since the ad banner comes
        // first.
        View name = ScreenTestSupport.viewWithText(row, "寒假阅读");
        View item = name;
        // Walks up from the text view until its parent is the grid, giving the whole row view to
        // tap.
        while (item.getParent() != row) {
            item = (View) item.getParent();
        }
        ScreenTestSupport.click(item);

        // Read straight after the click; null here means the tap started no screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(YSpecialTopicRsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("id"));
        assertEquals("寒假阅读", next.getStringExtra("key_word"));
    }

    @Test
    public void noTopicsAndNoAdsShowTheEmptyText() throws Exception {
        // Both adhod and specialTopic are empty.
        final MWinterVacationActivity activity = open("{\"error\":0,\"data\":{\"adhod\":[],\"specialTopic\":[]}}");

        // The reply is handled asynchronously, so the empty view is waited for rather than checked
        // at once.
        ScreenTestSupport.waitFor("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE;
            }
        });
        // The list's refresh layout is hidden, not only left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.vacation_SwipeRefreshLayout).getVisibility());
    }
}
