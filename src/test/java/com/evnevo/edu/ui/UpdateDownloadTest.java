package com.evnevo.edu.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.service.DownloadApkService;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import static com.evnevo.edu.ui.PartEightTestSupport.logIn;
import static com.evnevo.edu.ui.PartEightTestSupport.startServer;
import static com.evnevo.edu.ui.PartEightTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading and applying the new version: the update screen's confirm opens the download
 * screen, whose service fetches the package from the platform's file storage (the stand-in) on
 * Wi-Fi; a package matching the version's md5 is handed to the installer, one that doesn't leads
 * to the download-failed screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File files;
    private final byte[] apk = new byte[64 * 1024];
    private String apkFolder;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2}");
        files = folder.newFolder("files");
        server = startServer(folder.newFolder("data"), files);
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
        // The user has let the app install packages.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void tearDown() {
        JConstants.APK_DOWNLOAD = apkFolder;
        server.stop();
    }

    /**
     * Confirms the update on the update screen (as ApkUpdateUtils.openUpdateDialog opens it), lets
     * the download screen's service fetch the package, and returns the download screen once done.
     */
    private DownloadApkActivity download(String md5) throws Exception {
        UpdataInfoBean.DataBean data = new Gson().fromJson("{\"version\":\"1.6.0\",\"description\":\"作业提醒更及时\",\"apkpath\":\""
                + server.url() + "files/edu-1.6.0.apk\",\"md5\":\"" + md5 + "\",\"forceupdate\":false}", UpdataInfoBean.DataBean.class);
        UpdateApkActivity update = Robolectric.buildActivity(UpdateApkActivity.class, new Intent().putExtra("data", data)).setup().get();
        assertEquals("作业提醒更及时", ((TextView) update.findViewById(R.id.update_description)).getText().toString());
        update.findViewById(R.id.updata_confirm).performClick();
        Intent next = shadowOf(update).getNextStartedActivity();
        assertEquals(DownloadApkActivity.class.getName(), next.getComponent().getClassName());
        final DownloadApkActivity download = Robolectric.buildActivity(DownloadApkActivity.class, next).setup().get();

        // App itself starts other services first; the download screen's is the last.
        Intent service = null;
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            service = started;
        }
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        // The network state broadcast (sticky on a device) starts the download on Wi-Fi.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final TextView state = (TextView) download.findViewById(R.id.tv_apk_download_state);
        waitFor(new PartEightTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "下载完成".equals(state.getText().toString());
            }
        });
        assertEquals("下载完成", state.getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(JConstants.APK_DOWNLOAD, "xzl_1.6.0.apk").toPath()));
        return download;
    }

    @Test
    public void theDownloadedPackageGoesToTheInstaller() throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        DownloadApkActivity download = download(md5);

        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("xzl_1.6.0.apk"));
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
}
