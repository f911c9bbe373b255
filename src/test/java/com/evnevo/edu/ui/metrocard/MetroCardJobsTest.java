/*
 * Tests what the my tab's 校园卡 row starts for each card state, using a PlatformServer stub that
 * answers from JSON files written under the data folder. tapCardRow first rewrites the menu answer
 * for the chosen state through card, then builds MainActivity and taps the row, returning the
 * started intent for the test to build by hand. The binding test keeps main so that it can hand
 * the binding screen's result back to my page after rewriting the menu as opened. waitForRequests
 * and idle alternate main-looper idling with short real sleeps, so that requests made on other
 * threads and their replies both get processed.
 */
package com.evnevo.edu.ui.metrocard;

import static com.evnevo.edu.ui.ScreenTestSupport.click;
import static com.evnevo.edu.ui.ScreenTestSupport.viewWithText;
import static com.evnevo.edu.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The my tab's 校园卡 row of a signed-in student, by the card's state: an unbound card opens the
 * binding (an empty card number is refused; a bound, opened card goes on to the card page and my
 * page shows its end date), a card not yet opened the to-be-opened page with the service
 * description from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MetroCardJobsTest {

    /**
     * Request paths that name both the reply files and the recorded requests the tests look for.
     */
    private static final String BIND = "/api/ApiSystemApi/BindCard";
    private static final String BASE = "/api/ApiSystemApi/SearchOneCardBaseData";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;
    /**
     * Kept in a field because the binding test needs the same MainActivity to receive the binding
     * screen's result.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        // The bind answer reports the opened state, 2, which is what makes the binding screen go
        // on to the card page.
        reply(BIND, "{\"error\":0,\"data\":{\"oneCardState\":2}}");
        reply(BASE, "{\"error\":0,\"data\":{\"cover\":\"\",\"decription\":\"一卡通服务\","
                + "\"items\":[{\"title\":\"实时定位\",\"content\":\"随时查看孩子位置\",\"icon\":\"\"}]}}");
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

    /** The card in state (0 unbound, 1 not opened, 2 opened): my tab, tap 校园卡; what it starts. */
    private Intent tapCardRow(int state) throws Exception {
        // The menu must be written before MainActivity is built, since the row's target depends on
        // the state in that answer.
        card(state);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ScreenTestSupport.tapMyTabRow(main, "校园卡");
    }

    /** My page's menu from the server: the card rows for the card in state. */
    private void card(int state) throws Exception {
        // endDate is sent in every state, but only the opened card's my page is checked for
        // showing it.
        reply("/api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[],\"oneCardData\":{\"isShowOneCard\":1,"
                + "\"oneCardState\":" + state + ",\"endDate\":\"2027-01-01\"}}");
    }

    @Test
    public void bindCardNeedsNumberThenOpensCardPage() throws Exception {
        Intent bind = tapCardRow(0);
        BindCardActivity activity = Robolectric.buildActivity(BindCardActivity.class, bind).setup().get();

        click(activity.findViewById(R.id.btn_submit));
        // An empty number is refused locally with a toast, and the bind request is never made.
        assertEquals("请输入卡号", toastText());
        assertTrue(requests(BIND).isEmpty());

        ((EditText) activity.findViewById(R.id.card_num)).setText("C1001");
        // With a number entered, the submit button is enabled, so the performClick below acts.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        waitForRequests(BIND);

        PlatformServer.RecordedRequest request = requests(BIND).get(0);
        assertEquals("C1001", request.field("carNo"));
        // Only the card number was entered, so the imei form field goes out empty.
        assertEquals("", request.field("imei"));
        assertEquals("绑定成功", toastText());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MetroCardInfoActivity.class.getName(), next.getComponent().getClassName());
        // The binding screen finishes itself after starting the card page.
        assertTrue(activity.isFinishing());

        // My page takes the binding's answer and shows the opened card's end date.
        card(2);
        // Delivers the binding screen's own result code against the original bind intent, the way
        // the platform would return it to the caller.
        shadowOf(main).receiveResult(bind, shadowOf(activity).getResultCode(), null);
        final View tab = main.getCurrentFragment().getView();
        // Polls until the tab shows the end date with 到期 appended, since the reload is
        // asynchronous.
        waitFor("the end date", () -> viewWithText(tab, "2027-01-01到期") != null);
    }

    @Test
    public void toBeOpenShowsServiceDescription() throws Exception {
        Intent intent = tapCardRow(1);
        // In state 1 the row marks its intent with key_word set to true.
        assertTrue(intent.getBooleanExtra("key_word", false));
        ToBeOpenActivity activity = Robolectric.buildActivity(ToBeOpenActivity.class, intent).setup().get();
        waitForRequests(BASE);

        assertEquals("马上开通", activity.submit.getText().toString());
        // The screen puts two tab characters before the server's description.
        assertEquals("\t\t一卡通服务", activity.decriptionTv.getText().toString());
        assertEquals(1, activity.mAdapter.getData().size());
        assertEquals("实时定位", activity.mAdapter.getData().get(0).getTitle());
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.msg_text)).getText().toString();
    }

    private void waitForRequests(String path) {
        // Stops as soon as one matching request is recorded, or after 200 rounds of 20 ms each,
        // about 4 s.
        for (int i = 0; i < 200 && requests(path).isEmpty(); i++) {
            idle();
        }
        // The ten extra rounds give the reply time to come back and update the views.
        for (int i = 0; i < 10; i++) {
            idle();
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

    /**
     * One step: run the main looper's queued work, then sleep 20 ms so other threads can progress.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
