package com.evnevo.edu.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.service.DownloadApkService;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading and applying the new version: the main screen's update check at the start opens
 * the update screen, whose confirm opens the download screen, whose service fetches the package
 * from the platform's file storage (the stand-in) on Wi-Fi; a package matching the version's md5
 * is handed to the installer, one that doesn't leads to the download-failed screen. An update
 * package (a bsdiff patch) is applied to the installed package instead; the result goes to the
 * installer when it is this app signed alike, otherwise the screen offers to download again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;
    private File files;
    private final byte[] apk = new byte[64 * 1024];
    private String apkFolder;
    private DownloadApkActivity download;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2}");
        files = folder.newFolder("files");
        data = folder.newFolder("data");
        server = startServer(data, files);
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        Files.write(new File(files, "edu-1.6.0.apk").toPath(), apk);
        // The download folder as the app sets it, on this test's storage (the class is loaded once
        // for all tests).
        apkFolder = JConstants.APK_DOWNLOAD;
        JConstants.APK_DOWNLOAD = Environment.getExternalStorageDirectory() + "/Download/xzl/APK/";
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's storage is there (Robolectric reports it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The user has let the app install packages.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void tearDown() {
        // The screens close as on leaving the app (a closed update screen lets the next start's
        // check show its dialog).
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        JConstants.APK_DOWNLOAD = apkFolder;
        server.stop();
    }

    /**
     * Starts the main screen, whose update check finds the version and opens the update screen;
     * confirms it, lets the download screen's service fetch the package, and returns the download
     * screen once done.
     */
    private DownloadApkActivity download(String md5) throws Exception {
        DownloadApkActivity download = downloadUpdate(update(md5, ""));
        assertArrayEquals(apk, Files.readAllBytes(new File(JConstants.APK_DOWNLOAD, "xzl_1.6.0.apk").toPath()));
        return download;
    }

    /** The md5 of the served package, as the platform gives it. */
    private String md5() throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
    }

    /** The version's data as the platform replies it; a non-empty patch is the update package. */
    private String update(String md5, String patch) {
        return "{\"version\":\"1.6.0\",\"description\":\"作业提醒更及时\",\"apkpath\":\"" + server.url()
                + "files/edu-1.6.0.apk\",\"updatePackagePath\":\"" + patch + "\",\"md5\":\"" + md5 + "\",\"forceupdate\":false}";
    }

    /** Starts the main screen, whose update check finds the version, and returns the update screen it opens. */
    private UpdateApkActivity updateScreen(String version) throws Exception {
        reply(data, "api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":" + version + "}");
        final MainActivity main = open(MainActivity.class, null);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent updateIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateApkActivity.class.getName(), updateIntent.getComponent().getClassName());
        UpdateApkActivity update = open(UpdateApkActivity.class, updateIntent);
        assertEquals("作业提醒更及时", ((TextView) update.findViewById(R.id.update_description)).getText().toString());
        return update;
    }

    private DownloadApkActivity downloadUpdate(String version) throws Exception {
        UpdateApkActivity update = updateScreen(version);
        update.findViewById(R.id.updata_confirm).performClick();
        Intent next = shadowOf(update).getNextStartedActivity();
        assertEquals(DownloadApkActivity.class.getName(), next.getComponent().getClassName());
        final DownloadApkActivity download = open(DownloadApkActivity.class, next);

        Intent service = AccountTestSupport.lastStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        // The network state broadcast (sticky on a device) starts the download on Wi-Fi.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final TextView state = (TextView) download.findViewById(R.id.tv_apk_download_state);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "下载完成".equals(state.getText().toString());
            }
        });
        assertEquals("下载完成", state.getText().toString());
        return download;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void theDownloadedPackageGoesToTheInstaller() throws Exception {
        DownloadApkActivity download = download(md5());

        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("xzl_1.6.0.apk"));
    }

    /** Storage refused at the first confirm and allowed afterwards: confirm then goes on to the download. */
    @Test
    public void confirmWorksAgainAfterTheStorageWasRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateApkActivity update = updateScreen(update("0123", ""));
        update.findViewById(R.id.updata_confirm).performClick();
        // The user refuses in the system's prompt.
        Intent ask = shadowOf(update).getNextStartedActivity();
        shadowOf(update).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtras(ask)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("权限被拒绝，无法下载！", AccountTestSupport.latestToast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        update.findViewById(R.id.updata_confirm).performClick();
        assertEquals(DownloadApkActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    /** A package already downloaded: the installer left without installing, confirm hands it over again. */
    @Test
    public void installIsOfferedAgainAfterTheInstallerWasLeft() throws Exception {
        File saved = new File(JConstants.APK_DOWNLOAD, "xzl_1.6.0.apk");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), apk);
        UpdateApkActivity update = updateScreen(update(md5(), ""));
        for (int tap = 0; tap < 2; tap++) {
            update.findViewById(R.id.updata_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("application/vnd.android.package-archive", shadowOf(update).getNextStartedActivity().getType());
        }
    }

    @Test
    public void aPackageThatFailsTheCheckLeadsToTheFailedScreen() throws Exception {
        DownloadApkActivity download = download("0123");
        TextView install = (TextView) download.findViewById(R.id.btn_apk_download_install);
        assertEquals("安装", install.getText().toString());
        assertTrue(install.isEnabled());

        install.performClick();
        Intent failed = shadowOf(download).getNextStartedActivity();
        assertEquals(DownLoadFailActivity.class.getName(), failed.getComponent().getClassName());
        assertTrue(download.isFinishing());
        Activity fail = Robolectric.buildActivity(DownLoadFailActivity.class, failed).setup().get();
        fail.findViewById(R.id.iv_close_fail).performClick();
        assertTrue(fail.isFinishing());
    }

    /**
     * Offers 1.6.0 as a patch against the installed package (the app's own sourceDir) and
     * downloads the patch; returns the package it makes.
     */
    private byte[] patchUpdate() throws Exception {
        byte[] installed = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).toPath());
        byte[] newer = Arrays.copyOf(installed, installed.length + apk.length);
        System.arraycopy(apk, 0, newer, installed.length, apk.length);
        Files.write(new File(files, "edu-1.6.0.patch").toPath(), bsdiff(installed, newer));
        download = downloadUpdate(update("", server.url() + "files/edu-1.6.0.patch"));
        return newer;
    }

    /** A bsdiff 4 patch: one control entry adding to all of old's bytes, then the rest of new. */
    static byte[] bsdiff(byte[] old, byte[] neu) throws Exception {
        int x = Math.min(old.length, neu.length);
        byte[] diff = new byte[x];
        for (int i = 0; i < x; i++) {
            diff[i] = (byte) (neu[i] - old[i]);
        }
        byte[] ctrl = bzip2(ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putLong(x).putLong(neu.length - x).putLong(0).array());
        byte[] diffBlock = bzip2(diff);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        patch.write(ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).put("BSDIFF40".getBytes(StandardCharsets.US_ASCII))
                .putLong(ctrl.length).putLong(diffBlock.length).putLong(neu.length).array());
        patch.write(ctrl);
        patch.write(diffBlock);
        patch.write(bzip2(Arrays.copyOfRange(neu, x, neu.length)));
        return patch.toByteArray();
    }

    private static byte[] bzip2(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out)) {
            bz.write(data);
        }
        return out.toByteArray();
    }

    @Test
    public void aPatchBuildsTheNewPackageForTheInstaller() throws Exception {
        // The built package is this app with the installed one's certificate (Robolectric reads
        // no certificates from a file).
        final Application app = RuntimeEnvironment.getApplication();
        Signature key = new Signature("30820122");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo built = new PackageInfo();
        built.packageName = app.getPackageName();
        built.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(JConstants.APK_DOWNLOAD + "xzl_1.6.0.apk", built);

        final byte[] newer = patchUpdate();
        final File apkFile = new File(JConstants.APK_DOWNLOAD, "xzl_1.6.0.apk");
        // The download screen and the download's receiver each apply the patch once.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                try {
                    return shadowOf(app).peekNextStartedActivity() != null
                            && Arrays.equals(newer, Files.readAllBytes(apkFile.toPath()));
                } catch (java.io.IOException e) {
                    return false;
                }
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("xzl_1.6.0.apk"));
        assertArrayEquals(newer, Files.readAllBytes(apkFile.toPath()));
    }

    @Test
    public void aPatchedPackageThatFailsTheCheckIsDownloadedAgain() throws Exception {
        patchUpdate();
        final TextView button = (TextView) download.findViewById(R.id.btn_apk_download_install);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "重新下载".equals(button.getText().toString());
            }
        });
        assertEquals("重新下载", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
