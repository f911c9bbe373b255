package com.evnevo.edu.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evnevo.edu.ProgramStartTest;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.smartupdate.APKDownloadActivity;
import com.evnevo.edu.smartupdate.DownloadService;
import com.evnevo.edu.smartupdate.UpdateDiaActivity;
import com.evnevo.edu.stub.server.PlatformServer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking for an update from the about screen: the app sends its version to the platform's
 * stand-in, shows the newer version's dialog, and on Wi-Fi downloads the package (Aria) into its APK
 * folder, ready to install, or shows the download failed when the file isn't there; a declined
 * update is remembered, and a forced one can't be dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;
    private File files;
    private ActivityController<APKDownloadActivity> downloadScreen;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\"}");
        data = folder.newFolder("data");
        files = folder.newFolder("files");
        server = startServer(data, files);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone's storage: mounted (Robolectric reports it removed), with room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() {
        // The download screen closes as on leaving the app (a closed one lets the next start's
        // check show its dialog).
        if (downloadScreen != null) {
            downloadScreen.close();
        }
        server.stop();
    }

    private static UpdataInfoBean.DataBean update(boolean forced) {
        return new com.google.gson.Gson().fromJson("{\"version\":\"1.6.0\",\"description\":\"作业提醒更及时\","
                + "\"apkpath\":\"https://download.example/edu-1.6.0.apk\",\"md5\":\"0123\",\"forceupdate\":" + forced + "}",
                UpdataInfoBean.DataBean.class);
    }

    /**
     * Starts the program signed in and opens the "my" tab's about screen while the platform
     * announces 1.6.0.
     */
    private MAboutActivity about() throws Exception {
        MainActivity main = (MainActivity) ProgramStartTest.startProgram();
        // The platform announces 1.6.0 once the program runs (the start's own check found none).
        reply(data, "api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":{\"version\":\"1.6.0\","
                + "\"description\":\"作业提醒更及时\",\"apkpath\":\"${host}files/edu-1.6.0.apk\",\"md5\":\"0123\",\"forceupdate\":false}}");
        Intent aboutIntent = MyPageJobsTest.openRow(main, main.getString(R.string.about));
        return Robolectric.buildActivity(MAboutActivity.class, aboutIntent).setup().get();
    }

    /** Taps the about screen's update row; returns the screen the check opens, or null once it says something else. */
    private Intent check(final MAboutActivity about) throws Exception {
        about.findViewById(R.id.rl_updata).performClick();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(about).peekNextStartedActivity() != null || !"正在查询更新数据...".equals(latestToast());
            }
        });
        return shadowOf(about).getNextStartedActivity();
    }

    /**
     * Checks from the about screen while the platform announces 1.6.0, confirms the update and
     * returns the download screen it opens, its download service started.
     */
    private ActivityController<APKDownloadActivity> confirm(MAboutActivity about) throws Exception {
        Intent dialogIntent = check(about);
        assertEquals("1.5.0.1", lastRequest(server, "/GetAndroidVersion2").query.get("appVersion").get(0));
        assertEquals(UpdateDiaActivity.class.getName(), dialogIntent.getComponent().getClassName());

        UpdateDiaActivity dialog = Robolectric.buildActivity(UpdateDiaActivity.class, dialogIntent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.update_description)).getText().toString().contains("作业提醒更及时"));
        dialog.findViewById(R.id.updata_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(dialog).getNextStartedActivity();
        assertEquals(APKDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        ActivityController<APKDownloadActivity> screen = Robolectric.buildActivity(APKDownloadActivity.class, download).setup();
        Intent service = AccountTestSupport.lastStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        return screen;
    }

    /**
     * Confirms the update from the about screen, lets the download screen's service start on the
     * network's broadcast, and returns the download screen once it shows done or failed.
     */
    private APKDownloadActivity checkAndDownload() throws Exception {
        downloadScreen = confirm(about());
        // The network state broadcast (sticky on a device) starts the download on Wi-Fi.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final TextView state = (TextView) downloadScreen.get().findViewById(R.id.tv_apk_update_title);
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return !"正在下载中...".equals(state.getText().toString());
            }
        });
        return downloadScreen.get();
    }

    @Test
    public void aboutChecksTheVersionAndDownloadsTheNewOne() throws Exception {
        byte[] apk = new byte[200 * 1024];
        new Random(7).nextBytes(apk);
        Files.write(new File(files, "edu-1.6.0.apk").toPath(), apk);
        APKDownloadActivity screen = checkAndDownload();
        assertEquals("下载完成", ((TextView) screen.findViewById(R.id.tv_apk_update_title)).getText().toString());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.tv_apk_update_progress)).getText().toString());
        TextView install = (TextView) screen.findViewById(R.id.btn_apk_download_install);
        assertEquals("安装", install.getText().toString());
        assertTrue(install.isEnabled());
        assertArrayEquals(apk, Files.readAllBytes(new File(screen.getExternalCacheDir(), "APK/xzl_1.6.0.apk").toPath()));
    }

    @Test
    public void aMissingFileEndsInTheFailedState() throws Exception {
        APKDownloadActivity screen = checkAndDownload();
        assertEquals("下载失败", ((TextView) screen.findViewById(R.id.tv_apk_update_title)).getText().toString());
        assertEquals("重试", ((TextView) screen.findViewById(R.id.btn_apk_download_install)).getText().toString());
    }

    /** A check that fails offers the update an earlier one saved only while it isn't installed. */
    @Test
    public void aFailedCheckDoesNotOfferTheInstalledVersionAgain() throws Exception {
        MAboutActivity about = about();
        // The about screen is in front, as on the phone.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(about, MAboutActivity.class);
        shadowOf((ActivityManager) about.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        assertEquals(UpdateDiaActivity.class.getName(), check(about).getComponent().getClassName());
        // 1.6.0 is installed, and the next check gets the platform's error.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "1.6.0";
        assertTrue(new File(data, "api/ApiLoginApi/GetAndroidVersion2.json").delete());
        assertNull(check(about));
        assertEquals("检查更新失败", latestToast());
    }

    /**
     * An update package confirmed on the about screen and downloaded after the user has left the
     * download screen (neither it nor the main screen in front) is applied; the new package is
     * then offered by the update screen.
     */
    @Test
    public void aPatchAppliedInTheBackgroundIsOffered() throws Exception {
        MAboutActivity about = about();
        byte[] installed = Files.readAllBytes(new File(about.getApplicationInfo().sourceDir).toPath());
        byte[] newer = Arrays.copyOf(installed, installed.length + 1024);
        Files.write(new File(files, "edu-1.6.0.patch").toPath(), UpdateDownloadTest.bsdiff(installed, newer));
        reply(data, "api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":{\"version\":\"1.6.0\",\"description\":\"作业提醒更及时\","
                + "\"apkpath\":\"${host}files/edu-1.6.0.apk\",\"updatePackagePath\":\"${host}files/edu-1.6.0.patch\",\"md5\":\"0123\"}}");
        // The user leaves the download screen (leaving stops its download); the service downloads
        // the package once the network changes.
        ActivityController<APKDownloadActivity> left = confirm(about);
        left.get().onBackPressed();
        left.close();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final Intent[] offer = new Intent[1];
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                offer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return offer[0] != null;
            }
        });
        assertEquals(UpdateApkActivity.class.getName(), offer[0].getComponent().getClassName());
        ActivityController<UpdateApkActivity> offered = Robolectric.buildActivity(UpdateApkActivity.class, offer[0]).setup();
        String text = ((TextView) offered.get().findViewById(R.id.update_description)).getText().toString();
        // Closed as on leaving it (a closed one lets the next check show its dialog).
        offered.close();
        assertEquals("作业提醒更及时", text);
        assertArrayEquals(newer, Files.readAllBytes(new File(about.getExternalCacheDir(), "APK/xzl_1.6.0.apk").toPath()));
    }

    @Test
    public void declinedUpdateIsRememberedAndAForcedOneStays() {
        Intent intent = new Intent().putExtra("data", update(false));
        UpdateDiaActivity dialog = Robolectric.buildActivity(UpdateDiaActivity.class, intent).setup().get();
        dialog.findViewById(R.id.updata_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        assertTrue(JSharedPreferenceUtils.isNoInstallation("1.6.0"));

        Intent forcedIntent = new Intent().putExtra("data", update(true));
        UpdateDiaActivity forced = Robolectric.buildActivity(UpdateDiaActivity.class, forcedIntent).setup().get();
        forced.onBackPressed();
        assertEquals("有重大更新，请进行更新！", latestToast());
        assertFalse(forced.isFinishing());
    }

    @Test
    public void aForcedUpdateCancelledStaysAndOnMobileDataCanStillBeTaken() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent().putExtra("data", update(true));
        UpdateDiaActivity forced = Robolectric.buildActivity(UpdateDiaActivity.class, intent).setup().get();
        forced.findViewById(R.id.updata_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("有重大更新，请进行更新！", latestToast());
        assertFalse(forced.isFinishing());
        assertFalse(JSharedPreferenceUtils.isNoInstallation("1.6.0"));

        // The mobile-data prompt cancelled once, confirm asks again and then downloads.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            forced.findViewById(R.id.updata_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(APKDownloadActivity.class.getName(), shadowOf(forced).getNextStartedActivity().getComponent().getClassName());
    }
}
