/*
 * Checks swipe rows and pagers with touch events sent by hand. A SlideLayout gets a full-width
 * content child and a 200 px menu child and is laid out at 600 by 100. A listener appends each
 * callback to one string, so a single comparison checks which events fired and in what order. The
 * drag helper sends down, two moves and up through dispatchTouchEvent, and sends no moves when
 * start and end match, which makes a tap. Three pager classes with swiping turned off must return
 * false from both touch handlers for a down event.
 */
package com.evnevo.edu.view;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Swipe rows open their menu past half its width and report open, close and taps; pagers with
 * swiping turned off take no touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingViewsTest {

    @Test
    public void slideLayoutOpensPastHalfAndReportsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        SlideLayout row = new SlideLayout(app);
        // Content first, then the 200 px menu, which the 100 px threshold in the checks below is
        // based on.
        row.addView(new TextView(app), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
        row.addView(new TextView(app), new FrameLayout.LayoutParams(200, 100));
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 600, 100);
        final StringBuilder events = new StringBuilder();
        row.setOnSlideChangeListener(new SlideLayout.onSlideChangeListener() {
            @Override
            public void onMenuOpen(SlideLayout slideLayout) {
                events.append("open ");
            }

            @Override
            public void onMenuClose(SlideLayout slideLayout) {
                events.append("close ");
            }

            @Override
            public void onClick(SlideLayout slideLayout) {
                events.append("click ");
            }
        });

        // 60 px is less than half of the 200 px menu: it springs back.
        drag(row, 500, 440);
        // 500 to 440 is 60 px, under half the menu's 200 px, so no callback fires.
        assertEquals("", events.toString());

        // 500 to 350 is 150 px, past the 100 px half, so the menu opens and reports once.
        drag(row, 500, 350);
        assertEquals("open ", events.toString());

        // A tap without a drag is a click; closing reports once.
        drag(row, 300, 300);
        // The drag with equal ends is only a down and an up, so it reports a click; of the two
        // closeMenu calls, only the first reports a close.
        row.closeMenu();
        row.closeMenu();
        assertEquals("open click close ", events.toString());
    }

    @Test
    public void pagersWithSwipingOffTakeNoTouches() {
        Application app = RuntimeEnvironment.getApplication();
        // One ACTION_DOWN at (10, 10) is reused for all three pagers.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

        // NoScrollViewPager refuses touches with its default settings; the other two need swiping
        // switched off first.
        NoScrollViewPager fixed = new NoScrollViewPager(app);
        assertFalse(fixed.onTouchEvent(down));
        assertFalse(fixed.onInterceptTouchEvent(down));

        YNoScrollViewPager switchable = new YNoScrollViewPager(app);
        switchable.setNoScroll(true);
        assertFalse(switchable.onTouchEvent(down));
        assertFalse(switchable.onInterceptTouchEvent(down));

        JViewPagerFixed photos = new JViewPagerFixed(app);
        photos.setSlide(false);
        assertFalse(photos.onTouchEvent(down));
        assertFalse(photos.onInterceptTouchEvent(down));
    }

    /**
     * Dispatching goes through the view group's interception as well as its own touch handling.
     * The midpoint move gives the row a step between down and the final position, and every event
     * shares y 50 and one timestamp.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
