/*
 * Drives the app's display-only screens under Robolectric and checks what they show or start. Most
 * tests reach a screen the way a user would. myTabRow builds the signed-in MainActivity and taps a
 * my-tab row, and about() builds the about screen from the intent that row starts. clickAndNext
 * then taps a view on a screen and returns the intent it started, which the test builds into the
 * next activity. The @Before login supplies the help and about URLs the web screens are expected
 * to load; tests that need another account, or none, clear JDBUtils and log in again or stay
 * signed out.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my page" screens that only show things, opened from the main screen's my tab: about (its
 * version), help and, from about, the function introduction (the role's pages) and the QR code of
 * the download link; and the agreement and privacy pages from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageScreensTest {

    @Before
    public void loggedIn() {
        // Clears what JDBUtils holds before logging in, so records saved by another test, such as
        // the update record the QR test saves, do not carry over.
        JDBUtils.clear();
        // The helper and about URLs in this JSON are exactly the ones
        // helpAndIntroductionShowTheRolesPages expects the help and introduction web views to
        // load; changing one here means changing the assertion too.
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\","
                + "\"helper\":\"https://help.example/teacher.html\",\"about\":\"https://help.example/about.html\"}");
    }

    /** On the signed-in main screen, taps the my tab's row showing text; returns what it starts. */
    static Intent myTabRow(String text) {
        // A new MainActivity is built on every call, and MyPageJobsTest.openRow finds the row by
        // its text, taps it and returns the started intent.
        return MyPageJobsTest.openRow(Robolectric.buildActivity(MainActivity.class).setup().get(), text);
    }

    private static MAboutActivity about() {
        // Each call builds a new about screen from the intent the about row starts, so every
        // caller gets a screen reached through the same path a user takes.
        return Robolectric.buildActivity(MAboutActivity.class, myTabRow("关于")).setup().get();
    }

    private static Intent clickAndNext(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity would give the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersion() {
        // The version text is compared exactly, so any change to the shown version string breaks
        // this test.
        assertEquals("1.5.0.1", ((TextView) about().findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void helpAndIntroductionShowTheRolesPages() {
        MHelpActivity help = Robolectric.buildActivity(MHelpActivity.class, myTabRow("帮助")).setup().get();
        WebView helpWeb = (WebView) help.findViewById(R.id.web_help);
        assertEquals("https://help.example/teacher.html", shadowOf(helpWeb).getLastLoadedUrl());

        // The introduction is reached from a freshly built about screen, not from the help screen
        // above.
        Intent introduction = clickAndNext(about(), R.id.rl_function_introductions);
        MIntroductionsActivity intro = Robolectric.buildActivity(MIntroductionsActivity.class, introduction).setup().get();
        WebView introWeb = (WebView) intro.findViewById(R.id.web_introductions);
        assertEquals("https://help.example/about.html", shadowOf(introWeb).getLastLoadedUrl());
    }

    @Test
    public void helpWithoutAPageSaysSo() {
        // The account is replaced by one with no helper URL, so the help screen has no page to
        // load and must show its empty text instead.
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2}");
        // Built with no intent, so what the screen shows depends only on the signed-in account.
        MHelpActivity help = Robolectric.buildActivity(MHelpActivity.class).setup().get();
        TextView empty = (TextView) help.findViewById(R.id.tv_help_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无帮助内容", empty.getText().toString());
    }

    @Test
    public void loginLinksOpenTheAgreementAndPrivacyPages() {
        // With no login after the clear, the login screen is built with no account stored.
        JDBUtils.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = (TextView) login.findViewById(R.id.tv_xieyi);
        // The test expects exactly two clickable spans in the agreement text and relies on their
        // order: the first opens the user agreement, the second the privacy page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Calling the span's onClick directly skips touch handling; the intent it starts is read
        // from the login screen's shadow.
        links[0].onClick(agreement);
        Intent user = shadowOf(login).getNextStartedActivity();
        assertEquals(JWebViewActivity.class.getName(), user.getComponent().getClassName());
        // contains rather than equals pins only the path, so the host placed in front of it may
        // vary.
        assertTrue(user.getStringExtra("url").contains("/Api/AgreeMent/User.html"));
        links[1].onClick(agreement);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("url").contains("/Api/AgreeMent/Privacy.html"));
    }

    /** The web screen opened on the privacy page, as the login screen's link opens it; its WebView. */
    private static WebView privacyPage() {
        // The URL keeps a query string so webPageLoadsTheUrlItIsGiven can see that the whole URL
        // reaches the WebView unchanged.
        Intent intent = new Intent().putExtra("url", "https://api.eduapp.example/Api/AgreeMent/Privacy.html?v=1");
        JWebViewActivity page = Robolectric.buildActivity(JWebViewActivity.class, intent).setup().get();
        return (WebView) page.findViewById(R.id.webView);
    }

    @Test
    public void webPageLoadsTheUrlItIsGiven() {
        WebView web = privacyPage();
        assertEquals("https://api.eduapp.example/Api/AgreeMent/Privacy.html?v=1", shadowOf(web).getLastLoadedUrl());
    }

    /** A secure page shows plain-http pictures but runs no plain-http script. */
    @Test
    public void securePageRunsNoPlainHttpScripts() {
        WebView web = privacyPage();
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
    }

    /** A photo for the page's file input, with the camera not allowed: the page gets no file, so its file input works again. */
    @Test
    public void fileInputGetsNoFileWhenTheCameraIsNotAllowed() {
        // The camera permission is denied before the page is built, so it is not granted when the
        // chooser's photo button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        WebView web = privacyPage();
        // A one-slot array lets the anonymous callback store what it receives, since a captured
        // local must be effectively final.
        final Uri[][] answer = new Uri[1][];
        // The file chooser params are null; the test goes straight to the dialog the chrome client
        // shows.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        }, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        // The callback must get an empty array, not null.
        assertArrayEquals(new Uri[0], answer[0]);
    }

    @Test
    public void qrDownloadShowsTheDownloadLinkAsACode() throws Exception {
        // Its apkurl is the text the QR code must encode; the record is saved under
        // JDBUtils.getApkUpdate() before the QR screen is built.
        UpdataInfoBean update = new Gson().fromJson("{\"error\":0,\"data\":{\"version\":\"1.6.0\","
                + "\"apkurl\":\"https://download.example/edu.apk\"}}", UpdataInfoBean.class);
        JDBUtils.save(JDBUtils.getApkUpdate(), update);
        QRDownLoadActivity qr = Robolectric.buildActivity(QRDownLoadActivity.class, clickAndNext(about(), R.id.rl_qr)).setup().get();
        ImageView icon = (ImageView) qr.findViewById(R.id.qr_icon);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Pixels are copied out as ARGB ints row by row, with the stride equal to the width, the
        // layout RGBLuminanceSource takes. ZXing then binarizes and decodes them, so the test
        // checks that the image really encodes the link, not just that an image is shown.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://download.example/edu.apk", text);
    }

    @Test
    public void qrSaveThatCannotWriteTheImageDoesNotSayItWasSaved() throws Exception {
        // the storage takes no ZdyEdu folder, so the image can't be written there
        File folder = new File(Environment.getExternalStorageDirectory(), "ZdyEdu");
        // mkdirs returns false when the directory already exists, hence the isDirectory fallback.
        assertTrue(folder.getParentFile().mkdirs() || folder.getParentFile().isDirectory());
        // createNewFile returns false if something named ZdyEdu already exists, which would mean
        // the setup described above did not hold.
        assertTrue(folder.createNewFile());
        QRDownLoadActivity qr = Robolectric.buildActivity(QRDownLoadActivity.class, clickAndNext(about(), R.id.rl_qr)).setup().get();
        // Tapping the code opens a dialog whose save button starts the write.
        ScreenTestSupport.click(qr.findViewById(R.id.qr_icon));
        ScreenTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        // settle(1500) gives the save time to finish and post its toast before the toasts are
        // read.
        ScreenTestSupport.settle(1500);
        // Every shown toast is checked, so the test fails if any one of them reports the image as
        // saved.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = (TextView) toast.getView().findViewById(R.id.msg_text);
            assertFalse("图片已存放至存储盘根目录ZdyEdu文件夹下".contentEquals(text.getText()));
        }
    }
}
