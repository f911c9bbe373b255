package com.evnevo.edu;

import java.lang.reflect.Field;

/**
 * Robolectric creates this instead of App for every test (a class named Test + the
 * application's name, beside it). Butter Knife's debouncing click listener keeps one static
 * "enabled" flag that it turns back on with a task posted to the main looper; a test that ends
 * right after a click drops that task, and every later test's clicks would be swallowed. The
 * flag is set again here before App starts as usual.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
