package com.zallalin.demo.schoolletter.activity.tools;

import android.text.TextUtils;

import com.evnevo.edu.R;

/**
 * Colours of default portraits and group labels. The colour follows the first character of the
 * name, so a name and its first character get the same colour.
 */
public class JColorUtils {

    private static final String[] COLORS = {"#F5A623", "#4A90E2", "#7ED321", "#BD10E0", "#50E3C2", "#F36C60"};

    /**
     * Same order as COLORS.
     */
    private static final int[] PORTRAITS = {R.drawable.portrait_color_1, R.drawable.portrait_color_2,
            R.drawable.portrait_color_3, R.drawable.portrait_color_4, R.drawable.portrait_color_5,
            R.drawable.portrait_color_6};

    private static int indexOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return name.codePointAt(0) % COLORS.length;
    }

    /**
     * Colour of name as "#RRGGBB", for Color.parseColor.
     */
    public static String getIntColor(String name) {
        return COLORS[indexOf(name)];
    }

    /**
     * Drawable resource of a plain portrait in name's colour.
     */
    public static int getPortraitColor(String name) {
        return PORTRAITS[indexOf(name)];
    }
}
