/*
 * Hands raw push JSON straight to the push service's onMessage, as the push SDK would deliver it.
 * Before that, it stores a logged-in role (user s1, type 3) through JDBUtils, so the service has a
 * user to act for. push() then idles the main looper, so work that onMessage posts there runs
 * before the assertions. The tests read the notification manager shadow, the notification's sound
 * URI and content PendingIntent, and the application's queue of started services.
 */
package com.evnevo.edu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.ui.location.StudentLocationExtActivity;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.InputStream;

/**
 * Push messages as the Umeng service hands them over: a fence alarm shows a notification with the
 * push's title and text, ringing the bundled clock sound (raw id 2131558401), that opens the
 * student's position; the "startService" topic starts the keep-alive service; a bad body shows
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengPushServiceTest {

    private Application app;
    private UmengPushService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("s1");
        user.setUserType(3);
        RoleBean role = new RoleBean();
        role.setUser(user);
        // Saved before the service is created, so anything the service reads on create or on
        // message already sees this user.
        JDBUtils.save(JDBUtils.getRole(), role);
        service = Robolectric.buildService(UmengPushService.class).create().get();
    }

    private void push(String body) {
        // The whole message travels as the "body" string extra of the intent.
        service.onMessage(app, new Intent().putExtra("body", body));
        // Runs whatever onMessage posted to the main thread, such as showing the notification,
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void fenceAlarmNotificationOpensStudentPosition() throws Exception {
        // The nested "custom" value is itself a JSON string, hence the escaped quotes; its topic
        // ends in startService. The asserts below show that the notification's title and text come
        // from the extra block, not from body.title and body.text.
        push("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"电子围栏\",\"text\":\"离开围栏\","
                + "\"play_sound\":\"true\",\"sound\":\"clock.wav\",\"custom\":\"{\\\"topic\\\":\\\"appName:startService\\\"}\"},"
                + "\"extra\":{\"type\":\"11\",\"title\":\"电子围栏提醒\",\"message\":\"李小明离开了围栏\",\"badge\":\"1\"}}");

        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("电子围栏提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("李小明离开了围栏", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sound is an android.resource URI made of the app's package name and a numeric
        // resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/2131558401", String.valueOf(notification.sound));
        // The sound opens through the content resolver, as the notification's player opens it: clock.wav.
        try (InputStream sound = app.getContentResolver().openInputStream(notification.sound)) {
            // In a WAV file, bytes 0-3 are "RIFF", 4-7 the size and 8-11 "WAVE", so 12 bytes are
            // enough to recognise the format.
            byte[] head = new byte[12];
            assertEquals(12, sound.read(head));
            assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        }

        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        // Tapping the notification has to start an activity, and the saved intent names which one.
        assertTrue(pending.isActivityIntent());
        assertEquals(StudentLocationExtActivity.class.getName(), pending.getSavedIntent().getComponent().getClassName());

        // App itself starts other services; look for the keep-alive one among them.
        Intent started = shadowOf(app).getNextStartedService();
        // getNextStartedService removes each entry as it returns it, so this drains the queue
        // until the keep-alive service turns up or the queue is empty, which leaves null and fails
        // the assertion.
        while (started != null && !UmengPushNotificationService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
    }

    @Test
    public void badBodyShowsNothing() {
        // Text that is not JSON.
        push("not json");
        // Valid JSON with a body but no extra block. Neither this message nor the one before may
        // produce a notification.
        push("{\"msg_id\":\"m2\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\"}}");
        assertEquals(0, shadowOf(notifications()).size());
    }
}
