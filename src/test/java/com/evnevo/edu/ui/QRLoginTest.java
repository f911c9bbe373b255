/*
 * Exercises QR-code login under Robolectric, with a local PlatformServer answering the authorize
 * call. Each test starts from a cleared store holding one teacher login. The scan tests open the
 * scanner from the main screen's menu, feed a generated camera frame straight into the capture
 * fragment and wait for the screen it starts. A login code is carried into the confirmation
 * screen, whose button must send that code with the user's id and finish with a success toast. An
 * address without a code opens the web view, and a confirmation built with no code fails without
 * any request.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.qr_scan.QRScanActivity;
import com.evnevo.edu.utils.JDBUtils;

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

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR-code login: the scanner, opened from the home tab's menu, reads a login code from a camera
 * frame and opens the confirmation, whose button authorizes that code for the signed-in user on
 * the platform's stand-in; with no code the confirmation only says it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class QRLoginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started fresh in setUp for each test and stopped in tearDown; the last test reads its
     * request log to show nothing was sent.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Clears stored app data first, so the login below is the only account the screens see.
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\"}");
        File data = folder.newFolder("data");
        // The authorize reply is written into data before the server starts on it; its error 0 is
        // what the confirmation test expects to end in success.
        reply(data, "api/ApiLoginApi/QRLoginAuthorize", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A camera frame (NV21: the QR code as luminance, neutral colour) showing text. */
    private static byte[] frameOf(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a full-size luminance plane followed by a half-size plane of interleaved
        // chroma, so 240 by 240 gives 57,600 + 28,800 = 86,400 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become luminance 0 and light ones 255; the matrix is read as (x, y)
                // while the frame is row-major, so row y starts at byte y * size.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        for (int i = size * size; i < frame.length; i++) {
            // 128 is zero in both chroma channels, leaving a grey picture whose content lies in
            // luminance alone.
            frame[i] = (byte) 128;
        }
        return frame;
    }

    @Test
    public void scannedLoginCodeIsConfirmedForTheUser() throws Exception {
        // The home tab's 更多 → 扫一扫, the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan entry is reached by menu item id 4; checking its title first catches that id
        // landing on another item.
        assertEquals("扫一扫", shadowOf(main).getOptionsMenu().findItem(4).getTitle().toString());
        shadowOf(main).clickMenuItem(4);
        final QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Fragment fragment = scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        assertTrue(fragment instanceof CaptureFragment);

        int size = 240;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to the frame's own size, so the camera passed alongside the
        // bytes describes the same 240 by 240 picture.
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        ((CaptureFragment) fragment).onPreviewFrame(frameOf("https://edu.example/qr?LoginCode=9f3a77", size), camera);
        // Decoding does not finish within the call, so the wait polls until the scan screen has
        // started something instead of sleeping a fixed time.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(scan).peekNextStartedActivity() != null;
            }
        });
        Intent confirmIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(MAccreditActivity.class.getName(), confirmIntent.getComponent().getClassName());
        // Only the value after LoginCode= is passed on, not the whole scanned address.
        assertEquals("9f3a77", confirmIntent.getStringExtra("loginCode"));

        final MAccreditActivity confirm = Robolectric.buildActivity(MAccreditActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btn_accredit).performClick();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return confirm.isFinishing();
            }
        });
        assertTrue(confirm.isFinishing());
        assertEquals("登录成功", latestToast());
        // The request log shows the confirmation sent the scanned code together with the user id
        // from setUp's login.
        PlatformServer.RecordedRequest request = lastRequest(server, "/api/ApiLoginApi/QRLoginAuthorize");
        assertEquals("9f3a77", request.field("loginCode"));
        assertEquals("t2", request.field("userID"));
    }

    @Test
    public void scannedPageAddressNamedOpenPageWithoutItsValueOpensThePage() throws Exception {
        // A web page whose address holds the word openPage but no openPage=… value.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(4);
        final QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Fragment fragment = scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        int size = 240;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        // openPage appears here only inside the file name, with no openPage= value, so the address
        // must open as an ordinary page, unchanged.
        String page = "https://edu.example/openPage.html?id=5";
        ((CaptureFragment) fragment).onPreviewFrame(frameOf(page, size), camera);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(scan).peekNextStartedActivity() != null;
            }
        });
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(JWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }

    @Test
    public void confirmationWithoutACodeOnlySaysItFailed() {
        // Built with no intent extras, so there is no loginCode to authorize.
        MAccreditActivity confirm = Robolectric.buildActivity(MAccreditActivity.class).setup().get();
        confirm.findViewById(R.id.btn_accredit).performClick();
        // The failure toast is posted to the main looper, so the looper is drained before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(confirm.getString(R.string.fail_accredit), latestToast());
        assertTrue(confirm.isFinishing());
        // An empty request log shows the click made no network call at all.
        assertTrue(server.requests().isEmpty());
    }
}
