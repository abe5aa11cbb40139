package com.da.config.util;

import android.content.Context;

/**
 * Ad events: log() and record() note the calling ad callback; logEvent sends one value to
 * analytics.
 */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    /**
     * ErrorLogger skips this class's frame, so the line names the ad callback.
     */
    public static void log() {
        ErrorLogger.log();
    }

    public static void record() {
        ErrorLogger.log();
    }

    public static void logEvent(Context context, String event, String value) {
        ErrorLogger.logEvent(context, event, value);
    }
}
