/*
 * Debounces clicks with one static timestamp shared by all callers across the app.
 */
package com.evnevo.edu.utils;

public class MClickiUtils {
    /** 两次有效点击之间的最小间隔（毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /** 上次有效点击的时间 */
    private static long lastClickTime = 0;

    /** 距上次有效点击超过最小间隔时返回 true 并记录本次时间 */
    public static boolean isFirstClick() {
        boolean isFirstClick = false;
        long  currentTime = System.currentTimeMillis();
        // E.g. with last 5000, a call at 5999 returns false, while one at 6000 returns true and
        // stores 6000.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isFirstClick = true;
            lastClickTime = currentTime;
        }
        return isFirstClick;
    }
}
