package com.evnevo.edu.utils.groupIM;

import android.content.Context;

/**
 * dp to pixel conversion for the group avatars.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
