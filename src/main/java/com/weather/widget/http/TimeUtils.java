package com.weather.widget.http;

/**
 * Clock used by the weather code to stamp its updates.
 */
public final class TimeUtils {

    /**
     * Static use only.
     */
    private TimeUtils() {
    }

    /** The wall-clock time in milliseconds. */
    public static long currentTime() {
        // Wall-clock time; it jumps when the device clock is changed.
        return System.currentTimeMillis();
    }
}
