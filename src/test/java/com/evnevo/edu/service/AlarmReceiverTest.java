/*
 * Runs AlarmReceiver.onReceive twice on the same intent and checks that the notification manager
 * holds a single notification under ID Integer.MAX_VALUE. Because the receiver posts under that
 * one fixed ID, the second alarm replaces the first instead of adding a second reminder.
 */
package com.evnevo.edu.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The work-attendance alarm (WorkAppFragment sets it for AlarmReceiver): each alarm shows the
 * clock-in reminder, and a second alarm replaces the first instead of stacking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmReceiverTest {

    @Test
    public void alarmShowsOneClockInReminder() {
        Context context = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(context, AlarmReceiver.class);
        // onReceive is called directly, so no alarm has to be scheduled or broadcast for the
        // reminder to be posted.
        new AlarmReceiver().onReceive(context, alarm);
        new AlarmReceiver().onReceive(context, alarm);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One entry after two alarms shows the second replaced the first under the same ID.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(Integer.MAX_VALUE);
        assertEquals("上班时间到了，请打卡！_test", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
