package com.evnevo.edu.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.smartupdate.APKDownloadActivity;
import com.evnevo.edu.smartupdate.DownloadService;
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
import java.nio.file.Files;
import java.util.Arrays;

import static com.evnevo.edu.ui.PartEightTestSupport.logIn;
import static com.evnevo.edu.ui.PartEightTestSupport.startServer;
import static com.evnevo.edu.ui.PartEightTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading the new version: the download screen starts the update service, which on Wi-Fi
 * fetches the package from the platform's file storage (the stand-in) into the app's APK folder;
 * the screen then offers to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File files;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2}");
        files = folder.newFolder("files");
        server = startServer(folder.newFolder("data"), files);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Storage is granted in the update dialog before the download screen opens; the download
        // library also checks reading storage and the network permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void packageIsDownloadedAndOfferedForInstall() throws Exception {
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        Files.write(new File(files, "edu-1.6.0.apk").toPath(), apk);
        String url = server.url() + "files/edu-1.6.0.apk";
        UpdataInfoBean update = new Gson().fromJson("{\"error\":0,\"data\":{\"version\":\"1.6.0\",\"apkpath\":\"" + url
                + "\",\"md5\":\"0123\",\"forceupdate\":false}}", UpdataInfoBean.class);
        JDBUtils.save(JDBUtils.getApkUpdate(), update);

        Intent intent = new Intent().putExtra("url", url).putExtra("newVersion", "1.6.0").putExtra("md5", "0123");
        final APKDownloadActivity download = Robolectric.buildActivity(APKDownloadActivity.class, intent).setup().get();
        // App itself starts other services first; the download screen's is the last.
        Intent service = null;
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            service = started;
        }
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // The network state broadcast (sticky on a device) starts the download on Wi-Fi.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        final File target = new File(download.getExternalCacheDir(), "APK/xzl_1.6.0.apk");
        final TextView state = (TextView) download.findViewById(R.id.tv_apk_update_title);
        waitFor(new PartEightTestSupport.Condition() {
            @Override
            public boolean holds() {
                return target.exists() && target.length() == 64 * 1024 && "下载完成".equals(state.getText().toString());
            }
        });
        assertTrue(target.exists());
        assertArrayEquals(apk, Arrays.copyOf(Files.readAllBytes(target.toPath()), apk.length));
        assertEquals("下载完成", state.getText().toString());
        TextView install = (TextView) download.findViewById(R.id.btn_apk_download_install);
        assertEquals("安装", install.getText().toString());
        assertTrue(install.isEnabled());
    }
}
