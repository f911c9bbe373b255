/*
 * Pixel width of one cell in four columns with five dp4 gaps, for example (1080 − 5×12) / 4 = 255.
 */
package com.evnevo.edu.utils;

import android.app.Activity;

import com.evnevo.edu.R;

public class JPhotoPickerUtils {
    public static int getPhotoWidth(Activity activity) {
        return (activity.getResources().getDisplayMetrics().widthPixels - 5 * activity.getResources().getDimensionPixelSize(R.dimen.dp4)) / 4;
    }
}
