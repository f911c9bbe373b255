package com.evnevo.edu.miracast.utils;

/**
 * Small helpers of the casting screens.
 */
public class Utils {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Parses a time label such as "1:02:03" or "02:03" into milliseconds; text that is not a
     * time gives 0.
     */
    public static int getIntTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        int seconds = 0;
        try {
            for (String part : parts) {
                // Fractions of a second ("00:00:05.120") are dropped.
                int dot = part.indexOf('.');
                seconds = seconds * 60 + Integer.parseInt(dot >= 0 ? part.substring(0, dot) : part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /**
     * Milliseconds as "H:MM:SS", the form renderers use for positions and seek targets.
     */
    public static String getStringTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        return String.format(java.util.Locale.US, "%d:%02d:%02d", totalSeconds / 3600,
                (totalSeconds / 60) % 60, totalSeconds % 60);
    }
}
