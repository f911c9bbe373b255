/*
 * Checks which strings isMobileNO accepts as mobile numbers and how setHideMobile masks a valid
 * one.
 */
package com.evnevo.edu.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mobile number check that enables the forms' code and submit buttons, and the masking the
 * parent pages show for numbers that pass it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JPatternUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsFromThirteenOn() {
        // Eleven digits whose second digit is 3 or more pass, as with 138, 199 and 150.
        assertTrue(JPatternUtils.isMobileNO("13812345678"));
        assertTrue(JPatternUtils.isMobileNO("19912345678"));
        assertTrue(JPatternUtils.isMobileNO("15000000000"));

        // Ten or twelve digits, a second digit of 2, a leading 2, a letter or a leading space all
        // fail, so nothing is trimmed; empty and null give false rather than throwing.
        assertFalse(JPatternUtils.isMobileNO("1381234567"));
        assertFalse(JPatternUtils.isMobileNO("138123456789"));
        assertFalse(JPatternUtils.isMobileNO("12812345678"));
        assertFalse(JPatternUtils.isMobileNO("23812345678"));
        assertFalse(JPatternUtils.isMobileNO("1381234567a"));
        assertFalse(JPatternUtils.isMobileNO(" 13812345678"));
        assertFalse(JPatternUtils.isMobileNO(""));
        assertFalse(JPatternUtils.isMobileNO(null));
    }

    @Test
    public void maskKeepsFirstThreeAndLastFour() {
        // Of 11 digits, the first three and last four stay and the middle four become stars.
        assertEquals("138****5678", JPatternUtils.setHideMobile("13812345678"));
    }
}
