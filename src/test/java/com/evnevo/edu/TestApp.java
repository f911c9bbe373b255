package com.evnevo.edu;

import java.lang.reflect.Field;

/**
 * Robolectric creates this instead of App for every test (a class named Test + the
 * application's name, beside it). Butter Knife's debouncing click listener keeps one static
 * "enabled" flag that it turns back on with a task posted to the main looper; a test that ends
 * right after a click drops that task, and every later test's clicks would be swallowed. The
 * flag is set again here before App starts as usual. JRxBus is a process-wide singleton too:
 * screens left open by an earlier test would still react to this test's events, so each test
 * starts with a new bus. IMMessageReceiveUtils likewise: a main screen left by an earlier test
 * keeps its SchoolMsgFragment registered there, and would lay out its list on this test's
 * conversation changes. EduMsgUtils too: such a main screen stays registered for unread-count
 * changes and would fetch the homework list from this test's stand-in, showing its error toast
 * over this test's own. The AMap map SDK would fetch its key check and map tiles from AMap's
 * hosts, which no test may reach: its network is turned off. FileProvider keeps the folders of
 * the first test that used it; each test has folders of its own, so that cache is emptied.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = com.evnevo.edu.utils.JRxBus.class.getDeclaredField("sInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field im = com.evnevo.edu.utils.IMMessageReceiveUtils.class.getDeclaredField("mIMMessageReceiveUtils");
            im.setAccessible(true);
            im.set(null, null);
            Field msg = com.evnevo.edu.utils.EduMsgUtils.class.getDeclaredField("eduMsgUtils");
            msg.setAccessible(true);
            msg.set(null, null);
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        super.onCreate();
    }
}
