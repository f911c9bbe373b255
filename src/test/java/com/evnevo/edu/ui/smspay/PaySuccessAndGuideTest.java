package com.evnevo.edu.ui.smspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.metrocard.MetroCardGuide1Activity;
import com.evnevo.edu.ui.metrocard.MetroCardInfoActivity;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The payment-success page after a paid card package (the server's order details, then "查看"
 * opens the card page) and the first-show card guide (a tap clears the flag and closes it).
 */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessAndGuideTest {

    private static final String SUCCESS = "/api/Pay/SearchSuccessDataNew";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);

        File file = new File(data, SUCCESS + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"error\":0,\"data\":{\"projectName\":\"基础套餐一年\",\"payEndDate\":\"2027-12-16\"}}"
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidCardPackageShowsOrderAndOpensCard() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MPaySuccessedActivity.launch(host, true, MPaySuccessedActivity.PAY_TYPE_CARD, "order-1", 100.0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MPaySuccessedActivity activity = Robolectric.buildActivity(MPaySuccessedActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && server.requests().isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }

        assertEquals("order-1", server.requests().get(0).field("orderNumber"));
        assertEquals("基础套餐一年", text(activity, R.id.combo));
        assertEquals("100.0元", text(activity, R.id.price));
        assertEquals("2027-12-16", text(activity, R.id.end_data));
        View examine = activity.findViewById(R.id.examine);
        assertEquals(View.VISIBLE, examine.getVisibility());

        examine.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MetroCardInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideTapClearsFirstShow() {
        JSharedPreferenceUtils.setMetroCard1FirstShow(true);
        MetroCardGuide1Activity guide = Robolectric.buildActivity(MetroCardGuide1Activity.class,
                new Intent().putExtra("data", 120)).setup().get();
        guide.findViewById(R.id.gudie_layout).performClick();

        assertFalse(JSharedPreferenceUtils.getMetroCard1FirstShow());
        assertTrue(guide.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
