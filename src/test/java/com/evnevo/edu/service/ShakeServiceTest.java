/*
 * Checks that the shake service reacts to a sharp jump in accelerometer readings and ignores small
 * ones. setUp registers a fake accelerometer with Robolectric's sensor manager before the service
 * is created. Each test feeds readings through reading(), which moves both the main looper clock
 * and the real clock forward by 100 ms. The test then checks the application's recorded broadcasts
 * and the vibrator shadow's last pattern.
 */
package com.evnevo.edu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.List;

/**
 * Shake: with the shake service running, a hard shake of the phone vibrates twice and tells the
 * app (the INTENT_DIALOG broadcast); an ordinary movement does neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeServiceTest {

    private Application app;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // The sensor is added before the service is built, so it is already listed when the
        // service starts and registers its listener.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // The service instance is not kept; the tests only reach it through the listener it
        // registers and the system services it calls.
        Robolectric.buildService(ShakeService.class).create().get();
    }

    /** One accelerometer reading, 100 ms after the previous one (the listener reads the wall clock). */
    private void reading(float x, float y, float z) {
        // Both clocks are advanced: idleFor runs anything posted to the main looper within 100 ms,
        // and Thread.sleep makes real time pass for code that times readings by the wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Rethrown unchecked so reading() needs no throws clause; an interrupt fails the test.
            throw new RuntimeException(e);
        }
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build();
        // Delivered synchronously to every listener registered on the shadow sensor manager, so
        // the service has handled the reading when this returns.
        sensors.sendSensorEventToListeners(event);
    }

    private boolean shakeBroadcast() {
        // Holds every broadcast sent during the test, so one matching action anywhere in the list
        // counts.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (ShakeService.INTENT_DIALOG.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hardShakeVibratesAndTellsTheApp() {
        reading(0, 0, 9.8f);
        // From rest (9.8 on z, gravity only), x jumps by 150 within 100 ms, far above any ordinary
        // hand movement.
        reading(150, 0, 9.8f);

        assertTrue(shakeBroadcast());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = shadowOf(vibrator).getPattern();
        // A vibrate pattern alternates off and on times starting with off, so four entries mean
        // two buzzes, and pattern[1] is the first buzz, 200 ms.
        assertEquals(4, pattern.length);
        assertEquals(200, pattern[1]);
    }

    @Test
    public void ordinaryMovementIsNoShake() {
        reading(0, 0, 9.8f);
        // The change here is at most 3 on x, 2 on y and 0.8 on z, small enough that no broadcast
        // may follow.
        reading(3, 2, 9.0f);
        reading(0, 0, 9.8f);

        assertFalse(shakeBroadcast());
    }
}
