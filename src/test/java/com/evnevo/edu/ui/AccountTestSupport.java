package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account and "my" tab tests share: the platform's stand-in with the replies a test
 * gives it, a logged-in role stored the way the app stores it, the text of the app's toast
 * (JToastUtils shows its own view), and waiting on the main looper for a reply.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Writes the reply for an endpoint path (as the app calls it, without the leading "/"). */
    static void reply(File data, String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the stand-in on a free port and points the app's data requests at it. */
    static PlatformServer startServer(File data, File files) throws Exception {
        PlatformServer server = PlatformServer.start(0, data, files, null);
        JRetrofitHelper.setDataApiService(server.url());
        return server;
    }

    /**
     * Points every call of the app, the login ones too, at the stand-in (the server address
     * setting, system property edu.host); returns the setting before, for restoreHost.
     */
    static String useHost(PlatformServer server) {
        String before = System.getProperty("edu.host");
        System.setProperty("edu.host", server.url());
        JRetrofitHelper.init();
        return before;
    }

    /** Puts the server address setting back as useHost found it. */
    static void restoreHost(String before) {
        if (before == null) {
            System.clearProperty("edu.host");
        } else {
            System.setProperty("edu.host", before);
        }
        JRetrofitHelper.init();
    }

    /** Stores a logged-in role, as LoginActivity.login does after LoginSys. */
    static void logIn(String userJson) {
        RoleBean role = new Gson().fromJson("{\"user\":" + userJson + "}", RoleBean.class);
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    /** Text of the latest toast the app showed, or null. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(R.id.msg_text);
        return text == null ? null : text.getText().toString();
    }

    /** The service started last (App itself starts others first); the ones before it are dropped. */
    static Intent lastStartedService() {
        Intent service = null;
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            service = started;
        }
        return service;
    }

    /** Runs the main looper until the condition holds (replies arrive from the io thread). */
    static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a request whose path ends with suffix and returns the latest such one. */
    static PlatformServer.RecordedRequest lastRequest(final PlatformServer server, final String suffix)
            throws InterruptedException {
        final PlatformServer.RecordedRequest[] found = new PlatformServer.RecordedRequest[1];
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                for (PlatformServer.RecordedRequest r : server.requests()) {
                    if (r.path.endsWith(suffix)) {
                        found[0] = r;
                    }
                }
                return found[0] != null;
            }
        });
        if (found[0] == null) {
            throw new AssertionError("no request " + suffix);
        }
        return found[0];
    }

    interface Condition {
        boolean holds();
    }
}
