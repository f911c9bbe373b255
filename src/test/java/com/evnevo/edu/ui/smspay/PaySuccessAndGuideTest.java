/*
 * Drives a signed-in student through a card-package renewal against a stub server whose replies
 * are JSON files named after each request path, then checks the payment-success screen and the
 * result chain back through the packages screen. A second test checks that a tap on the card guide
 * clears its first-show flag and closes it. setUp stores the role, writes every reply and
 * registers the Alipay package before any screen is built, because the screens call the server as
 * they start. next waits for each screen that starts asynchronously and hands its intent to the
 * next build, which is how one screen leads to the next.
 */
package com.evnevo.edu.ui.smspay;

import static com.evnevo.edu.ui.ScreenTestSupport.click;
import static com.evnevo.edu.ui.ScreenTestSupport.lastRequest;
import static com.evnevo.edu.ui.ScreenTestSupport.viewWithText;
import static com.evnevo.edu.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.metrocard.MetroCardGuide1Activity;
import com.evnevo.edu.ui.metrocard.MetroCardInfoActivity;
import com.evnevo.edu.ui.metrocard.SetMealActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The payment-success page after a paid card package, renewed from the card page of a signed-in
 * student (my tab, 校园卡, 续费, Alipay answering paid): the server's order details, then "查看"
 * opens the card page. And the first-show card guide (a tap clears the flag and closes it): no
 * screen of the app opens it (SchoolMsgFragment starts it only in version 1.3.0).
 */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessAndGuideTest {

    /**
     * Path of the order-details query; the test both serves it and reads the request the success
     * screen makes to it.
     */
    private static final String SUCCESS = "/api/Pay/SearchSuccessDataNew";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        // Cleared before and after each test so a payment answer set by one test cannot carry into
        // the next.
        PayTask.reset();
        data = folder.newFolder("data");
        // The server serves the files written under data; its url then points the app's retrofit
        // helper at it.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        // A user of type 3 with id s1 is saved as the role, so the screens see a signed-in
        // student.
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        // The success query answers with the package name and end date that the success screen
        // shows.
        reply(SUCCESS, "{\"error\":0,\"data\":{\"projectName\":\"基础套餐一年\",\"payEndDate\":\"2027-12-16\"}}");
        reply("/api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[],\"oneCardData\":{\"isShowOneCard\":1,\"oneCardState\":2}}");
        reply("/api/Pay/SearchPayPackages", "{\"error\":0,\"data\":{\"empName\":\"李小明\",\"cardNo\":\"C1001\","
                + "\"items\":[{\"id\":\"p1\",\"itemName\":\"基础套餐一年\",\"itemPrice\":\"100\",\"itemValue\":100.0,\"details\":[{\"title\":\"实时定位\"}]}]}}");
        // The Pay reply's order_no, order-1, is what the success screen must later send back as
        // orderNumber.
        reply("/api/Pay/Pay", "{\"error\":0,\"data\":\"app_id=1&biz_content=p1\",\"order_no\":\"order-1\"}");
        // A package under the Alipay name is installed in the shadow package manager, so the
        // device looks as if Alipay is present.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    @After
    public void tearDown() {
        PayTask.reset();
        server.stop();
    }

    private void reply(String path, String json) throws Exception {
        // Each reply is stored at data plus the request path plus .json, and the parent folders a
        // nested path such as /api/Pay needs are created first.
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The screen activity started, once it has. */
    private static Intent next(final Activity activity) throws Exception {
        // A screen can start only after a server reply, so this polls with peek, which leaves the
        // intent queued, and only then takes it with get, which removes it.
        waitFor("a screen from " + activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void paidCardPackageShowsOrderAndOpensCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card page is built from the intent that the my-tab row 校园卡 starts.
        Activity card = Robolectric.buildActivity(MetroCardInfoActivity.class, ScreenTestSupport.tapMyTabRow(main, "校园卡")).setup().get();
        click(card.findViewById(R.id.renew));
        SetMealActivity setMeal = Robolectric.buildActivity(SetMealActivity.class, next(card)).setup().get();
        // The package box is ticked before submit; submit then pays using the answer set on the
        // next line.
        click(setMeal.findViewById(R.id.check_box));
        // resultStatus 9000 is Alipay's success status, so the payment counts as paid.
        PayTask.answer("resultStatus={9000};memo={};result={}");
        click(setMeal.findViewById(R.id.submit));
        MPaySuccessedActivity activity = Robolectric.buildActivity(MPaySuccessedActivity.class, next(setMeal)).setup().get();
        // Waiting on the end date, which comes from the order reply, makes sure that reply has
        // been applied before the asserts run.
        waitFor("the order", () -> text(activity, R.id.end_data).length() > 0);

        // The order number sent is the order_no from the Pay reply, carried across the screens.
        assertEquals("order-1", lastRequest(server, SUCCESS).field("orderNumber"));
        assertEquals("基础套餐一年", text(activity, R.id.combo));
        // The expected 100.0元 matches the package's itemValue 100.0 printed as a double, not its
        // itemPrice string "100".
        assertEquals("100.0元", text(activity, R.id.price));
        assertEquals("2027-12-16", text(activity, R.id.end_data));
        View examine = activity.findViewById(R.id.examine);
        assertEquals(View.VISIBLE, examine.getVisibility());

        // 查看 must start the card page, set RESULT_OK and finish the success screen, all on one
        // tap.
        examine.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MetroCardInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The packages screen hands the payment on to the card page, which reloads the card.
        shadowOf(setMeal).receiveResult(activity.getIntent(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // When it gets RESULT_OK back, the packages screen sets its own RESULT_OK and finishes,
        // which passes the payment on.
        assertEquals(Activity.RESULT_OK, shadowOf(setMeal).getResultCode());
        assertTrue(setMeal.isFinishing());
    }

    @Test
    public void guideTapClearsFirstShow() {
        // The flag is set first, so a false read afterwards can only come from the tap.
        JSharedPreferenceUtils.setMetroCard1FirstShow(true);
        MetroCardGuide1Activity guide = Robolectric.buildActivity(MetroCardGuide1Activity.class,
                new Intent().putExtra("data", 120)).setup().get();
        guide.findViewById(R.id.gudie_layout).performClick();

        assertFalse(JSharedPreferenceUtils.getMetroCard1FirstShow());
        assertTrue(guide.isFinishing());
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView, so the id must name a TextView or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
