/*
 * Prints byte counts under 1024 as whole bytes (negatives as 0 B) and larger ones with one decimal
 * in a unit from KB to TB.
 */
package com.jallevia.cleanupwidget;

import java.util.Locale;

/**
 * Writes byte counts for people, e.g. 1536 as "1.5 KB" and 3221225472 as "3.0 GB".
 */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(0, bytes) + " B";
        }
        double value = bytes;
        int unit = 0;
        // 1536 divides once to 1.5 KB; TB is the last unit.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
