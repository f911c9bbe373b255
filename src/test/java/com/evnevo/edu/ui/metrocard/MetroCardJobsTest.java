package com.evnevo.edu.ui.metrocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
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
 * Binding a campus card (an empty card number is refused; a bound, opened card goes on to the
 * card page) and the to-be-opened page with the service description from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MetroCardJobsTest {

    private static final String BIND = "/api/ApiSystemApi/BindCard";
    private static final String BASE = "/api/ApiSystemApi/SearchOneCardBaseData";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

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

    @Test
    public void bindCardNeedsNumberThenOpensCardPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindCardActivity activity = Robolectric.buildActivity(BindCardActivity.class,
                new Intent(host, BindCardActivity.class)).setup().get();

        activity.submitBind();
        idle();
        assertEquals("请输入卡号", toastText());
        assertTrue(requests(BIND).isEmpty());

        ((EditText) activity.findViewById(R.id.card_num)).setText("C1001");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        waitForRequests(BIND);

        PlatformServer.RecordedRequest request = requests(BIND).get(0);
        assertEquals("C1001", request.field("carNo"));
        assertEquals("", request.field("imei"));
        assertEquals("绑定成功", toastText());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MetroCardInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toBeOpenShowsServiceDescription() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToBeOpenActivity.launch(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ToBeOpenActivity activity = Robolectric.buildActivity(ToBeOpenActivity.class, intent).setup().get();
        waitForRequests(BASE);

        assertEquals("马上开通", activity.submit.getText().toString());
        assertEquals("\t\t一卡通服务", activity.decriptionTv.getText().toString());
        assertEquals(1, activity.mAdapter.getData().size());
        assertEquals("实时定位", activity.mAdapter.getData().get(0).getTitle());
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.msg_text)).getText().toString();
    }

    private void waitForRequests(String path) {
        for (int i = 0; i < 200 && requests(path).isEmpty(); i++) {
            idle();
        }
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
