package com.evnevo.edu.utils;

/**
 * Number texts used in file names and labels.
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * Two digits at least, zero padded: 1 gives "01", 12 gives "12", 123 gives "123".
     */
    public static String digit2Str(int number) {
        return String.format("%02d", number);
    }

    /**
     * Chinese numeral for 0..9999: 1 gives "一", 10 gives "十", 12 gives "十二", 21 gives
     * "二十一", 105 gives "一百零五".
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String text = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        int len = text.length();
        boolean pendingZero = false;
        for (int i = 0; i < len; i++) {
            int digit = text.charAt(i) - '0';
            int unit = len - 1 - i;
            if (digit == 0) {
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // "十二", not "一十二", when ten is the leading place.
            if (!(digit == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[digit]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
