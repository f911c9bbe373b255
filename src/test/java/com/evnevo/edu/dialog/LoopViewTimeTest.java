package com.evnevo.edu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evnevo.edu.TimeDailog.LoopView.LoopView;
import com.evnevo.edu.TimeDailog.LoopView.OnItemSelectedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wheel picker as a user works it: a tap on a row below the middle scrolls that row to the
 * middle and reports it; a drag snaps to the nearest row; past the first row the wheel goes round
 * unless it is set not to loop; the time dialogs' LoopView reports itself to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopViewTimeTest {

    private static final List<String> HOURS = Arrays.asList("08", "09", "10", "11", "12", "13", "14");

    private Activity activity;
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends LoopViewTime> T show(T wheel) {
        wheel.setArrayList(HOURS);
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 300, root.getMeasuredHeight());
        return wheel;
    }

    private LoopViewTime wheel() {
        LoopViewTime wheel = show(new LoopViewTime(activity));
        wheel.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                selected.add(index);
            }
        });
        return wheel;
    }

    private static float rowHeight(LoopViewTime wheel) {
        return wheel.lineSpacing * wheel.textHeight;
    }

    private static void touch(View view, int action, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, 150, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Slow drag by dy pixels (up is positive) with a pause before letting go, so it is no fling. */
    private static void drag(View view, float dy) {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, y, t);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, y - dy * i / 10, t + i * 200);
        }
        touch(view, MotionEvent.ACTION_MOVE, y - dy, t + 3000);
        touch(view, MotionEvent.ACTION_UP, y - dy, t + 4000);
    }

    /** Lets the wheel's timer and handler run until a selection is reported. */
    private void waitForSelection(int count) {
        for (int i = 0; i < 300 && selected.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void tapOnRowBelowMiddleSelectsIt() {
        LoopViewTime wheel = wheel();
        float y = wheel.getHeight() / 2f + 2 * rowHeight(wheel);
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, y, t);
        touch(wheel, MotionEvent.ACTION_UP, y, t + 50);

        waitForSelection(1);
        assertEquals(Arrays.asList(2), selected);
        assertEquals(2, wheel.getSelectedItem());
        assertEquals("10", HOURS.get(wheel.getSelectedItem()));
        // The scroll stops exactly on the row.
        assertEquals(0f, wheel.totalScrollY % rowHeight(wheel), 1f);
    }

    @Test
    public void dragSnapsToNearestRow() {
        LoopViewTime wheel = wheel();
        wheel.setInitPosition(1);
        drag(wheel, 2.3f * rowHeight(wheel));

        waitForSelection(1);
        assertEquals(Arrays.asList(3), selected);
        assertEquals(3, wheel.getSelectedItem());
    }

    @Test
    public void wheelGoesRoundUnlessNotLoop() {
        LoopViewTime looping = wheel();
        drag(looping, -rowHeight(looping));
        waitForSelection(1);
        assertEquals(HOURS.size() - 1, looping.getSelectedItem());

        selected.clear();
        LoopViewTime stopping = wheel();
        stopping.setNotLoop();
        drag(stopping, -rowHeight(stopping));
        waitForSelection(1);
        assertEquals(0, stopping.getSelectedItem());
    }

    @Test
    public void timeDialogWheelReportsItself() {
        final List<LoopView> reported = new ArrayList<>();
        LoopView wheel = show(new LoopView(activity));
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(LoopView loopview) {
                reported.add(loopview);
                selected.add(loopview.getSelectedItem());
            }
        });
        float y = wheel.getHeight() / 2f + rowHeight(wheel);
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, y, t);
        touch(wheel, MotionEvent.ACTION_UP, y, t + 50);

        waitForSelection(1);
        assertTrue(reported.size() == 1 && reported.get(0) == wheel);
        assertEquals(Arrays.asList(1), selected);
    }
}
