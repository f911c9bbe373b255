package com.evnevo.edu.view;

import android.app.Application;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Where each member photo goes in a group avatar: one fills it, two to four in a 2-wide grid,
 * five to nine in a 3-wide grid, the short row on top and centred, the block centred vertically.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SynthesizedImageViewTest {

    @Test
    public void oneToFourPhotos() {
        assertEquals(new Rect(2, 2, 98, 98), SynthesizedImageView.cellRect(1, 0, 100, 100, 2));
        // Two photos: one row of two, centred vertically.
        assertEquals(new Rect(2, 26, 49, 73), SynthesizedImageView.cellRect(2, 0, 100, 100, 2));
        assertEquals(new Rect(51, 26, 98, 73), SynthesizedImageView.cellRect(2, 1, 100, 100, 2));
        // Three photos: the single top photo is centred above a full row.
        assertEquals(new Rect(26, 2, 73, 49), SynthesizedImageView.cellRect(3, 0, 100, 100, 2));
        assertEquals(new Rect(2, 51, 49, 98), SynthesizedImageView.cellRect(3, 1, 100, 100, 2));
    }

    @Test
    public void fiveToNinePhotos() {
        // Nine photos: 3 x 3, cells of 30 with gaps of 2, the 94-wide block centred (3, 35, 67).
        assertEquals(new Rect(3, 3, 33, 33), SynthesizedImageView.cellRect(9, 0, 100, 100, 2));
        assertEquals(new Rect(67, 67, 97, 97), SynthesizedImageView.cellRect(9, 8, 100, 100, 2));
        // Five photos: two centred on top, three below; the two rows centred vertically.
        assertEquals(new Rect(19, 19, 49, 49), SynthesizedImageView.cellRect(5, 0, 100, 100, 2));
        assertEquals(new Rect(51, 19, 81, 49), SynthesizedImageView.cellRect(5, 1, 100, 100, 2));
        assertEquals(new Rect(3, 51, 33, 81), SynthesizedImageView.cellRect(5, 2, 100, 100, 2));
    }
}
