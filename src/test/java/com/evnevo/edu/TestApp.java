package com.evnevo.edu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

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
 * the first test that used it; each test has folders of its own, so that cache is emptied. No
 * update check has ended when the program starts: an earlier test's finished one is forgotten.
 * Nothing draws a window under Robolectric, so each time the main looper goes idle every window
 * (activities, dialogs, popups) that has been laid out and not drawn since it changed is drawn
 * once, as a phone would: a screen that can't be drawn fails the test that opened it. With
 * -Dedu.screens=DIR (and -Drobolectric.graphicsMode=NATIVE) each drawing is also saved as a PNG.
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
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        Looper.getMainLooper().getQueue().addIdleHandler(this::drawWindows);
        super.onCreate();
        com.evnevo.edu.app.JConstants.IS_UPDATA_FINISH = false;
    }

    private final Map<View, Boolean> drawn = new WeakHashMap<>();
    private static int saved;

    private boolean drawWindows() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object o : new ArrayList<>((List<?>) views.get(WindowManagerGlobal.getInstance()))) {
                View root = (View) o;
                if (root.getWidth() <= 0 || root.getHeight() <= 0 || root.getVisibility() != View.VISIBLE
                        || (drawn.containsKey(root) && !root.isDirty())) {
                    continue;
                }
                drawn.put(root, true);
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                String dir = System.getProperty("edu.screens");
                if (dir != null) {
                    File file = new File(dir, String.format("%03d-%s.png", ++saved,
                            String.valueOf(((WindowManager.LayoutParams) root.getLayoutParams()).getTitle()).replaceAll("[^A-Za-z0-9.]", "_")));
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            }
        } catch (Exception | Error e) {
            // an idle handler's exception is only logged: the looper rethrows it to the test
            new Handler(Looper.getMainLooper()).post(() -> {
                throw new AssertionError("a window can't be drawn", e);
            });
        }
        return true;
    }
}
