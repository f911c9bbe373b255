package com.evnevo.edu.ui.metrocard;

import static com.evnevo.edu.ui.ScreenTestSupport.click;
import static com.evnevo.edu.ui.ScreenTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.smspay.MPaySuccessedActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Opening the card from "to be open" (a signed-in student's my tab, 校园卡, 马上开通): the
 * packages come from the server, and paying needs the service agreement ticked (the code's
 * message otherwise, no order). With Alipay installed the order goes to the server, then to
 * Alipay. Alipay (its test stand-in) answers unpaid, and the screen says so and stays; only when
 * the test sets a paid answer does the payment-success page open with the order. With WeChat installed the order goes to WeChat Pay (the served SDK, which
 * pays nothing here); WeChat's answer comes back through WXPayEntryActivity: a cancelled payment
 * leaves the screen as it is, and only the answer paid, which the test gives, opens the success
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class SetMealPaymentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        PayTask.reset();
        data = folder.newFolder("data");
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        user.setEmpName("李小明");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
        reply("api/ApiSystemApi/SearchOneCardBaseData", "{\"error\":0,\"data\":{\"decription\":\"一卡通\",\"items\":[]}}");
        reply("api/Pay/SearchPayPackages", "{\"error\":0,\"data\":{\"empName\":\"李小明\",\"cardNo\":\"C1001\","
                + "\"items\":[{\"id\":\"p1\",\"itemName\":\"基础套餐一年\",\"itemPrice\":\"100\",\"itemValue\":100.0,\"details\":[{\"title\":\"实时定位\"}]}]}}");
        reply("api/Pay/Pay", "{\"error\":0,\"data\":\"app_id=1&biz_content=p1\",\"order_no\":\"A001\"}");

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
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * WeChat's answer to the payment, handed to the app's WXPayEntryActivity as the SDK's message
     * channel (MMessageActV2) hands it, from WeChat's side.
     */
    private static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat is on the phone, and the platform places the order W001 for WeChat Pay. */
    private void weChatInstalledAndOrderW001Placed() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        reply("api/Pay/Pay", "{\"error\":0,\"data\":\"{\\\"mch_id\\\":\\\"m1\\\",\\\"prepay_id\\\":\\\"w1\\\","
                + "\\\"nonce_str\\\":\\\"n1\\\",\\\"sign\\\":\\\"s1\\\"}\",\"order_no\":\"W001\"}");
    }

    /** WeChat chosen as the way to pay, the agreement ticked and 支付 tapped, once the order's reply has gone on to WeChat. */
    private void payByWeChat(SetMealActivity setMeal) throws Exception {
        RecyclerView styles = (RecyclerView) setMeal.findViewById(R.id.recyclerview_pay);
        styles.measure(0, 0);
        styles.layout(0, 0, 480, 400);
        styles.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setMeal.checkBox.setChecked(true);
        setMeal.findViewById(R.id.submit).performClick();
        waitFor(() -> "/api/Pay/Pay".equals(ScreenTestSupport.newestRequest(server).path));
        // The reply goes on to WeChat Pay on the main thread.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private SetMealActivity openSetMeal() throws Exception {
        return openSetMealScreen().get();
    }

    private ActivityController<SetMealActivity> openSetMealScreen() throws Exception {
        reply("api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[],\"oneCardData\":{\"isShowOneCard\":1,\"oneCardState\":1}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ToBeOpenActivity toBeOpen = Robolectric.buildActivity(ToBeOpenActivity.class,
                ScreenTestSupport.tapMyTabRow(main, "校园卡")).setup().get();
        toBeOpen.findViewById(R.id.submit).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(toBeOpen).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(SetMealActivity.class, next[0]).setup();
    }

    @Test
    public void payingWithoutTheAgreementIsRefused() throws Exception {
        SetMealActivity setMeal = openSetMeal();
        setMeal.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请同意《用户服务协议》", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.msg_text)).getText().toString());
        assertEquals("/api/Pay/SearchPayPackages", ScreenTestSupport.newestRequest(server).path);
    }

    @Test
    public void weChatPayStaysUnpaidUntilWeChatAnswersPaid() throws Exception {
        weChatInstalledAndOrderW001Placed();
        final SetMealActivity setMeal = openSetMeal();
        payByWeChat(setMeal);
        assertEquals("2", ScreenTestSupport.newestRequest(server).field("paySys"));
        assertNull(shadowOf(setMeal).getNextStartedActivity());

        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertNull(shadowOf(setMeal).getNextStartedActivity());
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        Intent success = shadowOf(setMeal).getNextStartedActivity();
        assertEquals(MPaySuccessedActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("W001", success.getStringExtra("data"));
    }

    /** A package screen left with back opens no success page when WeChat pays a later order. */
    @Test
    public void aClosedPackageScreenTakesNoLaterWeChatPayment() throws Exception {
        weChatInstalledAndOrderW001Placed();
        ActivityController<SetMealActivity> closed = openSetMealScreen();
        closed.get().onBackPressed();
        closed.pause().stop().destroy();

        final SetMealActivity setMeal = openSetMeal();
        payByWeChat(setMeal);

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("W001", shadowOf(setMeal).getNextStartedActivity().getStringExtra("data"));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void alipayAnswersUnpaidUntilTheTestPays() throws Exception {
        final SetMealActivity setMeal = openSetMeal();
        final Intent[] next = new Intent[1];
        setMeal.checkBox.setChecked(true);
        setMeal.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("app_id=1&biz_content=p1", PayTask.lastOrder());
        PlatformServer.RecordedRequest request = ScreenTestSupport.newestRequest(server);
        assertEquals("/api/Pay/Pay", request.path);
        assertEquals("1", request.field("paySys"));
        assertEquals("10000", request.field("amount"));
        assertNull(shadowOf(setMeal).getNextStartedActivity());

        PayTask.answer("resultStatus={9000};memo={};result={}");
        setMeal.findViewById(R.id.submit).performClick();
        waitFor(() -> (next[0] = shadowOf(setMeal).getNextStartedActivity()) != null);
        assertEquals(MPaySuccessedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("A001", next[0].getStringExtra("data"));
    }
}
