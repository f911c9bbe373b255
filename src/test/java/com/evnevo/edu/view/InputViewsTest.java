/*
 * Builds the two input views straight on the application context, with no activity.
 * PayPsdInputView is filled by setText and by appending to its Editable, to show the six-digit
 * limit holds on both paths, and setEmpty resets it. ClearEditText is measured and laid out at 600
 * by 100, so tap positions fall on known parts of it. The test then checks that its right-hand
 * clear icon depends on focus and text, and that only a tap on the icon clears.
 */
package com.evnevo.edu.view;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Password box length and clearing, and the clear button of ClearEditText.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputViewsTest {

    @Test
    public void payPsdInputKeepsAtMostSixDigitsAndEmpties() {
        PayPsdInputView input = new PayPsdInputView(RuntimeEnvironment.getApplication());
        // Eight digits given at once keep only the first six.
        input.setText("12345678");
        assertEquals("123456", input.getPasswordString());

        // An edit through the Editable is held to six as well.
        input.getText().append("9");
        assertEquals("123456", input.getPasswordString());

        // After emptying, shorter text is taken again.
        input.setEmpty();
        assertEquals("", input.getPasswordString());
        input.setText("12");
        assertEquals("12", input.getPasswordString());
    }

    @Test
    public void clearEditTextShowsIconOnlyWhenFocusedWithTextAndTapClears() {
        ClearEditText edit = new ClearEditText(RuntimeEnvironment.getApplication());
        // After measuring and layout the width is 600, so x 10 is near the left edge and the later
        // tap lands just inside the right padding, under the icon.
        edit.setLayoutParams(new ViewGroup.LayoutParams(600, 100));
        edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 600, 100);

        edit.setText("abc");
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNull("no icon without focus", edit.getCompoundDrawables()[2]);
        // Calls the focus listener directly instead of requesting focus.
        edit.onFocusChange(edit, true);
        assertNotNull(edit.getCompoundDrawables()[2]);

        // A tap away from the icon keeps the text.
        tap(edit, 10);
        assertEquals("abc", edit.getText().toString());

        // A tap on the icon clears it, and the icon goes away with the text.
        tap(edit, 600 - edit.getPaddingRight() - 2);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    /**
     * Sends a down and an up at one spot at y 50, the middle of the 100 px view, straight to
     * onTouchEvent.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
