/*
 * Tests the campus card page against a local PlatformServer stub, whose answers are JSON files
 * that reply writes under the data folder, named after each request path. setUp points the app's
 * Retrofit data API at that server, stores a signed-in role and writes the card, base-data and
 * add-contact answers before any screen exists. open writes the my-page menu answer, taps the 校园卡
 * row on a freshly built MainActivity, builds the started page itself and then waits for the
 * page's two requests. After that, each test drives the views and reads back the requests the
 * server recorded, via requests, along with the toast and the view tree.
 */
package com.evnevo.edu.ui.metrocard;

import static com.evnevo.edu.ui.ScreenTestSupport.click;
import static com.evnevo.edu.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The campus card page as my page opens it for a bound, opened card (its 校园卡 row): the
 * card, its package with the upgrade button, the emergency contacts and the service notes come
 * from the server; adding a contact needs a name and a mobile, and a complete one goes to the
 * server and joins the list; "续费" leads to the packages, whose payment stays unpaid here.
 */
@RunWith(RobolectricTestRunner.class)
public class MetroCardInfoTest {

    /**
     * Request paths the page must call. Each also names its reply file and is the key for
     * filtering recorded requests.
     */
    private static final String INFO = "/api/ApiSystemApi/SearchOneCardInfo";
    private static final String BASE = "/api/ApiSystemApi/SearchOneCardBaseData";
    private static final String ADD = "/api/ApiSystemApi/AddEmergencyContact";

    /**
     * Gives each test a new folder, so reply files and recorded state never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        // This must run before any activity is built, so that every request the screens make
        // reaches the stub server.
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        user.setEmpName("李小明");
        RoleBean role = new RoleBean();
        role.setUser(user);
        // The stored role is the signed-in user. Its userID s1 is what the add-contact request is
        // expected to carry.
        JDBUtils.save(JDBUtils.getRole(), role);

        // canUpgrade 1 lets the upgrade button show. The single contact gives the list one row
        // before anything is added.
        reply(INFO, "{\"error\":0,\"data\":{\"empName\":\"李小明\",\"className\":\"三年级一班\",\"carNo\":\"C1001\","
                + "\"imei\":\"860001\",\"endDate\":\"2027-01-01\",\"itemName\":\"基础套餐\",\"canUpgrade\":1,"
                + "\"contacts\":[{\"id\":\"k1\",\"name\":\"李爸爸\",\"mobile\":\"13800000001\"}]}}");
        reply(BASE, "{\"error\":0,\"data\":{\"cover\":\"\",\"decription\":\"一卡通\","
                + "\"items\":[{\"title\":\"实时定位\",\"content\":\"随时查看孩子位置\",\"icon\":\"\"}]}}");
        // The add answer echoes the contact the test enters, so the page's list can gain that name
        // once the reply arrives.
        reply(ADD, "{\"error\":0,\"data\":{\"id\":\"k2\",\"name\":\"李妈妈\",\"mobile\":\"13800000002\"}}");
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next setUp can start its own.
        server.stop();
    }

    private void reply(String path, String json) throws Exception {
        // Even though path starts with a slash, File(parent, child) nests it, e.g.
        // data/api/ApiSystemApi/SearchOneCardInfo.json. mkdirs creates the api/ApiSystemApi
        // folders first.
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A signed-in student whose card is opened taps the my tab's 校园卡 row. */
    private MetroCardInfoActivity open() throws Exception {
        // The menu reply has to exist before MainActivity is built, because the my tab's rows come
        // from that answer. State 2 is the opened card that leads to this page.
        reply("/api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[],\"oneCardData\":{\"isShowOneCard\":1,\"oneCardState\":2}}");
        Intent intent = ScreenTestSupport.tapMyTabRow(Robolectric.buildActivity(MainActivity.class).setup().get(), "校园卡");
        // Robolectric records started activities without launching them, so the intent is checked
        // here and then built by hand.
        assertEquals(MetroCardInfoActivity.class.getName(), intent.getComponent().getClassName());
        MetroCardInfoActivity activity = Robolectric.buildActivity(MetroCardInfoActivity.class, intent).setup().get();
        // The page's fields are filled only from these answers, so both requests must be seen and
        // processed before any assertion.
        waitForRequests(INFO, 1);
        waitForRequests(BASE, 1);
        return activity;
    }

    @Test
    public void showsCardPackageContactsAndNotes() throws Exception {
        MetroCardInfoActivity activity = open();
        View root = activity.getWindow().getDecorView();

        // The page adds the 卡号： prefix to carNo and appends 到期 to endDate, so these compare the
        // shown text, not the raw JSON.
        assertEquals("卡号：C1001", ((TextView) activity.findViewById(R.id.Car_No)).getText().toString());
        assertEquals("860001", ((TextView) activity.findViewById(R.id.IMEI_num)).getText().toString());
        assertEquals("2027-01-01到期", ((TextView) activity.findViewById(R.id.end_data2)).getText().toString());
        assertEquals("基础套餐", ((TextView) activity.findViewById(R.id.setmeal_name)).getText().toString());
        assertNotNull(activity.findViewById(R.id.btn_upgrade_combo));
        assertNotNull(findText(root, "李爸爸"));
        // findText needs an exact whole-text match, so the contact row and the service note item
        // must each show the name or title alone.
        assertNotNull(findText(root, "实时定位"));
    }

    @Test
    public void addContactNeedsNameAndMobile() throws Exception {
        MetroCardInfoActivity activity = open();

        activity.findViewById(R.id.add_emergency_contacts).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the toast exists before it is
        // read. The check below needs no wait because no request should ever start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入联系人姓名", toastText());
        assertTrue(requests(ADD).isEmpty());

        // The dialog is opened again and fetched again each round, since getLatestDialog returns
        // only the most recently shown one.
        activity.findViewById(R.id.add_emergency_contacts).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = editTexts(dialog.getWindow().getDecorView());
        // editTexts returns fields in depth-first layout order. Index 0 is therefore the name
        // field and index 1 the mobile field.
        fields.get(0).setText("李妈妈");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入联系人电话", toastText());
        assertTrue(requests(ADD).isEmpty());

        activity.findViewById(R.id.add_emergency_contacts).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        fields = editTexts(dialog.getWindow().getDecorView());
        fields.get(0).setText("李妈妈");
        fields.get(1).setText("13800000002");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequests(ADD, 1);

        // field reads a named form value of the recorded request, which checks what the page
        // actually sent rather than what it shows.
        PlatformServer.RecordedRequest request = requests(ADD).get(0);
        assertEquals("s1", request.field("userID"));
        assertEquals("李妈妈", request.field("name"));
        assertEquals("13800000002", request.field("mobile"));
        // The new name can only come from the add answer, so its presence shows that the reply was
        // merged into the list.
        assertNotNull(findText(activity.getWindow().getDecorView(), "李妈妈"));
    }

    /**
     * "续费" lists the packages; paying with Alipay or WeChat Pay stays unpaid on this host (no
     * payment app, no order sent, no success page). WeChat's answer: SetMealPaymentTest.
     */
    @Test
    public void renewStaysUnpaidWithoutPaymentApp() throws Exception {
        // Written before open, because the renew click requests the packages and needs its answer
        // ready.
        reply("/api/Pay/SearchPayPackages", "{\"error\":0,\"data\":{\"empName\":\"李小明\",\"cardNo\":\"C1001\","
                + "\"items\":[{\"id\":\"p1\",\"itemName\":\"基础套餐一年\",\"itemPrice\":\"100\",\"itemValue\":100.0,\"details\":[{\"title\":\"实时定位\"}]}]}}");
        MetroCardInfoActivity activity = open();
        activity.findViewById(R.id.renew).performClick();
        waitForRequests("/api/Pay/SearchPayPackages", 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetMealActivity.class.getName(), intent.getComponent().getClassName());
        SetMealActivity setMeal = Robolectric.buildActivity(SetMealActivity.class, intent).setup().get();
        // Without the tick, the screen refuses with the agreement toast and never reaches payment.
        setMeal.checkBox.setChecked(true);
        // SetMealActivity_ViewBinding puts onSubmit on R.id.submit.
        setMeal.findViewById(R.id.submit).performClick();
        // No Pay request is expected, so this runs all 200 rounds (about 4 s). That gives a late
        // request time to appear before the emptiness check below.
        waitForRequests("/api/Pay/Pay", 1);

        // No payment app is installed on this host's package manager, so the screen shows this
        // toast instead of sending an order.
        assertEquals("请安装支付宝APP客户端", toastText());
        assertTrue(requests("/api/Pay/Pay").isEmpty());
        assertEquals(null, shadowOf(setMeal).getNextStartedActivity());
    }

    /** The text of the last toast; JToastUtils shows it in its own view. */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.msg_text)).getText().toString();
    }

    private void waitForRequests(String path, int count) {
        // Each round idles the main looper and sleeps 20 ms, up to 200 rounds (about 4 s). It
        // stops early once count matching requests are recorded. It never fails on its own: the
        // assertions after it do.
        for (int i = 0; i < 200 && requests(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // Ten more rounds, about 200 ms, let the reply travel back and its callback run on the
        // main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /**
     * Builds a new list from the server's record on every call, so callers see requests made up to
     * that moment.
     */
    private List<PlatformServer.RecordedRequest> requests(String path) {
        List<PlatformServer.RecordedRequest> found = new ArrayList<>();
        for (PlatformServer.RecordedRequest request : server.requests()) {
            // The match ignores case, so a request whose path differs from the constant only in
            // letter case still counts.
            if (request.path.equalsIgnoreCase(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static void sleep() {
        try {
            // idle runs only the main looper. The real sleep gives the server and the client's
            // background threads time to answer.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so the polling helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks the tree depth-first in child order, putting a view itself before its descendants. The
     * result is empty when the tree has no EditText.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(editTexts(group.getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Returns the first view whose whole text equals text in depth-first order, or null if none
     * does. Substrings do not match.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
