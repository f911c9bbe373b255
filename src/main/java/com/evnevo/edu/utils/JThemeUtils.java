package com.evnevo.edu.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.evnevo.edu.R;

/**
 * Values read from the current theme.
 */
public class JThemeUtils {

    /**
     * The theme's colorPrimary, e.g. for the refresh spinners.
     */
    public static int getPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * The theme's actionBarSize in pixels; 0 when the theme has none.
     */
    public static int getActionBarSize(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int size = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return size;
    }

    /**
     * The system status bar height in pixels; 0 when the platform has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
