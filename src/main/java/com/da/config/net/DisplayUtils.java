/*
 * Holds flags for the platform API level, each computed once at class load from
 * Build.VERSION.SDK_INT. It also holds a pattern that strips leading whitespace and a conversion
 * of 12dp to pixels.
 */
package com.da.config.net;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.regex.Pattern;

public final class DisplayUtils {

    /**
     * The pattern skips leading characters in the class: whitespace, Java space characters and a
     * literal '|'. Group 1 captures the rest, and because the greedy (.*) runs to the end,
     * trailing whitespace stays inside the group.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");

    public static final boolean isAtLeastApi28 = Build.VERSION.SDK_INT >= 28;
    public static final boolean isAtLeastApi26 = Build.VERSION.SDK_INT >= 26;
    public static final boolean isAtLeastApi25 = Build.VERSION.SDK_INT >= 25;
    public static final boolean isAtLeastApi24 = Build.VERSION.SDK_INT >= 24;
    public static final boolean isAtLeastApi23 = Build.VERSION.SDK_INT >= 23;
    public static final boolean isAtLeastApi22 = Build.VERSION.SDK_INT >= 22;
    public static final boolean isAtLeastApi21 = Build.VERSION.SDK_INT >= 21;
    public static final boolean isAtLeastApi19 = Build.VERSION.SDK_INT >= 19;
    public static final boolean isAtLeastApi16 = Build.VERSION.SDK_INT >= 16;
    public static final boolean isAtLeastApi17 = Build.VERSION.SDK_INT >= 17;
    public static final boolean isAtLeastApi18 = Build.VERSION.SDK_INT >= 18;

    public static int twelveDpToPx(DisplayMetrics metrics) {
        // For example, at density 2.0, 12dp is 24.0 and rounds to 24 px; at density 1.5 it is 18
        // px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 12, metrics));
    }
}
