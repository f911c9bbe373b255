package com.evnevo.edu.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.smartupdate.APKDownloadActivity;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static com.evnevo.edu.ui.PartEightTestSupport.latestToast;
import static com.evnevo.edu.ui.PartEightTestSupport.logIn;
import static com.evnevo.edu.ui.PartEightTestSupport.reply;
import static com.evnevo.edu.ui.PartEightTestSupport.startServer;
import static com.evnevo.edu.ui.PartEightTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking for an update from the about screen: the app sends its version to the platform's
 * stand-in, shows the newer version's dialog, and on Wi-Fi goes on to download the package; a
 * declined update is remembered, and a forced one can't be dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\"}");
        File data = folder.newFolder("data");
        reply(data, "api/ApiLoginApi/GetAndroidVersion2", "{\"error\":0,\"message\":\"\",\"data\":{\"version\":\"1.6.0\","
                + "\"description\":\"作业提醒更及时\",\"apkpath\":\"${host}files/edu-1.6.0.apk\",\"md5\":\"0123\",\"forceupdate\":false}}");
        server = startServer(data, folder.newFolder("files"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UpdataInfoBean.DataBean update(boolean forced) {
        return new com.google.gson.Gson().fromJson("{\"version\":\"1.6.0\",\"description\":\"作业提醒更及时\","
                + "\"apkpath\":\"https://download.example/edu-1.6.0.apk\",\"md5\":\"0123\",\"forceupdate\":" + forced + "}",
                UpdataInfoBean.DataBean.class);
    }

    @Test
    public void aboutChecksTheVersionAndDownloadsTheNewOne() throws Exception {
        final MAboutActivity about = Robolectric.buildActivity(MAboutActivity.class).setup().get();
        about.findViewById(R.id.rl_updata).performClick();
        waitFor(new PartEightTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(about).peekNextStartedActivity() != null;
            }
        });
        assertEquals("1.5.0.1", server.requests().get(0).query.get("appVersion").get(0));
        Intent dialogIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateDiaActivity.class.getName(), dialogIntent.getComponent().getClassName());

        UpdateDiaActivity dialog = Robolectric.buildActivity(UpdateDiaActivity.class, dialogIntent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.update_description)).getText().toString().contains("作业提醒更及时"));
        dialog.findViewById(R.id.updata_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(dialog).getNextStartedActivity();
        assertEquals(APKDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "files/edu-1.6.0.apk", download.getStringExtra("url"));
        assertEquals("1.6.0", download.getStringExtra("newVersion"));
        assertTrue(dialog.isFinishing());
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
}
